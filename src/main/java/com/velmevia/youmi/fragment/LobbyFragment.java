/*
 * Hosts a tab strip over a ViewPager whose pages come from LobbyPageAdapter, built from two
 * parallel lists of titles and types. initView pads the tab bar for the status bar, and loadData
 * fills the lists according to App.instance.isShielded, then attaches the adapter and ties the tab
 * strip to the pager.
 */
package com.velmevia.youmi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.LobbyPageAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 大厅
 * </pre>
 */
public class LobbyFragment extends BaseLazyFragment {
  @BindView(R.id.tabs) public PagerSlidingTabStrip tabs;
  @BindView(R.id.VpNews_context) public ViewPager VpNewsContext;

  @BindView(R.id.ll_tab)
  public LinearLayout llTab; //菜单栏

  public LobbyPageAdapter pageAdapter;

  /**
   * titles and types are parallel: the tab at index i shows titles[i] and is paired with types[i],
   * so both lists must grow together.
   */
  public List titles = new ArrayList<String>();
  public List types = new ArrayList<String>();

  public Unbinder unbinder;

  public Context mContext;

  @Override public void onInvisible() {

  }

  @Override public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Captured here because createView runs when the view is built, so the fragment is already
    // attached to its activity.
    mContext = getActivity();//obtain father activity
    return inflater.inflate(R.layout.dating_fragment_layout, container, false);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void initView() {
    ImmersionBar.setTitleBar(this, llTab);

  }

  @Override
  public void loadData() {
    // The lists are cleared first, so a repeated loadData rebuilds the tabs instead of appending
    // duplicates.
    titles.clear();
    types.clear();

    // Shielded mode gives two tabs with types "2" and "1"; otherwise there is a single tab of type
    // "0" with an accent-coloured indicator.
    if (App.instance.isShielded()){
      titles.add("优惠券");
      titles.add("资讯");
      types.add("2");
      types.add("1");
    } else {
      tabs.setIndicatorColor(getResources().getColor(R.color.colorAccent));

      titles.add("全部任务");
      types.add("0");
    }

    pageAdapter = new LobbyPageAdapter(getChildFragmentManager(), getActivity(), titles, types,
        VpNewsContext);
    VpNewsContext.setAdapter(pageAdapter);
    tabs.setViewPager(VpNewsContext);

    // Keeps up to three pages on each side of the current one alive, which covers every tab built
    // here.
    VpNewsContext.setOffscreenPageLimit(3);

  }

}

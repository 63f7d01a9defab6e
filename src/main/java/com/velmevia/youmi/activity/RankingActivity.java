/*
 * Shows a ranking screen with three tabs. A PagerSlidingTabStrip drives a ViewPager whose
 * PaiHangPageAdapter gets the tab titles and type codes as two parallel lists. The back button
 * closes the screen.
 */
package com.velmevia.youmi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.PaiHangPageAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.VpNews_context)
    public ViewPager VpNewsContext;
    public PaiHangPageAdapter pagerAdapter;
    /**
     * Matched with types by index: title i goes with type code i, so both lists must be changed
     * together.
     */
    public List titles=new ArrayList();
    public List types=new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Clearing first keeps both lists at three entries if initView runs again.
        titles.clear();
        types.clear();
        titles.add("接单");
        titles.add("发单");
        titles.add("推广");
        types.add("1");
        types.add("2");
        types.add("3");
        pagerAdapter = new PaiHangPageAdapter(getSupportFragmentManager(), this, titles,types,VpNewsContext);
        VpNewsContext.setAdapter(pagerAdapter);
        tabs.setViewPager(VpNewsContext);
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        VpNewsContext.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        finish();
    }
}

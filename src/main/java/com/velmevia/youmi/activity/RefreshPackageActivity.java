/*
 * Lets the user pick one of four refresh packages shown in a two-column grid, or leave with back
 * or cancel. initView sets up the grid and initData fills a fixed list and attaches the adapter. A
 * tap marks the tapped package as the only active one and redraws the grid.
 */
package com.velmevia.youmi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.RefreshPackageAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.RefreshPackageBean;
import com.velmevia.youmi.view.SakuraRecycleView;

import java.util.ArrayList;
import java.util.List;

public class RefreshPackageActivity extends BaseActivity {

  @BindView(R.id.rl_back)
  public FrameLayout rlBack;
  @BindView(R.id.rv_msg_list)
  public SakuraRecycleView rvMsgList;
  @BindView(R.id.tv_submit)
  public TextView tvSubmit;
  @BindView(R.id.tv_cancel)
  public TextView tvCancel;

  public GridLayoutManager layoutManager;
  public RefreshPackageAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_refresh_package;
  }

  @Override
  public void initListener() {
    rlBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back and cancel both just finish the activity, and no choice is passed on.
        finish();
      }
    });
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initView() {
    // Two columns put the four packages in two rows.
    layoutManager = new GridLayoutManager(context, 2);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvMsgList.setLayoutManager(layoutManager);
    rvMsgList.setItemAnimator(new DefaultItemAnimator());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind needs the layout to be set already, and until it runs the annotated fields
    // are null.
    ButterKnife.bind(this);
  }

  @Override
  public void initData() {
    // Four fixed num/price pairs: 5/10, 10/15, 20/25 and 50/50, all held as strings.
    List<RefreshPackageBean.DataBean> listA = new ArrayList<>();
    RefreshPackageBean.DataBean dataBean = new RefreshPackageBean.DataBean();
    dataBean.setNum("5");
    dataBean.setPrice("10");
    listA.add(dataBean);

    RefreshPackageBean.DataBean dataBean1 = new RefreshPackageBean.DataBean();
    dataBean1.setNum("10");
    dataBean1.setPrice("15");
    listA.add(dataBean1);

    RefreshPackageBean.DataBean dataBean2 = new RefreshPackageBean.DataBean();
    dataBean2.setNum("20");
    dataBean2.setPrice("25");
    listA.add(dataBean2);

    RefreshPackageBean.DataBean dataBean3 = new RefreshPackageBean.DataBean();
    dataBean3.setNum("50");
    dataBean3.setPrice("50");
    listA.add(dataBean3);

    adapter = new RefreshPackageAdapter(listA, context);
    rvMsgList.setAdapter(adapter);
    rvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check ignores positions past the end of the list.
        if (adapter.getDataList().size() != 0 && position < adapter.getDataList().size()) {
          List<RefreshPackageBean.DataBean> datas = adapter.getDataList();
          // Every row's flag is rewritten, so exactly one package is active afterwards. For
          // example, tapping position 2 marks the 20/25 package and clears the others.
          for (int i = 0; i < datas.size(); i++) {
            if (position == i) {
              datas.get(i).setActive(true);
            } else {
              datas.get(i).setActive(false);
            }
          }
          // notifyDataSetChanged redraws all rows, since the previously active row may be anywhere
          // in the list.
          adapter.notifyDataSetChanged();
        }
      }
    });
  }
}

/*
 * Shows a paged list of recommended tasks, ten per page, with pull-up load-more and a tap that
 * opens the task's detail. onResume always starts again at page 0. The load-more listener set in
 * initView advances pageIndex and calls the same loader. The loader's callback replaces or appends
 * rows, decides whether more pages may exist, and steps pageIndex back when a page fails.
 * pageIndex, the adapter and the dialog are shared by these paths, so the adapter and loading
 * dialog must exist before a response arrives.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.TaskListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.IndexDataBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ProgressView;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

public class RecommendTaskListActivity extends BaseActivity {

  /**
   * Zero-based page number, sent as pageindex. After a failed request steps it back, it again
   * names the last page that loaded.
   */
  public int pageIndex = 0;//分页
  /**
   * Created once on the first resume and reused. Each request shows it and each answer dismisses
   * it.
   */
  public Dialog loadingDialog;
  @BindView(R.id.rl_back)
  public FrameLayout rlBack;
  @BindView(R.id.rv_msg_list_list)
  public SakuraRecycleView rvMsgListList;
  @BindView(R.id.LL_empty)
  public RelativeLayout LLEmpty;
  public SakuraLinearLayoutManager layoutManager;
  public TaskListAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_tuijian_list;
  }

  @Override
  public void initData() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind finds the annotated views in the window, so the layout from getLayoutId
    // must already be in place.
    ButterKnife.bind(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (null == loadingDialog) {
      loadingDialog = Utils.showLoadingDialog(context);
    }
    // Each resume requests page 0 again, which replaces the list. When offline, only a toast is
    // shown and no request is sent.
    if (Utils.isConnected(context)) {
      loadingDialog.show();
      pageIndex = 0;
      loadRecommendedTasks();
    } else {
      EasyToast.showShort(context, R.string.Networkexception);
    }
  }

  private void loadRecommendedTasks() {
    final HashMap<String, String> maps = new HashMap<>(1);
    // This page size of 10 is the same number the callback compares against to decide whether the
    // last page was reached.
    maps.put("pageindex", String.valueOf(pageIndex));
    maps.put("pagesize", "10");
    maps.put("tuijian", "1");

    VolleyHelper.sendPost(context, ApiConfig.APP_URL + "indexdata", "indexdata", maps, new BaseApiCallback(context) {
      @Override
      public void onSuccess(String result) {
        try {
          loadingDialog.dismiss();
          IndexDataBean indexDataBean = new Gson().fromJson(result, IndexDataBean.class);
          // The code goes through String.valueOf, so a numeric 0 and a string "0" both count as
          // success.
          if ("0".equals(String.valueOf(indexDataBean.getCode()))) {//成功
            LLEmpty.setVisibility(View.GONE);
            if (null != rvMsgListList) {
              rvMsgListList.setEnabled(true);
              rvMsgListList.loadMoreComplete();//加载成功
              rvMsgListList.setCanloadMore(true);//恢复上拉加载更多
            }
            // taskSize stays 0 when data or its task list is missing, and that answer is handled
            // like an empty page.
            int taskSize = 0;
            if (null != indexDataBean.getData() && null != indexDataBean.getData().getRenwu()) {
              taskSize = indexDataBean.getData().getRenwu().size();
            }
            if (taskSize > 0) {//当返回的数据大于0时
              // Page 0 replaces the rows and later pages append. For example, a first page of 10
              // keeps load-more on, and a second page of 4 is appended and then ends load-more.
              if (pageIndex == 0) {
                adapter.setNewData(indexDataBean.getData().getRenwu());
                if (indexDataBean.getData().getRenwu().size() < 10) {
                  rvMsgListList.setCanloadMore(false);
                  rvMsgListList.loadMoreEnd();
                } else {
                  rvMsgListList.setCanloadMore(true);  //恢复上拉加载更多
                }
              } else {
                adapter.addData(indexDataBean.getData().getRenwu());
                if (indexDataBean.getData().getRenwu().size() < 10) {
                  rvMsgListList.setCanloadMore(false);
                  rvMsgListList.loadMoreEnd();
                } else {
                  rvMsgListList.setCanloadMore(true);  //恢复上拉加载更多
                }
              }
            } else {
              rvMsgListList.setCanloadMore(false);
              rvMsgListList.loadMoreEnd();
            }
            // A fresh listener replaces the previous one on each successful answer. The position
            // check skips positions beyond the loaded rows.
            rvMsgListList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getData().size() != 0 && position < adapter.getData().size()) {
                  startActivity(new Intent(context, TaskDetailActivity.class)
                          .putExtra("id", adapter.getData().get(position).getId()));
                }
              }
            });
          } else {
            // When a later page returns a non-zero code, pageIndex steps back so it still names
            // the last page that loaded. On page 0 the empty view appears instead.
            if (pageIndex != 0) {
              pageIndex = pageIndex - 1;
              EasyToast.show(context, "没有更多了");
            } else {
              LLEmpty.setVisibility(View.VISIBLE);
            }
            rvMsgListList.setCanloadMore(false);
            rvMsgListList.loadMoreEnd();
          }
        } catch (Exception e) {
          // An answer that cannot be read leaves the page to be asked for again.
          if (pageIndex != 0) {
            pageIndex = pageIndex - 1;
          }
          rvMsgListList.loadMoreComplete();
          e.printStackTrace();
        }
      }

      @Override
      public void onError(VolleyError error) {
        // The dialog is dismissed whatever the page, since every request showed it.
        loadingDialog.dismiss();
        // The page that failed is asked for again by the next load-more.
        if (pageIndex != 0) {
          pageIndex = pageIndex - 1;
        }
        rvMsgListList.loadMoreComplete();
        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
        error.printStackTrace();
      }
    });
  }

  @Override
  public void initListener() {
    rlBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The back frame behaves like the system back key.
        onBackPressed();
      }
    });
  }

  @Override
  public void initView() {
    layoutManager = new SakuraLinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvMsgListList.setLayoutManager(layoutManager);
    rvMsgListList.setItemAnimator(new DefaultItemAnimator());

    //loading
    ProgressView progressView = new ProgressView(context);
    progressView.setIndicatorId(7);//加载动画样式
    progressView.setIndicatorColor(getResources().getColor(R.color.colorAccent));
    rvMsgListList.setFootLoadingView(progressView);
    //上拉加载更多
    rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The index moves forward before the request; a failed page moves it back.
        pageIndex++;
        loadingDialog.show();
        loadRecommendedTasks();
      }
    });
    TextView messageend = new TextView(context);
    messageend.setText("-暂无更多-");
    rvMsgListList.setFootEndView(messageend);
    // The adapter starts empty and is filled by the first answer after onResume.
    adapter = new TaskListAdapter();
    rvMsgListList.setAdapter(adapter);
  }
}

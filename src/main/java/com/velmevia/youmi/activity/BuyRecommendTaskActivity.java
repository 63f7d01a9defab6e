/*
 * Shows a paged list of the current user's published tasks and returns the one tapped to the
 * activity that started it. initData shows a loading dialog and fetches page 0. Scrolling to the
 * end increments pageIndex and fetches the next page, and pull-to-refresh resets it to 0. Every
 * fetch goes through loadData, whose callback replaces the adapter's list on page 0 and appends
 * otherwise. So pageIndex decides both what is requested and how the reply is merged. A tap puts
 * the task's title and id in the result intent and finishes.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.BuyRecommendTaskListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.MyIssueBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

public class BuyRecommendTaskActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rv_msg_list)
    public SakuraRecycleView rvMsgList;
    @BindView(R.id.view_item_empty_message)
    public TextView viewItemEmptyMessage;
    @BindView(R.id.view_item_empty_data)
    public RelativeLayout viewItemEmptyData;
    @BindView(R.id.refreshLayout)
    public ClassicalRefreshLayout refreshLayout;
    /**
     * Zero-based page number sent as pageindex. It is changed before loadData runs and read again
     * in the callback to choose between replacing and appending.
     */
    public int pageIndex = 0;
    public LinearLayoutManager layoutManager;
    public BuyRecommendTaskListAdapter adapter;
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_recommend_task;
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new BuyRecommendTaskListAdapter(this);
        rvMsgList.setLayoutManager(layoutManager);
        rvMsgList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The dialog is shown only for the first load, but both callbacks dismiss it on every
        // reply, including load-more and refresh.
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();
        loadData();
    }

    @Override
    public void initListener() {
        rvMsgList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPosition;
                // With no rows laid out, or no view, the list counts as at the top, so refresh
                // stays enabled on an empty screen. A first row whose top is negative is partly
                // scrolled off, and that disables refresh.
                if (recyclerView == null || recyclerView.getChildCount() == 0)
                    topRowVerticalPosition = 0;
                else
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        rvMsgList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request because loadData reads pageIndex twice: for the
                // pageindex parameter, and in its callback for the append decision.
                pageIndex++;
                loadData();
            }
        });
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // Back to page 0 so the reply replaces the whole list instead of being appended to
                // it.
                pageIndex = 0;
                loadData();
            }
        });
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("pageindex", String.valueOf(pageIndex));
        // This page size of 10 is the same 10 handed to setFooterViewStatus together with the row
        // count received.
        params.put("pagesize", String.valueOf(10));
        params.put("type", "1");
        params.put("recommend", "2");
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.MY_PUBLISHED, ApiPaths.MY_PUBLISHED, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String json) {
                try {
                    // Loading, refresh and footer states are reset before parsing, so they are
                    // cleared even when parsing throws and the exception is only logged.
                    loadingDialog.dismiss();
                    refreshLayout.refreshComplete(true);
                    rvMsgList.clearFootViewStatus();
                    MyIssueBean bean = new Gson().fromJson(json, MyIssueBean.class);
                    // Comparing through String.valueOf accepts a code field of any type whose text
                    // is 0.
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        int numEventThisPage = 0;
                        // A null data list counts as zero rows for the footer, but it is still
                        // passed to setData or addData as it is.
                        if (bean.getData() != null) {
                            numEventThisPage = bean.getData().size();
                        }
                        if (pageIndex == 0) {
                            adapter.setData(bean.getData());
                        } else {
                            adapter.addData(bean.getData());
                        }
                        rvMsgList.setFooterViewStatus(pageIndex, numEventThisPage, "你还没有相关任务", 10);
                        // The listener is set again after every successful page. It reads the
                        // adapter's data at tap time, so it sees the merged list.
                        rvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // Taps at positions outside the adapter's data are ignored.
                                if (adapter.getData().size() != 0 && position < adapter.getData().size()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("taskName", adapter.getData().get(position).getTitle());
                                    // These keys, taskName and taskId, are the ones
                                    // BuyRecommendTopActivity reads in onActivityResult after
                                    // starting this screen with request code 1000.
                                    intent.putExtra("taskId", adapter.getData().get(position).getId());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                refreshLayout.refreshComplete(false);
                // The page that failed is asked for again by the next load-more.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                rvMsgList.clearFootViewStatus();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate attaches the annotated views and the rl_back handler
        // through BuyRecommendTaskActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed before the window goes away, which avoids
        // Android's leaked-window error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}

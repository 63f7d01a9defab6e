/*
 * Shows the user's accepted tasks as a paged list with five status tabs, pull-to-refresh and
 * load-more. pageIndex and taskType are shared state: refresh and tab clicks reset pageIndex to 0,
 * load-more increments it, and requestTaskList sends both with a fixed page size of 10. A response
 * for page 0 replaces the adapter with a new one, while later pages append to it. Tapping a row
 * opens TaskDetailActivity for that row's task.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.MyOrderListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.MyRenWuBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class OrderReceivingListActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_ALL)
    public TextView tvAll;
    @BindView(R.id.tv_WTJ)
    public TextView tvWTJ;
    @BindView(R.id.tv_SHZ)
    public TextView tvSHZ;
    @BindView(R.id.tv_YGT)
    public TextView tvYGT;
    @BindView(R.id.tv_WTG)
    public TextView tvWTG;
    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvMsgListList;
    @BindView(R.id.refreshLayout_work)
    public JRefreshLayout refreshLayoutWork;
    /**
     * Created in initView, which has to run before the first request so the list can lay out
     * results.
     */
    private SakuraLinearLayoutManager layoutManager;

    private Dialog loadingDialog;

    /**
     * Zero-based page number sent as "pageindex"; 0 also tells the success handler to build a
     * fresh adapter instead of appending.
     */
    private int pageIndex = 0;

    /**
     * Null until the first page with at least one item arrives; resetAndLoadTasks does nothing
     * while it is null.
     */
    private MyOrderListAdapter adapter;

    /**
     * Filter sent as "type": empty for all tasks, "1" to "4" for the four status tabs in the order
     * they appear in initListener.
     */
    private String taskType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wdjd_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        layoutManager = new SakuraLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManager);
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());
        rvMsgListList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the first attached child, not necessarily item 0; an empty list gives a top
                // of 0.
                View topView = recyclerView == null || recyclerView.getChildCount() == 0
                        ? null : recyclerView.getChildAt(0);
                int topViewY = topView == null ? 0 : topView.getTop();
                // Pull-to-refresh stays enabled only while the first child's top is not above the
                // list edge, e.g. a top of -40 after scrolling disables it so the pull gesture
                // does not fight normal scrolling.
                refreshLayoutWork.setEnabled(topViewY >= 0);
            }
        });
        refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // Refresh always restarts from the first page with the current tab's filter.
                pageIndex = 0;
                requestTaskList(); // 请求数据
            }
        });
        rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so the success handler sees a non-zero page and
                // appends rather than replaces.
                ++pageIndex;
                requestTaskList(); // 请求数据
            }
        });
    }

    @Override
    public void initData() {
        // Creates the dialog once and reuses it for later tab switches, which call show on it
        // directly.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            requestTaskList(); // 请求数据
        } else {
            // Without a connection no request is made, so the list stays empty and no adapter
            // exists until a refresh succeeds.
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 全部
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab handler highlights its own label, greys the other four, sets taskType
                // and reloads; the five handlers differ only in which label and type value they
                // use.
                tvAll.setTextColor(getResources().getColor(R.color.bgtitle));
                tvWTJ.setTextColor(getResources().getColor(R.color.text333));
                tvSHZ.setTextColor(getResources().getColor(R.color.text333));
                tvYGT.setTextColor(getResources().getColor(R.color.text333));
                tvWTG.setTextColor(getResources().getColor(R.color.text333));
                taskType = "";
                resetAndLoadTasks();
            }
        });
        tvWTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.text333));
                tvWTJ.setTextColor(getResources().getColor(R.color.bgtitle));
                tvSHZ.setTextColor(getResources().getColor(R.color.text333));
                tvYGT.setTextColor(getResources().getColor(R.color.text333));
                tvWTG.setTextColor(getResources().getColor(R.color.text333));
                taskType = "1";
                resetAndLoadTasks();
            }
        });
        tvSHZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.text333));
                tvWTJ.setTextColor(getResources().getColor(R.color.text333));
                tvSHZ.setTextColor(getResources().getColor(R.color.bgtitle));
                tvYGT.setTextColor(getResources().getColor(R.color.text333));
                tvWTG.setTextColor(getResources().getColor(R.color.text333));
                taskType = "2";
                resetAndLoadTasks();
            }
        });
        tvYGT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.text333));
                tvWTJ.setTextColor(getResources().getColor(R.color.text333));
                tvSHZ.setTextColor(getResources().getColor(R.color.text333));
                tvYGT.setTextColor(getResources().getColor(R.color.bgtitle));
                tvWTG.setTextColor(getResources().getColor(R.color.text333));
                taskType = "3";
                resetAndLoadTasks();
            }
        });
        tvWTG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.text333));
                tvWTJ.setTextColor(getResources().getColor(R.color.text333));
                tvSHZ.setTextColor(getResources().getColor(R.color.text333));
                tvYGT.setTextColor(getResources().getColor(R.color.text333));
                tvWTG.setTextColor(getResources().getColor(R.color.bgtitle));
                taskType = "4";
                resetAndLoadTasks();
            }
        });
    }

    // 重置并请求数据
    private void resetAndLoadTasks() {
        // Before any page with data has loaded there is no adapter, so a tab click only changes
        // colours and taskType, and the new filter takes effect on the next refresh.
        if (adapter != null) {
            pageIndex = 0;
            loadingDialog.show();
            // Clears the old rows right away so results from the previous tab never show while the
            // new request is in flight.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            requestTaskList(); // 请求数据
        }
    }

    // 请求数据
    private void requestTaskList() {
        HashMap<String,String> params = new HashMap<>(1);
        // The page size of 10 here must match the 10 passed to setFooterViewStatus below.
        params.put("pageindex",String.valueOf(pageIndex));
        params.put("pagesize",String.valueOf(10));
        params.put("type", taskType);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "myrenwu", "myrenwu", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dialog, refresh indicator and footer are reset before parsing, so a parse
                    // failure still leaves no spinner running.
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(true);
                    rvMsgListList.clearFootViewStatus();
                    LogUtil.i(response);
                    MyRenWuBean bean = new Gson().fromJson(response, MyRenWuBean.class);
                    if ("0".equals(bean.getCode())) {
                        // A null data list counts as zero items, e.g. an empty last page gives
                        // size 0 and nothing is added.
                        int size = bean.getData() == null ? 0 : bean.getData().size();
                        if (size > 0) {
                            // Page 0 swaps in a brand-new adapter instead of clearing the old one,
                            // so any reference held to the previous adapter no longer matches the
                            // list.
                            if (pageIndex == 0) {
                                adapter = new MyOrderListAdapter(context);
                                rvMsgListList.setAdapter(adapter);
                                adapter.setNewData(bean.getData());
                            } else {
                                adapter.addData(bean.getData());
                            }
                        }
                        // The listener reads the field adapter at click time, so it always sees
                        // whichever adapter is current.
                        rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions at or past the data size, such as 10 in a ten-row
                                // list, are ignored instead of indexing past the end.
                                if (adapter.getData().size() != 0 && position < adapter.getData().size()) {
                                    // 跳转详情
                                    startActivity(new Intent(OrderReceivingListActivity.this, TaskDetailActivity.class)
                                            .putExtra("id", adapter.getData().get(position).getFid()));
                                }
                            }
                        });
                        // Receives the current page, how many items this page returned, the
                        // empty-list message and the page size.
                        rvMsgListList.setFooterViewStatus(pageIndex, size, "没有接单任务", 10);
                    } else {
                        // A non-"0" code shows the server's message and leaves the current rows
                        // and footer unchanged.
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    // Refresh is reported as failed here even though the success path above may
                    // already have reported it complete.
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(false);
                    EasyToast.showShort(context, R.string.internal_error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures undo the loading state the same way as parse failures, but
                // pageIndex is not rolled back after a failed load-more.
                loadingDialog.dismiss();
                refreshLayoutWork.refreshComplete(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}

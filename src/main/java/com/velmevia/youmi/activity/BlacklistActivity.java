/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more. pageIndex is the
 * shared state: a refresh resets it to 0, a load-more raises it by one, and a failed load-more
 * rolls it back. loadPunishList reads pageIndex both to build the request and to decide whether
 * the reply replaces or extends the adapter's data. initData shows a loading dialog and fetches
 * page 0. Every reply, success or error, closes that dialog and ends the refresh and footer
 * states.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.BlackListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.BlackListBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    FrameLayout rlBack;
    @BindView(R.id.rv_msg_list)
    SakuraRecycleView rvMsgList;
    @BindView(R.id.view_item_empty_message)
    TextView viewItemEmptyMessage;
    @BindView(R.id.view_item_empty_data)
    RelativeLayout viewItemEmptyData;
    @BindView(R.id.refreshLayout)
    ClassicalRefreshLayout refreshLayout;
    /**
     * Zero-based index of the last requested page; it is changed before each request and read
     * again when that request's reply arrives.
     */
    private int pageIndex = 0;
    /**
     * Created in initData, dismissed by the request callbacks, and dismissed and dropped in
     * onDestroy.
     */
    private Dialog loadingDialog;
    private BlackListAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new BlackListAdapter(this);
        rvMsgList.setLayoutManager(layoutManager);
        rvMsgList.setAdapter(adapter);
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
                // top is the first visible child's top edge relative to the list. A row scrolled
                // 30 px above the list gives -30 and disables the list; an empty list counts as 0
                // and keeps it enabled.
                int top = 0;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    top = 0;
                } else {
                    top = recyclerView.getChildAt(0).getTop();
                }
                rvMsgList.setEnabled(top >= 0);
            }
        });
        /**
         * 加载更多的监听
         */
        rvMsgList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the reply is treated as an append; onError lowers
                // it again.
                pageIndex = pageIndex + 1;
                loadPunishList();
            }
        });
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // Reset so the reply replaces the list instead of being appended to it.
                pageIndex = 0;
                loadPunishList();
            }
        });
    }

    @Override
    public void initData() {
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();
        loadPunishList();
    }

    /**
     * 加载黑名单
     */
    private void loadPunishList() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("pageindex", String.valueOf(pageIndex));
        // The same pageSize is sent to the server and passed to setFooterViewStatus, so both use
        // one page length.
        int pageSize = 10;
        params.put("pagesize", String.valueOf(pageSize));

        VolleyHelper.sendPost(context,
                ApiConfig.APP_URL + ApiPaths.PUNISH,
                ApiPaths.PUNISH, params, new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The dialog, refresh state and footer are reset before parsing, so
                            // malformed JSON, caught below, leaves no indicator running.
                            loadingDialog.dismiss();
                            refreshLayout.refreshComplete(true);
                            rvMsgList.clearFootViewStatus();
                            Gson parser = new Gson();
                            BlackListBean requestBean = parser.fromJson(result, BlackListBean.class);
                            if ("0".equals(String.valueOf(requestBean.getCode()))) {
                                // totalCount is the size of this page only, not a running total;
                                // page 2 returning 4 rows passes 4.
                                int totalCount = 0;
                                // With no data object the adapter is left unchanged, and the
                                // footer still receives a count of 0.
                                if (requestBean.getData() == null) {
                                    totalCount = 0;
                                } else {
                                    totalCount = requestBean.getData().getPunish().size();
                                }
                                if (requestBean.getData() != null) {
                                    // Page 0 comes from the first load or a refresh and replaces
                                    // the list; higher pages are appended.
                                    if (pageIndex == 0) {
                                        //下拉刷新
                                        adapter.setData(requestBean.getData().getPunish());
                                    } else {
                                        //加载更多
                                        adapter.addData(requestBean.getData().getPunish());
                                    }
                                }
                                rvMsgList.setFooterViewStatus(pageIndex, totalCount,
                                        "暂无数据", pageSize);
                            } else {
                                EasyToast.showShort(context,
                                        requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        loadingDialog.dismiss();
                        refreshLayout.refreshComplete(false);
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 0) {
                            // The guard keeps pageIndex at 0 when the first page or a refresh
                            // fails.
                            pageIndex--;
                        }
                        rvMsgList.clearFootViewStatus();
                        EasyToast.showShort(context,
                                getResources().getString(R.string.internal_error));
                        volleyError.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed before being dropped, so a dialog still showing when the activity ends is
        // closed with it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Routed through onBackPressed, so the button behaves like the system back key.
                onBackPressed();
                break;
        }
    }
}

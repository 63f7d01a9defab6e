/*
 * Shows a paged list of money records from the "moneylog" endpoint, 10 per page, for the record
 * type passed as the "type" extra. pageIndex is the shared cursor. Pull-to-refresh resets it to 0
 * and calls initData, the load-more listener increments it and calls loadPage directly, and
 * loadPage's callback either builds a new adapter (page 0) or appends to the existing one. The
 * refresh gesture is enabled only while the first visible child is at or below the list's top.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.WithdrawDepositListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.WithdrawRecordBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收支账单列表界面
 */
public class WithdrawDepositListActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    public FrameLayout rlBack;

    @BindView(R.id.rv_txjl_list)
    public SakuraRecycleView rvTxjlList;

    @BindView(R.id.refreshLayout_work)
    public JRefreshLayout refreshLayoutWork;

    @BindView(R.id.tv_tixian_title)
    public TextView tvTixianTitle;
    public SakuraLinearLayoutManager layoutManager;
    public WithdrawDepositListAdapter adapter;
    /**
     * Shown only from initData but dismissed by both callbacks, so load-more pages load without
     * it.
     */
    public Dialog loadingDialog;
    public String type;
    /**
     * Zero-based page sent as "pageindex". A value of 0 means replace the list, and anything
     * higher means append.
     */
    public int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixianjilu_list;
    }

    @Override
    public void initView() {
        layoutManager = new SakuraLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTxjlList.setLayoutManager(layoutManager);
        rvTxjlList.setItemAnimator(new DefaultItemAnimator());
        // A refresh goes through initData rather than loadPage, so it gets the connectivity check
        // and the dialog.
        refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {
                // 下拉刷新首页数据
                pageIndex = 0;
                initData();
            }
        });
        // Read before any load is triggered. Values other than "1" to "4" leave the title as laid
        // out.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            tvTixianTitle.setText("收入账单");
        } else if ("2".equals(type)) {
            tvTixianTitle.setText("悬赏账单");
        } else if ("3".equals(type)) {
            tvTixianTitle.setText("保证金账单");
        } else if ("4".equals(type)) {
            tvTixianTitle.setText("邀请收入账单");
        }
        rvTxjlList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top of the first attached child, or 0 for an empty list so refresh stays
                // enabled. A negative top means that row is partly scrolled off, which disables
                // the refresh gesture.
                int firstChildTop = recyclerView != null && recyclerView.getChildCount() != 0
                        ? recyclerView.getChildAt(0).getTop() : 0;
                refreshLayoutWork.setEnabled(firstChildTop >= 0);
            }
        });
        // Unlike initData, this path does not check connectivity or show the dialog.
        rvTxjlList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载下一页数据
                pageIndex++;
                loadPage();
            }
        });
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Created lazily so that repeated refreshes reuse one dialog.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadPage();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 加载某一个页面数据
     */
    private void loadPage() {
        long timestamp = System.currentTimeMillis() / 100;
        // Same signing scheme as the withdrawal request: MD5 of the user id, the tenths-of-second
        // timestamp and a fixed suffix.
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> parmas = new HashMap<>(1);
        parmas.put("uid", App.instance.getUserId());
        parmas.put("sign", Utils.md5(sign));
        parmas.put("timestamp", String.valueOf(timestamp));
        parmas.put("pageindex", String.valueOf(pageIndex));
        // This page size must stay equal to the 10 passed to setFooterViewStatus below.
        parmas.put("pagesize", String.valueOf(10));
        parmas.put("type", type);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "moneylog", "moneylog", parmas, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String data) {
                try {
                    loadingDialog.dismiss();
                    // Ends any running pull-to-refresh and resets the footer before the new page
                    // is applied.
                    refreshLayoutWork.refreshComplete(true);
                    rvTxjlList.clearFootViewStatus();
                    WithdrawRecordBean recordBean = new Gson().fromJson(data, WithdrawRecordBean.class);
                    // Wrapping getCode in String.valueOf makes the comparison work whatever type
                    // it returns.
                    if ("0".equals(String.valueOf(recordBean.getCode()))) {
                        int dataSize = 0;
                        // dataSize stays 0 when the data or its list is null. It is passed with
                        // the page size to setFooterViewStatus.
                        if (recordBean.getData() != null && recordBean.getData().getMlist() != null) {
                            dataSize = recordBean.getData().getMlist().size();
                        }
                        // Page 0 replaces the adapter, so a refresh discards earlier pages. Later
                        // pages append to the adapter built for page 0.
                        if (pageIndex == 0) {
                            adapter = new WithdrawDepositListAdapter(recordBean.getData().getMlist(), context);
                            rvTxjlList.setAdapter(adapter);
                        } else {
                            adapter.addData((ArrayList) recordBean.getData().getMlist());
                        }
                        rvTxjlList.setFooterViewStatus(pageIndex, dataSize, "", 10);
                    } else {
                        // A nonzero code only shows the message, and pageIndex keeps its advanced
                        // value.
                        EasyToast.showShort(context, recordBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                // Reports a failed refresh. Unlike the success path, the footer status is not
                // cleared here.
                refreshLayoutWork.refreshComplete(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }
}

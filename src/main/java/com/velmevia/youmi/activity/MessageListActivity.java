/*
 * A paged message list. The intent's type extra picks the title and is also sent as the type
 * parameter. initData shows the dialog and loads page 0 when connected, and each load-more event
 * increments pageIndex and fetches the next page of ten. Page 0 builds a fresh adapter, later
 * pages append to it, and every successful page updates the list footer.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.MessageListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.MessageBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息列表，type 为 "all"（消息中心）或 "notice"（系统公告）
 */
public class MessageListActivity extends BaseActivity {
    public FrameLayout rlBack;
    public TextView tvTitle;
    public SakuraRecycleView rvMessageList;
    public MessageListAdapter adapter;
    public Dialog loadingDialog;
    /**
     * Zero-based page number sent as pageindex; page 0 is the one that replaces the adapter.
     */
    public int pageIndex = 0;
    public String messageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        rlBack = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        rvMessageList = findViewById(R.id.rv_message_list);
        // Only exactly "notice" gives the 系统公告 title; a missing extra or any other value shows
        // 消息中心.
        messageType = getIntent().getStringExtra("type");
        tvTitle.setText("notice".equals(messageType) ? "系统公告" : "消息中心");
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        rvMessageList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so the callback sees the page it asked for when
                // it chooses between replacing and appending.
                ++pageIndex;
                loadMessages();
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
        loadingDialog = Utils.showLoadingDialog(context);
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadMessages();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    private void loadMessages() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("pageindex", String.valueOf(pageIndex));
        // Kept equal to the page size passed to setFooterViewStatus below.
        params.put("pagesize", "10");
        params.put("type", messageType);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "xiaoxi", "xiaoxi", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing, so a malformed body still closes the dialog; the
                    // parse failure then shows internal_error.
                    loadingDialog.dismiss();
                    MessageBean bean = new Gson().fromJson(response, MessageBean.class);
                    if ("0".equals(bean.getCode())) {
                        List<MessageBean.DataBean.XiaoxiBean> messages = bean.getData().getXiaoxi();
                        // Page 0 creates a new adapter over the returned list. Later pages add to
                        // the existing one, which must already exist from page 0.
                        if (pageIndex == 0) {
                            adapter = new MessageListAdapter(messages, context);
                            rvMessageList.setAdapter(adapter);
                        } else {
                            adapter.addMessages((ArrayList) messages);
                            adapter.notifyDataSetChanged();
                        }
                        // A null page is reported as 0 items; the footer gets the page index, the
                        // item count, the empty-list text and the page size 10.
                        rvMessageList.setFooterViewStatus(pageIndex, messages == null ? 0 : messages.size(), "没有消息记录", 10);
                    } else {
                        // A non-zero code shows the server's message and keeps the current list.
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    EasyToast.showShort(context, R.string.internal_error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}

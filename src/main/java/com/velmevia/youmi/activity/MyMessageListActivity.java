/*
 * Lists the chat groups of one message category page by page, with pull-to-refresh and load-more.
 * initView reads the "type" extra and sets up the list, the title and the listeners. Refresh
 * resets pageIndex to 0 and load-more increments it before calling loadChatGroups. loadChatGroups
 * posts a signed request and either replaces the adapter for page 0 or appends to it. Tapping a
 * row opens ChatActivity for a result, and a RESULT_OK reply carrying the row's position clears
 * that row's unread mark.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.MyMessageListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.GetChatGroupBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMessageListActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick out replies from the ChatActivity started on a row tap.
     */
    public static final int REQUEST_CODE_CHAT = 20825;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvMsgListList;
    @BindView(R.id.refreshLayout_work)
    public JRefreshLayout refreshLayoutWork;

    public Dialog loadingDialog;
    public MyMessageListAdapter adapter;
    public SakuraLinearLayoutManager layoutManager;
    /**
     * The zero-based page last requested, sent to the server as "pageindex" and shared by the
     * refresh, load-more and error paths.
     */
    public int pageIndex = 0;
    /**
     * Category code "0", "1" or "2" from the launching intent; it is sent as the request type and
     * also chooses the title and the empty-list text. Any other value leaves both without category
     * text.
     */
    public String messageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message_list;
    }

    @Override
    public void initView() {
        // Read before the first request, because loadChatGroups sends it unchanged; a missing
        // extra leaves it null.
        messageType = getIntent().getStringExtra("type");
        layoutManager = new SakuraLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManager);
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());

        if ("0".equals(messageType)) {
            tvTitle.setText("任务咨询");
        }
        if ("1".equals(messageType)) {
            tvTitle.setText("我的举报");
        }

        if ("2".equals(messageType)) {
            tvTitle.setText("我被举报");
        }
        // Pull-to-refresh restarts from the first page, so the next success builds a fresh adapter
        // instead of appending.
        refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {
                pageIndex = 0;
                loadChatGroups();
            }
        });
        rvMsgListList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children the position counts as 0, which keeps refresh enabled on an
                // empty list.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();

                // Pull-to-refresh is allowed only while the first attached row's top is at or
                // below the list's top edge; a negative top, meaning that row is partly scrolled
                // off, disables it.
                refreshLayoutWork.setEnabled(topRowVerticalPosition >= 0);

            }
        });
        rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so loadChatGroups asks for the next page; onError
                // steps it back if that page fails.
                ++pageIndex;
                loadChatGroups();
            }
        });
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is built once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }

        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadChatGroups();
        } else {
            // When offline, no request is made and pageIndex stays at 0.
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    private void loadChatGroups() {
        HashMap<String, String> params = new HashMap<>(1);
        // Same signing scheme as the message center: timestamp in hundreds of milliseconds, and
        // md5 over uid, timestamp and salt joined as text.
        long timeStamp = System.currentTimeMillis() / 100;
        // request signature: md5 of uid + timestamp + salt
        String signTex = App.instance.getUserId() + timeStamp + "SIGN_SALT_PLACEHOLDER";
        params.put("pageindex", String.valueOf(pageIndex));
        // This page size of 10 matches the 10 passed to setFooterViewStatus below.
        params.put("pagesize", "10");
        params.put("type", messageType);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", timeStamp + "");
        params.put("sign", Utils.md5(signTex));
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "getchatgroup", "getchatgroup", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // The dialog, refresh spinner and footer are reset before parsing, so they
                    // settle even if the body turns out to be unusable.
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(true);
                    rvMsgListList.clearFootViewStatus();

                    GetChatGroupBean msgListBean = new Gson().fromJson(response, GetChatGroupBean.class);
                    if ("0".equals(msgListBean.getCode())) {
                        // A null data list counts as 0 items, so an empty page still reaches the
                        // footer update.
                        int size = msgListBean.getData() == null ? 0 : msgListBean.getData().size();

                        // Page 0 replaces the adapter and drops rows from any earlier load; later
                        // pages append to the existing adapter, which must already exist from a
                        // page-0 success.
                        if (pageIndex == 0) {
                            adapter = new MyMessageListAdapter(msgListBean.getData(), context);
                            rvMsgListList.setAdapter(adapter);
                        } else {
                            adapter.addChatGroups((ArrayList<GetChatGroupBean.DataBean>) msgListBean.getData());
                        }
                        // The footer text is a fixed prefix, a category word chosen by messageType
                        // and a fixed suffix; an unknown type gets no category word.
                        String message = "没有";
                        if ("0".equals(messageType)) {
                            message = message + "咨询";
                        }

                        if ("1".equals(messageType)) {
                            message = message + "举报";
                        }

                        if ("2".equals(messageType)) {
                            message = message + "被举报";
                        }
                        message = message + "消息记录";


                        // Passes the current page, the item count of this reply and the page size
                        // of 10 used in the request.
                        rvMsgListList.setFooterViewStatus(pageIndex, size, message, 10);
                        rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position is checked against the adapter's current list, so
                                // an index past its end opens nothing.
                                if (adapter.getChatGroups().size() != 0 && position < adapter.getChatGroups().size()) {
                                    // The position travels as a string extra and must come back
                                    // the same way, because onActivityResult parses it with
                                    // Integer.valueOf.
                                    startActivityForResult(new Intent(context, ChatActivity.class)
                                            .putExtra("id", adapter.getChatGroups().get(position).getId())
                                            .putExtra("fid", adapter.getChatGroups().get(position).getFid())
                                            .putExtra("jid", adapter.getChatGroups().get(position).getJid())
                                            .putExtra("type", messageType)
                                            .putExtra("pos", String.valueOf(position)), REQUEST_CODE_CHAT);

                                }

                            }
                        });
                    } else {
                        // For a code other than "0", the server's message is shown and the list is
                        // left as it was.
                        EasyToast.showShort(context, msgListBean.getMsg());

                    }
                } catch (Exception e) {
                    // Parsing and cast failures end here; unlike onError, this path does not step
                    // pageIndex back.
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(false);
                    EasyToast.showShort(context, R.string.internal_error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                refreshLayoutWork.refreshComplete(false);
                // The page that failed is asked for again by the next load-more.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                rvMsgListList.clearFootViewStatus();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only replies to the ChatActivity request are handled; other request codes go to the base
    // class alone.
    if (requestCode == REQUEST_CODE_CHAT) {
        if (resultCode == RESULT_OK) {
            // RESULT_OK replies are expected to carry the same "pos" string that was sent when the
            // chat was opened.
            int pos = Integer.valueOf(data.getStringExtra("pos"));
            if (null != adapter) {
                 if (null != adapter.getChatGroups()) {
                     // The nested checks keep the index inside the adapter's current list before
                     // any row is touched.
                     if (adapter.getChatGroups().size() != 0 )
                       if (pos < adapter.getChatGroups().size()) {
                         // Only the local flag is cleared and the list redrawn; no request is
                         // sent.
                         adapter.getChatGroups().get(pos).setHasnewmsg(false);
                         adapter.notifyDataSetChanged();
                     }

                }
            }

        }
    }
}
}

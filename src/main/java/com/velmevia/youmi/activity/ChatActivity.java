/*
 * Shows one chat thread, either a task inquiry or a report appeal, and lets the user page through
 * older messages, send text or a picked image, and withdraw a report. The thread ids and type come
 * from the launch Intent in initView, and initData then fetches page 0, which creates the adapter
 * and fills in the other party's uid and the task state. Later pulls fetch older pages and prepend
 * them, while sending and withdrawing append whatever the server returns. Every request is a
 * Volley POST signed with the user id, a timestamp and an MD5 of both plus a fixed string.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.ChatAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AppUpLoadBean;
import com.velmevia.youmi.bean.GetChatMsgBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.PictureImageEngine;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadingMoreFooter;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Chat screen whose fields are shared state between the click handlers and the async callbacks;
 * most of them (targetUid, jdState, friendUid, adapter) stay null until the first page-0 reply has
 * been handled.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.rv_chat_message_list)
    public SakuraRecycleView rvChatMsgList;
    @BindView(R.id.et_text_message)
    public EditText etTextMessage;
    @BindView(R.id.btn_send_message)
    public TextView btnSendMessage;
    @BindView(R.id.rl_chat_member)
    public FrameLayout flChatMember;
    @BindView(R.id.btn_choose_picture)
    public ImageView btnChoosePicture;
    @BindView(R.id.refreshLayout_work)
    public JRefreshLayout refreshLayoutWork;
    @BindView(R.id.rl_back)
    public FrameLayout flBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_jubao_cancel)
    public TextView tvJubaoCancel;
    @BindView(R.id.tv_task_detail)
    public TextView tvTaskDetail;
    /**
     * Created once in initData and reused by every request; callbacks dismiss it whether or not it
     * was shown.
     */
    public Dialog loadingDialog;
    public SakuraLinearLayoutManager layoutManager;
    /**
     * Null until the first successful page-0 load; the send button checks for this, so no text
     * message is sent before then.
     */
    public ChatAdapter adapter;
    /**
     * Page 0 holds the newest messages; each pull-to-refresh raises this by one to ask for the
     * next older page of 10.
     */
    public int pageIndex = 0;
    /**
     * Cleared once a page returns fewer than 10 messages; after that, pulls only end the refresh
     * animation.
     */
    public boolean hasMore = true;
    /**
     * targetUid is filled from the server's buid and sent as buid when sending or withdrawing;
     * type "0" means inquiry, and any other value means report.
     */
    public String jid, fid, targetUid, type;
    /**
     * Id of the newest message the client has seen, sent as lastmsgid; page-0 loads, sends and
     * withdrawals replace it with the first (newest) id in their reply.
     */
    public String lastMsgId = "1";
    public TextView tipsView;
    public String jdState, friendUid;
    /**
     * Static, so one list is shared by every instance and stays set after this screen finishes;
     * the member screen is started with no extras.
     */
    public static List<GetChatMsgBean.DataBean.MemberBean> members;
    /**
     * Opaque value from the caller's "pos" extra, handed back unchanged by finishWithResult.
     */
    public String position;

    //上次选择的 多媒体类型集合
    public List<String> mediaTypes = new ArrayList<>();
    //上次选择的 多媒体文件集合
    public List<File> mediaFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding here lets the @BindView fields be used by the init methods, which take the
        // layout from getLayoutId.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        // A vertical list whose footer (a loading-more view plus a tips view) sits under the
        // newest message.
        layoutManager = new SakuraLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvChatMsgList.setLayoutManager(layoutManager);
        rvChatMsgList.setItemAnimator(new DefaultItemAnimator());
        LoadingMoreFooter footView = new LoadingMoreFooter(context);
        LinearLayout endLayout = footView.findViewById(R.id.end_layout);
        // The end layout is padded and set to wrap content so a tips text of any length fits.
        endLayout.setPadding(50, 50, 50, 50);
        ViewGroup.LayoutParams params = endLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        endLayout.setLayoutParams(params);
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_chat_tips, null, false);
        footView.addFootEndView(view);
        // Taken from the end layout after the tips view was added to the footer; page-0 loads
        // later fill it with the server's tips.
        tipsView = endLayout.findViewById(R.id.tv_group_chat_tips);
        rvChatMsgList.addFootView(footView);
        jid = getIntent().getStringExtra("jid");
        fid = getIntent().getStringExtra("fid");
        type = getIntent().getStringExtra("type");
        position = getIntent().getStringExtra("pos");
        // Any type other than "0", including a missing one, titles the screen as a report appeal.
        tvTitle.setText("0".equals(type) ? " 任务咨询 " : "举报申诉");
        //下拉刷新
        refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // With no older pages left, this only stops the spinner so the header does not
                // stay stuck.
                if (!hasMore) {
                    refreshLayout.refreshComplete(true);
                    return;
                }
                pageIndex = pageIndex + 1;
                loadChatMessages();
            }
        });
        rvChatMsgList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first laid-out child, or 0 for an empty list; pull-to-refresh is
                // enabled only when that edge is at or below the list top, so dragging down
                // mid-list scrolls instead of loading older pages.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refreshLayoutWork.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is created lazily so a second initData call reuses it.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        // Offline, no request is sent and the adapter stays null, so sending is blocked until a
        // load succeeds.
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadChatMessages();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void initListener() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        flChatMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ChatMemberActivity.class));
            }
        });
        tvJubaoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommomDialog(context, R.style.dialog, "您确定要撤销举报吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Both choices close the dialog; only a confirm sends the withdrawal
                        // request.
                        if (confirm) {
                            dialog.dismiss();
                            cancelJubao();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
            }
        });
        tvTaskDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The audit details open only when the current user is the fuid from the server,
                // jid is set and the state is "2", "3" or "4". Before page 0 has loaded, friendUid
                // is null and the check fails, so the task detail opens instead.
                if (App.instance.getUserId().equals(friendUid)
                        && !TextUtils.isEmpty(jid)
                        && ("2".equals(jdState) || "3".equals(jdState) || "4".equals(jdState))) { // 查看审核详情
                    startActivity(new Intent(context, VerifiedDetailActivity.class)
                            .putExtra("id", fid).putExtra("state", jdState).putExtra("jid", jid).putExtra("fromChatActivity", true));
                } else {
                    startActivity(new Intent(context, TaskDetailActivity.class).putExtra("id", fid));
                }

            }
        });
        //发送一条消息
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field, or an adapter not yet created, blocks sending with the same
                // prompt; the field is cleared before the request goes out.
                String messageText = etTextMessage.getText().toString();
                if (TextUtils.isEmpty(messageText) || (adapter == null)) {
                    EasyToast.showShort(context, "请输入文字消息");
                    return;
                }
                etTextMessage.setText("");
                // "1" marks a text message, and sendMessage puts the content under "text".
                sendMessage(messageText, "1");
            }
        });
        btnChoosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One image at most, compressed by the picker; the result comes back in
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create((BaseActivity) context)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(PictureImageEngine.get())
                        .maxSelectNum(1)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 多选图片返回
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The last selection is cleared first so that an earlier pick is never
                    // uploaded again.
                    mediaTypes.clear();
                    mediaFiles.clear();
                    for (LocalMedia media : images) {
                        mediaTypes.add("pic");
                        // The compressed path is used because the picker was opened with
                        // compress(true); each file is paired with the "pic" entry at the same
                        // index.
                        mediaFiles.add(new File(media.getCompressPath()));
                        LogUtil.e("JiuDianDetailActivity " + "压缩---->" + media.getCompressPath());
                        LogUtil.e("JiuDianDetailActivity " + "原图---->" + media.getPath());
                        LogUtil.e("JiuDianDetailActivity " + "裁剪---->" + media.getCutPath());
                    }
                    if (!mediaFiles.isEmpty()) {
                        uploadFiles(mediaTypes, mediaFiles);
                    }
                    break;
            }
        }

    }

    /**
     * Uploads the picked files as multipart; on a reply code "0" the returned data is sent on as
     * an image message, so an image takes two requests in sequence. Other codes only dismiss the
     * dialog.
     */
    private void uploadFiles(List<String> mediaTypes, List<File> mediaFiles) {
        loadingDialog.show();
        // Timestamp in units of 100 ms (e.g. 1700000000123 ms becomes 17000000001); the same value
        // goes into the signed string and into the timestamp parameter.
        long timestamp = System.currentTimeMillis() / 100;
        String signParam = App.instance.getUserId() + timestamp + "YOUR_SIGN_SECRET";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp));
        // MD5 of uid + timestamp + fixed string, built the same way for every request in this
        // class.
        params.put("sign", Utils.md5(signParam));
        params.put("type", "1");
        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.APP_UPLOAD, mediaTypes, mediaFiles, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    // A reply that cannot be parsed, or has no code, throws into the catch, which
                    // only dismisses the dialog.
                    AppUpLoadBean bean = new Gson().fromJson(result, AppUpLoadBean.class);
                    if (bean.getCode().equals("0")) {
                        EasyToast.showShort(context, bean.getMsg());
                        sendMessage(bean.getData(), "2");
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });
    }


    /**
     * 发送消息
     */
    private void sendMessage(String content, String type) {
        // The type parameter picks the content field ("1" for text, "2" for image), while the
        // request's own type field is this.type, the thread kind.
        HashMap<String, String> params = new HashMap<>(1);
        long timestamp = System.currentTimeMillis() / 100;
        String signParam = App.instance.getUserId() + timestamp + "YOUR_SIGN_SECRET";
        params.put("jid", jid);
        params.put("fid", fid);
        params.put("type", this.type);
        params.put("buid", targetUid);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", Utils.md5(signParam));
        params.put("lastmsgid", lastMsgId);
        if ("1".equals(type)) {
            params.put("text", content);
        }
        if ("2".equals(type)) {
            params.put("image", content);
        }
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.SEND_CHAT_MSG, ApiPaths.SEND_CHAT_MSG, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    GetChatMsgBean bean = new Gson().fromJson(result, GetChatMsgBean.class);
                    // The code is compared as a string so that both numeric and string JSON codes
                    // match "0".
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        if (bean.getData() != null) {
                            List<GetChatMsgBean.DataBean.MsgBean> msg = bean.getData().getMsg();
                            if (msg != null && msg.size() > 0) {
                                // The server lists newest first: index 0 becomes the new
                                // lastMsgId, then the list is reversed so the adapter appends
                                // oldest to newest.
                                lastMsgId = msg.get(0).getId();
                                Collections.reverse(msg);
                            }
                            // A null message list is still passed to addMessages.
                            adapter.addMessages(bean.getData().getMsg());
                        }
                        // Scrolling to getItemCount, one past the last message, brings the footer
                        // and newest message into view.
                        rvChatMsgList.scrollToPosition(adapter.getItemCount());
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(false);
                    EasyToast.showShort(context, R.string.internal_error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
                refreshLayoutWork.refreshComplete(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });
    }

    /**
     * Withdraws the report with the same thread and signing fields as a send; the button that
     * starts it is shown only on report threads the current user opened.
     */
    private void cancelJubao() {
        HashMap<String, String> params = new HashMap<>(1);
        long timestamp = System.currentTimeMillis() / 100;
        String signParam = App.instance.getUserId() + timestamp + "YOUR_SIGN_SECRET";
        params.put("jid", jid);
        params.put("fid", fid);
        params.put("type", this.type);
        params.put("uid", App.instance.getUserId());
        params.put("buid", targetUid);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", Utils.md5(signParam));
        params.put("lastmsgid", lastMsgId);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.REPORT_CANCEL, ApiPaths.REPORT_CANCEL, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    GetChatMsgBean bean = new Gson().fromJson(result, GetChatMsgBean.class);
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        EasyToast.showShort(context, bean.getMsg());
                        if (bean.getData() != null) {
                            int count = 0;
                            List<GetChatMsgBean.DataBean.MsgBean> msg = bean.getData().getMsg();
                            if (msg != null) {
                                count = msg.size();
                            }
                            // As in sendMessage, the newest id is kept and the reply is reversed
                            // before being appended.
                            if (count > 0) {
                                lastMsgId = msg.get(0).getId();
                                Collections.reverse(msg);
                            }
                            adapter.addMessages(bean.getData().getMsg());
                        }
                        rvChatMsgList.scrollToPosition(adapter.getItemCount());
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(false);
                    EasyToast.showShort(context, R.string.internal_error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
                refreshLayoutWork.refreshComplete(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });
    }

    /**
     * 请求消息列表
     */
    private void loadChatMessages() {
        HashMap<String, String> params = new HashMap<>(1);
        long timestamp = System.currentTimeMillis() / 100;
        String signParam = App.instance.getUserId() + timestamp + "YOUR_SIGN_SECRET";
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(10));
        params.put("jid", jid);
        params.put("fid", fid);
        params.put("type", type);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", Utils.md5(signParam));
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.GET_CHAT_MSG, ApiPaths.GET_CHAT_MSG, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    // The spinner is stopped before parsing, so even a failed parse does not leave
                    // it running.
                    refreshLayoutWork.refreshComplete(true);
                    GetChatMsgBean bean = new Gson().fromJson(result, GetChatMsgBean.class);
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        int count = 0;
                        if (bean.getData() != null && bean.getData().getMsg() != null) {
                            count = bean.getData().getMsg().size();
                        }
                        // A short page marks the end: e.g. 7 messages set hasMore false, and so
                        // does 0.
                        if (count < 10) {
                            hasMore = false;
                        }
                        if (count > 0) {
                            String id = bean.getData().getMsg().get(0).getId();
                            // Only page 0 sets lastMsgId, since older pages hold no newer
                            // messages.
                            if (pageIndex == 0) {
                                lastMsgId = id;
                            }
                            Collections.reverse(bean.getData().getMsg());
                        }
                        // Metadata is refreshed on every page, so later pages can update buid,
                        // state and fuid too.
                        if (bean.getData() != null) {
                            members = bean.getData().getMember();
                            targetUid = bean.getData().getBuid();
                            jdState = bean.getData().getJdstate();
                            friendUid = bean.getData().getFuid();
                        }
                        if (pageIndex == 0) {
                            // The server's tips may hold a literal backslash-n, which is turned
                            // into a real line break.
                            String tips = bean.getData().getTips();
                            if (!TextUtils.isEmpty(tips)) {
                                tipsView.setText(tips.replace("\\n", "\n"));
                            }
                            String makeruid = bean.getData().getUid();
                            // The withdraw button is shown only on report threads whose opener
                            // (uid) is the current user; it is never hidden again here.
                            if (!"0".equals(type) && App.instance.getUserId().equals(makeruid)) {
                                tvJubaoCancel.setVisibility(View.VISIBLE);
                            }
                            // A new adapter replaces any earlier one, so reloading page 0 discards
                            // the messages shown.
                            adapter = new ChatAdapter(count == 0 ? null : bean.getData().getMsg(), context);
                            rvChatMsgList.setAdapter(adapter);
                            // Scrolling has to follow setAdapter; before it, the list has no items
                            // to scroll to.
                            rvChatMsgList.scrollToPosition(adapter.getItemCount());//需要放到后边才能显示到底部
                        } else {
                            if (count > 0) {
                                // The cast assumes Gson built an ArrayList for the message list.
                                adapter.prependMessages((ArrayList<GetChatMsgBean.DataBean.MsgBean>) bean.getData().getMsg());
                                adapter.notifyDataSetChanged();
                                int last = ((LinearLayoutManager) rvChatMsgList.getLayoutManager()).findLastVisibleItemPosition();
                                // Keeps the view near where the user was: e.g. 10 older messages
                                // and last visible position 3 give position 11, just above the old
                                // first message, which is now at 10.
                                rvChatMsgList.scrollToPosition(count + last - 2);
                            }
                        }
                        // Load-more at the bottom is always turned off; older history comes only
                        // from pull-to-refresh at the top.
                        rvChatMsgList.setCanloadMore(false);
                        rvChatMsgList.loadMoreEnd();
                        // forceLayout plus requestLayout makes the list measure again after the
                        // footer and the data change.
                        rvChatMsgList.forceLayout();
                        rvChatMsgList.requestLayout();
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(false);
                    EasyToast.showShort(context, R.string.internal_error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
                refreshLayoutWork.refreshComplete(false);
                // The older page that failed is asked for again by the next pull.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });
        // This runs right after the request is queued, before any reply, and the callbacks end the
        // refresh again when the reply arrives.
        refreshLayoutWork.refreshComplete(true);
    }

    private void finishWithResult() {
        hideSoftInput();
        // RESULT_OK with "pos" is set only when the caller passed a position; otherwise no result
        // is set.
        if (!TextUtils.isEmpty(position)) {
            Intent data = new Intent();
            data.putExtra("pos", position);
            setResult(RESULT_OK, data);
        }
        this.finish();
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // peekDecorView gives null if the window has no decor yet; in that case the keyboard is
        // left alone.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finishWithResult so the keyboard is hidden and the caller's
        // position is returned, as with the back button.
        finishWithResult();
    }
}

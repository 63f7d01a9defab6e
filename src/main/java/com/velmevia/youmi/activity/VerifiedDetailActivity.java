/*
 * Shows one reviewed submission at a time from a paged server list and lets the reviewer approve
 * it, reject it with a reason, report it, move to the next or previous one, or open a chat.
 * initData starts the first loadPage request. Its reply fills items and bindCurrentItem draws the
 * entry at position. showNext and showPrevious move position within the page or change pageIndex
 * and reload. submitAudit posts the decision and, once the server accepts it, advances with
 * showNext. The fields pageIndex, position, items and hasMore are shared by all of these and must
 * stay consistent with each other.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.VerifiedDetailAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AuditBean;
import com.velmevia.youmi.bean.VerifiedDetailBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//审核用户提交记录详情界面
public class VerifiedDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_msg_list_list)
    public RecyclerView rvMsgListList;
    @BindView(R.id.tv_previous)
    public LinearLayout tvPrevious;
    @BindView(R.id.tv_next)
    public LinearLayout tvNext;
    @BindView(R.id.btn_start_chat)
    public LinearLayout btnStartChat;
    @BindView(R.id.tv_cancle)
    public LinearLayout tvCancle;
    @BindView(R.id.tv_submit)
    public LinearLayout tvSubmit;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_user_image)
    public SimpleDraweeView sdvUserImage;

    @BindView(R.id.tv_user_nick_name)
    public TextView tvUserNickName;

    @BindView(R.id.tv_user_create_date)
    public TextView tvUserCreateDate;
    @BindView(R.id.tv_user_submit_date)
    public TextView tvUserSubmitDate;
    @BindView(R.id.tv_task_refused_text)
    public TextView tvTaskRefusedText;
    @BindView(R.id.tv_task_finish_num)
    public TextView tvTaskFinishNum;
    @BindView(R.id.tv_task_audit_num)
    public TextView tvTaskAuditNum;
    @BindView(R.id.ll_operation_layer)
    public LinearLayout llOperationLayer;
    @BindView(R.id.LL_empty)
    public RelativeLayout LLEmpty;
    @BindView(R.id.tv_empty_message)
    public TextView tvEmptyMessage;
    @BindView(R.id.cb_jubao)
    public CheckBox cbJubao;
    @BindView(R.id.rb_reason_1)
    public RadioButton rbReason1;
    @BindView(R.id.rb_reason_2)
    public RadioButton rbReason2;
    @BindView(R.id.rb_reason_3)
    public RadioButton rbReason3;
    @BindView(R.id.rg_jubao_reason)
    public RadioGroup rgJubaoReason;
    @BindView(R.id.et_content_sh)
    public EditText etContentSh;
    @BindView(R.id.submit_sh)
    public TextView submitSh;
    @BindView(R.id.cancel_sh)
    public TextView cancelSh;
    @BindView(R.id.fl_sh)
    public FrameLayout flSh;
    @BindView(R.id.ll_task_process_desc)
    public LinearLayout llTaskProcessDesc;
    @BindView(R.id.ll_task_refused_view)
    public LinearLayout llTaskRefusedView;


    /**
     * Zero-based page number, sent as pageindex; loadPage's error handler puts it back when a page
     * request fails.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Index into items of the entry on screen. It may equal items.size() after stepping past the
     * last entry, which bindCurrentItem treats as the empty state.
     */
    public int position = 0;
    /**
     * Entries of the page loaded last. It is null until the first successful load, and entries are
     * changed in place by bindCurrentItem's filtering.
     */
    public List<VerifiedDetailBean.DataBean.JieDanBean> items;
    public VerifiedDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Dialog loadingDialog;
    /**
     * Set when a loaded page came back full (its size equals pageSize), so another page may
     * follow.
     */
    public boolean hasMore = false;

    /**
     * Comes from the intent. If it is empty, the first bound entry's id fills it. loadPage sends
     * it, and it must be non-empty for the chat button to work.
     */
    public String jid;
    /**
     * Sent as rid when loading pages and as fid when submitting a decision or starting a chat.
     */
    public String recordId;
    /**
     * Uid of the entry last bound with a non-null detail list, sent as buid in submitAudit.
     */
    public String targetUid;

    /**
     * Mode from the intent. "2" shows the approve/reject bar and uses 100-entry pages, "3" hides
     * the bar and the chat button, and any other value hides the bar only.
     */
    public String state;
    /**
     * Totals from the last successful page load. The header shows them offset by sessionFinished.
     */
    public int finishCount;
    public int auditCount;

    public boolean fromChatActivity; //从聊天界面过来的
    public int sessionFinished; //本次会话用户完成的次数

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wcpz_detail;
    }

    /**
     * Reads the intent extras and sets the layout mode. pageSize must be chosen before pos is
     * split into page and offset. For example, pos 23 gives pageIndex 2 and position 3 with
     * 10-entry pages, but pageIndex 0 and position 23 when state is "2".
     */
    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManager);
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());

        jid = getIntent().getStringExtra("jid");
        recordId = getIntent().getStringExtra("id"); //任务id
        state = getIntent().getStringExtra("state");

        fromChatActivity = getIntent().getBooleanExtra("fromChatActivity", false);
        if ("2".equals(state)) {
            pageSize = 100;
        }

        int pos = getIntent().getIntExtra("pos", 0);
        if (pos > 0) {
            this.pageIndex = pos / pageSize;
            this.position = pos % pageSize;
        }

        if ("2".equals(state)) {
            llTaskProcessDesc.setVisibility(View.GONE);
            tvPrevious.setVisibility(View.GONE);
        } else if ("3".equals(state)){
            llOperationLayer.setVisibility(View.GONE);
            llTaskProcessDesc.setVisibility(View.GONE);
            btnStartChat.setVisibility(View.GONE);
        } else {
            llOperationLayer.setVisibility(View.GONE);
            llTaskProcessDesc.setVisibility(View.GONE);
        }

        if (fromChatActivity) {
            btnStartChat.setVisibility(View.GONE);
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

        //撤销
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbJubao.setChecked(false);
                rgJubaoReason.setVisibility(View.GONE);
                rgJubaoReason.clearCheck();
                etContentSh.setText("");
                flSh.setVisibility(View.VISIBLE);
            }
        });

        //取消审核
        cancelSh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flSh.setVisibility(View.GONE);
            }
        });

        //确认审核
        submitSh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etContentSh.getText().toString().trim())) {
                    EasyToast.showShort(context, etContentSh.getHint().toString().trim());
                    return;
                }
                flSh.setVisibility(View.GONE);
                loadingDialog.show();
                submitAudit("2");
            }
        });

        //通过
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval goes through a confirmation dialog first; only a confirm sends type
                // "1".
                new CommomDialog(context, R.style.dialog, "确认通过此用户提交凭证？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    loadingDialog.show();
                                    submitAudit("1");
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
            }
        });

        //下一个订单
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });

        //上一个订单
        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevious();
            }
        });

        //发起会话
        btnStartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are checked, but the chat is opened with the current entry's id as jid
                // and recordId as fid.
                if (!TextUtils.isEmpty(jid) && !TextUtils.isEmpty(recordId)) {
                    context.startActivity(new Intent(context, ChatActivity.class)
                            .putExtra("jid", getCurrentItemId())
                            .putExtra("fid", recordId)
                            .putExtra("type", "0"));
                } else {
                    EasyToast.showShort(context, "启动会话失败");
                }
            }
        });

        //举报
        cbJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking report also clears the content text, although the radio selection
                // itself is kept.
                if (cbJubao.isChecked()) {
                    rgJubaoReason.setVisibility(View.VISIBLE);
                } else {
                    etContentSh.setText("");
                    rgJubaoReason.setVisibility(View.GONE);
                }
            }
        });

        rgJubaoReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reasons 1 and 2 copy their label, minus its first two characters, into the
                // content field; a label shorter than two characters would throw. Reason 3 empties
                // the field for free text. clearCheck arrives here with -1 and falls to default,
                // leaving the text alone.
                switch (checkedId) {
                    case R.id.rb_reason_1:
                        etContentSh.setText(rbReason1.getText().toString().substring(2));
                        break;
                    case R.id.rb_reason_2:
                        etContentSh.setText(rbReason2.getText().toString().substring(2));
                        break;
                    case R.id.rb_reason_3:
                        etContentSh.setText("");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns "" when nothing is loaded or position has moved past the end, so requests then send
     * an empty jid.
     */
    private String getCurrentItemId() {
        return (items != null && position < items.size()) ? String.valueOf( items.get(position).getId()) : "";
    }

    /**
     * At the last entry of a full page it requests the next page with position preset to 0.
     * Otherwise it steps forward, and stepping past the last entry lands on the empty state. For
     * example, with 10 entries and position 9, the first branch runs only if hasMore is set;
     * otherwise position becomes 10 and bindCurrentItem shows the empty overlay.
     */
    private void showNext() {
        if (hasMore && position + 1 == items.size()) {
            pageIndex++;  //加载新的一页
            position = 0;  // Reset position to 0 while loading new page
            loadingDialog.show();
            loadPage(false);

        } else if (position < items.size()) {  // Check if there are more items in the current list
            position++;
            bindCurrentItem();
        }
    }


    /**
     * Stepping back from the first entry of a later page reloads the previous page with
     * previous=true, so loadPage places position on that page's last entry.
     */
    private void showPrevious() {

        if ((position <= 0) && pageIndex == 0) {
            EasyToast.showShort(context,"当前为第一个，没有上一个哦");
            return;
        }

        if (pageIndex > 0 && position == 0) {
            pageIndex--;
            loadingDialog.show();
            loadPage(true);
        } else {
            position--;
            bindCurrentItem();
        }
    }

    /**
     * The replacement message is set only once the reviewer has moved away from the very first
     * entry; before that the layout's own empty text stays.
     */
    private void showEmptyState() {
        LLEmpty.setVisibility(View.VISIBLE);
        if (position > 0 || pageIndex > 0) {
            tvEmptyMessage.setText("没有新的审核任务了，请重新点击审核");
        }
    }

    /**
     * Draws the entry at position. An out-of-range position or an empty page shows the empty
     * overlay instead.
     */
    private void bindCurrentItem() {
        if (items == null || items.size() == 0|| position >= items.size()) {
            showEmptyState();
            return;
        }

        VerifiedDetailBean.DataBean.JieDanBean bean = items.get(position);

        if (bean.getDetail() != null) {
            // Keeps only steps whose item type is "5" or "6" and removes the rest from the bean's
            // own list, so a later rebind of the same entry finds nothing more to drop.
            Iterator<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean> iterator = bean.getDetail().iterator();
            while (iterator.hasNext()) {
                VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean buzhouBean = iterator.next();
                if (!buzhouBean.getItemType().equals("5") && !buzhouBean.getItemType().equals("6")) {
                    iterator.remove();
                }
            }
            if (TextUtils.isEmpty(jid)) {
                jid = String.valueOf(bean.getId());
            }
            targetUid = bean.getUid();
        }

        // A new adapter is built for each entry rather than updating the old one.
        adapter = new VerifiedDetailAdapter(bean.getDetail(), context);
        rvMsgListList.setAdapter(adapter);

        // Bind header
        tvTaskFinishNum.setText(String.valueOf(finishCount + sessionFinished) + "个");
        // Approved decisions in this page session move from pending to finished. For example,
        // finishCount 5 and auditCount 12 with two approvals show 7 and 10.
        tvTaskAuditNum.setText(String.valueOf(auditCount - sessionFinished) + "个");
        tvUserNickName.setText(bean.getNickname() + "（UID：" + bean.getDisplayid() + "）");
        tvUserCreateDate.setText("报名时间：" + bean.getAddtime());
        tvUserSubmitDate.setText("提交时间：" + bean.getYztime());

        sdvUserImage.setImageURI(ApiConfig.resolveUrl(bean.getHeadpic()));

        // State 4 shows the stored refusal text. Nothing on this path hides the view again.
        if (bean.getState() == 4) {
            llTaskRefusedView.setVisibility(View.VISIBLE);
            tvTaskRefusedText.setText(bean.getContent());
        }
    }

    /**
     * Posts the decision; type is "1" to approve or "2" to reject. The sign is the MD5 of user id,
     * timestamp and a fixed suffix, and the timestamp is in tenths of a second because the
     * milliseconds are divided by 100.
     */
    private void submitAudit(String type) {
        long timestamp = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
        HashMap<String, String> params = new HashMap<>(2 /* initial capacity */);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", Utils.md5(sign));
        params.put("type", type); //是否通过; 1通过，2驳回
        params.put("fid", recordId); //发布订单id
        params.put("buid", targetUid); //被审核人uid
        params.put("content", etContentSh.getText().toString().trim());
        // The report flag is sent only when checked; otherwise the key is absent.
        if (cbJubao.isChecked()) {
            params.put("icon_jubao", "yes"); //是否举报
        }
        params.put("jid", getCurrentItemId()); //接单ID

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "shenhetong", "shenhetong", params,
                new  BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            loadingDialog.dismiss();
                            AuditBean audit = new Gson().fromJson(result, AuditBean.class);
                            EasyToast.showShort(context, audit.getMsg());
                            // Only code 0 counts the decision and advances. Any other code just
                            // shows the server's message and stays on the same entry.
                            if ("0".equals(String.valueOf(audit.getCode()))) {
                                sessionFinished++;
                                showNext();
                            }
                        } catch (Exception e) {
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

    /**
     * Fetches page pageIndex and replaces items. When previous is true, position moves to the new
     * page's last entry; otherwise position keeps the value set by the caller.
     */
    private void loadPage(boolean previous) {

        HashMap<String, String> params = new HashMap<>(1 /* initial capacity */);
        long timestamp = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(timestamp));
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("state", state);
        params.put("rid", recordId);
        params.put("jid", jid == null ? "" : jid);

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "getjiedan", "getjiedan", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            loadingDialog.dismiss();
                            VerifiedDetailBean verified = new Gson().fromJson(result, VerifiedDetailBean.class);
                            if ("0".equals(String.valueOf(verified.getCode()))) {
                                // The counters just fetched replace the old ones, so the session
                                // offset restarts at zero. A non-numeric count throws here and
                                // ends in the empty state via the catch below.
                                sessionFinished = 0;
                                finishCount = Integer.valueOf(verified.getData().getFinishcount());
                                auditCount = Integer.valueOf(verified.getData().getAuditcount());

                                int pageCount = (verified.getData() != null && verified.getData().getJiedan() != null) ?
                                        verified.getData().getJiedan().size() : 0;
                                // A full page is taken to mean more may follow. If the total is an
                                // exact multiple of pageSize, the next request returns nothing and
                                // shows the empty state.
                                hasMore = (pageCount == pageSize);

                                if (previous) { // 设置 position 为列表中的最后一个
                                    // An empty page makes this -1, and bindCurrentItem then shows
                                    // the empty state because the list is empty.
                                    position = pageCount - 1;
                                }
                                items = verified.getData() == null ? null : verified.getData().getJiedan();
                                bindCurrentItem();
                            } else {
                                // A non-zero code shows the empty state, but pageIndex and
                                // position are not restored.
                                showEmptyState();
                            }
                        } catch (Exception e) {
                            showEmptyState();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        // The page asked for did not come: the submission still shown stays
                        // the current one.
                        if (items != null) {
                            // A backward move is undone by stepping the page forward again. A
                            // forward move is undone by returning to the previous page and its
                            // last entry, which showNext left at index 0.
                            if (previous) {
                                pageIndex++;
                            } else {
                                pageIndex--;
                                position = items.size() - 1;
                            }
                        }
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Creates the loading dialog only once. Without a connection, the toast is the only result and
     * no page is requested until the activity runs this again.
     */
    @Override
    public void initData() {
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }

        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadPage(false);
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }
}

/*
 * Shows one reward task that the current user published, loaded by the id in the launching intent,
 * and lets the owner pause, resume, edit, take down, share, raise the count or price, and move it
 * into or out of the quick-review zone (秒审专区). loadTaskDetail fills the views and the shared
 * fields state, assistType, taskNum, needAudit, needCommit, price, title and editFee. The click
 * handlers read those fields as preconditions before sending any request. Each write request is
 * signed with an MD5 of the user id, a tenths-of-a-second timestamp and a fixed suffix. On success
 * a request either patches those fields and buttons in place or calls loadTaskDetail again, and
 * the fee rate from loadFeeRates only feeds the cost previews in the popups.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.BaseBean;
import com.velmevia.youmi.bean.FbFeiLvBean;
import com.velmevia.youmi.bean.IssueBean;
import com.velmevia.youmi.bean.MyIssueDetailBean;
import com.velmevia.youmi.bean.TaskOpetaionBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;
import com.velmevia.youmi.view.JRefreshLayout;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;

import razerdp.basepopup.QuickPopupConfig;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

public class RewardDetailActivity extends BaseActivity {

    @BindView(R.id.sdv_task_image)
    public SimpleDraweeView sdvTaskImage;
    @BindView(R.id.tv_bao)
    public TextView ivBaoFlag;
    @BindView(R.id.tv_ding)
    public TextView ivDingFlag;
    @BindView(R.id.tv_tui)
    public TextView ivTuiFlag;
    @BindView(R.id.tv_task_type)
    public TextView tvTaskType;
    @BindView(R.id.tv_task_zd_time)
    public TextView tvTaskZdTime;
    @BindView(R.id.tv_task_tuijian_time)
    public TextView tvTaskTjTime;
    @BindView(R.id.tv_task_title)
    public TextView tvTaskTitle;
    @BindView(R.id.tv_task_money)
    public TextView tvTaskMoney;
    @BindView(R.id.tv_task_process_desc)
    public TextView tvTaskProcessDesc;
    @BindView(R.id.tv_task_xiangmu)
    public TextView tvTaskXiangMu;
    @BindView(R.id.tv_task_price)
    public TextView tvTaskPrice;
    @BindView(R.id.tv_task_browse)
    public TextView tvTaskBrowse;
    @BindView(R.id.tv_task_browse_ll)
    public LinearLayout tvTaskBrowseLl;
    @BindView(R.id.tv_task_lastnum)
    public TextView tvTaskLastNum;
    @BindView(R.id.tv_task_getnum)
    public TextView tvTaskGetNum;
    @BindView(R.id.tv_task_shenhe_num)
    public TextView tvTaskShenheNum;
    @BindView(R.id.tv_task_uncommit_num)
    public TextView tvTaskUncommitNum;
    @BindView(R.id.tv_task_failed_num)
    public TextView tvTaskFailedNum;
    @BindView(R.id.btn_task_chenck)
    public LinearLayout btnTaskChenck;  //秒审专区上下线
    @BindView(R.id.btn_task_pause)
    public LinearLayout btnTaskPause;  //暂停
    @BindView(R.id.btn_task_shangjia)
    public LinearLayout btnTaskShangjia;  //上架
    @BindView(R.id.btn_task_modify)
    public LinearLayout btnTaskModify;  //修改
    @BindView(R.id.btn_task_xiajia)
    public LinearLayout btnTaskXiajia;  //取消发布
    @BindView(R.id.btn_task_share)
    public LinearLayout btnTaskShare;  //分享


    /**
     * Label inside btnTaskChenck; its text switches between the go-online and go-offline wording
     * whenever assistType changes, both after a detail load and after a zone request succeeds.
     */
    @BindView(R.id.btn_task_chenck_tv)
    public TextView btnTaskChenckTv;

    @BindView(R.id.btn_task_auto_refresh)
    public LinearLayout btnTaskAutoRefresh;  //自动刷新
    @BindView(R.id.btn_task_auto_refresh_tv)
    public TextView btnTaskAutoRefreshTv;
    @BindView(R.id.btn_task_uncommit)
    public LinearLayout btnTaskUncommit;  //待提交
    @BindView(R.id.btn_task_shenhen)
    public LinearLayout btnTaskShenhen;  //审核中
    @BindView(R.id.btn_task_finish)
    public LinearLayout btnTaskFinish;  //完成中
    @BindView(R.id.btn_task_failed)
    public LinearLayout btnTaskFailed;  //未通过

    @BindView(R.id.ll_fabu_item)
    public LinearLayout llFabuItem;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_add_num)
    public TextView tvAddNum;
    @BindView(R.id.tv_add_price)
    public TextView tvAddPrice;


    /**
     * Pull-to-refresh container; its listener reloads the detail, and every detail response ends
     * the refresh as success or failure.
     */
    @BindView(R.id.refreshLayout_work)
    public JRefreshLayout refreshLayoutWork;

    /**
     * Created once in initData and shared by all requests: shown before the detail, zone,
     * take-down, fee and adjust requests, and dismissed by their callbacks.
     */
    public Dialog loadingDialog;

    /**
     * Parsed fee-rate response; it stays null until the fbfeilv request succeeds, and while it is
     * null both popups preview costs with no fee added.
     */
    public FbFeiLvBean feeRates;

    /**
     * Task id from the launching intent's "id" extra; it is sent as rid in every request and
     * handed on to each child screen.
     */
    public String taskId;
    /**
     * Task state code from the server as a string. Handlers require "1" before the zone toggle,
     * and "3" (paused) before resume, edit or take-down. It is replaced by detail loads,
     * pause/resume and take-down, and set to "0" after a successful edit.
     */
    public String state;
    /**
     * Holds whichever of the three popups was shown last; cancel buttons and the submit callbacks
     * close it through this field.
     */
    public QuickPopup popup;
    public String title;
    public String price;
    /**
     * 0 while the task is out of the quick-review zone, otherwise in it; the value is also sent as
     * the request type, so 0 asks to go online and 1 asks to go offline.
     */
    public int assistType = 0;
    /**
     * Total count of the task as text. The add-count popup shows it as the current count, and the
     * price popup subtracts the completed count from it to get the remaining count.
     */
    public String taskNum;
    /**
     * Count of submissions under review, as text; edit and take-down need exactly "0", so null
     * (detail not loaded yet) also blocks them.
     */
    public String needAudit;
    /**
     * Count of submissions waiting or failed; like needAudit, edit and take-down need exactly "0",
     * and null blocks them.
     */
    public String needCommit;
    /**
     * Fee owed before editing. When it is non-null and not "0", the edit button opens the fee
     * popup instead of the editor, and a paid fee resets it to "0".
     */
    public String editFee;

    /**
     * Request code for the editor screen, matched in onActivityResult to recognise its result.
     */
    public final static int REQUEST_EDIT_TASK = 1099;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xuan_shang_detail;
    }

    @Override
    public void initData() {
        // Shows the shared loading dialog, then starts the detail and fee-rate requests together;
        // both success paths dismiss the dialog, so whichever returns first hides it.
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();
        loadTaskDetail();

        loadFeeRates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 任务编辑之后的操作
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT_TASK) {
                // A returned task_id means the editor saved. The state is set to "0" locally, so
                // the buttons guarded on "1" or "3" refuse their actions until a later detail load
                // replaces it.
                String id = data.getStringExtra("task_id");
                if (id != null){
                    state = "0";
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of the layout; any use of those fields before
        // this call would meet null.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Read before any request is sent, since loadTaskDetail, every handler and every child
        // screen use taskId.
        this.taskId = getIntent().getStringExtra("id");
        // Pulling down re-runs only the detail request; the fee rate is not fetched again.
        this.refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                loadTaskDetail();
            }
        });
    }

    @Override
    public void initListener() {

        this.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.llFabuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the task card opens the full task screen for the same id.
                startActivity(new Intent(context,TaskDetailActivity.class)
                        .putExtra("id",taskId));
            }
        });

        this.tvAddNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNumPopup();
            }
        });

        this.tvAddPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPricePopup();

            }
        });

        // 上下线秒审专区
        this.btnTaskChenck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a task in state "1" may enter or leave the zone. Any other state, including
                // null before the detail loads, is shown in a toast and the click stops.
                if (!"1".equals(state)){
                    EasyToast.showShort(context,"非法状态{state:"+state+"}，不支持上线！");
                    return;
                }

                // The prompt depends on assistType: 0 gets the long notice about the 30-minute
                // auto-approval, and any other value gets the short go-offline question.
                String bt = "确认要下线秒审专区吗？";
                if (assistType==0) {
                    bt = "上线秒审专区，接单人提交做单验证后务必在30分钟内审核，否则超过30分钟将自动通过，划拨赏金给接单人，不接受任何形式的追溯，请确认后上线。";
                }

                CommomDialog dialog = new CommomDialog(context, R.style.dialog, bt,
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    // 上下线
                                    loadingDialog.show();
                                    // assistType is passed as the type, so a task out of the zone
                                    // (0) asks to go online and one in it asks to go offline; the
                                    // success callback then flips assistType.
                                    requestExamineState(taskId,assistType);

                                }
                            }
                        });
                dialog.show();
            }
        });

        // 自动刷新
        this.btnTaskAutoRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,AutoRefreshActivity.class)
                .putExtra("rid",taskId));
            }
        });

        // 暂停
        this.btnTaskPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause has no state check here; it relies on the pause button being shown only
                // when state is not "3", as set by loadTaskDetail and requestPause. Type "1" asks
                // the server to pause.
                CommomDialog dialog = new CommomDialog(context, R.style.dialog,
                        "你确定要暂停此任务?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    // 暂停
                                    requestPause(taskId,"1");

                                }
                            }
                        });
                dialog.show();
            }
        });

        // 上架
        this.btnTaskShangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resume is only offered for a paused task (state "3"); type "2" asks the server
                // to put it back up.
                if (!"3".equals(state)){
                    EasyToast.showShort(context,"非法状态{state:"+state+"}，不支持上架！");
                    return;
                }

                // 上架
                CommomDialog dialog = new CommomDialog(context, R.style.dialog,
                        "你确定要上架此任务吗?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    // 恢复
                                    requestPause(taskId,"2");

                                }
                            }
                        });
                dialog.show();
            }
        });

        // 编辑
        this.btnTaskModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: paused state, nothing under review, nothing waiting or
                // failed, then any unpaid edit fee. The first failing check toasts and stops.
                if (!"3".equals(state)){
                    EasyToast.showShort(context,"请先暂停再修改！");
                    return;
                }

                if (!"0".equals(needAudit)){
                    EasyToast.showShort(context,"有审核中任务，暂时不能修改！");
                    return;
                }

                if (!"0".equals(needCommit)){
                    EasyToast.showShort(context,"有待提交或未通过任务，暂时不能修改！");
                    return;
                }

                // An edit fee must first be paid through the fee popup. After submitEditFee
                // succeeds, editFee is "0" and the next tap reaches the editor.
                if (editFee!=null && !"0".equals(editFee)) {
                    showEditFeePopup();
                    return;
                }
                // Opened for result so onActivityResult can reset the state after a save;
                // task_pos, task_type and task_id tell the editor which task to edit.
                startActivityForResult(new Intent(context, IssueTaskActivity.class)
                        .putExtra("task_pos", "1").putExtra("task_type", "edit").putExtra("task_id", taskId), REQUEST_EDIT_TASK);

            }
        });

        // 下架
        this.btnTaskXiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Take-down needs the same three preconditions as editing, but has no fee check.
                if (!"3".equals(state)){
                    EasyToast.showShort(context,"下架前请先暂停！");
                    return;
                }


                if (!"0".equals(needAudit)){
                    EasyToast.showShort(context,"有审核中任务，暂时不能下架！");
                    return;
                }

                if (!"0".equals(needCommit)){
                    EasyToast.showShort(context,"有待提交或未通过任务，暂时不能下架！");
                    return;
                }
                CommomDialog dialog = new CommomDialog(context, R.style.dialog, "您确定下架此任务吗？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    // The dialog is shown here because cancelIssue's callbacks are
                                    // the ones that dismiss it.
                                    loadingDialog.show();
                                    cancelIssue(taskId);
                                }
                            }
                        });
                dialog.setTitle("提示").show();
            }
        });

        // 分享
        this.btnTaskShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a link to this task through OnekeyShare; failures end in a toast inside
                // shareTask.
                shareTask();

            }
        });

        //待提交
        this.btnTaskUncommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each count row opens a list for the same task, with "state" picking the list: 1
                // waiting, 2 under review (a separate detail screen), 3 finished, 4 failed.
                startActivity(new Intent(context,VerifiedListActivity.class)
                .putExtra("id",taskId).putExtra("state","1"));
            }
        });

        //审核中
        this.btnTaskShenhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, VerifiedDetailActivity.class)
                        .putExtra("id",taskId).putExtra("state","2"));
            }
        });

        //完成中
        this.btnTaskFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,VerifiedListActivity.class)
                .putExtra("id",taskId).putExtra("state","3"));
            }
        });

        //未通过
        this.btnTaskFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,VerifiedListActivity.class)
                .putExtra("id",taskId).putExtra("state","4"));
            }
        });
    }

    /**
     * 任务详情数据加载
     */
    private void loadTaskDetail() {
        // Posts uid and rid. The callback ends the loading dialog and the refresh before parsing,
        // so both stop even when parsing fails later.
        HashMap<String,String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("rid", taskId);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.MY_PUBLISHED, ApiPaths.MY_PUBLISHED, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String rt) {
                try {
                    loadingDialog.dismiss();
                    refreshLayoutWork.refreshComplete(true);

                    MyIssueDetailBean bean = new Gson().fromJson(rt, MyIssueDetailBean.class);
                    // The code is compared through String.valueOf, so the check holds whatever
                    // type getCode returns. Any other code only shows the server message and
                    // leaves every field as it was.
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        // These fields feed the click handlers and popups, and every successful
                        // load overwrites them.
                        assistType = bean.getData().getAssisttype();
                        taskNum = bean.getData().getNum();
                        needAudit = bean.getData().getNeedaudit();
                        needCommit = bean.getData().getNeedcommit();
                        price = bean.getData().getPrice();
                        title = bean.getData().getTitle();
                        editFee = bean.getData().getEditfee();
                        sdvTaskImage.setImageURI(ApiConfig.resolveUrl(bean.getData().getHeadpic()));
                        tvTaskTitle.setText(title);
                        tvTaskType.setText(bean.getData().getClassname());
                        tvTaskXiangMu.setText(bean.getData().getXiangmu());
                        tvTaskMoney.setText("+" + price);
                        tvTaskPrice.setText(price);
                        // Progress line; e.g. getnum 5 and lastnum 15 give "已完成: 5  剩余数: 15".
                        tvTaskProcessDesc.setText("已完成: " + bean.getData().getGetnum() +
                                "  剩余数: " + bean.getData().getLastnum());
                        tvTaskZdTime.setText("置顶：" + bean.getData().getZdend());
                        tvTaskLastNum.setText(bean.getData().getLastnum());
                        tvTaskGetNum.setText(bean.getData().getGetnum());
                        // The under-review count shown is needAudit itself, the same value the
                        // edit and take-down guards require to be "0".
                        tvTaskShenheNum.setText(needAudit);
                        tvTaskUncommitNum.setText(bean.getData().getUncommitcount());
                        tvTaskFailedNum.setText(bean.getData().getFailedcount());
                        // The browse-count row only appears when the server sends a value for it.
                        if (bean.getData().getBrowsenum() != null) {
                            tvTaskBrowseLl.setVisibility(View.VISIBLE);
                            tvTaskBrowse.setText(bean.getData().getBrowsenum());
                        } else {
                            tvTaskBrowseLl.setVisibility(View.GONE);
                        }
                        // The zone label follows the fresh assisttype, matching the assistType
                        // stored above.
                        if (bean.getData().getAssisttype() == 0) {
                            btnTaskChenckTv.setText("上线\n秒审专区");
                        } else {
                            btnTaskChenckTv.setText("下线\n秒审专区");
                        }
                        // is_baozheng is numeric: 0 hides the flag and any other value shows it.
                        if (bean.getData().getIs_baozheng() == 0) {
                            ivBaoFlag.setVisibility(View.GONE);
                        } else {
                            ivBaoFlag.setVisibility(View.VISIBLE);
                        }
                        // Pin and recommend flags compare against "1"; anything else, including
                        // null, hides the flag and its time line.
                        if ("1".equals(bean.getData().getIs_ding())) {
                            ivDingFlag.setVisibility(View.VISIBLE);
                            tvTaskZdTime.setText("置顶：" + bean.getData().getZdend());
                        } else {
                            ivDingFlag.setVisibility(View.GONE);
                            tvTaskZdTime.setVisibility(View.GONE);
                        }
                        if ("1".equals(bean.getData().getTuijian())) {
                            ivTuiFlag.setVisibility(View.VISIBLE);
                            tvTaskTjTime.setText("推荐：" + bean.getData().getTjtime());
                        } else {
                            ivTuiFlag.setVisibility(View.GONE);
                            tvTaskTjTime.setVisibility(View.GONE);
                        }

                        // state is stored after the views are filled; "3" (paused) shows the
                        // resume button and hides pause, and any other value does the reverse.
                        state = bean.getData().getState();
                        if ("3".equals(state)){
                            btnTaskShangjia.setVisibility(View.VISIBLE);
                            btnTaskPause.setVisibility(View.GONE);
                        }else {
                            btnTaskShangjia.setVisibility(View.GONE);
                            btnTaskPause.setVisibility(View.VISIBLE);
                        }
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding, such as a missing data object, ends
                    // the refresh as failed; the loading dialog was already dismissed above.
                    refreshLayoutWork.refreshComplete(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error both the dialog and the refresh are ended, and the previous
                // field values stay in place.
                loadingDialog.dismiss();
                refreshLayoutWork.refreshComplete(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * Shows the add-count popup. The user types a new total, the watcher previews how many units
     * are added and what they cost, and submit sends the total through submitAdjust with type "1".
     */
    private void showAddNumPopup() {
        popup = QuickPopupBuilder.with(context)
                .contentView(R.layout.reward_add_num)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .outSideDismiss(false).backpressEnable(false)
                        .withClick(R.id.cancel_add_num, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        }).withClick(R.id.submit_add_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Views are looked up again at submit time through the shared popup field;
                        // tv_current_num holds taskNum, as set in the wiring below.
                        TextView tvCurrentNum = popup.findViewById(R.id.tv_current_num);
                        EditText etNum = popup.findViewById(R.id.et_total_num);
                        // An empty total shows the field's hint as the message.
                        if (TextUtils.isEmpty(etNum.getText().toString())) {
                            EasyToast.showShort(context, etNum.getHint().toString());
                            return;
                        }
                        int targetNum, currentNum;
                        try {
                            targetNum = Integer.valueOf(etNum.getText().toString());
                            currentNum = Integer.valueOf(tvCurrentNum.getText().toString());
                        } catch (NumberFormatException e) {
                            // A total too large to be a count, or no current count because the
                            // task did not load.
                            EasyToast.showShort(context, etNum.getHint().toString());
                            return;
                        }
                        // The new total must exceed the current one; e.g. a current count of 10
                        // needs 11 or more. Only the total is sent, not the difference.
                        if (targetNum - currentNum <= 0) {
                            EasyToast.showShort(context, "调整后总数量必须大于当前悬赏数量");
                            return;
                        }
                        loadingDialog.show();
                        // price is null because type "1" sends only num.
                        submitAdjust(taskId, "1", null, String.valueOf(targetNum));
                    }
                })).show();
        // Filled after show() so the popup's views exist; any exception while wiring is swallowed
        // and leaves the popup without the preview.
        try {
            final TextView tvCurrentNum = popup.findViewById(R.id.tv_current_num),
                    tvCurrentPrice = popup.findViewById(R.id.tv_current_price),
                    tvAddNum = popup.findViewById(R.id.tv_adjust_num);
            final EditText etNum = popup.findViewById(R.id.et_total_num);
            final TextView tvMoneyAddNum = popup.findViewById(R.id.tv_money_add_num);
            // The current price is copied from the price label, so both the count and the price
            // reflect the last successful detail load.
            tvCurrentNum.setText(taskNum);
            tvCurrentPrice.setText(tvTaskPrice.getText().toString());
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String totalNumText = s.toString();
                    if (TextUtils.isEmpty(totalNumText)) {
                        return;
                    }
                    long currentNum, totalNum;
                    BigDecimal price;
                    try {
                        currentNum = Long.valueOf(tvCurrentNum.getText().toString());
                        price = new BigDecimal(tvCurrentPrice.getText().toString());
                        totalNum = Long.valueOf(totalNumText);
                    } catch (NumberFormatException e) {
                        // Nothing to work out from: the task did not load, or the total is too
                        // large to be a count.
                        return;
                    }
                    // Preview: added = total − current, money = price × added, plus money × rate
                    // when the rate is known. E.g. current 10, price 2.5, total 14, rate 0.1:
                    // added 4, money 10.0, fee 1.00, shown as 11 once trailing zeros are stripped.
                    // A total not above current leaves the previous preview in place.
                    if (totalNum > currentNum) {
                        String addNumStr = String.valueOf(totalNum - currentNum);
                        BigDecimal addMoney = price.multiply(new BigDecimal(addNumStr));
                        BigDecimal serviceMoney = null;
                        if (feeRates != null) {
                            BigDecimal rate = new BigDecimal(feeRates.getData().getCurrentrate());
                            serviceMoney = addMoney.multiply(rate);
                        }
                        if (serviceMoney == null) {
                            serviceMoney = new BigDecimal("0");
                        }
                        tvAddNum.setText(addNumStr);
                        tvMoneyAddNum.setText(addMoney.add(serviceMoney).stripTrailingZeros().toPlainString());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the raise-price popup. The user types a new unit price, the watcher previews the
     * per-unit raise and its cost over the remaining count, and submit sends the typed price
     * through submitAdjust with type "2".
     */
    private void showAddPricePopup() {
        // pop keeps this popup for the wiring below, while popup is the shared field that the
        // buttons and submitAdjust close.
        final QuickPopup pop = popup = QuickPopupBuilder.with(context)
                .contentView(R.layout.reward_add_price)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .outSideDismiss(false).backpressEnable(false)
                        .withClick(R.id.cancel_add_price, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        }).withClick(R.id.submit_add_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tvCurrentPrice = popup.findViewById(R.id.tv_current_price);
                        EditText etPrice = popup.findViewById(R.id.et_final_price);
                        if (TextUtils.isEmpty(etPrice.getText().toString())) {
                            EasyToast.showShort(context, etPrice.getHint());
                            return;
                        }
                        BigDecimal totalPrice, currentPrice;
                        try {
                            totalPrice = new BigDecimal(etPrice.getText().toString());
                            currentPrice = new BigDecimal(tvCurrentPrice.getText().toString());
                        } catch (NumberFormatException e) {
                            // No current price because the task did not load.
                            EasyToast.showShort(context, etPrice.getHint());
                            return;
                        }
                        // Compared with compareTo, so scale does not matter; e.g. 2.50 against 2.5
                        // counts as equal and is refused.
                        if (totalPrice.compareTo(currentPrice) <= 0) {
                            EasyToast.showShort(context, "调整后的价格必须大于原来价格");
                            return;
                        }
                        loadingDialog.show();
                        // The raw typed text is sent, not the parsed value, and num is null for
                        // type "2".
                        submitAdjust(taskId, "2", etPrice.getText().toString(), null);
                    }
                })).show();
        try {
            final TextView tvCurrentNum = pop.findViewById(R.id.tv_current_num),
                    tvCurrentPrice = pop.findViewById(R.id.tv_current_price),
                    tvAddPrice = pop.findViewById(R.id.tv_adjust_price);
            final EditText finalPrice = pop.findViewById(R.id.et_final_price);
            final TextView tvMoneyAddPrice = pop.findViewById(R.id.tv_money_add_price);
            // Remaining count = taskNum − completed count from the detail label, e.g. 20 − 5 = 15.
            // A blank or non-numeric value throws, and the catch below leaves the popup without
            // the preview.
            int getNum = Integer.valueOf(tvTaskGetNum.getText().toString()),
                    totalNum = Integer.valueOf(taskNum);
            tvCurrentPrice.setText(tvTaskPrice.getText().toString());
            tvCurrentNum.setText(String.valueOf(totalNum - getNum));
            finalPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 保留两位小数
                    if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        finalPrice.setText(s);
                        finalPrice.setSelection(s.length());
                    }
                    //第一个是 .则前面自动补0
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        finalPrice.setText(s);
                        finalPrice.setSelection(2);
                    }
                    // A leading zero may only be followed by a dot: "05" is reduced to "0", and
                    // the rest of the method is skipped.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            finalPrice.setText(s.subSequence(0, 1));
                            finalPrice.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is read from the field rather than from s, so it reflects the
                    // corrections made in onTextChanged.
                    String targetPriceStr = finalPrice.getText().toString();
                    if (TextUtils.isEmpty(targetPriceStr)) {
                        return;
                    }
                    BigDecimal adjustPrice = new BigDecimal(targetPriceStr),
                            currentPrice = new BigDecimal(tvCurrentPrice.getText().toString());
                    // Preview: raise = new − current price, money = raise × remaining count, and
                    // total = money × (1 + rate) when the rate is known. E.g. current 2, new 2.5,
                    // remaining 15, rate 0.1: raise 0.5, money 7.5, total 8.25. A price not above
                    // current leaves the previous preview in place.
                    if (adjustPrice.compareTo(currentPrice) > 0) {
                        BigDecimal adjuestResult = adjustPrice.subtract(currentPrice);
                        BigDecimal moneyAddPrice;
                        moneyAddPrice = adjuestResult.multiply(new BigDecimal(tvCurrentNum.getText().toString()));
                        BigDecimal serviceMoney;
                        if (feeRates != null) {
                            BigDecimal rate = new BigDecimal(feeRates.getData().getCurrentrate());
                            serviceMoney = new BigDecimal(moneyAddPrice.toPlainString()).multiply(rate).add(moneyAddPrice);
                        } else {
                            serviceMoney = moneyAddPrice;
                        }
                        serviceMoney = serviceMoney.stripTrailingZeros();
                        tvAddPrice.setText(adjuestResult.stripTrailingZeros().toPlainString());
                        tvMoneyAddPrice.setText(serviceMoney.toPlainString());
                    }
                }

            });
        } catch (Exception e) {

        }

    }

    /**
     * Shows the unpaid edit fee and pays it through submitEditFee on confirm; the fee text is set
     * after show() so the view exists.
     */
    private void showEditFeePopup() {
        popup = QuickPopupBuilder.with(context)
                .contentView(R.layout.reward_edit_fee)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .outSideDismiss(false).backpressEnable(false)
                        .withClick(R.id.cancel_fee, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        }).withClick(R.id.submit_fee, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        submitEditFee(taskId);
                    }
                })).show();
        try {
            final TextView tvMoneyEditFee = popup.findViewById(R.id.tv_money_fee);
            tvMoneyEditFee.setText(editFee);
        } catch (Exception e) {

        }
    }


    /**
     * 分享
     */
    private void shareTask() {
        try {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(Wechat.NAME);
            // The share link carries the task id, amount, UTF-8 URL-encoded title, count and
            // package name. Before the detail loads, title is null, so encoding throws and the
            // catch shows the failure toast.
            String shareUrl = ApiConfig.BASE_URL + "index.php/index/index/task?id=" +
                    taskId + "&amount=" + price + "&title="
                    + URLEncoder.encode(title, "utf-8") + "&count=" + taskNum +"&appname="+App.instance.getPackageName();
            oks.setTitle(price+"元悬赏任务，快来和我一起瓜分赏金吧！- "+getResources().getString(R.string.app_name));
            oks.setTitleUrl(shareUrl);
            oks.setText("下载"+getResources().getString(R.string.app_name)+"APP，完成任务即可提现！");
            // The logo is read as a BitmapDrawable; any other drawable type throws and ends in the
            // same failure toast.
            Bitmap bitmap = ((BitmapDrawable) (getResources().getDrawable(R.mipmap.youmi_logo))).getBitmap();
            oks.setImageData(bitmap);
            oks.setUrl(shareUrl);
            oks.show(this);
        } catch (Exception e) {
            EasyToast.showShort(context, "分享失败");
        }
    }

    /**
     * Posts the fee owed, as edit, to the fabuinc endpoint also used by submitAdjust. On code "0",
     * editFee becomes "0" so the edit button skips the fee popup next time, and the popup is
     * closed if it is still showing.
     */
    private void submitEditFee(String rid) {
        // Timestamp in tenths of a second, e.g. 12,345 ms gives 123. The same reading goes into
        // both the sign and the timestamp parameter, so they must come from one value.
        long currentTime = (System.currentTimeMillis()) / 100;
        // Signature input is the user id, then the timestamp, then a fixed suffix, hashed by
        // Utils.md5; each signed request in this class repeats the same recipe.
        String md5Encryp = App.instance.getUserId() + currentTime + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(md5Encryp));
        params.put("timestamp", String.valueOf(currentTime));
        params.put("rid", rid);
        params.put("edit", editFee);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "fabuinc", "fabuinc", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String rt) {
                        try {
                            loadingDialog.dismiss();
                            TaskOpetaionBean bean = new Gson().fromJson(rt, TaskOpetaionBean.class);
                            EasyToast.showShort(context, bean.getMsg());
                            if (bean.getCode().equals("0")) {
                                editFee = "0";
                                if (popup != null) {
                                    if (popup.isShowing())
                                        popup.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, context.getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the fee rate once per screen and stores the parsed response as it is. Errors are
     * only logged, so the popups then preview costs without a fee.
     */
    private void loadFeeRates() {
        HashMap<String,String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        long currentTime = (System.currentTimeMillis()) / 100;
        String md5Encryp = App.instance.getUserId() + currentTime + "SIGN_SALT_PLACEHOLDER";
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(md5Encryp));
        params.put("timestamp", String.valueOf(currentTime));
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "fbfeilv", "fbfeilv", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String rt) {
                        try {
                            // Also dismisses the shared loading dialog, since initData started
                            // both requests under it.
                            loadingDialog.dismiss();
                            feeRates = new Gson().fromJson(rt, FbFeiLvBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                    }
                });
    }


    /**
     * 任务暂停/上架
     * @param rid
     * @param type 1暂停 2上架
     */
    private void requestPause(String rid, final String type) {
        // Type "1" pauses and "2" resumes. On code "0", state takes the value the server returns,
        // and the pause and resume buttons swap to match the type just sent.
        long currentTime = (System.currentTimeMillis()) / 100;
        String md5Encryp = App.instance.getUserId() + currentTime + "SIGN_SALT_PLACEHOLDER";
        HashMap<String,String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(md5Encryp));
        params.put("timestamp", String.valueOf(currentTime));
        params.put("type", type);
        params.put("rid", rid);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "zanting", "zanting", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String rt) {
                        try {
                            loadingDialog.dismiss();
                            IssueBean bean = new Gson().fromJson(rt, IssueBean.class);
                            EasyToast.showShort(context, bean.getMsg());
                            if (bean.getCode().equals("0")) {
                                state = bean.getData();
                                if ("1".equals(type)) {
                                    btnTaskPause.setVisibility(View.GONE);
                                    btnTaskShangjia.setVisibility(View.VISIBLE);
                                } else {
                                    btnTaskPause.setVisibility(View.VISIBLE);
                                    btnTaskShangjia.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        EasyToast.showShort(context, context.getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * 任务上下线秒审专区
     * @param rid
     * @param type 0-上线 1-下线
     */
    private void requestExamineState(String rid, final int type) {
        long currentTime = (System.currentTimeMillis()) / 100;
        String md5Encryp = App.instance.getUserId() + currentTime + "SIGN_SALT_PLACEHOLDER";
        // Parameters are all put as strings; the int type is turned into text by concatenation.
        HashMap params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(md5Encryp));
        params.put("timestamp", String.valueOf(currentTime));
        params.put("rid", rid);
        params.put("type", type+"");
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "examinestate", "examinestate", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String rt) {
                        try {
                            loadingDialog.dismiss();
                            BaseBean bean = new Gson().fromJson(rt, BaseBean.class);
                            EasyToast.showShort(context, bean.getMsg());
                            // On success, assistType and the label move to the other side: a
                            // successful go-offline (1) sets 0, and a go-online (0) sets 1.
                            if (bean.getCode().equals("0")) {
                                if (type==1) {
                                    //type==1 下线
                                    assistType = 0;
                                    btnTaskChenckTv.setText("上线\n秒审专区");
                                } else {
                                    assistType = 1;
                                    btnTaskChenckTv.setText("下线\n秒审专区");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, context.getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Takes the paused task down. On success the server's state is stored and the detail is
     * reloaded, which redraws the buttons and counts.
     */
    private void cancelIssue(String rid) {
        long currentTime = (System.currentTimeMillis()) / 100;
        String md5Encryp = App.instance.getUserId() + currentTime + "SIGN_SALT_PLACEHOLDER";
        HashMap<String,String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(md5Encryp));
        params.put("timestamp", String.valueOf(currentTime));
        params.put("rid", rid);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "fabuquxiao", "fabuquxiao", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String rt) {
                        try {
                            loadingDialog.dismiss();
                            IssueBean bean = new Gson().fromJson(rt, IssueBean.class);
                            EasyToast.showShort(context, bean.getMsg());
                            if (bean.getCode().equals("0")) {
                                state = bean.getData();
                                // The reload overwrites state again with the value in the fresh
                                // detail.
                                loadTaskDetail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, context.getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Shared by the count and price popups: type "1" adds num, "2" adds price, and any other type
     * sends only the signed base fields. On code "0" the shared popup is closed and the detail
     * reloaded, so the counts and price labels show the new values.
     */
    private void submitAdjust(String rid, String type, String price, String num) {
        long currentTime = (System.currentTimeMillis()) / 100;
        String md5Encryp = App.instance.getUserId() + currentTime + "SIGN_SALT_PLACEHOLDER";
        HashMap<String,String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(md5Encryp));
        params.put("timestamp", String.valueOf(currentTime));
        params.put("rid", rid);
        if ("1".equals(type)) {
            params.put("num", num);
        }
        if ("2".equals(type)) {
            params.put("price", price);
        }
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "fabuinc", "fabuinc", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String rt) {
                        try {
                            loadingDialog.dismiss();
                            TaskOpetaionBean bean = new Gson().fromJson(rt, TaskOpetaionBean.class);
                            EasyToast.showShort(context, bean.getMsg());
                            if (bean.getCode().equals("0")) {
                                // popup is the popup opened last, which is the one whose submit
                                // button made this request.
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                loadTaskDetail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, context.getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }
}

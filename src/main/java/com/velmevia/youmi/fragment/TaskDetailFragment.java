/*
 * A screen that shows one reward task, lets a visitor sign up for it, collects per-step proof
 * (uploaded screenshots and typed text), and submits that proof to the server. `loadData` starts
 * the flow by fetching the task with the id from the fragment arguments. `loadTaskDetail` fills
 * the header views and builds the step adapter, and derives the submit button's label from whether
 * the user owns the task and from the order state. The submit click handler then branches on that
 * label text, so the label acts as the screen's state machine. Image picks come back through
 * `onActivityResult`, are uploaded, and are written into the step at `selectedIndex`; `submitTask`
 * later serialises all steps from the adapter.
 */
package com.velmevia.youmi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.ChatActivity;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.UserDetailActivity;
import com.velmevia.youmi.adapter.TaskDetailListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.AppNewUpLoadBean;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.bean.UserJdBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.ApiConfig;
import app.net.VolleyHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements `OnLongClickListener` itself so the title and description views can share one handler
 * that copies their text.
 */
public class TaskDetailFragment extends BaseLazyFragment implements View.OnLongClickListener {
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;

    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;

    @BindView(R.id.iv_super_member_icon)
    public ImageView ivSuperMemberIcon;

    @BindView(R.id.tv_type)
    public TextView tvType;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_shebei)
    public TextView tvShebei;

    @BindView(R.id.tv_repeatnum)
    public TextView tvRepeatNum;

    @BindView(R.id.tv_miaoshu)
    public TextView tvMiaoshu;

    @BindView(R.id.tv_sysl)
    public TextView tvSysl;

    @BindView(R.id.tv_wcsl)
    public TextView tvWcsl;

    @BindView(R.id.tv_zdsj)
    public TextView tvZdsj;

    @BindView(R.id.tv_shsj)
    public TextView tvShsj;

    @BindView(R.id.rv_renwu)
    public RecyclerView rvRenwu;

    @BindView(R.id.tv_submit)
    public Button tvSubmit;

    @BindView(R.id.tv_chat)
    public LinearLayout tvChat;

    /**
     * Captured in `createView` from the host activity; every toast, dialog, request and intent in
     * this class uses it, so nothing here works before the view is created.
     */
    public Context context;
    /**
     * Created once in `loadData` and reused by every request, so `submitTask` and `uploadPics`
     * assume `loadData` has already run.
     */
    public Dialog loadingDialog;
    /**
     * Overwritten by every `readTaskId` call, so it always holds the last id read from the
     * arguments.
     */
    public String taskId = "0";
    public String taskNum;
    public String taskTitle;
    public String taskPrice;
    public String taskUid;
    /**
     * Order id linking this user to the task; it is set from the task detail or from a successful
     * sign-up response, and the chat button needs it before it will open a chat.
     */
    public String jiedanId;
    public TaskDetailListAdapter adapter;
    public Unbinder unbinder;
    public String extraText;
    /**
     * Set by the submit-click validation when any screenshot step's server hash equals its
     * submitted hash. It picks the warning text and the `uniform` request value sent by
     * `submitTask`.
     */
    public boolean uniform = false;
    // 当前上传截图所对应的步骤下标
    public static int selectedIndex = -1;
    /**
     * Kept parallel to `picFiles`: one `pic` type entry for each file, in the same order, as
     * `uploadPics` sends them.
     */
    public List<String> picTypes = new ArrayList<>();
    public List<File> picFiles = new ArrayList<>();
    /**
     * Replaced wholesale on every image pick result, not appended to.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void loadData() {
        // The dialog is shown before the request, and each branch of the task-detail callback
        // dismisses it.
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();
        loadTaskDetail();
    }

    @Override
    public void initView() {
        // 步骤列表自身不滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Vertical layout with scrolling turned off above, so the step list lays out all its rows
        // at once.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRenwu.setLayoutManager(layoutManager);
        rvRenwu.setItemAnimator(new DefaultItemAnimator());
        // Long-pressing the description or the title copies its text through `onLongClick`.
        tvMiaoshu.setOnLongClickListener(this);
        tvTitle.setOnLongClickListener(this);
        setupListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in `onCreateView`; after this the bound view
        // fields must not be touched.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before the inflated view is used, because `initView` and `loadData` build
        // the layout manager and the dialog from it.
        context = getActivity();
        return inflater.inflate(R.layout.fragment_renwu_detail, container, false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields only after the base class has produced the view, so the bound fields
        // are null until this returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setupListeners() {
        // The handler branches on the button's current label, not on a stored state. Sign-up
        // submits at once; submit and resubmit first check the steps and ask for confirmation; any
        // other label does nothing.
        tvSubmit.setOnClickListener(v -> {
            if (!App.instance.isLoggedIn()) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            if (tvSubmit.getText().toString().equals("立即报名")) {
                submitTask();
            } else if (tvSubmit.getText().toString().equals("提交验证") || tvSubmit.getText().toString().equals("重新提交")) {
                // Cleared on every attempt so a match flagged by an earlier attempt does not carry
                // over.
                uniform = false;
                String message = "";
                // Stops at the first step that is missing proof. For example, if step 3 has type
                // "5" and no uploaded picture, the message names step 3 and nothing is submitted.
                for (int i = 0; i < adapter.getSteps().size(); i++) {
                    //验证截图
                    if (adapter.getSteps().get(i).getItemType().equals("5")) {
                        if (TextUtils.isEmpty(adapter.getSteps().get(i).getSjjtContentBack())) {
                            message = "第" + (i + 1) + "步需要提交验证图，请上传后再提交！";
                            break;
                        } else if (!TextUtils.isEmpty(adapter.getSteps().get(i).getHash()) &&
                                !TextUtils.isEmpty(adapter.getSteps().get(i).getHashSubmit()) &&
                                adapter.getSteps().get(i).getHash().equals(adapter.getSteps().get(i).getHashSubmit())) {
                            uniform = true;
                        }
                    }
                    //验证信息
                    if (adapter.getSteps().get(i).getItemType().equals("6")) {
                        if (TextUtils.isEmpty(adapter.getSteps().get(i).getSjxxcontentBack())) {
                            message = "第" + (i + 1) + "步需按要求输入相应内容！";
                            break;
                        }
                    }
                }

                // Any non-empty message means validation failed, so the user sees the toast and no
                // dialog opens.
                if (!TextUtils.isEmpty(message)) {
                    EasyToast.showShort(context, message);
                    return;
                }

                // The title contains HTML font tags, so it depends on how `CommomDialog` renders
                // HTML. The wording warns of a rejected screenshot when `uniform` is set, and
                // otherwise gives the general rule.
                String title = uniform ? "系统检测到您提交的截图不合格，继续提交有可能面临<font color='red'>封号</font>的风险~" :
                        "请按照悬赏要求提交验证信息，乱提交一律<font color='red'>封号！</font>";
                CommomDialog dialog = new CommomDialog(context, R.style.dialog, title, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        // Cancelling only closes the dialog. Confirming closes it and then
                        // submits, and `submitTask` reads `uniform` and the button label again at
                        // that point.
                        if (!confirmed) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            submitTask();
                        }
                    }
                });
                dialog.setPositiveButton("确认提交");
                dialog.setNegativeButton("我再想想");
                dialog.setContentTextSize(16);
                dialog.setContentTextAlign(View.TEXT_ALIGNMENT_TEXT_START);
                dialog.setTitle("温馨提示");
                dialog.show();
            }
        });
        // Chat is blocked for visitors who are not logged in, for the task's owner, and for anyone
        // without an order (no `jiedanId`, or the button still shows the sign-up label).
        tvChat.setOnClickListener(v -> {
            if (!App.instance.isLoggedIn()) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            if (App.instance.getUserId().equals(taskUid)) {
                EasyToast.showShort(context, "悬赏主就是自己哦");
            }else{
                if (TextUtils.isEmpty(jiedanId) || "立即报名".equals(tvSubmit.getText())){
                    EasyToast.showShort(context, "没有业务往来，请先报名！");
                }else{
                    // Opens the chat with the order id, the task id read again from the arguments,
                    // and type "0".
                    context.startActivity(new Intent(context, ChatActivity.class).
                            putExtra("jid", jiedanId).putExtra("fid", readTaskId()).putExtra("type", "0"));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only while this fragment is the visible one, so a fragment hosted
        // alongside it does not also process the same pick.
        if (getUserVisibleHint()) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // 选图返回
                    case PictureConfig.CHOOSE_REQUEST:
                        // Replaces the previous selection and rebuilds both upload lists from it,
                        // so only the newest pick is uploaded.
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        picTypes.clear();
                        picFiles.clear();
                        for (LocalMedia media : selectedMedia) {
                            picTypes.add("pic");
                            // Uploads the compressed copy, not the original, so the picker must be
                            // set up to produce a compress path.
                            picFiles.add(new File(media.getCompressPath()));
                            LogUtil.e("JiuDianDetailActivity 压缩---->" + media.getCompressPath());
                            LogUtil.e("JiuDianDetailActivity 原图---->" + media.getPath());
                            LogUtil.e("JiuDianDetailActivity 裁剪---->" + media.getCutPath());
                        }
                        // An empty result sends no request and leaves the steps unchanged.
                        if (!picFiles.isEmpty()) {
                            uploadPics(picTypes, picFiles);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 复制到粘贴板
     */
    public void copyToClipboard(String content) {
        // Puts the text on the system clipboard as a plain-text clip, then confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
        EasyToast.showShort(context, "复制成功");
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast is valid because this listener is registered only on `tvMiaoshu` and `tvTitle`;
        // returning true consumes the long press.
        copyToClipboard(((TextView) v).getText().toString());
        return true;
    }

    private void loadTaskDetail() {
        // Sends the task id and the current user id; the server uses the uid to return this user's
        // order state (`jdstate`) and order (`jiedan`) for the task.
        String uid = App.instance.getUserId();
        HashMap<String, String> params = new HashMap<>(1);
        params.put("rid", readTaskId());
        params.put("uid", uid);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.TASK, ApiPaths.TASK, params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when parsing
                            // throws and the catch below swallows the error.
                            loadingDialog.dismiss();
                            TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                            // Only code "0" updates the screen; any other code leaves the views as
                            // they were and gives no message.
                            if (taskBean.getCode().equals("0")) {
                                // 重新提交时，把上次提交的步骤内容合并回步骤列表
                                if ("4".equals(taskBean.getData().getJdstate())) {
                                    // Runs before the adapter is built below, so the rebuilt rows
                                    // show the text and picture from the last submission.
                                    mergeBuzhouDetail(taskBean);
                                }
                                // Tapping the avatar opens the profile of the task's owner.
                                SimpleDraweeView.setOnClickListener(v -> startActivity(new Intent(context,
                                        UserDetailActivity.class).putExtra("id", taskBean.getData().getUid())));
                                SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(taskBean.getData().getHeadpic()));
                                taskNum = taskBean.getData().getNum();
                                taskPrice = taskBean.getData().getPrice();
                                taskTitle = taskBean.getData().getTitle();
                                tvTitle.setText(taskTitle);
                                tvType.setText(taskBean.getData().getClassname() + " | " + taskBean.getData().getXiangmu());
                                // Prefixes the price with the full-width currency sign, for
                                // example "5.00" shows as "￥5.00".
                                tvPrice.setText("\uffe5" + taskPrice);
                                String shebei = taskBean.getData().getShebei();
                                // Only "1", "2" and "3" set a label; any other value leaves the
                                // view's layout text, and a null value throws inside the try and
                                // stops the rest of the binding.
                                if (shebei.equals("1")) {
                                    tvShebei.setText("支持设备：安卓  苹果");
                                } else if (shebei.equals("2")) {
                                    tvShebei.setText("支持设备：安卓");
                                } else if (shebei.equals("3")) {
                                    tvShebei.setText("支持设备：苹果");
                                }
                                taskUid = taskBean.getData().getUid();
                                // Guarded because a user with no order gets no `jiedan` object,
                                // and `jiedanId` then stays null, which keeps chat blocked.
                                if(taskBean.getData().getJiedan() != null){
                                    jiedanId = taskBean.getData().getJiedan().getId();
                                }
                                // The owner sees the task's review/listing status as a label that
                                // cannot be clicked. Other users see a label built from their
                                // order state.
                                if (taskBean.getData().getUid().equals(uid)) {
                                    String taskStatus = taskBean.getData().getState();
                                    if ("0".equals(taskStatus)) {
                                        tvSubmit.setText("待审核");
                                    } else if ("1".equals(taskStatus)) {
                                        tvSubmit.setText("悬赏中");
                                    } else if ("2".equals(taskStatus)) {
                                        tvSubmit.setText("未通过");
                                    } else if ("3".equals(taskStatus)) {
                                        tvSubmit.setText("已暂停");
                                    } else if ("5".equals(taskStatus)) {
                                        tvSubmit.setText("已下架");
                                    } else if ("".equals(taskStatus)) {
                                        tvSubmit.setText("UNKNOWN");
                                    }
                                    // Status "1" keeps the current background. Every other status
                                    // switches to the dark background; the text is white either
                                    // way.
                                    if ("1".equals(taskStatus)) {
                                        tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                    } else {
                                        tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login_dark));
                                    }
                                    // Disables clicks so the owner can never sign up for or submit
                                    // their own task.
                                    tvSubmit.setClickable(false);
                                } else {
                                    // Order states "0", "5" and "6" all allow a fresh sign-up. "1"
                                    // allows a first submission, and "4" allows a resubmission of
                                    // the merged steps. "2" and "3" show a disabled label, and any
                                    // other value leaves the label unchanged.
                                    if (taskBean.getData().getJdstate().equals("0") ||
                                            taskBean.getData().getJdstate().equals("5") ||
                                            taskBean.getData().getJdstate().equals("6")) {
                                        tvSubmit.setText("立即报名");
                                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));
                                    } else if (taskBean.getData().getJdstate().equals("1")) {
                                        tvSubmit.setText("提交验证");
                                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));
                                    } else if (taskBean.getData().getJdstate().equals("2")) {
                                        tvSubmit.setText("审核中");
                                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login_dark));
                                        tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                        tvSubmit.setClickable(false);
                                    } else if (taskBean.getData().getJdstate().equals("3")) {
                                        tvSubmit.setText("已完成");
                                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login_dark));
                                        tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                        tvSubmit.setClickable(false);
                                    } else if (taskBean.getData().getJdstate().equals("4")) {
                                        tvSubmit.setText("重新提交");
                                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));
                                    }
                                }
                                LogUtil.e("RenWuDetailActivity tasktype----" + ">" + taskBean.getData().getType() + "  --- taskdays" + taskBean.getData().getRepeatnum());
                                // Type "2" repeats daily. For example, repeatnum "7" reads
                                // "每天1次，可做7天", and "0" means no limit on days.
                                if (taskBean.getData().getType().equals("2")) {
                                    String repeatText;
                                    String repeatnum = taskBean.getData().getRepeatnum();
                                    if (repeatnum.equals("0")) {
                                        repeatText = "每天1次，" + "不限天数";
                                    } else {
                                        repeatText = "每天1次，可做" + repeatnum + "天";
                                    }
                                    tvRepeatNum.setVisibility(View.VISIBLE);
                                    tvRepeatNum.setText(repeatText);
                                } else if (taskBean.getData().getType().equals("3")) {
                                    String repeatText = "";
                                    String repeatnum = taskBean.getData().getRepeatnum();
                                    if (repeatnum.equals("0")) {
                                        repeatText += "不限次数";
                                    } else {
                                        repeatText += " 可做" + repeatnum + "次";
                                    }
                                    repeatText += "，不限天数";
                                    tvRepeatNum.setText(repeatText);
                                    tvRepeatNum.setVisibility(View.VISIBLE);
                                }
                                tvMiaoshu.setText(taskBean.getData().getShuoming());
                                tvSysl.setText(taskBean.getData().getLastnum());
                                tvWcsl.setText(taskBean.getData().getGetnum());
                                // Both the order time limit and the review time are stored as hour
                                // counts and shown through `formatHours`.
                                tvZdsj.setText(formatHours(taskBean.getData().getJiedantime()));
                                tvShsj.setText(formatHours(taskBean.getData().getShenhe()));
                                if ("1".equals(taskBean.getData().getLevel())){
                                    ivSuperMemberIcon.setVisibility(View.VISIBLE);
                                }else{
                                    ivSuperMemberIcon.setVisibility(View.GONE);
                                }
                                // A new adapter is created on every load. It takes the order
                                // state, which decides how the step rows behave, and the host is
                                // cast to `BaseActivity`, so this fragment must live inside one.
                                adapter = new TaskDetailListAdapter(taskBean.getData().getBuzhou(),
                                        taskBean.getData().getJdstate(), (BaseActivity) context);
                                rvRenwu.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network failure closes the dialog and shows the generic error string.
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Reads the argument on every call. The arguments must contain "id"; missing arguments throw a
     * NullPointerException.
     */
    private String readTaskId() {
        taskId = getArguments().getString("id");
        return taskId;
    }

    private void submitTask() {
        loadingDialog.show();
        // Milliseconds divided by 100 give tenths of a second, for example 1234567 ms becomes
        // 12345. The same value is sent as `timestamp` and used in the signature.
        long timestamp = System.currentTimeMillis() / 100;
        // The signature input is user id, then timestamp, then the fixed suffix, joined as one
        // string and hashed with `Utils.md5`. For example, uid "8" and timestamp 12345 give
        // "812345" followed by the suffix.
        String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", Utils.md5(sign));
        params.put("rid", readTaskId());
        // The sign-up label sends state "1" with no step data. Every other label sends state "2"
        // with the proof.
        if (tvSubmit.getText().toString().equals("立即报名")) {
            params.put("state", "1");
        } else {
            // "2" marks a submission that contains a screenshot whose hash matched, and "1" marks
            // a normal one.
            if (uniform) {
                params.put("uniform", "2");
            } else {
                params.put("uniform", "1");
            }
            params.put("state", "2");
            // Serialises the adapter's current step objects, including the uploaded picture URLs
            // and typed text written back into them.
            params.put("detail", new Gson().toJson(adapter.getSteps()));
        }
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_AUTH, ApiPaths.USER_AUTH, params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loadingDialog.dismiss();
                            UserJdBean bean = new Gson().fromJson(response, UserJdBean.class);
                            EasyToast.showShort(context, bean.getMsg());
                            if (bean.getCode().equals("0")) {
                                // The response data is stored as the order id, which is what lets
                                // chat open after a sign-up.
                                jiedanId = bean.getData();
                                // Submit and resubmit have the same outcome: the label becomes
                                // "待审核", the button is disabled, and the adapter switches to
                                // read-only so the proof can no longer be edited.
                                if (tvSubmit.getText().toString().equals("提交验证")) {
                                    tvSubmit.setText("待审核");
                                    tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login_dark));
                                    tvSubmit.setClickable(false);
                                    adapter.setReadOnly(true);
                                    adapter.notifyDataSetChanged();
                                } else if (tvSubmit.getText().toString().equals("重新提交")) {
                                    tvSubmit.setText("待审核");
                                    tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login_dark));
                                    tvSubmit.setClickable(false);
                                    adapter.setReadOnly(true);
                                    adapter.notifyDataSetChanged();
                                } else if (tvSubmit.getText().toString().equals("立即报名")) {
                                    tvSubmit.setText("提交验证");
                                    adapter.setTaskStatus("1");
                                    adapter.notifyDataSetChanged();
                                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));
                                }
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
     * Sends all the picked files in one multipart request with the signed parameters. The response
     * carries a single picture and hash, which are stored on one step.
     */
    private void uploadPics(List<String> picTypes, List<File> picFiles) {
        loadingDialog.show();
        long timestamp = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", Utils.md5(sign));
        // Type "4" is the upload category for these proof screenshots.
        params.put("type", "4");
        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.PIC_UPLOAD, picTypes, picFiles, params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loadingDialog.dismiss();
                            AppNewUpLoadBean bean = new Gson().fromJson(response, AppNewUpLoadBean.class);
                            if (bean.getCode().equals("0")) {
                                EasyToast.showShort(context,bean.getMsg());
                                // Writes into the step at `selectedIndex`. If it is still -1 or
                                // out of range, `get` throws, the catch logs it, and no step is
                                // updated.
                                adapter.getSteps().get(selectedIndex).setSjjtContentBack(bean.getData().getPic());
                                // The stored hash is what the submit validation compares against
                                // the step's own hash to set `uniform`.
                                adapter.getSteps().get(selectedIndex).setHashSubmit(bean.getData().getHash());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Dismisses again here because the exception may come from parsing; a
                            // second dismiss of a closed dialog has no effect.
                            loadingDialog.dismiss();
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
     * Copies earlier answers into the fresh step list for a resubmission. Saved steps are matched
     * to current steps by position, not by id.
     */
    private void mergeBuzhouDetail(TaskBean bean) {
        try {
            String mergedDetail = bean.getData().getJiedan().getDetail();
            // With no saved detail, the steps stay as the server sent them.
            if (TextUtils.isEmpty(mergedDetail)) {
                return;
            }
            Type stepListType = new TypeToken<ArrayList<TaskBean.DataBean.BuzhouBean>>() {
            }.getType();
            List<TaskBean.DataBean.BuzhouBean> savedSteps = new Gson().fromJson(mergedDetail, stepListType);
            int stepIndex = 0;
            // For example, the third saved step updates the third current step. Only text steps
            // ("6") and screenshot steps ("5") copy their answer, and other types just move the
            // index forward. If there are more saved steps than current ones, `get` throws, the
            // earlier copies stay, and the rest are skipped by the catch.
            for (TaskBean.DataBean.BuzhouBean saved : savedSteps) {
                if ("6".equals(saved.getItemType())) {
                    bean.getData().getBuzhou().get(stepIndex).setSjxxcontentBack(saved.getSjxxcontentBack());
                }
                if ("5".equals(saved.getItemType())) {
                    bean.getData().getBuzhou().get(stepIndex).setSjjtContentBack(saved.getSjjtContentBack());
                }
                stepIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps known hour counts to fixed labels: 1, 6 and 12 keep hours, and 24 through 120 become
     * one to five days. Any other value falls through with the hour suffix appended, for example
     * "3" gives "3小时" and null gives "null小时".
     */
    public String formatHours(String jiedantime) {
        if ("1".equals(jiedantime)) {
            return "1小时";
        }
        if ("6".equals(jiedantime)) {
            return "6小时";
        }
        if ("12".equals(jiedantime)) {
            return "12小时";
        }
        if ("24".equals(jiedantime)) {
            return "一天";
        }
        if ("48".equals(jiedantime)) {
            return "两天";
        }
        if ("72".equals(jiedantime)) {
            return "三天";
        }
        if ("96".equals(jiedantime)) {
            return "四天";
        }
        if ("120".equals(jiedantime)) {
            return "五天";
        }
        return jiedantime + "小时";
    }

}

/*
 * Shows one reward task, loaded by its rid, and takes a task taker through signing up, filling in
 * the task's steps and submitting them for review. initData shows a loading dialog and posts the
 * rid and user id. The response fills the header views, sets the submit button's label from the
 * taker's order state, and builds the TaskDetailListAdapter that holds the editable steps. Later
 * actions read that label to decide what to do, so the label text is the shared state: submitTask
 * sends a sign-up or a submission depending on it, then moves the label on. Picked screenshots go
 * through onActivityResult to uploadPictures, which writes the returned path and hash into the
 * step at the static currentBuzhouIndex, and the submit check later reads them back from the
 * adapter.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.TaskDetailListAdapter;
import com.velmevia.youmi.bean.AppNewUpLoadBean;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.bean.UserJdBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import razerdp.basepopup.QuickPopupConfig;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

/**
 * Long presses on the title and description are routed to this activity itself, which is why it
 * implements OnLongClickListener.
 */
public class TaskDetailActivity extends TaskBaseActivity implements View.OnLongClickListener {

    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.iv_super_member_icon)
    public ImageView ivSuperMemberIcon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_type)
    public TextView tvType;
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
    @BindView(R.id.rl_more)
    public FrameLayout rlMore;
    @BindView(R.id.tv_submit)
    public Button tvSubmit;
    @BindView(R.id.tv_chat)
    public LinearLayout tvChat;
    @BindView(R.id.rv_renwu)
    public RecyclerView rvRenwu;

    /**
     * Null until the detail response arrives. It then owns the step list that validation,
     * submission and upload results all read and write.
     */
    public TaskDetailListAdapter adapter;
    /**
     * One dialog is shared by the detail load, the submit request and the upload request; each
     * request shows it and both of its callbacks dismiss it.
     */
    public Dialog loadingDialog;

    /**
     * Holds whichever popup was built last, either the first-visit rules popup or the more menu,
     * whose click handlers dismiss it through this field.
     */
    public QuickPopup popup;
    /**
     * The order id. It is set from the detail response when an order exists, and replaced by the
     * id returned after a successful submitTask. The chat button stays blocked while it is empty.
     */
    public String jiedanId;//接单表的id
    public String publisherUid; //悬赏主的id
    /**
     * Copied from the detail response and used only to build the share link in shareTask; it stays
     * null until the detail has loaded.
     */
    public String count;
    public String amount;
    public String taskTitle;
    public String extraInfo;
    /**
     * Parallel lists for one multipart upload: the file at index i is sent with the part type at
     * index i, which is always "pic".
     */
    public List<String> picTypes = new ArrayList<>();
    public List<File> picFiles = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this screen. It must name the step that opened
     * the picker before the upload response comes back, because the response writes into that
     * step.
     */
    public static int currentBuzhouIndex = -1;
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set during submit validation when an image step's stored hash equals the hash of the newly
     * uploaded picture. submitTask then sends uniform 2 instead of 1, and the confirm dialog shows
     * the stronger warning.
     */
    public boolean screenshotWarning = false;// 截图有重复的提醒

    @Override
    public int getLayoutId() {
        return R.layout.activcity_edit_task_detail;
    }

    @Override
    public void initData() {
        // The dialog is shown before the request so the screen stays covered until
        // loadTaskDetail's callback dismisses it, on success or on error.
        loadingDialog = Utils.showLoadingDialog(context);//加载对话框
        loadingDialog.show();
        loadTaskDetail();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored, which leaves the earlier
        // selection and any uploaded step untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Both lists are cleared before they are refilled, so only the latest pick is
                    // uploaded. With three images chosen they end up as three "pic" entries and
                    // three files.
                    picTypes.clear();
                    picFiles.clear();
                    for (LocalMedia media : selectedMedia) {
                        //只传压缩路径
                        picTypes.add("pic");
                        // Only the compressed file is sent, so the picker must be set to compress.
                        // The original and crop paths are only logged.
                        picFiles.add(new File(media.getCompressPath()));
                        LogUtil.e("JiuDianDetailActivity 压缩---->" + media.getCompressPath());
                        LogUtil.e("JiuDianDetailActivity 原图---->" + media.getPath());
                        LogUtil.e("JiuDianDetailActivity 裁剪---->" + media.getCutPath());
                    }
                    // An empty result sends nothing and leaves the loading dialog hidden.
                    if (!picFiles.isEmpty()) {//图片列表不为空
                        uploadPictures(picTypes, picFiles);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate relies on the content view from getLayoutId being in place
        // by then; if binding fails, every @BindView field stays null.
        ButterKnife.bind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 初始化布局下的控件
     */
    @Override
    public void initView() {

        // Vertical scrolling is turned off for the step list, so it never scrolls on its own and
        // all steps are laid out at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRenwu.setLayoutManager(linearLayoutManager);
        rvRenwu.setItemAnimator(new DefaultItemAnimator());

        // A long press on either text copies it, through onLongClick.
        tvMiaoshu.setOnLongClickListener(this);
        tvTitle.setOnLongClickListener(this);
    }

    /**
     * 初始化事件的监听
     */
    @Override
    public void initListener() {

        // The rules popup appears on every visit until the user ticks the box, which stores "1"
        // under bztx. Any non-empty value there suppresses the popup.
        if (TextUtils.isEmpty((String) SpUtil.get(context, "bztx", ""))) {
            // The popup can't be closed by tapping outside or pressing back, so the submit button
            // inside it is the only way out.
            popup = QuickPopupBuilder.with(context)
                    .contentView(R.layout.renwu_buzhou)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .outSideDismiss(false)
                            .backpressEnable(false)
                            .withClick(R.id.btn_jiedan_rule, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, H5Activity.class)
                                            .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=9")
                                            .putExtra("title", "接单规则"));
                                }
                            })
                            .withClick(R.id.btn_submit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CheckBox cbTx = popup.findViewById(R.id.cb_bztx);
                                    // If the box is left unticked, the popup only closes and comes
                                    // back on the next visit.
                                    if (cbTx.isChecked()) {
                                        SpUtil.putAndApply(context, "bztx", "1");
                                    }
                                    popup.dismiss();
                                }
                            })
                    )
                    .show();

        }
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login, whatever the label says.
                if (App.instance.isLoggedIn()) { //已经登录，判断是立即报名还是提交验证
                    // The button's own label picks the action. Labels such as 待审核, 审核中 or 已完成
                    // match no branch, so a tap on them does nothing.
                    if (tvSubmit.getText().toString().equals("立即报名")) { //点击了立即报名
                        submitTask();
                    } else if (tvSubmit.getText().toString().equals("提交验证") || tvSubmit.getText().toString().equals("重新提交")) {
                        // Reset on every tap, so a warning from an earlier attempt does not carry
                        // over into this one.
                        screenshotWarning = false;
                        //在此处验证每一步是否已填写
                        String errorStep = "";
                        // Steps are checked in order and the first missing answer stops the loop.
                        // The message counts from 1, so a missing picture at index 2 reads 第3步.
                        // Steps whose type is neither "5" nor "6" are never checked.
                        for (int i = 0; i < adapter.getSteps().size(); i++) { //每一步
                            if (adapter.getSteps().get(i).getItemType().equals("5")) { //图片
                                if (TextUtils.isEmpty(adapter.getSteps().get(i).getSjjtContentBack())) { //没上传
                                    errorStep = "第" + (i + 1) + "步需要提交验证图，请上传后再提交！";
                                    break;
                                } else {
                                    // A duplicate is flagged only when both hashes are non-empty
                                    // and equal. A step restored from an earlier submission with
                                    // no new upload has no hashSubmit, so it is never flagged.
                                    if (!TextUtils.isEmpty(adapter.getSteps().get(i).getHash()) && !TextUtils.isEmpty(adapter.getSteps().get(i).getHashSubmit()) && adapter.getSteps().get(i).getHash().equals(adapter.getSteps().get(i).getHashSubmit())) {//检查截图是否重复
                                        screenshotWarning = true;
                                    }
                                }
                            }
                            if (adapter.getSteps().get(i).getItemType().equals("6")) { //输入框
                                if (TextUtils.isEmpty(adapter.getSteps().get(i).getSjxxcontentBack())) {
                                    errorStep = "第" + (i + 1) + "步需按要求输入相应内容！";
                                    break;
                                }
                            }
                        }

                        // The confirm dialog is built only when every step passed. Its wording
                        // depends on the duplicate flag, and only its confirm button calls
                        // submitTask.
                        if (!TextUtils.isEmpty(errorStep)) {
                            EasyToast.showShort(context, errorStep);
                        } else {

                            String content;
                            if (screenshotWarning) {
                                //是否包含重复截图
                                content = "系统检测到您提交的截图不合格，继续提交有可能面临<font color='red'>封号</font>的风险~";
                            } else {
                                content = "请按照悬赏要求提交验证信息，乱提交一律<font color='red'>封号！</font>";
                            }
                            CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, content, new CommomDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        submitTask();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            commomDialog.setPositiveButton("确认提交");
                            commomDialog.setNegativeButton("我再想想");
                            commomDialog.setContentTextSize(16.0F);
                            commomDialog.setContentTextAlign(View.TEXT_ALIGNMENT_TEXT_START);
                            commomDialog.setTitle("温馨提示");
                            commomDialog.show();
                        }
                    }

                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.instance.isLoggedIn()) { //已经登录，跳到聊天
                    // Chat is refused to the publisher of the task and to anyone without an order.
                    if (App.instance.getUserId().equals(publisherUid)) {
                        EasyToast.showShort(context, "悬赏主就是自己哦");
                    } else {
                        // An order id alone is not enough: while the label still offers sign-up,
                        // chat stays closed.
                        if (TextUtils.isEmpty(jiedanId) || "立即报名".equals(tvSubmit.getText())) {
                            EasyToast.showShort(context, "没有业务往来，请先报名！");
                        } else {
                            // jid is the order and fid is the task rid, so the chat is tied to
                            // this order.
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("jid", jiedanId)
                                    .putExtra("fid", getRid())
                                    .putExtra("type", "0")
                            );
                        }
                    }
                } else { //没有登录
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        //更多
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and stored in the shared popup field,
                // replacing the earlier one. It is anchored to the more button.
                popup = QuickPopupBuilder.with(context)
                        .contentView(R.layout.renwu_fabu_content)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                                .withClick(R.id.tv_JDGZ, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=9")
                                                .putExtra("title", "接单规则"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_MZSM, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                                                .putExtra("title", "免责声明"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_YSZC, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3")
                                                .putExtra("title", "隐私政策"));
                                        popup.dismiss();

                                    }
                                })
                                .withClick(R.id.tv_FXWX, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The share sheet is opened before the menu is dismissed;
                                        // shareTask handles its own failures.
                                        shareTask();
                                        popup.dismiss();
                                    }
                                }))
                        .show(rlMore);
            }
        });
    }


    /**
     * 初始化网络数据
     */
    private void loadTaskDetail() {

        // The uid is sent so the reply can carry this user's own order state for the task. It is
        // also compared with the publisher uid below.
        String uid = App.instance.getUserId();

        HashMap<String, String> params = new HashMap<>(1);
        params.put("rid", getRid());
        params.put("uid", uid);

        // A reply whose code is not "0" only dismisses the dialog and leaves the page empty. Any
        // exception while filling the views is printed and stops the filling at that point.
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.TASK, ApiPaths.TASK, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                    if (taskBean.getCode().equals("0")) {

                        // Only a rejected order (jdstate 4) has its earlier answers copied back
                        // into the steps. This happens before the adapter is built from them, so
                        // the user can edit and resubmit.
                        if ("4".equals(taskBean.getData().getJdstate())) {
                            restoreBuzhouContent(taskBean);
                        }

                        SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, UserDetailActivity.class).putExtra("id", taskBean.getData().getUid()));
                            }
                        });

                        SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(taskBean.getData().getHeadpic()));
                        //填充信息
                        count = taskBean.getData().getNum();
                        amount = taskBean.getData().getPrice();//一份任务挣多少钱
                        taskTitle = taskBean.getData().getTitle();
                        tvTitle.setText(taskTitle);//标题
                        tvType.setText(taskBean.getData().getClassname() + " | "
                                + taskBean.getData().getXiangmu()); //分类
                        // shareTask later strips the leading ￥ with substring(1), so the price
                        // text must keep exactly this one-character prefix.
                        tvPrice.setText("￥" + amount);// 一单多少钱

                        String shebei = taskBean.getData().getShebei();
                        // Any other code leaves the device line showing its layout text.
                        if (shebei.equals("1")) {//都支持
                            tvShebei.setText("支持设备：安卓  苹果");
                        } else if (shebei.equals("2")) {//安卓
                            tvShebei.setText("支持设备：安卓");
                        } else if (shebei.equals("3")) {// 苹果
                            tvShebei.setText("支持设备：苹果");
                        }
                        publisherUid = taskBean.getData().getUid();//悬赏人的用户id

                        // Without an order the id stays as it was, normally null, which keeps chat
                        // blocked.
                        if (taskBean.getData().getJiedan() != null) {
                            jiedanId = taskBean.getData().getJiedan().getId(); //如有接单，线上联系关联
                        }
                        // The publisher sees the task's publication state instead of an order
                        // state, and the button is made non-clickable. Those labels also match no
                        // action in the submit handler.
                        if (taskBean.getData().getUid().equals(uid)) {//自己发布

                            String state = taskBean.getData().getState();//0待审核 1正常 2未通过 3已暂停  5已下架
                            if ("0".equals(state)) {
                                tvSubmit.setText("待审核");
                            } else if ("1".equals(state)) {
                                tvSubmit.setText("悬赏中");
                            } else if ("2".equals(state)) {
                                tvSubmit.setText("未通过");
                            } else if ("3".equals(state)) {
                                tvSubmit.setText("已暂停");
                            } else if ("5".equals(state)) {
                                tvSubmit.setText("已下架");
                            } else if ("".equals(state)) {
                                tvSubmit.setText("UNKNOWN");//未知状态
                            }
                            if ("1".equals(state)) {//可以接单
                                tvSubmit.setTextColor(getResources().getColor(R.color.white));
                            } else {//不可接单
                                tvSubmit.setTextColor(getResources().getColor(R.color.white));
                                tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login_dark));
                            }
                            tvSubmit.setClickable(false);
                        } else if (taskBean.getData().getJdstate().equals("0") || taskBean.getData().getJdstate().equals("5") || taskBean.getData().getJdstate().equals("6")) { //0未接单 1已接单（待提交验证） 2待审核 3已完成  4驳回
                            tvSubmit.setText("立即报名");
                            tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));//可以点击
                        } else if (taskBean.getData().getJdstate().equals("1")) {
                            tvSubmit.setText("提交验证");
                            tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));//可以点击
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
                            tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_login));//可以点击
                        }

                        LogUtil.e("RenWuDetailActivity tasktype---->" + taskBean.getData().getType() + "  --- taskdays" + taskBean.getData().getRepeatnum());

                        // Type 2 is daily: repeatnum "0" gives 每天1次，不限天数 and "7" gives 每天1次，可做7天.
                        // Type 3 counts total times: "0" gives 不限次数，不限天数 and "5" gives 可做5次，不限天数
                        // with a leading space. Other types leave the line at its layout
                        // visibility.
                        if (taskBean.getData().getType().equals("2")) { //日常任务
                            String repeatnum = taskBean.getData().getRepeatnum();
                            String taskDays = "";
                            if (repeatnum.equals("0")) { //表示不限天数
                                taskDays = "每天1次，" + "不限天数";
                            } else {
                                taskDays = "每天1次，可做" + repeatnum + "天";
                            }
                            tvRepeatNum.setVisibility(View.VISIBLE);//可见
                            tvRepeatNum.setText(taskDays);
                        } else if (taskBean.getData().getType().equals("3")) { //有限任务
                            String repeatnum = taskBean.getData().getRepeatnum();
                            String taskDays = "";
                            if (repeatnum.equals("0")) { //表示不限次数
                                taskDays = taskDays + "不限次数";
                            } else {
                                taskDays = " 可做" + repeatnum + "次";
                            }
                            taskDays = taskDays + "，不限天数";
                            tvRepeatNum.setText(taskDays);
                            tvRepeatNum.setVisibility(View.VISIBLE);
                        }
                        tvMiaoshu.setText(taskBean.getData().getShuoming());//申请要求
                        tvSysl.setText(taskBean.getData().getLastnum());//剩余任务份数
                        tvWcsl.setText(taskBean.getData().getGetnum());//完成任务的份数
                        // formatDuration is given the raw value from the response, here for the
                        // claim window and below for the review time.
                        tvZdsj.setText(formatDuration(taskBean.getData().getJiedantime()));//最多领取任务时间

                        // When assisttype is "1", the review time is fixed text instead of the
                        // server's shenhe value.
                        if ("1".equals(taskBean.getData().getAssisttype())) {
                            tvShsj.setText("30分钟");//审核时间

                        } else {
                            tvShsj.setText(formatDuration(taskBean.getData().getShenhe()));//审核时间
                        }

                        if ("1".equals(taskBean.getData().getLevel())) { //是超级会员
                            ivSuperMemberIcon.setVisibility(View.VISIBLE);
                        } else {
                            ivSuperMemberIcon.setVisibility(View.GONE);
                        }
                        // The adapter gets the order state as well as the steps, and it is rebuilt
                        // on every successful load.
                        adapter = new TaskDetailListAdapter(taskBean.getData().getBuzhou(), taskBean.getData().getJdstate(), TaskDetailActivity.this);
                        rvRenwu.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The loading dialog is dismissed and the page stays unfilled; there is no retry.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * Reads the rid from the "id" extra. When the extra is missing or empty, it falls back to the
     * id query parameter of the intent's data URI, so the screen can be opened by in-app
     * navigation or by a link.
     */
    private String getRid() {
        //rid
        String id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = getIntent().getData().getQueryParameter("id");
        }
        return id;
    }


    /**
     * 提交接单信息
     */
    private void submitTask() {

        // Sign-up and submission go through the same request, and the label at call time decides
        // which one is sent. The success callback reads the label again, so the label must not
        // change while the request is in flight.
        loadingDialog.show();

        // The timestamp is in tenths of a second: 123,456 ms becomes 1234. The signature is the
        // MD5 of the user id, that timestamp and a fixed suffix, in that order.
        long time = System.currentTimeMillis() / 100;
        String content = App.instance.getUserId() + time + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(time));
        params.put("sign", Utils.md5(content));

        params.put("rid", getRid());
        // Sign-up sends state 1 only. A submission sends state 2, uniform 2 when a duplicate
        // screenshot was flagged (otherwise 1), and every step serialized to JSON in detail,
        // including any answers restored from a rejected order.
        if (tvSubmit.getText().toString().equals("立即报名")) {
            params.put("state", "1");
        } else {//待提交
            if (screenshotWarning) {
                params.put("uniform", "2");
            } else {
                params.put("uniform", "1");
            }
            params.put("state", "2");
            params.put("detail", new Gson().toJson(adapter.getSteps()));
        }

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_AUTH, ApiPaths.USER_AUTH, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    UserJdBean userJdBean = new Gson().fromJson(response, UserJdBean.class);
                    // The server's message is shown whatever the code.
                    EasyToast.showShort(context, userJdBean.getMsg());
                    if (userJdBean.getCode().equals("0")) {
                        // The returned data becomes the order id, which unlocks chat once the
                        // label leaves 立即报名.
                        jiedanId = userJdBean.getData();

                        // A first submission and a resubmission end the same way: label 待审核, dark
                        // background, button disabled and the steps made read-only.
                        if (tvSubmit.getText().toString().equals("提交验证")) { //申请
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
     * 分享任务
     */
    private void shareTask() {
        // Any exception while building or showing the share ends in a failure toast, including one
        // caused by a title that has not loaded yet.
        try {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(Wechat.NAME);

            // Only the title is URL-encoded; the rid, amount, count and package name go into the
            // link as they are.
            String shareUrl = ApiConfig.BASE_URL + "index.php/index/index/task?id=" + getRid() + "&amount=" + amount + "&title=" + URLEncoder.encode(taskTitle, "utf-8") + "&count=" + count + "&appname=" + App.instance.getPackageName();
            // substring(1) drops the ￥ prefix from the price text, so ￥2.5 becomes 2.5.
            oks.setTitle(tvPrice.getText().toString().substring(1) + "元悬赏任务，快来和我一起瓜分赏金吧！" + "- " + getResources().getString(R.string.app_name));
            oks.setTitleUrl(shareUrl);     //网友点进链接后，可以看到分享的详情
            oks.setText("下载" + getResources().getString(R.string.app_name) + "APP，完成任务即可提现！");  //分享内容

            // 设置分享图片
            oks.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.youmi_logo)).getBitmap());
            // The same link is used for both the title link and the WeChat link.
            oks.setUrl(shareUrl);    //给微信分享使用的链接
            oks.show(this);
        } catch (Exception e) {
            EasyToast.showShort(context, "分享失败");
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the title and the description are registered, and both are TextViews, so the cast
        // holds. Returning true consumes the long press.
        copyToClipboard(((TextView) v).getText().toString());
        return true;
    }

    /**
     * Copies a rejected order's answers back onto the freshly loaded steps. The saved detail is
     * parsed as a list of steps and paired with the task's steps purely by position, so entry 2's
     * answer goes to step 2. Only typed answers are copied: the input text for type 6 and the
     * picture path for type 5. Hashes are not restored. An empty detail copies nothing, and any
     * exception ends the copy and leaves the remaining steps as loaded.
     */
    private void restoreBuzhouContent(TaskBean taskBean) {
        try {
            String detail = taskBean.getData().getJiedan().getDetail();
            if (!TextUtils.isEmpty(detail)) { // 详情不为空
                List<TaskBean.DataBean.BuzhouBean> sqJdDetailBean = new Gson().fromJson(detail, new TypeToken<ArrayList<TaskBean.DataBean.BuzhouBean>>() {
                }.getType());//报名时填入的
                //和task详情的步骤按顺序对应起来
                for (int i = 0; i < sqJdDetailBean.size(); i++) { //和taskbean进行匹配填充
                    if ("6".equals(sqJdDetailBean.get(i).getItemType())) {
                        taskBean.getData().getBuzhou().get(i).setSjxxcontentBack(sqJdDetailBean.get(i).getSjxxcontentBack());//输入框
                    }
                    if ("5".equals(sqJdDetailBean.get(i).getItemType())) {
                        taskBean.getData().getBuzhou().get(i).setSjjtContentBack(sqJdDetailBean.get(i).getSjjtContentBack());//图片
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传图片
     */
    private void uploadPictures(List<String> types, List<File> fileList) {
        // Every picked file goes out in one multipart request, but only the single pic and hash in
        // the reply are stored, into the step at currentBuzhouIndex.
        loadingDialog.show();

        // Signed the same way as submitTask: the MD5 of the user id, the tenth-second timestamp
        // and the fixed suffix.
        long time = System.currentTimeMillis() / 100;
        String content = App.instance.getUserId() + time + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(time));
        params.put("sign", Utils.md5(content));
        params.put("type", "4");

        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.PIC_UPLOAD, types, fileList, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    AppNewUpLoadBean appNewUpLoadBean = new Gson().fromJson(response, AppNewUpLoadBean.class);
                    // On code 0 the step gains the uploaded path, which the submit check needs for
                    // type 5 steps, and hashSubmit, which the check compares with the step's hash
                    // to flag a duplicate. Other codes change nothing and show no message.
                    if (appNewUpLoadBean.getCode().equals("0")) {
                        EasyToast.showShort(context, appNewUpLoadBean.getMsg());
                        adapter.getSteps().get(currentBuzhouIndex).setSjjtContentBack(appNewUpLoadBean.getData().getPic());//提交文件路径
                        adapter.getSteps().get(currentBuzhouIndex).setHashSubmit(appNewUpLoadBean.getData().getHash());//hash，用于二次验证图片是否重复
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A failure while parsing or storing the reply leaves the step as it was.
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
}

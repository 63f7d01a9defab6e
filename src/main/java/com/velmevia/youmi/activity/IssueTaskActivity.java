/*
 * Drives a form for publishing a task, or for editing an existing one, and sends it to the
 * server's fabu endpoint. initData picks the starting content: a locally saved draft when no
 * task_id extra is given, otherwise the task fetched from the server. The class list and the fee
 * rates load at the same time, and applyTask and restoreClassSelection merge these in whichever
 * order they arrive. Steps live in buzhouList, which the step dialogs append to or edit in place
 * and the adapter displays. Checkbox and radio states become code strings through
 * collectSelections before every draft save, validation and upload, and onDestroy either clears or
 * saves the draft depending on whether a submission succeeded.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.CheckClassIdListAdapter;
import com.velmevia.youmi.adapter.TaskDetailListAdapter;
import com.velmevia.youmi.adapter.TimeAdapter;
import com.velmevia.youmi.bean.AppNewUpLoadBean;
import com.velmevia.youmi.bean.ClassAllBean;
import com.velmevia.youmi.bean.FaBuBean;
import com.velmevia.youmi.bean.FbFeiLvBean;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.TaskStepDialog;

import app.model.IntValue;
import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

/**
 * Views are bound by ButterKnife in onCreate, and every BindView field is null until then.
 * Selections are mirrored into the string code fields further down, and those fields are what
 * drafts, preview and upload read.
 */
public class IssueTaskActivity extends TaskBaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.ll_classid_shuoming)
    public LinearLayout llClassidShuoming;
    @BindView(R.id.rv_classid)
    public RecyclerView rvClassid;
    /**
     * cbAll, cbAndroid and cbIos act as one exclusive choice: checking any one unchecks the other
     * two. collectSelections maps them to deviceType codes 1, 2 and 3.
     */
    @BindView(R.id.cb_all)
    public CheckBox cbAll;
    @BindView(R.id.cb_android)
    public CheckBox cbAndroid;
    @BindView(R.id.cb_ios)
    public CheckBox cbIos;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_name_detail)
    public EditText etNameDetail;
    @BindView(R.id.et_shuoming)
    public EditText etShuoming;
    @BindView(R.id.et_jiedan_time)
    public TextView etJiedanTime;
    @BindView(R.id.et_shenhe_time)
    public TextView etShenheTime;
    //做单次数
    @BindView(R.id.cb_times)
    public RadioGroup cbTimes;
    /**
     * cbOnly, cbDay and cbMulti give frequencyType codes 1, 2 and 3. Their listeners also uncheck
     * each other by hand and toggle et_repeat_layout, which holds the repeat-count picker.
     */
    @BindView(R.id.cb_only)
    public RadioButton cbOnly;
    @BindView(R.id.cb_day)
    public RadioButton cbDay;
    @BindView(R.id.cb_multi)
    public RadioButton cbMulti;
    /**
     * Shows the label of the chosen repeatOptions entry, while repeatType holds its code.
     */
    @BindView(R.id.et_repeat_time)
    public TextView etRepeatTime;
    //单价
    @BindView(R.id.et_price)
    public EditText etPrice;
    @BindView(R.id.et_shuliang)
    public EditText etShuliang;
    /**
     * Receives the periodically computed total and, on click, runs the minimum-price and
     * minimum-quantity checks. In edit mode it is disabled and shows the stored amount instead.
     */
    @BindView(R.id.tv_heji)
    public TextView tvHeji;
    //发布规则
    @BindView(R.id.tv_fabu_guize)
    public TextView tvFabuGuize;
    //任务步骤
    @BindView(R.id.rv_renwu)
    public RecyclerView rvRenwu;
    @BindView(R.id.ll_add_buzhou)
    public LinearLayout llAddBuzhou;
    //底部
    @BindView(R.id.ll_yulan)
    public LinearLayout llYulan;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.cb_guize)
    public CheckBox cbGuize;
    /**
     * Visible only for frequency codes 2 and 3; checking cbOnly hides it again.
     */
    @BindView(R.id.et_repeat_layout)
    public LinearLayout et_repeat_layout;
    @BindView(R.id.tv_vip)
    public LinearLayout tvVip;
    @BindView(R.id.tv_classid_shuoming)
    public TextView tvClassidShuoming;

    /**
     * Set by loadClassAll. Its list indexes are what onGetMessage receives, and
     * restoreClassSelection scans that list for classId.
     */
    public ClassAllBean classAllBean;//任务类型的全局变量
    /**
     * Fee rates from loadFeiLv; the total timer computes nothing while this is null.
     */
    public FbFeiLvBean feiLvBean;

    /**
     * Minimums of the currently selected class, copied as strings. While either one is empty, the
     * tvHeji click stops before comparing that value.
     */
    public String minPrice;//各任务类型所需的最低价和数量
    public String minCopies;
    public CheckClassIdListAdapter classAdapter;//任务类型的adapter

    /**
     * Built in initView over buzhouList itself, so list changes appear after a
     * notifyDataSetChanged call.
     */
    public TaskDetailListAdapter detailAdapter;//任务步骤的adapter
    /**
     * Steps in display and upload order. Each bean's itemType records which dialog made it: 1 URL,
     * 2, 3 and 5 image, 4 data, 6 info. A bean with an empty itemType is new and is appended on
     * submit.
     */
    public ArrayList<TaskBean.DataBean.BuzhouBean> buzhouList = new ArrayList<>();

    /**
     * Created on the first tap of llAddBuzhou and reused afterwards.
     */
    public QuickPopup buzhouPopup;//设置任务步骤的弹出框
    /**
     * The one step dialog currently open, or null. It is kept as a field so uploadPictures can
     * hand an uploaded image back to it.
     */
    public TaskStepDialog stepDialog;

    /**
     * Code strings sent to the server and saved in drafts; empty means nothing has been chosen
     * yet. jiedanType and shenheType hold a code from timeOptions, and repeatType holds a code
     * from repeatOptions.
     */
    public String jiedanType = "";//接单限时
    public String shenheType = "";//审核限时
    public String repeatType = "";//接单次数
    public String frequencyType = "";//做单次数
    public String deviceType = ""; //支持设备
    public String classId = "";
    public String className = "";

    public List<String[]> timeOptions;//限定时间的选项
    public List<String[]> repeatOptions;//做单频率的选项

    /**
     * Keeps the total timer rescheduling itself. onDestroy clears it, so the runnable stops at its
     * next run.
     */
    public boolean running = true;
    /**
     * Set only after a successful upload. onDestroy then clears the draft instead of saving the
     * form over it.
     */
    public boolean submitted = false;

    public Dialog loadingDialog;
    /**
     * Values of the task_id, task_pos and task_type intent extras. An empty taskId means a new
     * task backed by the local draft. A non-empty one loads that task, and edit mode needs
     * taskType edit as well.
     */
    public String taskId;
    public String taskPos;
    public String taskType;
    //图片
    public List<String> picTypes = new ArrayList<>();
    public List<File> picFiles = new ArrayList<>();
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activcity_fabu_renwu;
    }

    @Override
    public void initData() {
        // One loading dialog covers all three startup requests. Every success and error callback
        // dismisses it, so the first response to arrive hides it.
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();

        taskId = getIntent().getStringExtra("task_id");
        taskPos = getIntent().getStringExtra("task_pos");
        taskType = getIntent().getStringExtra("task_type");

        // Without a task id the form is filled synchronously from the draft through applyTask.
        // applyTask uses detailAdapter, so initView must already have run. With an id, the task is
        // fetched and applied when its response arrives.
        if (TextUtils.isEmpty(taskId)) {
            loadFromSp();
        } else {
            loadFromServer();
        }

        // The class list and fee rates are requested whichever source is used.
        // restoreClassSelection reconciles classId with the class list, whichever of the two
        // responses lands first.
        loadClassAll();
        loadFeiLv();
    }

    @Override
    public void initView() {
        // Class cells are laid out four to a row.
        LinearLayoutManager classLayoutManager = new GridLayoutManager(context, 4);
        classLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvClassid.setLayoutManager(classLayoutManager);
        rvClassid.setItemAnimator(new DefaultItemAnimator());

        // Vertical scrolling is refused, so the step list does not scroll by itself.
        LinearLayoutManager stepLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        stepLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRenwu.setLayoutManager(stepLayoutManager);
        rvRenwu.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives buzhouList itself rather than a copy, along with this activity.
        detailAdapter = new TaskDetailListAdapter(buzhouList, "99999", this);
        rvRenwu.setAdapter(detailAdapter);

        //接单时间
        timeOptions = new ArrayList<>();
        // Each entry is {code, label}. The code goes into jiedanType or shenheType. The label
        // comes from formatDuration; it is what the text view shows and what applyTask rebuilds
        // from a stored code.
        timeOptions.add(new String[]{"1", formatDuration("1")});
        timeOptions.add(new String[]{"6", formatDuration("6")});
        timeOptions.add(new String[]{"24", formatDuration("24")});
        timeOptions.add(new String[]{"48", formatDuration("48")});
        timeOptions.add(new String[]{"72", formatDuration("72")});
        timeOptions.add(new String[]{"120", formatDuration("120")});

        //重复做单次数
        repeatOptions = new ArrayList<>();
        // Same {code, label} shape. The label equals the code except for 0, and applyTask
        // reproduces that label when it restores a repeat count of 0.
        repeatOptions.add(new String[]{"2", "2"});
        repeatOptions.add(new String[]{"3", "3"});
        repeatOptions.add(new String[]{"5", "5"});
        repeatOptions.add(new String[]{"7", "7"});
        repeatOptions.add(new String[]{"9", "9"});
        repeatOptions.add(new String[]{"10", "10"});
        repeatOptions.add(new String[]{"0", "不限次数"});
    }

    @Override
    public void initListener() {
        llClassidShuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an explanatory page in H5Activity; the article is chosen by the type query
                // parameter.
                startActivity(new Intent(context, H5Activity.class).
                        putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=6").
                        putExtra("title", "类型说明"));
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //选择支持设备
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a check triggers the exclusion. Unchecking leaves all three boxes clear,
                // and collectSelections then keeps the previous deviceType.
                if (isChecked) {
                    cbAndroid.setChecked(false);
                    cbIos.setChecked(false);
                }
            }
        });
        cbAndroid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbIos.setChecked(false);
                }
            }
        });
        cbIos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbAndroid.setChecked(false);
                }
            }
        });

        //选择做单次数
        cbOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // cbOnly hides the repeat picker, while cbDay and cbMulti show it. repeatType is
                // not reset here, so a count picked earlier is still saved and uploaded.
                if (isChecked) {
                    cbDay.setChecked(false);
                    cbMulti.setChecked(false);
                    et_repeat_layout.setVisibility(View.GONE);
                }
            }
        });
        cbDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbOnly.setChecked(false);
                    cbMulti.setChecked(false);
                    et_repeat_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        cbMulti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbDay.setChecked(false);
                    cbOnly.setChecked(false);
                    et_repeat_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        //接单限时
        etJiedanTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position indexes the same list passed to showTimePicker: element 0 is stored as
                // the code and element 1 is shown. Passing false means no custom-entry footer, so
                // here position is always a real row index.
                showTimePicker("接单限时", timeOptions, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(BaseQuickAdapter adapter, int position, String customTime) {
                        etJiedanTime.setText(timeOptions.get(position)[1]);
                        jiedanType = timeOptions.get(position)[0];
                    }
                }, false);
            }
        });


        //审核限时
        etShenheTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("审核限时", timeOptions, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(BaseQuickAdapter adapter, int position, String customTime) {
                        etShenheTime.setText(timeOptions.get(position)[1]);
                        shenheType = timeOptions.get(position)[0];
                    }
                }, false);
            }
        });

        //选择重复做单次数
        etRepeatTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses repeatOptions, so choosing the last row stores 0 and shows its label.
                showTimePicker("做单次数", repeatOptions, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(BaseQuickAdapter adapter, int position, String customTime) {
                        etRepeatTime.setText(repeatOptions.get(position)[1]);
                        repeatType = repeatOptions.get(position)[0];
                    }
                }, false);
            }
        });

        //查看发布规则
        tvFabuGuize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same H5Activity page as the class explanation, with a different type parameter.
                startActivity(new Intent(context, H5Activity.class).
                        putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=7").
                        putExtra("title", "发布规则"));
            }
        });

        //预览
        llYulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFormValid saves the draft before its checks, so for a new task a preview
                // always persists the current form, even when a check then fails.
                if (!isFormValid()) {
                    return;
                }
                // Steps travel as a Gson JSON array string, the same form used for the draft and
                // for the upload.
                String buzhouJson = new Gson().toJson(buzhouList);
                LogUtil.e("FaBuRenWuActivity " + buzhouJson);
                startActivity(new Intent(context, TaskPreviewActivity.class).
                        putExtra("xiangmu", etName.getText().toString().trim()).
                        putExtra("title", etNameDetail.getText().toString().trim()).
                        putExtra("shuoming", etShuoming.getText().toString().trim()).
                        putExtra("jiedan", jiedanType).
                        putExtra("shenhe", shenheType).
                        putExtra("type", frequencyType).
                        putExtra("price", etPrice.getText().toString().trim()).
                        putExtra("num", etShuliang.getText().toString().trim()).
                        putExtra("buzhou", buzhouJson).
                        putExtra("classid", classId).
                        putExtra("shebei", deviceType).
                        putExtra("classname", className));
            }
        });

        //提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same validation as the preview. The loading dialog stays up until a callback in
                // uploadTask dismisses it.
                if (!isFormValid()) {
                    return;
                }
                loadingDialog.show();
                uploadTask(new Gson().toJson(buzhouList));
            }
        });

        //设置任务步骤
        llAddBuzhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built once, with one click handler per menu entry, and reused on
                // later taps. Each handler dismisses it and opens the matching dialog with a fresh
                // bean, whose empty itemType makes the dialog append rather than edit. The
                // handlers can refer to buzhouPopup because they only run after the assignment has
                // completed.
                if (buzhouPopup == null) {
                    buzhouPopup = QuickPopupBuilder.with(context).contentView(R.layout.issue_task_content).
                            config(new QuickPopupConfig().gravity(Gravity.RIGHT | Gravity.TOP).
                                    withClick(R.id.tv_SRWZ, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            buzhouPopup.dismiss();
                                            showUrlStepDialog(new TaskBean.DataBean.BuzhouBean());
                                        }
                                    }).withClick(R.id.tv_TWSM, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buzhouPopup.dismiss();
                                    // The image dialog receives the item type to store: 2 here, 3
                                    // for tv_CEWM and 5 for tv_SJJT.
                                    showImageStepDialog(new TaskBean.DataBean.BuzhouBean(), "2");
                                }
                            }).withClick(R.id.tv_CEWM, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buzhouPopup.dismiss();
                                    showImageStepDialog(new TaskBean.DataBean.BuzhouBean(), "3");
                                }
                            }).withClick(R.id.tv_FZSJ, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buzhouPopup.dismiss();
                                    showDataStepDialog(new TaskBean.DataBean.BuzhouBean());
                                }
                            }).withClick(R.id.tv_SJJT, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buzhouPopup.dismiss();
                                    showImageStepDialog(new TaskBean.DataBean.BuzhouBean(), "5");
                                }
                            }).withClick(R.id.tv_SJXX, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buzhouPopup.dismiss();
                                    showInfoStepDialog(new TaskBean.DataBean.BuzhouBean());
                                }
                            })).show(llAddBuzhou);
                } else {
                    buzhouPopup.showPopupWindow(llAddBuzhou);
                }
            }
        });

        //去充值会员
        tvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, GouMaiHYActivity.class));
            }
        });

        //输入单价
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the price at two decimals. For 12.345 the dot is at index 2 and 6 - 1 - 2 =
                // 3 digits follow it, so the text becomes substring(0, 5), which is 12.34. setText
                // re-enters this watcher with the shortened text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etPrice.setText(s);
                        etPrice.setSelection(s.length());
                    }
                }

                // A lone dot becomes 0. and the cursor is placed after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etPrice.setText(s);
                    etPrice.setSelection(2);
                }


                // A leading zero must be followed by a dot. For 05 the second character is not a
                // dot, so the text falls back to 0 and the typed digit is dropped.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etPrice.setText(s.subSequence(0, 1));
                        etPrice.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvHeji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks the minimums and reports on them; it never changes the fields. In
                // edit mode the price and quantity are fixed, so nothing is checked.
                if (isEditMode()) {
                    return;
                }
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    EasyToast.show(context, "请输入单价");
                    return;
                }
                if (TextUtils.isEmpty(etShuliang.getText().toString())) {
                    EasyToast.show(context, "请输入数量");
                    return;
                }
                // Until a class is selected, minPrice is empty and the checks stop here without a
                // message.
                if (TextUtils.isEmpty(minPrice)) {
                    return;
                }
                // Values are compared as doubles. A price of 0.5 against a minPrice of 1 shows the
                // minimum-price message and stops before the quantity check.
                if (Double.parseDouble(etPrice.getText().toString()) < Double.parseDouble(minPrice)) {
                    EasyToast.show(context, "请输入最少" + minPrice + "的单价");
                    return;
                }
                if (TextUtils.isEmpty(minCopies)) {
                    return;
                }
                if (Double.parseDouble(etShuliang.getText().toString()) < Double.parseDouble(minCopies)) {
                    EasyToast.show(context, "请输入最少" + minCopies + "的数量");
                }
            }
        });
        //定时按单价、数量和费率计算合计金额
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first run comes 6000 ms after initListener, then one every 500 ms while
                // running is true. Edit mode skips the calculation, so the stored amount that
                // applyTask put into tvHeji stays.
                if (isEditMode()) {
                    return;
                }
                String price = etPrice.getText().toString().trim();
                if (!TextUtils.isEmpty(price)) {
                    String amount = etShuliang.getText().toString().trim();
                    if (!TextUtils.isEmpty(amount)) {
                        if (feiLvBean != null) {
                            // total = price × amount × (1 + currentrate), with BigDecimal keeping
                            // the decimal inputs exact. Example: price 1.5 and amount 10 give a
                            // subtotal of 15.0; a rate of 0.2 adds a fee of 3.00, for a total of
                            // 18.00, shown as 18 after stripTrailingZeros. The rate used is
                            // currentrate, not the userfl or vipfl shown in the hint.
                            BigDecimal subtotal = new BigDecimal(price).multiply(new BigDecimal(amount));
                            BigDecimal fee = subtotal.multiply(new BigDecimal(feiLvBean.getData().getCurrentrate()));
                            BigDecimal total = subtotal.add(fee);
                            tvHeji.setText(total.stripTrailingZeros().toPlainString());
                        }
                    }
                }
                // Rescheduling only while running keeps the runnable from posting itself
                // indefinitely after onDestroy.
                if (running) {
                    mainHandler.postDelayed(this, 500);
                }
            }
        }, 6000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(IntValue event) {
        //选择任务类型的回调
        minPrice = classAllBean.getData().get(event.value).getLowprice();
        minCopies = classAllBean.getData().get(event.value).getMincopies();
        //提示用户最低价
        etPrice.setHint(Html.fromHtml("最低出价" + "<font color='#333333' size='14'>" +
                classAllBean.getData().get(event.value).getLowprice() + "</font>" + "元"));
        etShuliang.setHint(Html.fromHtml("最少" + "<font color='#333333' size='14'>" +
                classAllBean.getData().get(event.value).getMincopies() + "</font>" + "单"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister call at the start of onDestroy.
        // onGetMessage is delivered on the main thread, as its annotation asks.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Draft handling depends on submitted. After a successful upload the draft is cleared;
        // otherwise the current form is saved so a new task can be resumed later. Neither call
        // writes to storage when a taskId is present.
        EventBus.getDefault().unregister(this);
        if (submitted) {
            clearSavedDraft();
        } else {
            saveDraft();
        }
        super.onDestroy();
        // Cleared after super.onDestroy. The timer sees it at its next run and stops rescheduling.
        running = false;
    }

    private boolean isFormValid() {
        // Saving comes first, so the draft also captures a form that fails the checks below.
        // collectSelections, run inside saveDraft, refreshes classId, deviceType and frequencyType
        // before they are tested.
        saveDraft();
        // Checks run in form order and stop at the first failure with a short toast, so only one
        // problem is reported at a time.
        if (TextUtils.isEmpty(classId)) {
            EasyToast.showShort(context, "请选择任务分类");
            return false;
        }
        if (TextUtils.isEmpty(deviceType)) {
            EasyToast.showShort(context, "请选择支持设备");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            EasyToast.showShort(context, "请填写项目名称");
            return false;
        }
        if (TextUtils.isEmpty(etNameDetail.getText().toString().trim())) {
            EasyToast.showShort(context, "请填写项目核心要求");
            return false;
        }
        if (TextUtils.isEmpty(etShuoming.getText().toString().trim())) {
            EasyToast.showShort(context, "请填写项目核心说明");
            return false;
        }
        // The time fields are checked through their visible text, which is only ever set together
        // with jiedanType or shenheType.
        if (TextUtils.isEmpty(etJiedanTime.getText().toString().trim())) {
            EasyToast.showShort(context, "请选择接单时间");
            return false;
        }
        if (TextUtils.isEmpty(etShenheTime.getText().toString().trim())) {
            EasyToast.showShort(context, "请选择审核时间");
            return false;
        }
        if (TextUtils.isEmpty(frequencyType)) {
            EasyToast.showShort(context, "请选择做单次数");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            EasyToast.showShort(context, "请输入任务单价");
            return false;
        }
        if (TextUtils.isEmpty(etShuliang.getText().toString().trim())) {
            EasyToast.showShort(context, "请输入任务数量");
            return false;
        }
        // The rules checkbox must be ticked, and the steps are checked last.
        if (!cbGuize.isChecked()) {
            EasyToast.showShort(context, "请勾选同意《发布规则》");
            return false;
        }
        if (buzhouList.isEmpty()) {
            EasyToast.showShort(context, "请添加任务步骤");
            return false;
        }

        // At least one step must have itemType 5, from the image dialog opened by tv_SJJT, or 6,
        // from showInfoStepDialog. Example: a list holding only steps of types 1 and 4 is
        // rejected; adding a type 6 step lets it pass.
        boolean hasScreenshotStep = false;
        for (TaskBean.DataBean.BuzhouBean data : buzhouList) {
            if ("5".equals(data.getItemType())) {
                hasScreenshotStep = true;
            }
            if ("6".equals(data.getItemType())) {
                hasScreenshotStep = true;
            }
        }
        if (!hasScreenshotStep) {
            EasyToast.showShort(context, "至少需要一个「收集截图」任务步骤");
            return false;
        }
        return true;
    }

    private void clearSavedDraft() {
        // A form editing a server task never wrote a draft, so nothing is cleared. Every key that
        // saveDraft writes is reset to an empty string, which applyTask treats as not set.
        if (!TextUtils.isEmpty(taskId)) {
            return;
        }
        SpUtil.putAndApply(context, "RenWuclassid", "");
        SpUtil.putAndApply(context, "RenWuclassname", "");
        SpUtil.putAndApply(context, "RenWushebei", "");
        SpUtil.putAndApply(context, "RenWuxiangmu", "");
        SpUtil.putAndApply(context, "RenWutitle", "");
        SpUtil.putAndApply(context, "RenWushuoming", "");
        SpUtil.putAndApply(context, "RenWujiedan", "");
        SpUtil.putAndApply(context, "RenWushenhe", "");
        SpUtil.putAndApply(context, "RenWutype", "");
        SpUtil.putAndApply(context, "RenWuprice", "");
        SpUtil.putAndApply(context, "RenWunum", "");
        SpUtil.putAndApply(context, "RenWuContent2", "");
        SpUtil.putAndApply(context, "RenWuRepeatTimes", "");
    }

    private void loadFeiLv() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        // The sign is the MD5 of the user id, this timestamp and a fixed suffix, concatenated. The
        // timestamp is currentTimeMillis divided by 100, so it counts tenths of a second, and the
        // same value is sent as timestamp.
        long time = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + time + "YOUR_SIGN_SALT";
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(time));


        VolleyHelper.sendPost(context,
                ApiConfig.APP_URL + "fbfeilv", "fbfeilv", params, new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loadingDialog.dismiss();
                            // Stored for the total timer. The hint shows both rates as
                            // percentages; for example, a userfl of 0.5 is shown as 50.0%.
                            feiLvBean = new Gson().fromJson(response, FbFeiLvBean.class);
                            tvHeji.setHint("服务费、成交额" + (Float.parseFloat(feiLvBean.getData().getUserfl()) * 100) + "%(会员:"
                                    + (Float.parseFloat(feiLvBean.getData().getVipfl()) * 100) + "%)");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A failure in any of the three startup requests hides the shared loading
                        // dialog.
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    private void loadClassAll() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context,
                ApiConfig.APP_URL + "classall", "classall", params, new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loadingDialog.dismiss();
                            // classAllBean is kept even when the code is not 0, but only code 0
                            // builds the adapter. restoreClassSelection then applies a classId
                            // that an earlier applyTask set but could not yet show.
                            classAllBean = new Gson().fromJson(response, ClassAllBean.class);
                            if (classAllBean.getCode().equals("0")) {
                                classAdapter = new CheckClassIdListAdapter(classAllBean.getData(), context);
                                rvClassid.setAdapter(classAdapter);
                                restoreClassSelection();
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
     * Edit mode needs both a task id and task_type edit. It locks price and quantity, pauses the
     * total timer and the tvHeji checks, and makes the upload include rid.
     */
    private boolean isEditMode() {
        return !TextUtils.isEmpty(taskId) && "edit".equals(taskType);
    }

    private void loadFromSp() {
        // Repeats the choice made in initData, so the draft is only read for a new task.
        if (!TextUtils.isEmpty(taskId)) {
            return;
        }
        // Builds a bean shaped like a server task, so applyTask fills the form the same way from
        // either source. Each key is read with an empty-string default, and applyTask skips empty
        // text values.
        TaskBean.DataBean data = new TaskBean.DataBean();
        data.setClassid((String) SpUtil.get(context, "RenWuclassid", ""));
        data.setClassname((String) SpUtil.get(context, "RenWuclassname", ""));
        data.setShebei((String) SpUtil.get(context, "RenWushebei", ""));
        data.setXiangmu((String) SpUtil.get(context, "RenWuxiangmu", ""));
        data.setTitle((String) SpUtil.get(context, "RenWutitle", ""));
        data.setShuoming((String) SpUtil.get(context, "RenWushuoming", ""));
        data.setJiedantime((String) SpUtil.get(context, "RenWujiedan", ""));
        data.setShenhe((String) SpUtil.get(context, "RenWushenhe", ""));
        data.setType((String) SpUtil.get(context, "RenWutype", ""));
        data.setPrice((String) SpUtil.get(context, "RenWuprice", ""));
        data.setNum((String) SpUtil.get(context, "RenWunum", ""));
        data.setRepeatnum((String) SpUtil.get(context, "RenWuRepeatTimes", ""));

        String buzhouJson = (String) SpUtil.get(context, "RenWuContent2", "");
        List<TaskBean.DataBean.BuzhouBean> buzhou = parseBuzhouList(buzhouJson);
        // Steps are only set when the saved JSON yields at least one bean.
        if (buzhou != null && !buzhou.isEmpty()) {
            data.setBuzhou(buzhou);
        }

        applyTask(data);
    }

    private void loadFromServer() {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(1);
        // The task is requested by rid, together with the current user's uid.
        params.put("rid", taskId);
        params.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(context,
                ApiConfig.APP_URL + ApiPaths.TASK, ApiPaths.TASK, params, new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loadingDialog.dismiss();
                            TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                            // Only code 0 fills the form. Any other code shows the server's msg
                            // and leaves the form as initView set it up.
                            if (taskBean.getCode().equals("0")) {
                                applyTask(taskBean.getData());
                            } else {
                                EasyToast.showShort(context, taskBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EasyToast.showShort(context, R.string.internal_error);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, R.string.internal_error);
                    }
                });
    }

    private void applyTask(TaskBean.DataBean data) {
        //设备
        if ("1".equals(data.getShebei())) {
            cbAll.setChecked(true);
            cbAndroid.setChecked(false);
            cbIos.setChecked(false);
        }
        if ("2".equals(data.getShebei())) {
            cbAll.setChecked(false);
            cbAndroid.setChecked(true);
            cbIos.setChecked(false);
        }
        if ("3".equals(data.getShebei())) {
            cbAll.setChecked(false);
            cbAndroid.setChecked(false);
            cbIos.setChecked(true);
        }
        deviceType = data.getShebei();

        //基本信息
        if (!TextUtils.isEmpty(data.getXiangmu())) {
            etName.setText(data.getXiangmu());
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            etNameDetail.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getShuoming())) {
            etShuoming.setText(data.getShuoming());
        }
        if (!TextUtils.isEmpty(data.getJiedantime())) {
            // The stored code is kept in the field, and its label is rebuilt with formatDuration
            // to match what the picker shows.
            jiedanType = data.getJiedantime();
            etJiedanTime.setText(formatDuration(jiedanType));
        }
        if (!TextUtils.isEmpty(data.getShenhe())) {
            shenheType = data.getShenhe();
            etShenheTime.setText(formatDuration(shenheType));
        }

        //做单频率
        if ("1".equals(data.getType())) {
            cbDay.setChecked(false);
            cbOnly.setChecked(true);
            cbMulti.setChecked(false);
        }
        if ("2".equals(data.getType())) {
            cbDay.setChecked(true);
            cbOnly.setChecked(false);
            cbMulti.setChecked(false);

            et_repeat_layout.setVisibility(View.VISIBLE);

            repeatType = data.getRepeatnum();
            String text = "0".equals(data.getRepeatnum()) ? "不限次数" : repeatType;
            etRepeatTime.setText(text);
        }
        if ("3".equals(data.getType())) {
            cbDay.setChecked(false);
            cbOnly.setChecked(false);
            cbMulti.setChecked(true);
            et_repeat_layout.setVisibility(View.VISIBLE);

            repeatType = data.getRepeatnum();
            String text = "0".equals(data.getRepeatnum()) ? "不限次数" : repeatType;
            etRepeatTime.setText(text);
        }
        // frequencyType takes the stored code directly, whether or not one of the branches above
        // matched.
        frequencyType = data.getType();

        //单价/数量
        if (!TextUtils.isEmpty(data.getPrice())) {
            etPrice.setText(data.getPrice());
        }
        if (!TextUtils.isEmpty(data.getNum())) {
            etShuliang.setText(data.getNum());
        }

        // restoreClassSelection returns early if the class list has not arrived yet; loadClassAll
        // calls it again later with this classId.
        if (!TextUtils.isEmpty(data.getClassid())) {
            classId = data.getClassid();
            restoreClassSelection();
        }
        if (!TextUtils.isEmpty(data.getClassname())) {
            className = data.getClassname();
        }
        // In edit mode the stored amount replaces the computed total and the money fields are
        // locked. The timer and the tvHeji click both return early in this mode, so the amount is
        // kept.
        if (isEditMode()) {
            //编辑模式数量/单价禁止修改
            tvHeji.setText(data.getAmount());
            tvHeji.setEnabled(false);
            etPrice.setEnabled(false);
            etShuliang.setEnabled(false);
        }

        //处理步骤
        detailAdapter.addSteps(data.getBuzhou());
        detailAdapter.notifyDataSetChanged();
    }

    private void saveDraft() {
        // collectSelections runs even in edit mode, which keeps the code fields current for
        // validation and upload. Only the storage writes are limited to a new task.
        collectSelections();
        if (!TextUtils.isEmpty(taskId)) {
            return;
        }
        SpUtil.putAndApply(context, "RenWuclassid", classId);
        SpUtil.putAndApply(context, "RenWuclassname", className);
        SpUtil.putAndApply(context, "RenWushebei", deviceType);
        SpUtil.putAndApply(context, "RenWuxiangmu", etName.getText().toString().trim());
        SpUtil.putAndApply(context, "RenWutitle", etNameDetail.getText().toString().trim());
        SpUtil.putAndApply(context, "RenWushuoming", etShuoming.getText().toString().trim());
        SpUtil.putAndApply(context, "RenWujiedan", jiedanType);
        SpUtil.putAndApply(context, "RenWushenhe", shenheType);
        SpUtil.putAndApply(context, "RenWutype", frequencyType);
        SpUtil.putAndApply(context, "RenWuprice", etPrice.getText().toString().trim());
        SpUtil.putAndApply(context, "RenWunum", etShuliang.getText().toString().trim());
        // Steps are stored as JSON under RenWuContent2, which loadFromSp reads back through
        // parseBuzhouList.
        SpUtil.putAndApply(context, "RenWuContent2", new Gson().toJson(buzhouList));
        SpUtil.putAndApply(context, "RenWuRepeatTimes", repeatType);
    }

    private void restoreClassSelection() {
        //根据已选分类恢复选中状态和价格提示
        if (classAllBean == null || classAllBean.getData().isEmpty() || TextUtils.isEmpty(classId)) {
            return;
        }
        for (int i = 0; i < classAllBean.getData().size(); i++) {
            // Marks the matching class as checked, which collectSelections later reads back as the
            // selection, and copies its minimums into minPrice, minCopies and the hints. The check
            // flags of other classes are not cleared here.
            if (classAllBean.getData().get(i).getId().equals(classId)) {
                classAllBean.getData().get(i).setCheck("1");
                classAdapter.notifyDataSetChanged();

                etPrice.setHint(Html.fromHtml("最低出价" + "<font color='#333333' size='14'>" +
                        classAllBean.getData().get(i).getLowprice() + "</font>" + "元"));
                etShuliang.setHint(Html.fromHtml("最少" + "<font color='#333333' size='14'>" +
                        classAllBean.getData().get(i).getMincopies() + "</font>" + "单"));

                minPrice = classAllBean.getData().get(i).getLowprice();
                minCopies = classAllBean.getData().get(i).getMincopies();
            }
        }
    }

    private void collectSelections() {
        // Returns before reading anything, including the device and frequency boxes, while the
        // class adapter is missing. Until the class list arrives, the codes keep the values
        // applyTask gave them.
        if (classAdapter == null) {
            return;
        }
        // If several classes carry check 1, the last one in list order wins.
        for (int i = 0; i < classAdapter.getClasses().size(); i++) {
            if ("1".equals(classAdapter.getClasses().get(i).getCheck())) {
                classId = classAdapter.getClasses().get(i).getId();
                className = classAdapter.getClasses().get(i).getName();
            }
        }
        // Later checks override earlier ones, and when nothing in a group is checked the previous
        // code stays.
        if (cbAll.isChecked()) {
            deviceType = "1";
        }
        if (cbAndroid.isChecked()) {
            deviceType = "2";
        }
        if (cbIos.isChecked()) {
            deviceType = "3";
        }
        if (cbOnly.isChecked()) {
            frequencyType = "1";
        }
        if (cbDay.isChecked()) {
            frequencyType = "2";
        }
        if (cbMulti.isChecked()) {
            frequencyType = "3";
        }
    }

    /**
     * TypeToken keeps the element type, so Gson builds BuzhouBean objects rather than generic
     * maps. Being static, it needs no activity instance.
     */
    public static List<TaskBean.DataBean.BuzhouBean> parseBuzhouList(String jsonFromServer) {
        Type listType = new TypeToken<ArrayList<TaskBean.DataBean.BuzhouBean>>() {
        }.getType();
        return new Gson().fromJson(jsonFromServer, listType);
    }


    public void moveStepDown(int position) {
        // The last index cannot move down. With three steps, position 2 is refused and position 1
        // swaps with 2. On an empty list size - 1 is -1, so every position is refused.
        if (position >= buzhouList.size() - 1) {
            EasyToast.showShort(context, "最后一个步骤，不能下移哦");
            return;
        }
        swapSteps(buzhouList.get(position), buzhouList.get(position + 1));
        detailAdapter.notifyDataSetChanged();
    }

    public void moveStepUp(int position) {
        // Position 0 is refused; any other position swaps with the step before it.
        if (position == 0) {
            EasyToast.showShort(context, "第一个步骤，不能上移哦");
            return;
        }
        swapSteps(buzhouList.get(position), buzhouList.get(position - 1));
        detailAdapter.notifyDataSetChanged();
    }

    public void showDataStepDialog(TaskBean.DataBean.BuzhouBean model) {
        // Each call builds a new TaskStepDialog and stores it in stepDialog. A bean that already
        // has an itemType is an existing step and is edited in place; an empty itemType marks a
        // new one.
        stepDialog = new TaskStepDialog(context, R.layout.issue_task_copy);
        stepDialog.setOnInitDialogListener(new TaskStepDialog.OnInitDialogListener() {
            @Override
            public void initView(TaskStepDialog dialog) {
                // Only an existing step prefills the fields; a fresh bean opens blank.
                if (!TextUtils.isEmpty(model.getItemType())) {
                    dialog.setTaskStepDesc(model.getFzsjContent());
                    dialog.setTaskStepData(model.getFzsjShuju());
                }
            }
        });
        stepDialog.setOnCancelListener(new TaskStepDialog.OnCancelListener() {
            @Override
            public void onClick(View view) {
                // Cancelling dismisses the dialog and drops the reference, so a later upload
                // result has no dialog to update.
                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.setOnSubmitListener(new TaskStepDialog.OnSubmitListener() {
            @Override
            public void onClick(View view) {
                // Both the description and the data are required, and the model is not changed
                // until both pass.
                if (TextUtils.isEmpty(stepDialog.getTaskStepDesc())) {
                    EasyToast.showShort(context, "请填写步骤说明");
                    return;
                }
                if (TextUtils.isEmpty(stepDialog.getTaskStepData())) {
                    EasyToast.showShort(context, "请填写数据内容");
                    return;
                }
                model.setFzsjContent(stepDialog.getTaskStepDesc());
                model.setFzsjShuju(stepDialog.getTaskStepData());

                // A new bean becomes type 4 and is appended. An edited one is already in
                // buzhouList and only needs the refresh.
                if (TextUtils.isEmpty(model.getItemType())) {
                    model.setItemType("4");
                    buzhouList.add(model);
                }
                detailAdapter.notifyDataSetChanged();

                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.show();
    }

    public void showUrlStepDialog(TaskBean.DataBean.BuzhouBean model) {
        stepDialog = new TaskStepDialog(context, R.layout.issue_task_url);
        stepDialog.setOnInitDialogListener(new TaskStepDialog.OnInitDialogListener() {
            @Override
            public void initView(TaskStepDialog dialog) {
                if (!TextUtils.isEmpty(model.getItemType())) {
                    dialog.setTaskStepDesc(model.getSrwzContent());
                    dialog.setTaskStepData(model.getSrwzUrl());
                }
            }
        });
        stepDialog.setOnCancelListener(new TaskStepDialog.OnCancelListener() {
            @Override
            public void onClick(View view) {
                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.setOnSubmitListener(new TaskStepDialog.OnSubmitListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(stepDialog.getTaskStepDesc())) {
                    EasyToast.showShort(context, "请填写步骤说明");
                    return;
                }
                // The whole entry must match Patterns.WEB_URL; matches() rejects text that merely
                // contains a link.
                if (!Patterns.WEB_URL.matcher(stepDialog.getTaskStepData()).matches()) {
                    EasyToast.showShort(context, "请输入合法网址");
                    return;
                }
                model.setSrwzContent(stepDialog.getTaskStepDesc());
                model.setSrwzUrl(stepDialog.getTaskStepData());

                if (TextUtils.isEmpty(model.getItemType())) {
                    // New URL steps become type 1.
                    model.setItemType("1");
                    buzhouList.add(model);
                }
                detailAdapter.notifyDataSetChanged();

                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.show();
    }

    public void showInfoStepDialog(TaskBean.DataBean.BuzhouBean model) {
        stepDialog = new TaskStepDialog(context, R.layout.issue_task_info);
        stepDialog.setOnInitDialogListener(new TaskStepDialog.OnInitDialogListener() {
            @Override
            public void initView(TaskStepDialog dialog) {
                if (!TextUtils.isEmpty(model.getItemType())) {
                    // Only a description is kept for this step type.
                    stepDialog.setTaskStepDesc(model.getSjxxcontent());
                }
            }
        });
        stepDialog.setOnCancelListener(new TaskStepDialog.OnCancelListener() {
            @Override
            public void onClick(View view) {
                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.setOnSubmitListener(new TaskStepDialog.OnSubmitListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(stepDialog.getTaskStepDesc())) {
                    EasyToast.showShort(context, "请填写步骤说明");
                    return;
                }
                model.setSjxxcontent(stepDialog.getTaskStepDesc());

                if (TextUtils.isEmpty(model.getItemType())) {
                    // New steps become type 6, which by itself satisfies the screenshot-step rule
                    // in isFormValid.
                    model.setItemType("6");
                    buzhouList.add(model);
                }
                detailAdapter.notifyDataSetChanged();

                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.show();
    }

    public void showImageStepDialog(TaskBean.DataBean.BuzhouBean model, String type) {
        // One layout serves item types 2, 3 and 5. type selects the title and which pair of
        // picture and content fields is read and written, while the hash field is shared by all
        // three.
        stepDialog = new TaskStepDialog(context, R.layout.issue_task_image);
        stepDialog.setOnInitDialogListener(new TaskStepDialog.OnInitDialogListener() {
            @Override
            public void initView(TaskStepDialog dialog) {
                String hash = null;
                String pic = null;
                String content = null;
                if ("2".equals(type)) {
                    dialog.setTaskStepTitle("图文说明");
                    pic = model.getTwsmPic();
                    content = model.getTwsmContent();
                    hash = model.getHash();
                } else if ("3".equals(type)) {
                    dialog.setTaskStepTitle("传二维码");
                    pic = model.getCewmPic();
                    content = model.getCewmContent();
                    hash = model.getHash();
                } else if ("5".equals(type)) {
                    dialog.setTaskStepTitle("收集截图");
                    pic = model.getSjjtPic();
                    content = model.getSjjtContent();
                    hash = model.getHash();
                }
                // Prefills only for an existing step; for a new one, only the title is set.
                if (!TextUtils.isEmpty(model.getItemType())) {
                    dialog.setTaskStepDesc(content);
                    dialog.setUploadImage(pic, hash);
                }
            }
        });
        stepDialog.setOnCancelListener(new TaskStepDialog.OnCancelListener() {
            @Override
            public void onClick(View view) {
                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.setOnSubmitListener(new TaskStepDialog.OnSubmitListener() {
            @Override
            public void onClick(View view) {
                // The picture comes back through getTaskStepData and its hash through
                // getTaskImageHash.
                String pic = stepDialog.getTaskStepData();
                String content = stepDialog.getTaskStepDesc();
                String hash = stepDialog.getTaskImageHash();
                model.setHash(hash);
                if (TextUtils.isEmpty(content)) {
                    EasyToast.showShort(context, "请填写步骤说明");
                    return;
                }
                if (TextUtils.isEmpty(pic)) {
                    EasyToast.showShort(context, "请选择图片");
                    return;
                }
                if ("2".equals(type)) {
                    model.setTwsmContent(content);
                    model.setTwsmPic(pic);
                } else if ("3".equals(type)) {
                    model.setCewmContent(content);
                    model.setCewmPic(pic);
                } else if ("5".equals(type)) {
                    model.setSjjtContent(content);
                    model.setSjjtPic(pic);
                }

                // New steps take the type passed in, so a step added from tv_SJJT is stored as 5.
                if (TextUtils.isEmpty(model.getItemType())) {
                    model.setItemType(type);
                    buzhouList.add(model);
                }
                detailAdapter.notifyDataSetChanged();

                stepDialog.dismiss();
                stepDialog = null;
            }
        });
        stepDialog.show();
    }

    private void uploadTask(String buzhouJson) {
        // rid is added only in edit mode, and the sign is built the same way as in loadFeiLv.
        // Every value is a string, with all the steps sent as one JSON string.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        long time = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + time + "YOUR_SIGN_SALT";

        if (isEditMode()) {
            params.put("rid", taskId);
        }
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(time));
        params.put("xiangmu", etName.getText().toString().trim());
        params.put("title", etNameDetail.getText().toString().trim());
        params.put("shuoming", etShuoming.getText().toString().trim());
        params.put("jiedan", jiedanType);
        params.put("shenhe", shenheType);
        params.put("type", frequencyType);
        params.put("repeatnum", repeatType);
        params.put("price", etPrice.getText().toString().trim());
        params.put("num", etShuliang.getText().toString().trim());
        params.put("buzhou", buzhouJson);
        params.put("classid", classId);
        params.put("shebei", deviceType);

        VolleyHelper.sendPost(context,
                ApiConfig.APP_URL + "fabu", "fabu", params, new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loadingDialog.dismiss();
                            FaBuBean faBuBean = new Gson().fromJson(response, FaBuBean.class);
                            EasyToast.showShort(context, faBuBean.getMsg());
                            // On code 0, submitted makes onDestroy clear the draft. Edit mode also
                            // returns task_pos and task_id to the caller with RESULT_OK before
                            // onBackPressed. Any other code shows the server's msg and keeps the
                            // form.
                            if (faBuBean.getCode().equals("0")) {
                                submitted = true;
                                if (isEditMode()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("task_pos", taskPos);
                                    intent.putExtra("task_id", taskId);
                                    setResult(RESULT_OK, intent);
                                }
                                onBackPressed();
                            }
                        } catch (Exception e) {
                            EasyToast.show(context, context.getString(R.string.internal_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.show(context, context.getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    private void uploadPictures(List<String> types, List<File> files) {
        // Shows the loading dialog, which both callbacks dismiss. All files go in one multipart
        // request with type 3 and the same sign fields as the other calls.
        loadingDialog.show();
        long time = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + time + "YOUR_SIGN_SALT";

        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(time));
        params.put("sign", Utils.md5(sign));
        params.put("type", "3");

        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.PIC_UPLOAD, types, files, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    AppNewUpLoadBean newUpLoadBean = new Gson().fromJson(response, AppNewUpLoadBean.class);
                    if (newUpLoadBean.getCode().equals("0")) {
                        EasyToast.showShort(context, newUpLoadBean.getMsg());

                        // The result goes to whichever step dialog is open. If that dialog was
                        // cancelled in the meantime, the result is dropped.
                        if (stepDialog != null) {
                            stepDialog.setUploadImage(newUpLoadBean.getData().getPic(), newUpLoadBean.getData().getHash());
                        }

                    } else {
                        EasyToast.showShort(context, "上传失败");
                    }
                } catch (Exception e) {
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
     * position is the tapped row, or -1 with customTime set when the custom footer is used;
     * adapter is null in that case.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(BaseQuickAdapter adapter, int position, String customTime);
    }

    public void showTimePicker(final String title, List<String[]> data, final OnTimeSelectListener listener, boolean
            customTimeAble) {
        // Builds a full-width dialog anchored to the bottom of the screen, from its own layout, on
        // every call.
        hideKeyboard();
        View contentView = View.inflate(context, R.layout.time_chosse_dialog, null);
        TextView text_time = contentView.findViewById(R.id.text_time);
        RecyclerView recycler_time = contentView.findViewById(R.id.recycler_time);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();

        text_time.setText(title);

        View footer = View.inflate(context, R.layout.item_time_footer, null);
        final EditText time_edit = footer.findViewById(R.id.time_edit);
        Button time_edit_submit = footer.findViewById(R.id.time_edit_submit);
        time_edit.setHint("请输入" + title + "(不能超过48小时)");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_time.setLayoutManager(linearLayoutManager);
        recycler_time.setItemAnimator(new DefaultItemAnimator());

        TimeAdapter adapter = new TimeAdapter(context, data);
        recycler_time.setAdapter(adapter);

        // The footer only exists when customTimeAble is true. Its entry must parse to an integer
        // from 1 to 48: 48 is accepted, while 49 or 0 only shows a message and the dialog stays
        // open.
        if (customTimeAble) {
            adapter.addFooterView(footer);

            time_edit_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    if (listener != null) {
                        if (!TextUtils.isEmpty(time_edit.getText())) {
                            int customTime = Integer.parseInt(time_edit.getText().toString());
                            if (customTime > 0) {
                                if (customTime <= 48) {
                                    dialog.dismiss();
                                    listener.onTimeSelected(null, -1, customTime + "");
                                } else {
                                    EasyToast.show(context, "单次" + title + "不能超过48小时");
                                }
                            } else {
                                EasyToast.show(context, "请输入" + title);
                            }
                        } else {
                            EasyToast.show(context, "请输入" + title);
                        }
                    }
                }
            });
        }

        // A row tap dismisses the dialog first, then reports the position with customTime null.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideKeyboard();
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelected(adapter, position, null);
                }
            }
        });
    }

    private void swapSteps(TaskBean.DataBean.BuzhouBean before, TaskBean.DataBean.BuzhouBean after) {
        // Exchanges the contents of the two beans through a temporary one. The list keeps the same
        // objects in the same slots; only their data moves.
        TaskBean.DataBean.BuzhouBean temp = new TaskBean.DataBean.BuzhouBean();
        TaskBean.DataBean.BuzhouBean.copy(temp, before);
        TaskBean.DataBean.BuzhouBean.copy(before, after);
        TaskBean.DataBean.BuzhouBean.copy(after, temp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled. The lists are
        // cleared first, so only this pick is uploaded, and each file uses the compressed path.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            picTypes.clear();
            picFiles.clear();
            for (LocalMedia localMedia : selectedMedia) {
                picTypes.add("pic");
                picFiles.add(new File(localMedia.getCompressPath()));
                LogUtil.e("JiuDianDetailActivity 压缩---->" + localMedia.getCompressPath());
                LogUtil.e("JiuDianDetailActivit 原图---->" + localMedia.getPath());
                LogUtil.e("JiuDianDetailActivity 裁剪---->" + localMedia.getCutPath());
            }
            // An empty selection sends nothing.
            if (!picFiles.isEmpty()) {
                uploadPictures(picTypes, picFiles);
            }
        }
    }
}

/*
 * Lets the user create a scheduled auto-refresh task or edit an existing one, then posts it to the
 * server. initView reads the intent extras: a "dataBean" extra switches the screen into edit mode
 * and prefills every field, while "rid" is forwarded when adding. The repeat radio group sets
 * repeatType, which decides whether the start and end pickers offer a full date-time or only a
 * time of day. The picker callbacks, the frequency dialog and the radio listener all write the
 * shared fields startTime, endTime, repeatType and interval, which the confirm button validates
 * before calling addRefresh or editRefresh.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.TimeAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AutoRefreshBean;
import com.velmevia.youmi.bean.BaseBean;
import com.velmevia.youmi.utils.DateUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 自动刷新任务页面
 */
public class AutoRefreshDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_refresh_record)
    public LinearLayout llRefreshRecord;
    @BindView(R.id.et_refresh_name)
    public EditText etRefreshName;
    @BindView(R.id.rb_refresh)
    public AppCompatRadioButton rbRefresh;
    @BindView(R.id.rb_refresh1)
    public AppCompatRadioButton rbRefresh1;
    @BindView(R.id.rg_refresh)
    public RadioGroup rgRefresh;
    @BindView(R.id.ll_refresh_start)
    public LinearLayout llRefreshStart;
    @BindView(R.id.tv_refresh_start)
    public TextView tvRefreshStart;
    @BindView(R.id.ll_refresh_end)
    public LinearLayout llRefreshEnd;
    @BindView(R.id.tv_refresh_end)
    public TextView tvRefreshEnd;
    @BindView(R.id.ll_refresh_frequency)
    public LinearLayout llRefreshFrequency;
    @BindView(R.id.tv_refresh_frequency)
    public TextView tvRefreshFrequency;
    @BindView(R.id.tv_cancle)
    public TextView tvCancle;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Created once in initView and reused for both requests; each request shows it and its
     * callbacks dismiss it on success or error.
     */
    public Dialog loadingDialog;
    /**
     * Non-null only in edit mode; its presence makes confirm call editRefresh instead of
     * addRefresh and reveals the refresh-record entry.
     */
    public AutoRefreshBean.DataBean selectedData;
    /**
     * Always held as "yyyy-MM-dd HH:mm", even when only HH:mm is displayed, because the end picker
     * parses it and it is posted as begintime; the empty string means nothing is picked yet.
     */
    public String startTime;
    public String endTime;
    /**
     * Refresh period in seconds, taken from frequencyOptions; -1 means none chosen and blocks
     * confirm.
     */
    public int interval = -1;
    public String refreshId;
    /**
     * Id of the edited task as text, passed to the log screen; stays null in add mode, where the
     * record row is not made visible.
     */
    public String dataId;
    /**
     * 1 for the daily-repeat button, 0 for the other one, -1 until either is chosen; both pickers
     * refuse to open while it is -1.
     */
    public int repeatType = -1;
    /**
     * Each entry is {seconds, label}: index 0 is parsed into interval and index 1 is shown in
     * tvRefreshFrequency.
     */
    public List<String[]> frequencyOptions;
    /**
     * Holds the most recently built picker so onDestroy can close it.
     */
    public TimePickerView pickerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_refresh_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the inflated layout; the fields stay
        // null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the picker's dialog window from outliving the activity window it
        // belongs to.
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            pickerView.dismiss();
        }
        pickerView = null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Server id of the item the task refreshes; sent only by addRefresh as "rid".
        refreshId = getIntent().getStringExtra("rid");
        selectedData = (AutoRefreshBean.DataBean) getIntent().getSerializableExtra("dataBean");
        if (selectedData != null) {
            // Appending "" turns the id into the String that the log screen receives as "id".
            dataId = selectedData.getId() + "";
            startTime = selectedData.getBegintime();
            endTime = selectedData.getEndtime();
            // Both the stored repeat flag and the interval are copied so that confirm passes
            // validation without the user touching those fields again.
            repeatType = selectedData.getIsrepeat();
            interval = selectedData.getInterval();
            llRefreshRecord.setVisibility(View.VISIBLE);
            etRefreshName.setText(selectedData.getName());
            tvRefreshFrequency.setText(formatInterval(selectedData.getInterval()));
            // A non-repeating task keeps full date-time text; a repeating one shows only the time
            // of day, e.g. "2024-01-05 08:30" is parsed and shown as "08:30".
            if (selectedData.getIsrepeat() == 0) {
                // setChecked runs before the listener is registered below, so onCheckedChanged
                // does not fire here and the prefilled times are not wiped.
                rbRefresh1.setChecked(true);
                tvRefreshStart.setText(startTime);
                tvRefreshEnd.setText(endTime);
            } else {
                rbRefresh.setChecked(true);
                Date startDate = DateUtils.str2Date(startTime, "yyyy-MM-dd HH:mm");
                Date endDate = DateUtils.str2Date(endTime, "yyyy-MM-dd HH:mm");
                tvRefreshStart.setText(DateUtils.date2Str(startDate, "HH:mm"));
                tvRefreshEnd.setText(DateUtils.date2Str(endDate, "HH:mm"));
            }
        }

        initFrequencyOptions();

        // Registered only after prefilling; from now on every change of repeat mode clears both
        // chosen times.
        rgRefresh.setOnCheckedChangeListener(this);

        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switching modes clears both times because a value picked in one mode has a different
        // meaning and display format in the other.
        startTime = "";
        endTime = "";
        tvRefreshStart.setText("");
        tvRefreshEnd.setText(endTime);
        switch (checkedId) {
            case R.id.rb_refresh:
                repeatType = 1;
                break;
            case R.id.rb_refresh1:
                repeatType = 0;
                break;
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_refresh_record, R.id.ll_refresh_start, R.id.ll_refresh_end, R.id.ll_refresh_frequency,
            R.id.tv_cancle, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_refresh_record:
                startActivity(new Intent(this, AutoRefreshlogActivity.class).putExtra("id", dataId));
                break;
            case R.id.ll_refresh_start:
                // The start picker depends on the mode, so a mode must be chosen first.
                if (repeatType == -1) {
                    EasyToast.showShort(context, "请选择是否每天重复！");
                    return;
                }
                if (repeatType == 0) {
                    showDateTimePicker(true);
                } else {
                    showTimePicker(true);
                }
                break;
            case R.id.ll_refresh_end:
                // The end picker uses startTime as its starting selection and as the bound it is
                // checked against, so it cannot open before a start exists.
                if (TextUtils.isEmpty(startTime)) {
                    EasyToast.showShort(context, "请选择开始时间！");
                    return;
                }
                if (repeatType == 0) {
                    showDateTimePicker(false);
                } else {
                    showTimePicker(false);
                }
                break;
            case R.id.ll_refresh_frequency:
                showListDialog("刷新间隔时间", frequencyOptions, (adapter, position, result) -> {
                    // The clicked row's label is displayed and its seconds are parsed, e.g.
                    // position 0 gives "5分钟" and interval 300.
                    tvRefreshFrequency.setText(frequencyOptions.get(position)[1]);
                    interval = Integer.parseInt(frequencyOptions.get(position)[0]);
                });
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_confirm:
                // Checks run in screen order and stop at the first failure, so only one toast
                // appears per tap.
                if (TextUtils.isEmpty(etRefreshName.getText().toString())) {
                    EasyToast.showShort(context, "请输入自动刷新的名称！");
                    return;
                }
                if (repeatType == -1) {
                    EasyToast.showShort(context, "请选择是否每天重复！");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    EasyToast.showShort(context, "请选择开始时间！");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    EasyToast.showShort(context, "请选择结束时间！");
                    return;
                }
                if (interval == -1) {
                    EasyToast.showShort(context, "请选择自动刷新频率！");
                    return;
                }
                // Edit mode is decided only by whether a dataBean extra arrived, not by dataId.
                if (selectedData != null) {
                    editRefresh();
                } else {
                    addRefresh();
                }
                break;
        }
    }

    /**
     * Posts a new task to the "refreshadd" endpoint; on a response whose code is 0 the screen
     * closes, otherwise it stays open showing the server message.
     */
    private void addRefresh() {
        loadingDialog.show();
        // Dividing the millisecond clock by 100 gives tenths of a second; the same value is sent
        // as "timestamp" and mixed into the signature, so the two must stay identical.
        long timestamp = System.currentTimeMillis() / 100;
        // The signature input is the user id followed by the timestamp and a constant suffix, then
        // hashed with Utils.md5 below.
        String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(timestamp));
        map.put("sign", Utils.md5(sign));
        map.put("rid", refreshId);
        map.put("name", etRefreshName.getText().toString());
        map.put("isrepeat", repeatType + "");
        map.put("begintime", startTime);
        map.put("endtime", endTime);
        map.put("interval", interval + "");
        // New tasks are always submitted with state "0".
        map.put("state", "0");
        VolleyHelper.sendPost(this, ApiConfig.APP_URL + "refreshadd", "refreshadd", map, new BaseApiCallback(this) {

            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing so the loading dialog closes even if the response
                    // cannot be parsed; a parse failure is only printed and the screen stays open.
                    loadingDialog.dismiss();
                    BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                    EasyToast.showShort(context, baseBean.getMsg());
                    // The code is compared as text, so both numeric and string codes of 0 count as
                    // success.
                    if ("0".equals(String.valueOf(baseBean.getCode()))) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * Same signing and fields as addRefresh, but identifies the task by its own "id" with type "2"
     * instead of sending "rid", and posts to "refreshedit".
     */
    private void editRefresh() {
        loadingDialog.show();
        long timestamp = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(timestamp));
        map.put("sign", Utils.md5(sign));
        map.put("id", selectedData.getId() + "");
        map.put("type", "2");
        map.put("name", etRefreshName.getText().toString());
        map.put("isrepeat", repeatType + "");
        map.put("begintime", startTime);
        map.put("endtime", endTime);
        map.put("interval", interval + "");
        map.put("state", "0");
        VolleyHelper.sendPost(this, ApiConfig.APP_URL + "refreshedit", "refreshedit", map, new BaseApiCallback(this) {

            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                    EasyToast.showShort(context, baseBean.getMsg());
                    if ("0".equals(String.valueOf(baseBean.getCode()))) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * Frequencies are kept in seconds; the labels are produced by formatInterval so they always
     * match what the edit mode prefill shows.
     */
    private void initFrequencyOptions() { // data:秒
        // 初始化数据
        frequencyOptions = new ArrayList<>();
        frequencyOptions.add(new String[]{"300", formatInterval(300)});// 5分钟
        frequencyOptions.add(new String[]{"600", formatInterval(600)});// 10分钟
        frequencyOptions.add(new String[]{"1200", formatInterval(1200)});// 20分钟
        frequencyOptions.add(new String[]{"1800", formatInterval(1800)});// 30分钟
        frequencyOptions.add(new String[]{"3600", formatInterval(3600)});// 1小时
        frequencyOptions.add(new String[]{"7200", formatInterval(7200)});// 2小时
        frequencyOptions.add(new String[]{"10800", formatInterval(10800)});// 3小时
        frequencyOptions.add(new String[]{"21600", formatInterval(21600)});// 6小时
        frequencyOptions.add(new String[]{"43200", formatInterval(43200)});// 12小时
        frequencyOptions.add(new String[]{"86400", formatInterval(86400)});// 1天
    }

    /**
     * Integer division picks the largest whole unit: 300 gives 5 minutes "5分钟", 5400 gives min 90
     * and hour 1 so "1小时", and 86400 gives "1天"; any remainder is dropped.
     */
    private String formatInterval(int seconds) {
        String itemText;
        int min = seconds / 60;
        int hour = min / 60;
        int day = hour / 24;
        // 按优先级判断显示格式
        if (min < 60) { // 小于1小时，显示分钟
            itemText = min + "分钟";

        } else if (hour < 24) { // 小于1天，显示小时
            itemText = hour + "小时";
        } else { // 大于等于1天，显示天
            itemText = day + "天";
        }
        return itemText;
    }

    /**
     * 时间选择器
     */
    private void showDateTimePicker(boolean isStart) {
        hideKeyboard();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        // For the end time both the lower bound and the initial selection move to the chosen
        // start, so earlier dates cannot be picked.
        if (!isStart) {
            startDate.setTime(DateUtils.str2Date(startTime, "yyyy-MM-dd HH:mm"));
            selectedDate.setTime(DateUtils.str2Date(startTime, "yyyy-MM-dd HH:mm"));
        }
        //时间选择器
        pickerView = new TimePickerBuilder(AutoRefreshDetailActivity.this, (date, v) -> {
            // 回调-选中时间
            if (isStart) {
                // Picking a new start always clears the end, since the old end may now fall before
                // it.
                startTime = DateUtils.date2Str(date, "yyyy-MM-dd HH:mm");
                tvRefreshStart.setText(startTime);
                endTime = "";
                tvRefreshEnd.setText(endTime);
            } else {
                endTime = DateUtils.date2Str(date, "yyyy-MM-dd HH:mm");
                // When compareDate returns false the end is rejected: the field is cleared while
                // its label keeps the previous text, and confirm will then ask for an end time.
                if (!DateUtils.compareDate(startTime, endTime)) {
                    EasyToast.showShort(context, "结束时间不能早于开始时间！");
                    endTime = "";
                    return;
                }
                tvRefreshEnd.setText(endTime);
            }
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText("选择开始时间")//标题文字
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.text333))
                .setSubmitColor(getResources().getColor(R.color.text333))
                .setCancelColor(getResources().getColor(R.color.text333))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.colorAccent))
                .setLineSpacingMultiplier(3.0F)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "点", "分", "")
                .isDialog(true)
                .build();
        // The builder's dialog is stretched to full width and docked at the bottom with a slide
        // animation.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // 显示
        mDialog.show();
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(boolean isStart) {
        hideKeyboard();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 可选范围限定在当天 00:00:00 到 23:59:59
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE), 0, 0, 0);
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE), 23, 59, 59);
        // Only the initial selection moves to the start time; the range stays the whole day, so an
        // earlier end is caught by the compareDate check instead.
        if (!isStart) {
            selectedDate.setTime(DateUtils.str2Date(startTime, "yyyy-MM-dd HH:mm"));
        }
        //时间选择器
        pickerView = new TimePickerBuilder(AutoRefreshDetailActivity.this, (date, v) -> {
            // 回调-选中时间
            if (isStart) {
                // The full date is stored while only HH:mm is displayed, so compareDate compares
                // two values that share today's date.
                startTime = DateUtils.date2Str(date, "yyyy-MM-dd HH:mm");
                tvRefreshStart.setText(DateUtils.date2Str(date, "HH:mm"));
                endTime = "";
                tvRefreshEnd.setText(endTime);
            } else {
                endTime = DateUtils.date2Str(date, "yyyy-MM-dd HH:mm");
                if (!DateUtils.compareDate(startTime, endTime)) {
                    EasyToast.showShort(context, "结束时间不能早于开始时间！");
                    endTime = "";
                    return;
                }
                tvRefreshEnd.setText(DateUtils.date2Str(date, "HH:mm"));
            }
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText("选择开始时间")//标题文字
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.text333))
                .setSubmitColor(getResources().getColor(R.color.text333))
                .setCancelColor(getResources().getColor(R.color.text333))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.colorAccent))
                .setLineSpacingMultiplier(3.0F)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "点", "分", "")
                .isDialog(true)
                .build();
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // 显示
        mDialog.show();
    }

    /**
     * Callback for showListDialog; showListDialog always passes null as result, so callers read
     * the data by position.
     */
    public interface OnFrequencySelectListener {
        void onItemSelected(BaseQuickAdapter adapter, int position, String result);
    }

    /**
     * 列表样式的dialog
     *
     * @param title    dialog名字
     * @param datas    数据源
     * @param listener 回调监听
     */
    private void showListDialog(String title, List<String[]> datas, final OnFrequencySelectListener listener) {
        hideKeyboard();
        final View view = View.inflate(context, R.layout.time_chosse_dialog, null);
        final TextView tv_text = view.findViewById(R.id.text_time);
        RecyclerView recycler_time = view.findViewById(R.id.recycler_time);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        //添加数据
        tv_text.setText(title);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_time.setLayoutManager(manager);
        recycler_time.setItemAnimator(new DefaultItemAnimator());
        BaseQuickAdapter adapter = new TimeAdapter(context, datas);
        recycler_time.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideKeyboard();
                // Dismissed before the listener runs, so the callback never sees the dialog still
                // showing.
                dialog.dismiss();
                if (listener != null) { //回调监听
                    listener.onItemSelected(adapter, position, null);
                }
            }
        });
    }

}

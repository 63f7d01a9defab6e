/*
 * Registers a phone number together with the open_id, union_id, name and image passed in by the
 * launching Intent, and hands the server's user data back to the caller. initView reads those
 * extras and shows the name and image. initListener wires the back, code and submit buttons and
 * builds the loading dialog that register later shows. The shared countdown field both labels the
 * code button and gates it: a new SMS request starts only at its resting value 100, and a callback
 * setting it to 0 ends the count on the next timer tick. Submit checks the input and the agreement
 * box before posting register, and success finishes with RESULT_OK.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.CodeBean;
import com.velmevia.youmi.bean.LoginBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册／绑定
 */
public class RegisterBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are assigned by RegisterBindActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they must not be private; unbind sets them back to null.
     */
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.sdv_user_image)
    public SimpleDraweeView sdvUserImage;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.et_mobile_number)
    public EditText etMobileNumber;
    @BindView(R.id.et_phonecode)
    public EditText etPhoneCode;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    /**
     * Declared as a TextView; during a countdown its text shows the remaining seconds.
     */
    @BindView(R.id.btn_getSMScode)
    public TextView btnGetSMSCode;
    @BindView(R.id.cb_check)
    public CheckBox cbCheck;
    @BindView(R.id.tv_xieyi)
    public TextView tvXieyi;
    @BindView(R.id.tv_yszc)
    public TextView tvYszc;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;

    /**
     * Copied from the launching Intent in initView, and null when an extra is absent. unionId goes
     * into both the SMS and register requests and is echoed in the result Intent.
     */
    public String openId;
    public String unionId;
    public String userImage;
    public String userName;

    public Timer timer;
    public TimerTask timerTask;
    public Dialog loadingDialog;
    /**
     * 100 means idle. Ticks decrement it, and once it drops below 0 the tick stops the timer and
     * restores 100. Callbacks set it to 0 to end a running count early: 0, then the next tick
     * makes it −1, then it resets.
     */
    public int countdown = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_bind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .titleBar(ll_title)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from posting label updates after destruction. Nulling both
        // fields keeps these checks harmless if they run again.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        System.gc();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // One dialog is built here and reused by every register call. register relies on it being
        // non-null, which holds because the submit listener is set in this same method.
        loadingDialog = Utils.showLoadingDialog(context);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnGetSMSCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etMobileNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    EasyToast.show(context, "请输入手机号");
                    return;
                }
                if (!Utils.isCellphone(phoneNumber)) {
                    EasyToast.show(context, "请输入正确手机号");
                    return;
                }
                // Any other value means a count is running or about to end, so repeated taps
                // neither restart the timer nor resend the SMS.
                if (countdown == 100) {
                    startCountdown(phoneNumber);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etMobileNumber.getText().toString().trim();
                String code = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    EasyToast.show(context, "请输入手机号");
                    return;
                }
                if (!Utils.isCellphone(phoneNumber)) {
                    EasyToast.show(context, "请输入正确手机号");
                    return;
                }
                // Checks run in order and only the first failure is shown, so register is reached
                // only with a valid number, a non-empty code and the box ticked.
                if (TextUtils.isEmpty(code)) {
                    EasyToast.show(context, "请输入短信验证码");
                    return;
                }
                if (!cbCheck.isChecked()) {
                    EasyToast.show(context, "请先勾选同意注册协议和隐私政策");
                    return;
                }
                register(phoneNumber, userName, userImage, openId, unionId, code);
            }
        });

    }

    @Override
    public void initView() {
        openId = getIntent().getStringExtra("open_id");
        unionId = getIntent().getStringExtra("union_id");
        userImage = getIntent().getStringExtra("user_image");
        userName = getIntent().getStringExtra("user_name");

        // The image string is handed to the SimpleDraweeView as a URI. The two link views route to
        // this activity's onClick.
        sdvUserImage.setImageURI(userImage);
        tvUserName.setText(userName);
        tvXieyi.setOnClickListener(this);
        tvYszc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both links open H5Activity with a title and a URL built from ApiConfig.BASE_URL,
        // differing only in the type value (10 or 3). Other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_xieyi:
                startActivity(new Intent(context, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                        .putExtra("title", "用户注册协议"));
                break;
            case R.id.tv_yszc:
                startActivity(new Intent(context, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3")
                        .putExtra("title", "隐私政策"));
                break;
        }
    }

    /**
     * The countdown starts before the request, so the button is locked while sending. When
     * offline, only a toast is shown and no request is made, yet the count still runs its full
     * course.
     */
    private void startCountdown(final String phoneNumber) {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the decrement and the label change
                // are posted to the UI thread, where the click handler also reads countdown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        btnGetSMSCode.setText(countdown + "");
                        // Worked example: from 100 the label reads 99 after one second and 0 after
                        // 100 ticks. Tick 101 makes it −1, which stops the timer, restores the
                        // label and resets the value to 100, so the next tap is accepted.
                        if (countdown < 0) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            btnGetSMSCode.setText("获取验证码");
                            btnGetSMSCode.setEnabled(true);
                            countdown = 100;
                        }
                    }
                });
            }
        };
        // First tick after 1000 ms, then one every 1000 ms.
        timer.schedule(timerTask, 1000, 1000);
        if (Utils.isConnected(context)) {
            sendSmsCode(phoneNumber);
        } else
            EasyToast.show(context, getString(R.string.Networkexception));
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(String phoneNumber) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("phone", phoneNumber);
        params.put("unionid", unionId);
        params.put("type", "1");

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "duanxin", "duanxin", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String data) {
                try {
                    Gson jsonParser = new Gson();
                    CodeBean codeBean = jsonParser.fromJson(data, CodeBean.class);
                    EasyToast.show(context, codeBean.getMsg());
                    // The server message is shown either way. Any code other than "0" ends the
                    // countdown on the next tick, so the user can ask again at once.
                    if (!"0".equals(codeBean.getCode()))
                        countdown = 0;
                } catch (Exception e) {
                    // A response that cannot be parsed or read is handled like a failed send.
                    EasyToast.show(context, "发送失败，请稍后再试");
                    e.printStackTrace();
                    countdown = 0;
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.show(context, "发送失败，请稍后再试");
                error.printStackTrace();
                countdown = 0;
            }
        });
    }

    /**
     * 提交注册
     */
    private void register(String phone, String userName, String userImage, String openId, String unionId, String code) {
        // Stays visible until one of the two callbacks dismisses it.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>(1);
        params.put("telphone", phone);
        params.put("code", code);
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("wxname", userName);
        params.put("wxheadimg", userImage);
        params.put("event", "register");

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "register", "register", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // Set before the code is checked, so the countdown ends on both success and
                // rejection, and a fresh code can be requested right after a failed attempt.
                countdown = 0;
                try {
                    Gson jsonParser = new Gson();
                    LoginBean loginBean = jsonParser.fromJson(data, LoginBean.class);
                    // Code "0" means success. The fields from getData() plus the local unionId go
                    // back through setResult, so the caller only receives them if it started this
                    // activity for a result.
                    if (loginBean.getCode().equals("0")) {
                        EasyToast.show(context, "注册成功");
                        Intent intent = new Intent();
                        intent.putExtra("uid", loginBean.getData().getId());
                        intent.putExtra("username", loginBean.getData().getUsername());
                        intent.putExtra("userimage", loginBean.getData().getHeadpic());
                        intent.putExtra("usertoken", loginBean.getData().getToken());
                        intent.putExtra("unionid", unionId);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else
                        EasyToast.show(context, loginBean.getMsg());
                } catch (Exception e) {
                    // Any exception from parsing or reading the response lands here and shows its
                    // message. The activity stays open and the dialog is already dismissed.
                    EasyToast.show(context, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.show(context, getResources().getString(R.string.internal_error));
                countdown = 0;
                error.printStackTrace();
            }
        });
    }

}

/*
 * Drives the sign-up screen: the user enters a phone number, solves a locally drawn picture
 * captcha to request an SMS code, then submits the phone, the SMS code and a repeated password to
 * the register endpoint. onCreate binds the views, sets context and builds the captcha and click
 * handlers, and onClick sends each tap to the captcha refresh, the SMS request, the register
 * submit or one of the two agreement pages. The int countdown is state shared by the SMS button, a
 * one-second Timer and the network callbacks: 100 means idle, lower values mean a countdown is
 * running, and callbacks set it to 0 to end the countdown early. On success the account data goes
 * back to the caller through setResult and the screen closes.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.message.PushAgent;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.CodeBean;
import com.velmevia.youmi.bean.LoginBean;
import com.velmevia.youmi.utils.CodeUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

// 注册

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_phonecode)
    public EditText etPhonecode;
    @BindView(R.id.btn_getSMScode)
    public TextView btnGetSMScode;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_passwordagain)
    public EditText etPasswordagain;
    @BindView(R.id.cb_check)
    public CheckBox cbCheck;
    @BindView(R.id.tv_xieyi)
    public TextView tvXieyi;
    @BindView(R.id.tv_yszc)
    public TextView tvYszc;
    @BindView(R.id.btn_register)
    public Button btnRegister;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;

    /**
     * bitmap and code are always replaced together, here at start-up and again on a tap on the
     * image; the SMS request compares the text typed in etCode against code.
     */
    public Bitmap bitmap;// 图片的验证码
    public String code;// 图形验证码


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Must run after ButterKnife.bind and after context is set, because it uses bound views and
     * builds the loading dialog with context; the dialog made here is the one that submitRegister
     * shows and both register callbacks dismiss.
     */
    private void initCaptchaAndListeners() {
        codeUtils = CodeUtils.getInstance();
        bitmap = codeUtils.createBitmap();
        code = codeUtils.getCode();
        image.setImageBitmap(bitmap);
        loadingDialog = Utils.showLoadingDialog(context);

        btnGetSMScode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        tvYszc.setOnClickListener(this);
        image.setOnClickListener(this);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the calling activity gets the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }


    @Override
    public void initListener() {

    }


    /**
     * Assigned to this activity in onCreate; every toast, request and intent in this class uses
     * it.
     */
    public Context context;
    public String account;// 手机号
    public String phoneCode;// 验证码
    public String password;// 密码
    public String passwordAgain;// 密码
    public Dialog loadingDialog;
    public CodeUtils codeUtils;


    /**
     * Checks the fields in screen order and stops at the first failure with a toast, so one tap
     * shows only one message; for example, a valid phone with an empty SMS code shows only the
     * SMS-code prompt.
     */
    private void submitRegister() {
        account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            EasyToast.show(context, "请输入手机号");
            return;
        }
        if (!Utils.isCellphone(account)) {
            EasyToast.show(context, "请输入正确手机号");
            return;
        }
        phoneCode = etPhonecode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            EasyToast.show(context, "请输入短信验证码");
            return;
        }
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            EasyToast.show(context, "请输入密码");
            return;
        }
        // Length is measured after trim, so "  12345 " counts as 5 characters and is rejected.
        if (password.length() < 6) {
            EasyToast.show(context, "请输入最小六位密码");
            return;
        }
        passwordAgain = etPasswordagain.getText().toString().trim();
        if (TextUtils.isEmpty(passwordAgain)) {
            EasyToast.show(context, "请再次输入密码");
            return;
        }
        if (!password.equals(passwordAgain)) {
            EasyToast.show(context, "两次密码不一致");
            return;
        }
        // The dialog is shown only after every check passes, and both register callbacks dismiss
        // it.
        loadingDialog.show();
        register(account, phoneCode, password);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getSMScode:
                //获取验证码
                account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    EasyToast.show(context, "请输入手机号");
                    return;
                }
                if (!Utils.isCellphone(account)) {
                    EasyToast.show(context, "请输入正确手机号");
                    return;
                }
                String input = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    EasyToast.show(context, "请输入图形验证码");
                    return;
                }
                // Plain case-sensitive equals against code; a wrong entry does not redraw the
                // picture, so the user can retry against the same one.
                if (!input.equals(code)) {
                    EasyToast.show(context, "请输入正确图形验证码");
                    return;
                }

                // Only an idle value of 100 starts a countdown; while one runs (0 to 99) a tap
                // passes the checks but does nothing, so at most one Timer is started at a time.
                if (countdown == 100) {
                    startCountdown(etAccount.getText().toString());
                }
                break;
            case R.id.btn_register:
                //注册
                if (cbCheck.isChecked()) {
                    submitRegister();
                } else {
                    EasyToast.showShort(context, "请先勾选同意注册协议和隐私政策");
                }
                break;
            case R.id.image:
                // Redraws the captcha, so a code typed for the old picture no longer matches.
                bitmap = codeUtils.createBitmap();
                code = codeUtils.getCode();
                image.setImageBitmap(bitmap);
                break;
            case R.id.tv_xieyi:
                Intent intent0 = new Intent(context, H5Activity.class);
                // Both agreement pages open in H5Activity with url and title extras; only the type
                // query value differs (10 here, 3 for the privacy page).
                intent0.putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10");
                intent0.putExtra("title", "用户注册协议");
                startActivity(intent0);
                break;
            case R.id.tv_yszc:
                Intent intent1 = new Intent(context, H5Activity.class);
                intent1.putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3");
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; it must come before ImmersionBar's titleBar(ll_title) and
        // initCaptchaAndListeners, which both use bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .titleBar(ll_title)
                .init();
        context = this;
        initCaptchaAndListeners();
        initData();
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so no runnable is posted to a destroyed activity's views.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops the typed phone and passwords still held in the fields.
        account = null;
        phoneCode = null;
        password = null;
        passwordAgain = null;
        System.gc();
    }

    public Timer timer;
    public TimerTask timerTask;
    /**
     * 100 means idle; each tick lowers it by one, and the tick that takes it below 0 resets it to
     * 100.
     */
    public int countdown = 100;


    /**
     * Posts the phone with type "1". The server message is always toasted; a response code other
     * than "0", an unparsable body or a network error sets countdown to 0, so the next tick takes
     * it to -1, restores the button and lets the user ask again at once instead of waiting out the
     * full count.
     */
    private void sendSmsCode(String telPhone) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("phone", telPhone);
        params.put("type", "1");
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "duanxin", "duanxin", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    CodeBean baseBean = new Gson().fromJson(response, CodeBean.class);
                    EasyToast.show(context, baseBean.getMsg());
                    if (!"0".equals(baseBean.getCode())) {
                        countdown = 0;//回调失败时，重新获取数据
                    }
                } catch (Exception e) {
                    EasyToast.show(context, context.getString(R.string.internal_error));
                    e.printStackTrace();
                    countdown = 0;//回调失败时，重新获取数据
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.show(context, context.getString(R.string.internal_error));
                error.printStackTrace();
                countdown = 0;//回调失败时，重新获取数据
            }
        });
    }

    /**
     * Starts the visible countdown first and sends the request afterwards, so the button starts
     * counting even when the request cannot be sent.
     */
    private void startCountdown(String telPhone) {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, and views may only be changed on
                // the UI thread, hence the hop.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting at 100, the first tick at one second shows 99, the hundredth
                        // shows 0 and the hundred-and-first takes it to -1, which cancels the
                        // timer, restores the button label and sets countdown back to 100, about
                        // 101 seconds in all.
                        countdown--;
                        btnGetSMScode.setText(countdown + "");
                        if (countdown < 0) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            btnGetSMScode.setText("获取验证码");
                            btnGetSMScode.setEnabled(true);
                            countdown = 100;
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000); // 1s后执行TimeTask的run方法

        // When offline only a toast appears, and nothing resets countdown, so the countdown runs
        // its full length.
        if (Utils.isConnected(context)) {
            sendSmsCode(telPhone);
        } else {
            EasyToast.show(context, getString(R.string.Networkexception));
        }
    }

    /**
     * Posts telphone, the SMS code, event "register", the password and an empty ident.
     */
    private void register(String telPhone, String code, String password) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("telphone", telPhone);
        params.put("code", code);
        params.put("event", "register");
        params.put("password", password);
        params.put("ident", "");
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "register", "register", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing so the dialog closes on every outcome, including a body
                // that fails to parse.
                loadingDialog.dismiss();
                // Ends a running SMS countdown at its next tick.
                countdown = 0;
                try {
                    LoginBean baseBean = new Gson().fromJson(response, LoginBean.class);
                    // Code "0" means success: the returned id, username, headpic and token, plus
                    // the phone and password that were submitted, go back as RESULT_OK to an
                    // activity that started this screen for a result.
                    if (baseBean.getCode().equals("0")) {
                        EasyToast.show(context, "注册成功");
                        Intent intent = new Intent();
                        intent.putExtra("uid", baseBean.getData().getId());
                        intent.putExtra("username", baseBean.getData().getUsername());
                        intent.putExtra("userimage", baseBean.getData().getHeadpic());
                        intent.putExtra("usertoken", baseBean.getData().getToken());
                        intent.putExtra("tel", telPhone);
                        intent.putExtra("password", password);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        EasyToast.show(context, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // A body that fails to parse is only logged; the dialog is already closed and
                    // no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                countdown = 0;//回调失败时，重新获取数据
                error.printStackTrace();
            }
        });
    }


}

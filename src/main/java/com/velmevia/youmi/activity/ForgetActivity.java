/*
 * Runs the password-recovery screen, where the user enters a phone number, an image captcha, an
 * SMS code and a new password typed twice. initListener draws a captcha bitmap and keeps its text
 * in code. The SMS button checks the phone and captcha, then starts a one-second countdown on the
 * button and posts the send-code request; a failed request zeroes the countdown so the next tick
 * ends it. The confirm button validates the fields in a fixed order and posts the reset request,
 * and it closes the screen when the server answers with code "0". The countdown, timer and captcha
 * text are shared fields that click handlers, timer ticks and network callbacks all read or
 * change.
 */
package com.velmevia.youmi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.CodeBean;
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

public class ForgetActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.img_user)
    public ImageView imgUser;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_phonecode)
    public EditText etPhonecode;
    @BindView(R.id.btn_getSMScode)
    public TextView btnGetSMScode;
    @BindView(R.id.img_lock)
    public ImageView imgLock;
    @BindView(R.id.line2)
    public View line2;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.img_lock2)
    public ImageView imgLock2;
    @BindView(R.id.line3)
    public View line3;
    @BindView(R.id.et_passwordagain)
    public EditText etPasswordagain;
    @BindView(R.id.btn_ForGet)
    public Button btnForGet;
    @BindView(R.id.ll_check_phone)
    public LinearLayout llCheckPhone;
    @BindView(R.id.image)
    public ImageView image;
    /**
     * Also serves as the running flag: 100 means idle and any other value means a countdown is
     * under way. Both reset paths, the final tick and onStop, put it back to 100.
     */
    public int countdown = 100;//倒计时
    public Timer timer;
    public TimerTask timerTask;
    public String account;
    public String password;
    public String confirmPassword;
    public CodeUtils codeUtils;
    public Bitmap bitmap;
    /**
     * Text of the captcha now shown in image. It is replaced together with bitmap whenever the
     * image is tapped.
     */
    public String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .init();
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        // The captcha is created here, before any click can arrive. Until then code is null, and
        // no typed captcha can equal it.
        codeUtils = CodeUtils.getInstance();
        bitmap = codeUtils.createBitmap();
        code=codeUtils.getCode();
        image.setImageBitmap(bitmap);
        btnGetSMScode.setOnClickListener(this);
        btnForGet.setOnClickListener(this);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getSMScode://验证码
                // Validation stops with a toast at the first failing check, in this order: empty
                // phone, malformed phone, empty captcha, wrong captcha.
                String phone = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    EasyToast.show(context, "请输入手机号");
                    return;
                }
                if (!Utils.isCellphone(phone)) {
                    EasyToast.show(context, "请输入正确手机号");
                    return;
                }
                String enteredCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(enteredCode)) {
                    EasyToast.show(context,"请输入图形验证码");
                    return;
                }
                // The typed text is trimmed, so surrounding spaces are ignored, but equals is
                // exact, so letter case must match.
                if(!enteredCode.equals(code)){
                    EasyToast.show(context, "请输入正确图形验证码");
                    return;
                }
                //未在倒计时中时，开始倒计时并发送验证码
                if (countdown == 100) {
                    // Taps during a running countdown do nothing here, so a second SMS is not
                    // requested until the countdown is back at 100.
                    startCountdown(etAccount.getText().toString());
                }
                break;

            case R.id.btn_ForGet://确认

                validateAndResetPassword();
                break;
            case R.id.image:
                // A tap draws a new captcha and replaces code, so the text of the earlier image no
                // longer passes the check.
                bitmap = codeUtils.createBitmap();
                code=codeUtils.getCode();
                image.setImageBitmap(bitmap);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This method only drops the timer and task references and the stored passwords; the timer
        // itself is cancelled in onStop.
        timerTask = null;
        if (timer != null) {
            timer = null;
        }
        password = null;
        confirmPassword = null;
        // This only requests a garbage collection, which the runtime may ignore.
        System.gc();
    }

    /**
     * 开始倒计时
     *
     * @param phoneNumber 手机号
     */
    private void startCountdown(final String phoneNumber) {
        // A new Timer is made for each countdown because a cancelled java.util.Timer cannot
        // schedule tasks again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on its own background thread, so the count and button
                // updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from 100, the button shows 99, 98 and so on down to 0, and the
                        // tick that reaches -1 cancels the timer and restores the label, about 101
                        // seconds after the tap. When sendSmsCode sets countdown to 0, the next
                        // tick reaches -1 and resets at once.
                        --countdown;
                        btnGetSMScode.setText(countdown + "");
                        if (countdown < 0) {
                            timer.cancel();
                            btnGetSMScode.setText("获取验证码");
                            btnGetSMScode.setEnabled(true);
                            countdown = 100;
                        }
                    }
                });
            }
        };
        // The first tick comes after one second, and later ticks come every second.
        timer.schedule(timerTask, 1000, 1000);

        //发送验证码
        if (Utils.isConnected(context)) {
            sendSmsCode(phoneNumber);
        } else {
            EasyToast.show(context, getString(R.string.Networkexception));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // timer stays null until the first SMS request, so leaving the screen before that changes
        // nothing.
        if (timer != null) {
            // The countdown ends with the timer, so the SMS button sends again on return.
            timer.cancel();
            btnGetSMScode.setText("获取验证码");
            btnGetSMScode.setEnabled(true);
            countdown = 100;
        }
    }

    /**
     * 从服务器获取验证码，失败时结束倒计时
     *
     * @param phoneNumber 手机号
     */
    private void sendSmsCode(String phoneNumber) {
        // The request posts the phone and a fixed type of "2" to APP_URL + "duanxin".
        HashMap<String, String> map = new HashMap<>(2);
        map.put("phone",phoneNumber);
        map.put("type","2");
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "duanxin","duanxin", map, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String jsonValue) {
                try {
                    CodeBean codeBean=new Gson().fromJson(jsonValue,CodeBean.class);
                    EasyToast.show(context,codeBean.getMsg());
                    // Any code other than "0" counts as failure, including a missing one, because
                    // String.valueOf gives "null" for it. Setting countdown to 0 makes the next
                    // tick end the countdown and restore the button.
                    if(!"0".equals(String.valueOf(codeBean.getCode()))){
                        countdown=0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that Gson cannot parse is handled like a failure code.
                    countdown=0;
                }
            }
            @Override
            public void onError(VolleyError error) {
                EasyToast.showShort(context,getResources().getString(R.string.internal_error));
                error.printStackTrace();
                // Network or server errors end the countdown the same way.
                countdown=0;
            }
        });
    }

    /**
     * 校验输入后重置密码
     */
    private void validateAndResetPassword() {
        //获取控件中信息，进行判断
       account = etAccount.getText().toString().trim();
        // The checks run in this order and stop at the first failure: account, password, repeated
        // password, SMS code, whether the two passwords match, then length.
        if (TextUtils.isEmpty(account)) {
            EasyToast.show(context, "请输入用户名");
            return;
        }

        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            EasyToast.show(context, "请输入密码");
            return;
        }
        confirmPassword = etPasswordagain.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            EasyToast.show(context, "请再次输入密码");
            return;
        }
        String smsCode=etPhonecode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            EasyToast.show(context, "请输入手机验证码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            EasyToast.show(context, "两次密码不一致");
            return;
        }
        // Length is counted after trim, so "12345 " counts as five characters and fails, while
        // "123456" passes.
        if (password.length() < 6) {
            EasyToast.show(context, "密码小于六位");
            return;
        }
        //调用重置密码接口
        resetPassword(account, password);
    }

    /**
     * 重置密码，成功后关闭界面
     *
     * @param account  用户名（手机号）
     * @param password 密码
     */
    private void resetPassword(final String account, final String password) {
        // The SMS code is read again from its field rather than passed in;
        // validateAndResetPassword has already checked that it is not empty. confirmpassword is
        // sent password, which equals the confirmation field once the match check has passed.
        HashMap<String, String> map=new HashMap<>(5);
        map.put("telphone",account);
        map.put("code",etPhonecode.getText().toString().trim());
        map.put("password",password);
        map.put("confirmpassword",password);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "lostpwd","lostpwd", map, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String jsonValue) {
                try {
                    CodeBean codeBean=new Gson().fromJson(jsonValue,CodeBean.class);
                    // Only code "0" counts as success and closes the screen, and other codes show
                    // the server's msg. A null code makes equals throw, and the catch turns that
                    // into the server-error toast.
                    if(codeBean.getCode().equals("0")){
                        EasyToast.show(context, "找回成功");
                        finish();
                    }else{
                        EasyToast.show(context,codeBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EasyToast.show(context, getString(R.string.Abnormalserver));
                }
            }
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                EasyToast.show(context,getString(R.string.Abnormalserver));
            }
        });
    }
}

/*
 * Runs the login screen: a phone login guarded by local checks and an image captcha, a WeChat
 * login through ShareSDK, and entry points to registration and password recovery. Both login paths
 * show loadingDialog and post to the server with VolleyHelper. On response code "0" they store the
 * user in App.instance, save login data with SpUtil and hand off to goToMain. A WeChat account
 * answered with code "1" goes to RegisterBindActivity, and that screen reports back through
 * onActivityResult under REQUEST_CODE, as RegisterActivity does. initListener creates the captcha,
 * the dialog and every listener, so all click handling relies on state it sets up.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.LoginBean;
import com.velmevia.youmi.bean.WXBean;
import com.velmevia.youmi.utils.CodeUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;

import app.model.LogoutEvent;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    // UI references.
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_forgetpassworld)
    public TextView tvForgetpassworld;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.img_weixin)
    public ImageButton imgWeixin;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl2)
    public RelativeLayout rl2;
    @BindView(R.id.img_yonghu)
    public ImageView imgYonghu;
    @BindView(R.id.img_mima)
    public ImageView imgMima;
    @BindView(R.id.rl4)
    public RelativeLayout rl4;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.view)
    public View view;


    /**
     * Last phone number read by attemptPhoneLogin; loginByPhone receives it as a parameter.
     */
    public String phone;
    public String password;
    public Dialog loadingDialog;
    /**
     * Lower bound on the trimmed password length: a 5-character password is rejected and a
     * 6-character one passes.
     */
    public int minPasswordLength = 6;

    public CodeUtils codeUtils;
    public Bitmap captchaBitmap;
    /**
     * Text of the captcha image currently shown; it is replaced whenever a new bitmap is created.
     */
    public String captchaCode;
    /**
     * Used for both RegisterActivity and RegisterBindActivity, so both results take the same
     * branch in onActivityResult.
     */
    public static final int REQUEST_CODE = 1099;

    /**
     * JSON exported from ShareSDK's platform store after the last WeChat authorization; it is
     * parsed into WXBean.
     */
    public String wxAuthData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under REQUEST_CODE is handled; a cancelled registration leaves
        // the user on this screen.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // 注册成功的
            String uid = data.getStringExtra("uid");
            String tel = data.getStringExtra("tel");
            String password = data.getStringExtra("password");
            String username = data.getStringExtra("username");
            String userimage = data.getStringExtra("userimage");
            String usertoken = data.getStringExtra("usertoken");

            String unionid = data.getStringExtra("unionid");

            // Logs the user in straight from the returned extras, without another server request.
            App.instance.setUserInfo(uid, username, userimage, usertoken);
            // A non-empty unionid marks a WeChat registration, so the unionid is stored with type
            // weixin. Otherwise the phone and password are stored with type mobile.
            if (!TextUtils.isEmpty(unionid)) {
                SpUtil.putAndApply(context, "unionid", unionid);
                SpUtil.putAndApply(context, "type", "weixin");
            } else {
                SpUtil.putAndApply(context, "tel", tel);
                SpUtil.putAndApply(context, "password", password);
                SpUtil.putAndApply(context, "type", "mobile");
            }

            goToMain();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptPhoneLogin();
                break;
            case R.id.tv_forgetpassworld: {
                Intent intent = new Intent(context, ForgetActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.img_weixin: {
                startWechatLogin();
                break;
            }
            case R.id.tv_register: {
                Intent intent = new Intent(context, RegisterActivity.class);
                // Started for a result, so a finished registration logs the user in through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case R.id.image: {
                //获取验证码的图片
                captchaBitmap = codeUtils.createBitmap();
                captchaCode = codeUtils.getCode();
                image.setImageBitmap(captchaBitmap);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // White status and navigation bars with dark status-bar icons, so the icons stay visible
        // on white.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .init();
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Clears the WeChat listener when the activity is destroyed, so the platform object no
        // longer references this activity's callbacks.
        wechat.setPlatformActionListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a broadcast with the action LoginActivityIsStart every time the screen starts.
        Intent intent = new Intent();
        intent.setAction("LoginActivityIsStart");
        this.sendBroadcast(intent);
    }

    private void goToMain() {
        // Tells EventBus subscribers that the user is logged in before MainActivity is shown.
        EventBus.getDefault().post(new LogoutEvent().withLoggedIn(true));
        Intent intent = new Intent(context, MainActivity.class);

        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one,
        // and finish removes the login screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void startWechatLogin() {
        // 弹出加载动画
        loadingDialog.show();

        // removeAccount(true) discards any cached authorization, so each tap asks the user to
        // authorize again.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // 将授权数据储存下来
                wxAuthData = platform.getDb().exportData();
                // 将数据解析出来然后传给后台
                WXBean wxBean = new Gson().fromJson(wxAuthData, WXBean.class);

                // Work is posted with runOnUiThread because it touches the dialog and starts the
                // next request; wxBean, parsed above, is captured by the Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String openid = wxBean.getOpenid();
                        String username = wxBean.getNickname();
                        String headpic = wxBean.getIcon();
                        String unionid = wxBean.getUnionid();
                        loginByWechat(openid, unionid, username, headpic);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // 处理授权错误情况
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // Every authorization error shows the same message about an outdated or
                        // missing WeChat app, whatever the throwable says.
                        EasyToast.showShort(context, "微信版本过低或未安装微信");
                    }

                });

            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 处理授权取消情况
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, "授权取消");
                    }

                });
            }
        });
        // showUser(null) starts authorization and the profile fetch; results arrive in the
        // listener set above.
        wechat.showUser(null);
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty phone,
     * Utils.isCellphone, empty password, length below minPasswordLength, empty captcha, captcha
     * mismatch. Only when all of them pass is the dialog shown and the request sent.
     */
    private void attemptPhoneLogin() {
        // Store values at the time of the login attempt.
        phone = etAccount.getText().toString().trim();
        // Check for a valid username.
        if (TextUtils.isEmpty(phone)) {
            EasyToast.show(context, "请输入手机号");
            return;

        }
        if (!Utils.isCellphone(phone)) {
            EasyToast.show(context, "请输入正确的手机号");
            return;
        }
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            EasyToast.show(context, "请输入密码");
            return;
        }
        if (password.length() < minPasswordLength) {
            EasyToast.show(context, "密码长度最小六位");
            return;
        }
        // 验证码操作开始
        String verification = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(verification)) {
            EasyToast.show(context, "请输入验证码");
            return;
        }
        // String.equals is case sensitive, so a captcha typed in a different letter case fails.
        if (!verification.equals(captchaCode)) {
            EasyToast.show(context, "请输入正确图形验证码");
            return;
        }

        // 弹出加载动画
        loadingDialog.show();

        loginByPhone(phone, password);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activcity_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Creates the first captcha before the image gets its click listener, so captchaCode is
        // set before any login attempt.
        codeUtils = CodeUtils.getInstance();
        captchaBitmap = codeUtils.createBitmap();
        captchaCode = codeUtils.getCode();
        image.setImageBitmap(captchaBitmap);
        btnLogin.setOnClickListener(this);
        tvForgetpassworld.setOnClickListener(this);
        imgWeixin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        image.setOnClickListener(this);

        // Created once and reused by both login paths; the network callbacks dismiss it on success
        // and on error.
        loadingDialog = Utils.showLoadingDialog(context);

        //返回
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
    }

    /**
     * Posts phone and password as form parameters to APP_URL plus login.
     */
    private void loginByPhone(final String phone, final String password) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("phone", phone);
        params.put("password", password);

        VolleyHelper.sendPost(
                context,
                ApiConfig.APP_URL + "login",
                "login",
                params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is malformed; a parse failure or missing data lands in the catch and
                        // shows the generic internal error.
                        loadingDialog.dismiss();
                        try {
                            LoginBean loginBaseBean = new Gson().fromJson(response, LoginBean.class);

                            // Only code "0" counts as success; any other code shows the server's
                            // msg.
                            if ("0".equals(loginBaseBean.getCode())) {

                                // 修改全局变量
                                App.instance.setUserInfo(loginBaseBean.getData().getId(), loginBaseBean.getData().getUsername(), loginBaseBean.getData().getHeadpic(), loginBaseBean.getData().getToken());
                                // 保存本地数据
                                SpUtil.putAndApply(context, "tel", phone);
                                SpUtil.putAndApply(context, "password", password);
                                SpUtil.putAndApply(context, "type", "mobile");

                                goToMain();
                            } else {
                                EasyToast.showShort(context, loginBaseBean.getMsg().toString());
                            }

                        } catch (Exception e) {
                            EasyToast.showShort(context, context.getString(R.string.internal_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network failures show the same generic error and close the dialog.
                        EasyToast.showShort(context, context.getString(R.string.internal_error));
                        error.printStackTrace();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends only openid and unionid; username and headpic are passed along in case the account
     * still needs binding.
     */
    private void loginByWechat(final String openid, final String unionid, final String username, final String headpic) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("openid", openid);
        params.put("unionid", unionid);

        VolleyHelper.sendPost(
                context,
                ApiConfig.APP_URL + "wxlogin",
                "wxlogin",
                params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        try {
                            LoginBean loginBaseBean = new Gson().fromJson(response, LoginBean.class);
                            // On code "1" the openid, unionid, nickname and avatar already fetched
                            // go to RegisterBindActivity. It is started for a result, so a
                            // completed bind logs the user in through onActivityResult.
                            if ("1".equals(loginBaseBean.getCode())) {
                                // 未绑定时把已获取的资料传给绑定页面去填充
                                Intent intent = new Intent(context, RegisterBindActivity.class);
                                intent.putExtra("open_id", openid);
                                intent.putExtra("union_id", unionid);
                                intent.putExtra("user_name", username);
                                intent.putExtra("user_image", headpic);

                                startActivityForResult(intent, REQUEST_CODE);
                                return;
                            }
                            if ("0".equals(loginBaseBean.getCode())) {
                                // 修改全局变量
                                App.instance.setUserInfo(loginBaseBean.getData().getId(), loginBaseBean.getData().getUsername(), loginBaseBean.getData().getHeadpic(), loginBaseBean.getData().getToken());
                                // 保存本地数据
                                SpUtil.putAndApply(context, "unionid", unionid);
                                SpUtil.putAndApply(context, "type", "weixin");

                                goToMain();
                            } else {
                                EasyToast.showShort(context, loginBaseBean.getMsg());
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or reading data shows the generic
                            // internal error.
                            EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                        loadingDialog.dismiss();
                    }
                });
    }

}

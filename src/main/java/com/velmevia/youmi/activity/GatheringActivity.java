/*
 * Shows and saves the user's payout account: real name, Alipay account and a bound WeChat
 * identity. During setup it fetches the user's stored details and prefills the form. The WeChat
 * bind link runs a ShareSDK authorization whose result overwrites the same WeChat fields. Submit
 * checks the name, the Alipay account and that an openid is present, then posts everything with a
 * signed timestamp. The four WeChat fields are shared state: the load callback and the
 * authorization callback write them, and submit reads them.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AliPayBean;
import com.velmevia.youmi.bean.UserInfoBean;
import com.velmevia.youmi.bean.WXBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

//收款账户
public class GatheringActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_zfb)
    EditText etZfb;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Dialog loadingDialog;
    /**
     * Holds the raw JSON exported from the WeChat platform database on the last successful
     * authorization.
     */
    private String platformData;
    @BindView(R.id.tv_wx_img)
    SimpleDraweeView tvWxImg;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.tv_bangding)
    TextView tvBangding;
    /**
     * Start as empty strings so the openid check on submit fails until the server load or a WeChat
     * authorization supplies a value; the server may later replace them with null.
     */
    private String openid="";
    private String unionid="";
    private String wxName="";
    private String wxHeadImg="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_skzh_layout;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Validation stops at the first empty value in the order name, Alipay account, openid, so
        // only one toast appears per tap.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String zfb = etZfb.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    EasyToast.showShort(context, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(zfb)) {
                    EasyToast.showShort(context, "请输入支付宝账号");
                    return;
                }
                // TextUtils.isEmpty also catches a null openid coming from the server response.
                if (TextUtils.isEmpty(openid)){
                    EasyToast.showShort(context, "请绑定微信账户");
                    return;
                }
                submitAlipay();
            }
        });
        tvBangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                // Drops any stored WeChat authorization first, so each tap goes through a fresh
                // login instead of reusing the previous account.
                wechatPlatform.removeAccount(true);
                wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        // ShareSDK delivers this callback off the UI thread, so parsing happens
                        // here and all field and view updates are posted with runOnUiThread.
                        platformData = platform.getDb().exportData();
                        WXBean wxBean = new Gson().fromJson(platformData, WXBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openid=wxBean.getOpenid();
                                unionid=wxBean.getUnionid();
                                wxName=wxBean.getNickname();
                                wxHeadImg=wxBean.getIcon();
                                // The openid is also persisted under the key "wxopenid",
                                // separately from the server save, which happens only on submit.
                                SpUtil.putAndApply(context, "wxopenid", openid);
                                tvWxName.setVisibility(View.VISIBLE);
                                tvWxName.setText(wxBean.getNickname());
                                tvWxImg.setVisibility(View.VISIBLE);
                                tvWxImg.setImageURI(wxBean.getIcon());
                                tvBangding.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        throwable.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                EasyToast.showShort(context, "授权取消");
                            }
                        });
                    }
                });
                // Starts the authorization; the result arrives through the listener set above.
                wechatPlatform.showUser(null);
            }
        });
        // Created here, before any click can fire, because the WeChat error and cancel callbacks
        // dismiss it; it is shown only while the user info request runs.
        loadingDialog = Utils.showLoadingDialog(context);
        //取得用户信息
        if (!Utils.isConnected(context)) {
            EasyToast.showShort(context, R.string.Networkexception);
        } else {
            loadingDialog.show();
            loadUserInfo();
        }
    }

    @Override
    public void initView() {

    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        HashMap<String, String> map = new HashMap<>(1);
        // The request carries only the current user id; the server returns that user's saved
        // payout details.
        map.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_INFO, ApiPaths.USER_INFO, map, new BaseApiCallback(context) {
            @Override
            public void onError(VolleyError volley) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volley.printStackTrace();
            }

            @Override
            public void onSuccess(String jsonStr) {
                try {
                    loadingDialog.dismiss();
                    UserInfoBean infoBean = new Gson().fromJson(jsonStr, UserInfoBean.class);
                    // Only code "0" fills the form; any other code leaves the fields as they are,
                    // without a message.
                    if (infoBean.getCode().equals("0")) {
                        etName.setText(infoBean.getData().getUser().getTruename());
                        etZfb.setText(infoBean.getData().getUser().getAlipay());
                        openid=infoBean.getData().getUser().getOpenid();
                        unionid=infoBean.getData().getUser().getUnionid();
                        wxName=infoBean.getData().getUser().getWxname();
                        wxHeadImg=infoBean.getData().getUser().getWxheadimg();
                        // The bound-account view appears only when both openid and the WeChat name
                        // are non-empty. An openid without a name shows the bind link instead, and
                        // an empty openid leaves the layout's default visibility.
                        if (!TextUtils.isEmpty(openid)){
                            if (!TextUtils.isEmpty(wxName)){
                                tvWxImg.setImageURI(wxHeadImg);
                                tvWxName.setText(wxName);
                                tvWxName.setVisibility(View.VISIBLE);
                                tvWxImg.setVisibility(View.VISIBLE);
                                tvBangding.setVisibility(View.GONE);
                            }else {
                                tvBangding.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    EasyToast.showShort(context, "获取信息失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存支付宝账号
     */
    private void submitAlipay() {
        // Milliseconds divided by 100 gives tenths of a second, e.g. 12345678 ms becomes 123456.
        long timestamp = System.currentTimeMillis()/100;
        // The sign is the MD5 of the user id, the timestamp and a fixed suffix joined as text,
        // e.g. uid "42" and timestamp 123456 give "42123456" plus the suffix; the same timestamp
        // is sent alongside it.
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";

        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", App.instance.getUserId());
        map.put("truename", etName.getText().toString().trim());
        map.put("alipay", etZfb.getText().toString().trim());
        map.put("sign", Utils.md5(sign));
        map.put("timestamp", String.valueOf(timestamp));
        map.put("unionid",unionid);
        map.put("openid",openid);
        // The server load can set these to null, so they are sent as empty strings in that case.
        map.put("wxname",wxName==null?"":wxName);
        map.put("wxheadimg",wxHeadImg==null?"":wxHeadImg);

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "alipay", "alipay", map, new BaseApiCallback(context) {
            @Override
            public void onError(VolleyError volley) {
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volley.printStackTrace();
            }

            @Override
            public void onSuccess(String jsonStr) {
                try {
                    loadingDialog.dismiss();
                    AliPayBean aliPayBean = new Gson().fromJson(jsonStr, AliPayBean.class);
                    // The server's message is always shown, and on code "0" a second success toast
                    // follows.
                    EasyToast.showShort(context, aliPayBean.getMsg());
                    if (aliPayBean.getCode().equals("0")) {
                        EasyToast.showShort(context, "保存成功");
                    }
                } catch (Exception e) {
                    EasyToast.showShort(context, "保存失败");
                    e.printStackTrace();
                }
            }
        });
    }
}

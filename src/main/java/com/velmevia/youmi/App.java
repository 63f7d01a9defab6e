/*
 * Sets up process-wide services at start-up (Fresco and push registration) and keeps a lazily
 * built Volley queue. The logged-in user lives only in the SpUtil keys uid, username, headpic and
 * token, so every getter reads storage rather than fields, and isLoggedIn just tests uid. Saved
 * credentials (type plus tel and password, or unionid) let initLogin sign in again silently, and
 * logout clears both sets. It also reports app metadata: version, channel and the shield flag.
 */
package com.velmevia.youmi;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.velmevia.youmi.bean.LoginBean;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.view.ClassicalRefreshLayout;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * 全局 Application：请求队列、当前登录用户（保存在 SpUtil 中）和应用信息
 */
public class App extends Application {
    /**
     * Assigned in onCreate; getRequestQueue and the push callback use it, so they only work after
     * onCreate has run.
     */
    public static App instance;

    /**
     * Built on the first getRequestQueue call and shared after that.
     */
    private static RequestQueue requestQueue;

    /**
     * One shared slot: getRefreshLayout returns whatever the last setRefreshLayout call stored,
     * which may be null.
     */
    private ClassicalRefreshLayout refreshLayout;

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the time stored below is taken ahead of any
        // onCreate work.
        super.attachBaseContext(base);
        // 启动耗时统计的起点，SplashActivity 读取
        SpUtil.putAndApply(this, "application_attach_time", System.currentTimeMillis());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Java memory chunks and transcoder: no native image code is needed to show pictures
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
        // 友盟推送注册，device token 随每个请求上传
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SpUtil.putAndApply(instance, "deviceToken", deviceToken);
            }

            // Failure is ignored; a token saved by an earlier successful registration stays in
            // storage.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    public static RequestQueue getRequestQueue() {
        // Builds the queue from instance, which is null until onCreate has run.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(instance);
        }
        return requestQueue;
    }

    /**
     * 保存登录用户
     */
    public void setUserInfo(String uid, String username, String headpic, String token) {
        SpUtil.putAndApply(this, "uid", uid);
        SpUtil.putAndApply(this, "username", username);
        SpUtil.putAndApply(this, "headpic", headpic);
        SpUtil.putAndApply(this, "token", token);
    }

    /**
     * 当前用户 id，未登录时为 ""
     */
    public String getUserId() {
        return (String) SpUtil.get(this, "uid", "");
    }

    public String getToken() {
        return (String) SpUtil.get(this, "token", "");
    }

    public String getUsername() {
        return (String) SpUtil.get(this, "username", "");
    }

    public String getHeadPic() {
        return (String) SpUtil.get(this, "headpic", "");
    }

    public boolean isLoggedIn() {
        // A uid blanked by logout and one never stored both count as logged out.
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * 退出登录：清除用户和保存的登录信息
     */
    public void logout() {
        // Blanking uid makes isLoggedIn false. Blanking type below stops initLogin from signing
        // straight back in, because the type then matches neither "mobile" nor "weixin".
        setUserInfo("", "", "", "");
        SpUtil.putAndApply(this, "tel", "");
        SpUtil.putAndApply(this, "password", "");
        SpUtil.putAndApply(this, "type", "");
        SpUtil.putAndApply(this, "unionid", "");
    }

    /**
     * 未登录时用保存的手机号密码或微信 unionid 静默登录
     */
    public void initLogin() {
        // Returns early when a uid is stored, so a current session is never replaced.
        if (isLoggedIn()) {
            return;
        }
        String type = (String) SpUtil.get(this, "type", "");
        HashMap<String, String> params = new HashMap<>(1);
        String url;
        String tag;
        // Each branch needs its own saved credentials. A missing tel, password or unionid, or an
        // unknown type, ends the attempt without sending a request.
        if ("mobile".equals(type)) {
            String tel = (String) SpUtil.get(this, "tel", "");
            String password = (String) SpUtil.get(this, "password", "");
            if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(password)) {
                return;
            }
            params.put("phone", tel);
            params.put("password", password);
            url = ApiConfig.APP_URL + "login";
            tag = "login";
        } else if ("weixin".equals(type)) {
            String unionid = (String) SpUtil.get(this, "unionid", "");
            if (TextUtils.isEmpty(unionid)) {
                return;
            }
            params.put("unionid", unionid);
            url = ApiConfig.APP_URL + "wxlogin";
            tag = "wxlogin";
        } else {
            return;
        }
        VolleyHelper.sendPost(this, url, tag, params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(String response) {
                try {
                    LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                    // Only code "0" stores the user. Any other code, or a response Gson cannot
                    // parse, leaves the app logged out with no message.
                    if ("0".equals(loginBean.getCode())) {
                        setUserInfo(loginBean.getData().getId(), loginBean.getData().getUsername(), loginBean.getData().getHeadpic(), loginBean.getData().getToken());
                    }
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
     * 审核模式（SplashActivity 按后台配置写入）
     */
    public boolean isShielded() {
        // The cast expects the value under "shield" to be a Boolean, with false passed as the
        // default.
        return (boolean) SpUtil.get(this, "shield", false);
    }

    public String getVersionCode() {
        try {
            // NameNotFoundException makes both version getters return "" instead of throwing.
            return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 渠道名：manifest 中 application 的 meta-data UMENG_CHANNEL
     */
    public String getUmengChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data; in that case, or when
            // the lookup fails, the channel is "".
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ClassicalRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(ClassicalRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}

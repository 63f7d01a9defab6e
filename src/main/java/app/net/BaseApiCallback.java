/*
 * Base for request callbacks: subclasses implement onSuccess and onError, and the create methods
 * wrap them in Volley listeners that are handed to a request. Every successful string response is
 * first checked for an expired-session reply; when one is found, the subclass's onSuccess is never
 * called. Each create call builds a new listener and stores it in the matching public field,
 * replacing the previous one.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;

import org.json.JSONObject;

import app.model.LogoutEvent;

/**
 * 通用回调
 */
public abstract class BaseApiCallback {

    public Response.Listener<String> successListener;

    public Response.ErrorListener errorListener;

    /**
     * Used for the toast and, when it is an Activity, to start the login screen; the reference is
     * held as long as the callback lives.
     */
    public Context context;


    public BaseApiCallback(Context context) {
        this.context = context;
    }

    /**
     * 请求返回成功
     *
     * @param response 返回字符串
     */
    public abstract void onSuccess(String response);

    /**
     * 请求返回异常
     *
     * @param error 异常对象
     */
    public abstract void onError(VolleyError error);

    /**
     * Runs the session check before logging, so an intercepted reply is neither logged nor
     * delivered to onSuccess.
     */
    public Response.Listener<String> createSuccessListener() {
        successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (handleSessionExpired(response)) {
                    return;
                }
                LogUtil.json(response);
                onSuccess(response);
            }
        };
        return successListener;
    }

    /**
     * code 以900开头时提示 msg 并跳转登录页
     *
     * @param response 请求返回数据
     * @return 是否已拦截该返回
     */
    private boolean handleSessionExpired(String response) {
        // 只处理长度小于150的返回
        if (response == null || response.length() >= 150) return false;
        // If the reply is not JSON, or lacks "code" or "msg", getString throws into the outer
        // catch. The reply then passes through to onSuccess as ordinary data.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (TextUtils.isEmpty(code)) {
                return false;
            }
            // Only the prefix counts: a code of "9001" is intercepted, while "200" or "1900" is
            // not.
            if (!code.startsWith("900")) {
                return false;
            }
            // A failure while toasting or navigating is swallowed, so the reply still counts as
            // handled and is never delivered.
            try {
                EasyToast.showShort(context, msg);
                // The logout event, session clear and login navigation run only from an Activity
                // other than LoginActivity. From any other context only the toast appears, yet the
                // reply is still swallowed.
                if (context instanceof Activity &&
                        !(context instanceof LoginActivity)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent().withLoggedIn(false));
                    App.instance.logout();

                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);


                }
            } catch (Exception e) {
                //do nothing
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Errors go straight to onError with no session check; each call replaces errorListener.
     */
    public Response.ErrorListener createErrorListener() {
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error);
            }
        };
        return errorListener;
    }

}

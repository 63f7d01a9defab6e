/*
 * Builds and queues the app's Volley requests. The POST and multipart paths first add app, device
 * and login fields to the caller's own map through addCommonParams, then sign the map.
 * buildSignString sorts the entries by key into a "k=v&k=v" string, md5Sign hashes it with the key
 * appended, and the result is stored under "pwd". GET and POST requests are queued only when
 * Utils.isConnected reports a connection. Otherwise the shared refresh layout is finished as
 * failed and a network toast is shown, and the unqueued request object is still returned.
 */
package app.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.utils.DeviceUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicalRefreshLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请求统一以 context.toString() 作为 tag
 */

public class VolleyHelper {
    /**
     * The URL is sent as given, with no common fields and no signing; the two overrides only
     * delegate to StringRequest.
     */
    public static StringRequest sendGet(final Context context, String url, BaseApiCallback callback) {
        // Both listeners are created here, so the session-expired check applies to GET replies
        // too.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, callback.createSuccessListener(), callback.createErrorListener()) {
            @Override
            public VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
        stringRequest.setTag(context.toString());
        // When offline, nothing is queued, so neither onSuccess nor onError will ever run for this
        // call. The refresh-layout reset and the toast are the only feedback.
        if (Utils.isConnected(context)) {
            App.getRequestQueue().add(stringRequest);
        } else {
            // The refresh layout comes from the App instance and may be null, for example when no
            // screen has registered one, hence the check.
            ClassicalRefreshLayout refreshLayout = App.instance.getRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.refreshComplete(false);
            }
            EasyToast.show(context, context.getString(R.string.Networkexception));
        }
        return stringRequest;
    }

    /**
     * The caller's map is changed in place: common fields are added now, and "pwd" is added later,
     * when Volley calls getParams.
     */
    public static StringRequest sendPost(final Context context, String url, String tag, Map<String, String> params, BaseApiCallback callback) {
        // Added before the request exists, so the common fields are part of the signed string.
        addCommonParams(params);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, callback.createSuccessListener(), callback.createErrorListener()) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The signature covers every entry present when Volley builds the body, including
                // the common fields. "pwd" is put in after the hash is computed.
                String queryString = buildSignString(params, false, false);
                String pwd = md5Sign(queryString, ApiConfig.SIGN_KEY);
                params.put("pwd", pwd);
                LogUtil.d("VolleyRequest url:", url);
                LogUtil.d("VolleyRequest params:", params);
                return params;
            }

            @Override
            public VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset
                            (response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders
                        (response));
            }
        };

        // Each attempt may take 30 000 ms, far longer than Volley's usual 2 500 ms default. Retry
        // count and backoff multiplier keep Volley's defaults.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        stringRequest.setTag(context.toString());
        if (Utils.isConnected(context)) {
            App.getRequestQueue().add(stringRequest);
        } else {
            ClassicalRefreshLayout refreshLayout = App.instance.getRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.refreshComplete(false);
            }
            EasyToast.show(context, context.getString(R.string.Networkexception));
        }
        return stringRequest;
    }

    /**
     * Same common fields, signing, timeout, decoding and offline handling as sendPost, but without
     * logging the URL and params.
     */
    public static StringRequest sendSignedPost(final Context context, String url, Map<String, String> params, BaseApiCallback callback) {

        addCommonParams(params);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, callback.createSuccessListener(), callback.createErrorListener()) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                String sign = md5Sign(buildSignString(params, false, false), ApiConfig.SIGN_KEY);
                params.put("pwd", sign);

                return params;
            }

            @Override
            public VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset
                            (response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders
                        (response));
            }
        };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        stringRequest.setTag(context.toString());
        if (Utils.isConnected(context)) {
            App.getRequestQueue().add(stringRequest);
        } else {
            ClassicalRefreshLayout refreshLayout = App.instance.getRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.refreshComplete(false);
            }
            EasyToast.show(context, context.getString(R.string.Networkexception));
        }
        return stringRequest;
    }

    /**
     * Unlike the string requests, the signature is computed right away and placed in params. That
     * order matters because MultipartUploadRequest copies params into its body in its constructor,
     * so a later change would not be sent. Only the text fields are signed, never the files.
     */
    public static MultipartUploadRequest sendMultipart(final Context context, String url, List<String> fileKeys, List<File> files,
                                                       Map<String, String> params, BaseApiCallback callback) {

        addCommonParams(params);

        String sign = md5Sign(buildSignString(params, false, false), ApiConfig.SIGN_KEY);
        params.put("pwd", sign);

        LogUtil.d("VolleyRequest url", url);
        LogUtil.d("VolleyRequest params", params);

        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(url, fileKeys, files, params, callback);
        multipartUploadRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        multipartUploadRequest.setTag(context.toString());
        // Queued with no connectivity check, and start() is also called on the shared queue.
        App.getRequestQueue().add(multipartUploadRequest);
        App.getRequestQueue().start();
        return multipartUploadRequest;
    }

    /**
     * Overwrites any entries of the same name that the caller has already put in the map.
     */
    public static void addCommonParams(Map<String, String> parmas) {
        parmas.put("appname", App.instance.getPackageName());
        parmas.put("did", DeviceUtils.getDeviceId(App.instance));
        parmas.put("app_version_code", App.instance.getVersionCode());
        parmas.put("app_version_name", App.instance.getVersionName());
        parmas.put("app_channel_name", App.instance.getUmengChannel());
        parmas.put("system_sdk_version", String.valueOf(Build.VERSION.SDK_INT));
        // The model field is the manufacturer and the product joined by one space.
        parmas.put("system_mobile_model", Build.MANUFACTURER + " " + Build.PRODUCT);


        // device_token and token are added only when non-empty. The signed string therefore
        // differs between a device with no stored token or login and one that has them.
        String devicetoken = (String) SpUtil.get(App.instance, "deviceToken", "");
        if (!TextUtils.isEmpty(devicetoken)) {
            parmas.put("device_token", devicetoken);
        }
        String token = App.instance.getToken();
        if (!TextUtils.isEmpty(token)) {
            parmas.put("token", token);
        }

    }


    /**
     * 计算sign的queryString
     *
     * @param buildInfoMap  参数表
     * @param encodeValues  是否对参数值做URL编码
     * @param lowerCaseKeys 是否把参数名转为小写
     * @return 参数排序后拼接的字符串
     */
    public static String buildSignString(Map<String, String> buildInfoMap, boolean encodeValues,
                                         boolean lowerCaseKeys) {
        // Example: the map {b=2, a=1, ""=x} sorts to "", a, b; the empty key is skipped, giving
        // "a=1&b=2". Keys compare with String.compareTo, so uppercase names sort before lowercase
        // ones. A null value is appended as "null" when encodeValues is off. With encodeValues on,
        // URLEncoder throws on a null value and the method returns null.
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
                    buildInfoMap.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });

            StringBuilder value = new StringBuilder();
            Iterator<Map.Entry<String, String>> info = infoIds.iterator();
            while (info.hasNext()) {
                Map.Entry<String, String> entry = info.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    if (encodeValues) {
                        val = URLEncoder.encode(val, "utf-8");
                    }
                    if (lowerCaseKeys) {
                        value.append(key.toLowerCase() + "=" + val);
                    } else {
                        value.append(key + "=" + val);
                    }
                    value.append("&");
                }
            }
            String queryString = value.toString();
            // 去掉最后一个&
            if (!queryString.isEmpty()) {
                queryString = queryString.substring(0, queryString.length() - 1);
            }

            return queryString;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hashes the query string followed by "&appkey=" and the key with Utils.md5. It keeps the
     * first 18 characters of the result and upper-cases them. A null query string is concatenated
     * as the text "null".
     */
    public static String md5Sign(String queryString, String key) {
        String md5 = Utils.md5(queryString + "&appkey=" + key);

        md5 = md5.substring(0, 18).toUpperCase();
        return md5;
    }
}

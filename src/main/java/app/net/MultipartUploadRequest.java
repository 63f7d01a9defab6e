/*
 * Volley POST request that sends files and text fields as one multipart body and returns the reply
 * as a string. Every constructor stores its inputs and then calls buildEntity, so the body is
 * assembled once, at construction. Files or params added to the passed list or map afterwards are
 * not sent. Volley reads getBody and getBodyContentType from that entity and decodes the reply in
 * parseNetworkResponse. deliverResponse then routes the reply through the callback's success
 * listener, including its session check, while errors go to the listener created in the
 * constructor.
 */
package app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velmevia.youmi.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartUploadRequest extends Request<String> {
    /**
     * Filled only by buildEntity; getBody serializes it again on every call.
     */
    public MultipartEntity entity = new MultipartEntity();
    public List<File> files;//可以上传多个文件
    public List<String> fileKeys;//多文件可以有多个文件名
    public String fieldPrefix;//多文件的时候 后面的参数自拼接
    public BaseApiCallback responseHandler;
    public Map<String, String> params;

    /**
     * Files are named fieldPrefix followed by their index: with prefix "img" and two files, the
     * parts are "img0" and "img1". The callback must be non-null, because its error listener is
     * created before anything else.
     */
    public MultipartUploadRequest(String url, String fieldPrefix, List<File> files,
                                  Map<String, String> params,
                                  BaseApiCallback responseHandler) {
        super(Method.POST, url, responseHandler.createErrorListener());
        this.fieldPrefix = fieldPrefix;
        this.responseHandler = responseHandler;
        this.files = files;
        this.params = params;
        LogUtil.e("MultipartRequestUpload ----:" + fieldPrefix + "-" + files + "-" + params);
        buildEntity();
    }

    /**
     * 每个文件使用 fileKeys 中同一位置的字段名上传
     */
    public MultipartUploadRequest(String url, List<String> fileKeys, List<File> files,
                                  Map<String, String> params,
                                  BaseApiCallback responseHandler) {
        // fieldPrefix stays null in this form. buildEntity falls back to it only when fileKeys is
        // null or empty.
        super(Method.POST, url, responseHandler.createErrorListener());
        this.fileKeys = fileKeys;
        this.responseHandler = responseHandler;
        this.files = files;
        this.params = params;
        LogUtil.e("MultipartRequestUpload ----:" + fileKeys + "-" + files + "-" + params);
        buildEntity();
    }

    /**
     * The single file is wrapped in a new list. A null file leaves the list empty, so only the
     * text params are sent.
     */
    public MultipartUploadRequest(String url, String fieldPrefix, File file,
                                  Map<String, String> params,
                                  BaseApiCallback responseHandler) {
        super(Method.POST, url, responseHandler.createErrorListener());
        this.files = new ArrayList<>();
        if (file != null) {
            this.files.add(file);
        }
        this.fieldPrefix = fieldPrefix;
        this.responseHandler = responseHandler;
        this.params = params;
        buildEntity();
    }

    /**
     * fileKeys take precedence: when both fileKeys and files are non-empty, file i is sent under
     * fileKeys.get(i), so the key list needs at least as many entries as there are files.
     * Otherwise each file is named fieldPrefix plus its index. Text params are added after the
     * files, each as a UTF-8 StringBody.
     */
    private void buildEntity() {
        if (fileKeys != null && fileKeys.size() > 0 && files != null && files.size() > 0) {
            for (int i = 0, size = files.size(); i < size; i++) {
                LogUtil.e("MultipartRequestUpload ----:" + files.get(i).getAbsolutePath());
                entity.addPart(fileKeys.get(i), new FileBody(files.get(i)));
            }
        } else if (files != null && files.size() > 0) {
            for (int i = 0, size = files.size(); i < size; i++) {
                LogUtil.e("MultipartRequestUpload ----:" + files.get(i).getAbsolutePath());
                entity.addPart(fieldPrefix + i, new FileBody(files.get(i)));
            }

        }

        // If the charset fails, the loop stops at that entry. Params added before it stay in the
        // body and the rest are left out, but the request itself is still built.
        try {
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        VolleyLog.d("getHeaders");
        Map<String, String> headers = super.getHeaders();

        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        if (VolleyLog.DEBUG) {
            if (response.headers != null) {
                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    VolleyLog.d(entry.getKey() + "=" + entry.getValue());
                }
            }
        }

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

    @Override
    public void deliverResponse(String response) {
        responseHandler.createSuccessListener().onResponse(response);
    }
}

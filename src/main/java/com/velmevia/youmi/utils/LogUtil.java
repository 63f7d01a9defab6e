/*
 * Writes to logcat under one tag. json pretty-prints arrays and objects with a 4-space indent and
 * logs any other text unchanged.
 */
package com.velmevia.youmi.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志
 */
public class LogUtil {
    public static final String TAG = "youmi";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String title, Object msg) {
        // Concatenation means a null msg is logged as "null" instead of throwing.
        Log.d(TAG, title + " " + msg);
    }

    /**
     * 格式化输出 json
     */
    public static void json(String json) {
        // Null or empty input logs nothing at all.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String text = json.trim();
        try {
            // Only the first character after trimming picks the parser; text starting with
            // anything else skips parsing.
            if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            } else if (text.startsWith("{")) {
                text = new JSONObject(text).toString(4);
            }
        } catch (JSONException e) {
            // 不是 json 时原样输出
        }
        // When parsing fails, text still holds the trimmed input, so that is what gets logged.
        Log.d(TAG, text);
    }
}

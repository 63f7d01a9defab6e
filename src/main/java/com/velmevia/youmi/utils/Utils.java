/*
 * Provides assorted helpers: a connectivity check, an MD5 hex digest, a loading dialog, and a
 * mainland mobile-number check.
 */
package com.velmevia.youmi.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.velmevia.youmi.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * 是否有可用网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // This reports that a network link is up, not that internet access has been verified.
        return info != null && info.isConnected();
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String string) {
        try {
            // UTF-8 is fixed so the same input gives the same digest on every device. The 16
            // digest bytes become 32 hex characters.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // The & 0xff turns a negative byte such as -1 into 255, which prints as "ff". %02x
                // pads single digits, so 10 prints as "0a".
                result.append(String.format("%02x", b & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 创建加载对话框（由调用者 show / dismiss）
     */
    public static Dialog showLoadingDialog(Context context) {
        // Despite its name, this method only builds the dialog. The caller must call show, and
        // later dismiss.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 是否为大陆手机号
     */
    public static boolean isCellphone(String phone) {
        // The number must have exactly 11 digits, start with 1, and have a second digit from 3 to
        // 9. An 11-digit number whose second digit is 2, or one with a leading +86, fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}

/*
 * Reads device identifiers, returning "" instead of null. It also checks whether a package is
 * installed and launches that package's launcher activity.
 */
package com.velmevia.youmi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识和其它应用
 */
public class DeviceUtils {

    /**
     * 设备 id（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * IMEI；没有权限或系统不允许（Android 10 起）时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The broad catch below also covers the SecurityException thrown when the phone-state
            // permission is missing.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * OAID 需要厂商的移动安全联盟 SDK，未接入时为 ""
     */
    public static String getOaid(Context context) {
        // The context is unused, and the result is always "".
        return "";
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetch only basic info, because presence is all that is checked. Not found
            // also covers packages hidden by Android 11 package visibility rules.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用
     */
    public static void openApp(Context context, String packageName) {
        // Null when the package is absent or has no launcher activity; in that case nothing is
        // started and no error is reported.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-Activity context, such as an application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

/*
 * Stores and reads values in the private "share_data" preferences file, choosing the typed
 * SharedPreferences method from the runtime type of the value or of the default. A read must use a
 * default of the stored type: for example, reading a key stored as Integer with a Long default
 * makes SharedPreferences throw ClassCastException.
 */
package com.velmevia.youmi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，类型由传入的值（或默认值）决定
 */
public class SpUtil {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据：String、Integer、Boolean、Float、Long，其它类型按 toString 保存
     */
    public static void putAndApply(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is saved as its toString, so it comes back only as a String. A null
            // value goes to putString with null, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, with no
        // result reported.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型取对应的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // An int literal default autoboxes to Integer and so selects getInt.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, null included, returns null without reading the key.
        return null;
    }
}

/*
 * Shows short toasts. show and the CharSequence form of showShort behave the same, and the int
 * form takes a string resource id.
 */
package com.velmevia.youmi.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class EasyToast {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

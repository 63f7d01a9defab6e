// Stand-in for the UMeng SDK (served, but its bytecode fails the JVM verifier under Robolectric; see pom.xml): only the members this app calls.
package com.umeng.analytics;

import android.util.Log;

/** Page statistics. No statistics service is reached from here: page events go to the log. */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onPageStart(String viewName) {
        Log.d(TAG, "page start: " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.d(TAG, "page end: " + viewName);
    }
}

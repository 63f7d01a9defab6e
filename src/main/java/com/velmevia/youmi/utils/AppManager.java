/*
 * Keeps a process-wide static stack of activities that register through addActivity and deregister
 * through removeActivity, and can finish them all at once. Every caller shares the same stack,
 * whichever AppManager reference it holds.
 */
package com.velmevia.youmi.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    /**
     * Created lazily on the first getAppManager call and reused afterwards.
     */
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void killAll() {
        // 先复制一份：finish 后 onDestroy 会 removeActivity
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Clearing afterwards also drops any entry whose finish did not lead to a removeActivity
        // call.
        activityStack.clear();
    }
}

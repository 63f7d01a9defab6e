// Stand-in for the UMeng SDK (served, but its bytecode fails the JVM verifier under Robolectric; see pom.xml): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Push registration. No push service can be reached from here, so registering fails (the
 * callback hears onFailure on the main thread) and app starts go to the log.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private PushAgent() {
    }

    /**
     * The context argument goes unused in this stub, while UMeng's own PushAgent keeps it to
     * register the device with its push service.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push service here");
            }
        });
    }

    public void onAppStart() {
        Log.d(TAG, "app start");
    }
}

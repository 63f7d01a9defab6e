// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A sign-in service. Signing in needs the service's own app, which can't be had here: asking for
 * the user answers onCancel, unless a test has given the platform a user through
 * {@link ShareSDK#setTestUser}. The answer comes on the main thread, after the call returns.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    HashMap<String, Object> testUser;
    String testDbJson;

    Platform() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs the account out. */
    public void removeAccount(boolean removeCookie) {
        // The removeCookie flag is ignored here; in the library a true flag also clears the
        // sign-in cookies.
        db.data = null;
    }

    /** Signs in if needed and fetches the user; the listener hears the outcome. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (testUser == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                db.data = testDbJson;
                listener.onComplete(Platform.this, ACTION_USER_INFOR, testUser);
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }
}

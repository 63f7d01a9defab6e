// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears how a platform action (here: fetching the signed-in user) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hands out one {@link Platform} per platform name. */
public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        // Any name gets a platform here; the library gives null for a name with no registered
        // platform.
        if (platform == null) {
            platform = new Platform();
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests only: from now on the platform's sign-in succeeds with {@code user} (the
     * onComplete map) and leaves {@code exportedDbJson} in its PlatformDb. A null user makes it
     * answer onCancel again.
     */
    public static void setTestUser(String platformName, HashMap<String, Object> user, String exportedDbJson) {
        Platform platform = getPlatform(platformName);
        platform.testUser = user;
        platform.testDbJson = exportedDbJson;
    }
}

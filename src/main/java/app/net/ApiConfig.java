/*
 * Holds the base server address, the URLs derived from it and the signing key passed to
 * VolleyHelper.md5Sign, and turns relative paths into full URLs.
 */
package app.net;

import android.text.TextUtils;

public class ApiConfig {
    /** The backend server; the system property youmi.base_url points the app at another one. */
    public static final String BASE_URL = System.getProperty("youmi.base_url", "https://api.app.example/");
    public static final String API_URL = BASE_URL;

    public static final String APP_URL = BASE_URL + "index.php/index/app/";

    public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /**
     * Null or empty input is returned unchanged, and so is anything starting with "http", which
     * includes "https". Anything else is appended to BASE_URL, so "userinfo" becomes BASE_URL
     * followed by "userinfo".
     */
    public static String resolveUrl(String part) {
        if (TextUtils.isEmpty(part) || part.startsWith("http")) {
            return part;
        } else {
            return BASE_URL + part;
        }
    }
}

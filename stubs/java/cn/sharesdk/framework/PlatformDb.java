// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.framework;

/** What a platform keeps of its signed-in account. */
public class PlatformDb {
    /** The account as JSON; null while signed out. */
    String data;

    /** The account as JSON ("{}" while signed out). */
    public String exportData() {
        return data == null ? "{}" : data;
    }
}

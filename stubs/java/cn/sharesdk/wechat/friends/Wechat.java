// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.wechat.friends;

/** The chat platform (sign-in, and sharing to a friend). */
public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}

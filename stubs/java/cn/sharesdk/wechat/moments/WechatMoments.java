// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.wechat.moments;

/** The chat platform's timeline (sharing to all friends). */
public class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}

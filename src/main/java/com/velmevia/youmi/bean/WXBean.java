/*
 * Four Strings read through getters only; openid and unionid share their names with fields of
 * UserInfoBean's UserBean.
 */
package com.velmevia.youmi.bean;

/**
 * The WeChat authorisation data exported by the sign-in service.
 */
public class WXBean {

    public String openid;
    public String unionid;
    public String nickname;
    public String icon;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}

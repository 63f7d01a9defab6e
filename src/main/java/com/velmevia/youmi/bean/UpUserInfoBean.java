/*
 * Only msg and code come back in this reply; no data.
 */
package com.velmevia.youmi.bean;

public class UpUserInfoBean {

    public String msg;
    public String code;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}

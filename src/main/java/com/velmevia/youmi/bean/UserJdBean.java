/*
 * Returns msg and code plus data, a single String rather than a nested object.
 */
package com.velmevia.youmi.bean;

/**
 * data is the id of the order taken.
 */
public class UserJdBean {

    public String msg;
    public String code;
    public String data;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

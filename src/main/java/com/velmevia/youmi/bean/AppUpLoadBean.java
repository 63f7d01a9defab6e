/*
 * Parses an upload reply whose data is a single string rather than an object, next to msg and
 * code.
 */
package com.velmevia.youmi.bean;

/**
 * data is the URL of the uploaded image.
 */
public class AppUpLoadBean {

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

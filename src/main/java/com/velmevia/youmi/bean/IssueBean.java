/*
 * Carries msg, code and a single data string, with getters that return them as stored.
 */
package com.velmevia.youmi.bean;

/**
 * data is the task state after the change.
 */
public class IssueBean {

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

/*
 * Carries a code and a msg string, with getters that return them unchanged.
 */
package com.velmevia.youmi.bean;

public class FaBuBean {

    public String msg;
    public String code;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}

package com.velmevia.youmi.bean;

public class BaoZhengSmBean {

    public String code;

    public String getCode() {
        return code;
    }
}

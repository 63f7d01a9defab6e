package com.velmevia.youmi.bean;

public class UpUserInfoBean {

    public String msg;

    public String getMsg() {
        return msg;
    }
}

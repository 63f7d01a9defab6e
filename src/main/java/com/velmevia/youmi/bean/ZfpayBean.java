/*
 * Carries msg, code and one DataBean of ordernum and text, both Strings. text is passed on whole,
 * while ordernum is a separate identifier kept beside it.
 */
package com.velmevia.youmi.bean;

public class ZfpayBean {

    public String msg;
    public String code;
    public DataBean data;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * text is the signed order string handed to the Alipay SDK.
     */
    public static class DataBean {

        public String ordernum;
        public String text;

        public String getOrdernum() {
            return ordernum;
        }

        public String getText() {
            return text;
        }
    }
}

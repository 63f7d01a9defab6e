/*
 * Parses a reply with a code and a data object holding one limitchannel string; it reads no msg
 * field.
 */
package com.velmevia.youmi.bean;

public class ChannelBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String limitchannel;

        public String getLimitchannel() {
            return limitchannel;
        }
    }
}

/*
 * Parses an upload reply whose data object holds the stored picture's pic value and a hash,
 * alongside msg and code.
 */
package com.velmevia.youmi.bean;

public class AppNewUpLoadBean {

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

    public static class DataBean {

        public String pic;
        public String hash;

        public String getPic() {
            return pic;
        }

        public String getHash() {
            return hash;
        }
    }
}

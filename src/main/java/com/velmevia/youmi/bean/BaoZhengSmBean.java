/*
 * Parses a reply that carries only a code and one data object with a single content string; it has
 * no msg field.
 */
package com.velmevia.youmi.bean;

public class BaoZhengSmBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * content is the deposit explanation.
     */
    public static class DataBean {
        public String content;

        public String getContent() {
            return content;
        }
    }
}

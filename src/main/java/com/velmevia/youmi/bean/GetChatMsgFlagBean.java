/*
 * Holds a code and a data object with three boolean flags, chat, jubao and bjubao, read through
 * is-getters.
 */
package com.velmevia.youmi.bean;

public class GetChatMsgFlagBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Primitive booleans default to false, so a flag that was never set reads false rather
         * than null.
         */
        public boolean chat;
        public boolean jubao;
        public boolean bjubao;

        public boolean isChat() {
            return chat;
        }

        public boolean isJubao() {
            return jubao;
        }

        public boolean isBjubao() {
            return bjubao;
        }
    }
}

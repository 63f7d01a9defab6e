/*
 * Holds code, msg and a data object with the user's id, username, picture and token, all strings.
 */
package com.velmevia.youmi.bean;

public class LoginBean {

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

        public String id;
        public String username;
        public String headpic;
        /**
         * The token is stored and returned as plain text; keeping it or sending it on is left to
         * callers.
         */
        public String token;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getToken() {
            return token;
        }
    }
}

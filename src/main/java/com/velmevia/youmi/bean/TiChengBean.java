/*
 * Wraps a code and a list of DataBean rows, each a username, a money amount and an addtime, all as
 * Strings; the reply has no msg field, only the code.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class TiChengBean {

    public String code;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String username;
        public String money;
        public String addtime;

        public String getUsername() {
            return username;
        }

        public String getMoney() {
            return money;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}

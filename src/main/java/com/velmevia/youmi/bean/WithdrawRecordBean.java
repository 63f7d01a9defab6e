/*
 * Holds msg, code and data, whose mlist is a list of records each with title, money and addtime as
 * Strings. Callers reach a row through getData().getMlist() and must allow for either level being
 * null.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class WithdrawRecordBean {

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

        /**
         * Null when absent, which is a different case from an empty list.
         */
        public List<MlistBean> mlist;

        public List<MlistBean> getMlist() {
            return mlist;
        }

        public static class MlistBean {

            public String title;
            public String money;
            public String addtime;

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}

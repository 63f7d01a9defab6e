/*
 * Holds code, msg and a list of person entries, each with a picture, username, displayid, txmoney,
 * telphone and addtime, all strings.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class InviteBean {

    public String msg;
    public String code;
    public List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String headpic;
        public String username;
        public String displayid;
        public String txmoney;
        /**
         * telphone is a string, so leading zeros and formatting survive; the bean neither masks
         * nor checks it.
         */
        public String telphone;
        public String addtime;

        public String getHeadpic() {
            return headpic;
        }

        public String getUsername() {
            return username;
        }

        public String getDisplayid() {
            return displayid;
        }

        public String getTxmoney() {
            return txmoney;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}

/*
 * Holds code, msg and a list of entries. Each entry has the ids jid, fid and uid, a picture,
 * title, classname, xiangmu, jiedan, price, addtime, yztime, content and state, all strings.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class MyRenWuBean {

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

        /**
         * Three separate ids sit on each entry; the bean keeps them unrelated and does no lookup.
         */
        public String jid;
        public String fid;
        public String uid;
        public String headpic;
        public String title;
        public String classname;
        public String xiangmu;
        public String jiedan;
        public String price;
        public String addtime;
        /**
         * addtime and yztime are both plain text and are never parsed or compared here.
         */
        public String yztime;
        public String content;
        /**
         * state is a string, so checks on it need equals, and an unexpected value passes through
         * unchanged.
         */
        public String state;

        public String getJid() {
            return jid;
        }

        public String getFid() {
            return fid;
        }

        public String getUid() {
            return uid;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getTitle() {
            return title;
        }

        public String getClassname() {
            return classname;
        }

        public String getXiangmu() {
            return xiangmu;
        }

        public String getJiedan() {
            return jiedan;
        }

        public String getPrice() {
            return price;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getYztime() {
            return yztime;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }
    }
}

/*
 * Holds code, msg and a list of entries with sixteen string fields: id, title, price, xiangmu,
 * classname, detail, addtime, picture, getnum, lastnum, uncommitcount, needaudit, baozheng,
 * is_ding, tuijian and state. Every value is returned as stored, so absent ones read null.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class MyIssueBean {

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

        public String id;
        public String title;
        public String price;
        public String xiangmu;
        public String classname;
        public String detail;
        public String addtime;
        /**
         * getnum, lastnum and uncommitcount are strings, so a caller comparing or adding them must
         * parse them and cope with null or non-numeric text.
         */
        public String getnum;
        public String lastnum;
        public String needaudit;
        public String uncommitcount;
        public String headpic;
        public String baozheng;
        /**
         * The field keeps its underscore, and so does getIs_ding; is_ding, tuijian and state are
         * strings, so comparisons on them need equals.
         */
        public String is_ding;
        public String tuijian;
        public String state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getXiangmu() {
            return xiangmu;
        }

        public String getClassname() {
            return classname;
        }

        public String getDetail() {
            return detail;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getGetnum() {
            return getnum;
        }

        public String getLastnum() {
            return lastnum;
        }

        public String getNeedaudit() {
            return needaudit;
        }

        public String getUncommitcount() {
            return uncommitcount;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getBaozheng() {
            return baozheng;
        }

        public String getIs_ding() {
            return is_ding;
        }

        public String getTuijian() {
            return tuijian;
        }

        public String getState() {
            return state;
        }
    }
}

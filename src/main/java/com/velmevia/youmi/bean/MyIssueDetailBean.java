/*
 * Holds code, msg and one data object with twenty-one values for a single entry, from title, price
 * and picture to counters such as getnum, lastnum, failedcount and browsenum. Unlike the list
 * entries in MyIssueBean, which keep everything as strings, this object types two of its values as
 * ints. Getters return the fields unchanged.
 */
package com.velmevia.youmi.bean;

public class MyIssueDetailBean {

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

    /**
     * assisttype and is_baozheng are numbers, every other value a String.
     */
    public static class DataBean {

        /**
         * An int, so an absent value reads 0 and cannot be told apart from an explicit 0.
         */
        public int assisttype;
        public String num;
        public String needaudit;
        public String needcommit;
        public String price;
        public String title;
        /**
         * editfee and price are strings; any arithmetic on them must parse them first and handle
         * null.
         */
        public String editfee;
        public String headpic;
        public String classname;
        public String xiangmu;
        public String getnum;
        public String lastnum;
        /**
         * zdend and tjtime are kept as text and never parsed into times here.
         */
        public String zdend;
        public String uncommitcount;
        public String failedcount;
        public String browsenum;
        /**
         * is_baozheng is an int while is_ding beside it is a string, so the same kind of check
         * needs == on one and equals on the other.
         */
        public int is_baozheng;
        public String is_ding;
        public String tuijian;
        public String tjtime;
        public String state;

        public int getAssisttype() {
            return assisttype;
        }

        public String getNum() {
            return num;
        }

        public String getNeedaudit() {
            return needaudit;
        }

        public String getNeedcommit() {
            return needcommit;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getEditfee() {
            return editfee;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getClassname() {
            return classname;
        }

        public String getXiangmu() {
            return xiangmu;
        }

        public String getGetnum() {
            return getnum;
        }

        public String getLastnum() {
            return lastnum;
        }

        public String getZdend() {
            return zdend;
        }

        public String getUncommitcount() {
            return uncommitcount;
        }

        public String getFailedcount() {
            return failedcount;
        }

        public String getBrowsenum() {
            return browsenum;
        }

        public int getIs_baozheng() {
            return is_baozheng;
        }

        public String getIs_ding() {
            return is_ding;
        }

        public String getTuijian() {
            return tuijian;
        }

        public String getTjtime() {
            return tjtime;
        }

        public String getState() {
            return state;
        }
    }
}

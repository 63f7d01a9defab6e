/*
 * Holds code and one DataBean of user fields. Every value is a String except is_baozheng, an int,
 * and guanzhu is the only field with a setter, so it alone can be changed on an existing bean
 * without building a new one.
 */
package com.velmevia.youmi.bean;

public class UserGuanZhuBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String username;
        public String headpic;
        public String displayid;
        public String baozheng;
        public String fabu;
        public String getnum;
        public String tousu;
        public String shensu;
        /**
         * jiedan here is a single String, unlike the jiedan fields in TaskBean and
         * VerifiedDetailBean, which are an object and a list.
         */
        public String jiedan;
        /**
         * An int, so it defaults to 0 when the reply lacks it, whereas the String fields stay
         * null.
         */
        public int is_baozheng;
        public String level;
        public String hyendtime;
        public String guanzhu;

        public String getUsername() {
            return username;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getDisplayid() {
            return displayid;
        }

        public String getBaozheng() {
            return baozheng;
        }

        public String getFabu() {
            return fabu;
        }

        public String getGetnum() {
            return getnum;
        }

        public String getTousu() {
            return tousu;
        }

        public String getShensu() {
            return shensu;
        }

        public String getJiedan() {
            return jiedan;
        }

        public int getIs_baozheng() {
            return is_baozheng;
        }

        public String getLevel() {
            return level;
        }

        public String getHyendtime() {
            return hyendtime;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        /**
         * Overwrites the stored value in place; nothing else in the bean changes with it.
         */
        public void setGuanzhu(String guanzhu) {
            this.guanzhu = guanzhu;
        }
    }
}

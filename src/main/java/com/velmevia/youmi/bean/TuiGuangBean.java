/*
 * Holds code plus one DataBean of eight String values; there is no msg. None of the values is
 * numeric, so money, sonnum, maxaward and maxprofit need parsing before any comparison or sum.
 */
package com.velmevia.youmi.bean;

public class TuiGuangBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String money;
        public String sonnum;
        public String invite;
        /**
         * href is kept as the String received; nothing here checks that it is a usable link.
         */
        public String href;
        public String maxaward;
        public String maxprofit;
        public String invitelevel;
        public String zhuyi;

        public String getMoney() {
            return money;
        }

        public String getSonnum() {
            return sonnum;
        }

        public String getInvite() {
            return invite;
        }

        public String getHref() {
            return href;
        }

        public String getMaxaward() {
            return maxaward;
        }

        public String getMaxprofit() {
            return maxprofit;
        }

        public String getInvitelevel() {
            return invitelevel;
        }

        public String getZhuyi() {
            return zhuyi;
        }
    }
}

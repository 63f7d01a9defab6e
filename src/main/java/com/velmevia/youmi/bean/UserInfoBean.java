/*
 * Wraps a user record as code, then data, then user, so readers go through two getters and must
 * check data and user for null before use. UserBean mixes profile fields, balance fields and
 * linked account identities. Setters exist only for username, truename, alipay, openid, unionid,
 * wxname and wxheadimg, so those can be changed on an existing bean without rebuilding it; every
 * other field is read through its getter.
 */
package com.velmevia.youmi.bean;

public class UserInfoBean {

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
         * Null until set; getUser returns it unchecked.
         */
        public UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * is_baozheng (deposit paid) is a number; money, xsmoney and txmoney are the
         * income, reward and withdrawn amounts as Strings.
         */
        public static class UserBean {

            public String headpic;
            public String username;
            public String displayid;
            /**
             * telphone is a String, so leading zeros and any + prefix survive unchanged.
             */
            public String telphone;
            public String level;
            public String hyendtime;
            public int is_baozheng;
            /**
             * baozheng is a String even though is_baozheng beside it is an int; the two are
             * separate values and neither is derived from the other here.
             */
            public String baozheng;
            /**
             * These amounts arrive as text, so summing or comparing them needs parsing, e.g. new
             * BigDecimal("12.50"); compared as Strings, "9.00" sorts after "12.50" because '9'
             * follows '1'.
             */
            public String money;
            public String xsmoney;
            public String txmoney;
            public String truename;
            public String alipay;
            /**
             * openid and unionid carry the same names as the fields in WXBean.
             */
            public String openid;
            public String unionid;
            public String wxname;
            public String wxheadimg;

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDisplayid() {
                return displayid;
            }

            public String getTelphone() {
                return telphone;
            }

            public String getLevel() {
                return level;
            }

            public String getHyendtime() {
                return hyendtime;
            }

            public int getIs_baozheng() {
                return is_baozheng;
            }

            public String getBaozheng() {
                return baozheng;
            }

            public String getMoney() {
                return money;
            }

            public String getXsmoney() {
                return xsmoney;
            }

            public String getTxmoney() {
                return txmoney;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getUnionid() {
                return unionid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public String getWxname() {
                return wxname;
            }

            public void setWxname(String wxname) {
                this.wxname = wxname;
            }

            public String getWxheadimg() {
                return wxheadimg;
            }

            public void setWxheadimg(String wxheadimg) {
                this.wxheadimg = wxheadimg;
            }
        }
    }
}

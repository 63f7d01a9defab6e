/*
 * Holds code, msg and a data object with ordernum, partnerid, prepayid, noncestr and timestamp,
 * all strings.
 */
package com.velmevia.youmi.bean;

public class OrderWxpayBean {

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

        public String ordernum;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        /**
         * timestamp is a string, not a long, so it is passed on in exactly the form it was
         * received.
         */
        public String timestamp;

        public String getOrdernum() {
            return ordernum;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}

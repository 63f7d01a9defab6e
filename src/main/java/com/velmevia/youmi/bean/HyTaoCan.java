/*
 * Holds a code and a data object with month and year strings plus two sets of terms, pt and vip.
 * VipBean inherits every field and getter of PtBean, so code that takes a PtBean can read either
 * set the same way.
 */
package com.velmevia.youmi.bean;

public class HyTaoCan {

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
         * month and year are kept as plain strings and never parsed here.
         */
        public String month;
        public String year;
        public PtBean pt;
        /**
         * Typed as VipBean, a subclass adding no fields, so vip and pt hold exactly the same kinds
         * of values.
         */
        public VipBean vip;

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        public PtBean getPt() {
            return pt;
        }

        public VipBean getVip() {
            return vip;
        }

        public static class PtBean {

            /**
             * All eight terms are strings that are never parsed or checked here, so null or
             * non-numeric text reaches the caller unchanged.
             */
            public String rwnum;
            public String rwfl;
            public String fwmoney;
            public String sxnum;
            public String txnum;
            public String sxmoney;
            public String zdmoney;
            public String tjmoney;

            public String getRwnum() {
                return rwnum;
            }

            public String getRwfl() {
                return rwfl;
            }

            public String getFwmoney() {
                return fwmoney;
            }

            public String getSxnum() {
                return sxnum;
            }

            public String getTxnum() {
                return txnum;
            }

            public String getSxmoney() {
                return sxmoney;
            }

            public String getZdmoney() {
                return zdmoney;
            }

            public String getTjmoney() {
                return tjmoney;
            }
        }

        /**
         * The same terms as PtBean, for members.
         */
        public static class VipBean extends PtBean {
        }
    }
}

/*
 * Holds a code and a data object with four strings: zhiding, tuijian, shuaxin and sxsm.
 */
package com.velmevia.youmi.bean;

public class GetZdSxTjBean {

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
         * All four are strings even when they hold numbers, so a caller doing arithmetic must
         * parse them and handle null or bad text.
         */
        public String zhiding;
        public String tuijian;
        public String shuaxin;
        public String sxsm;

        public String getZhiding() {
            return zhiding;
        }

        public String getTuijian() {
            return tuijian;
        }

        public String getShuaxin() {
            return shuaxin;
        }

        public String getSxsm() {
            return sxsm;
        }
    }
}

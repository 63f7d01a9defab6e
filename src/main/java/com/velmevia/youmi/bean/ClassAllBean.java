/*
 * Parses a list of entries whose fields are all strings. Only check has a setter, so screens mark
 * a selection by writing to the parsed entries themselves.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class ClassAllBean {

    public String code;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * check is the selection flag the lists toggle; it is compared with equals, so the
     * server sends "0" rather than leaving it out.
     */
    public static class DataBean {

        public String id;
        public String name;
        public String lowprice;
        public String mincopies;
        public String check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLowprice() {
            return lowprice;
        }

        public String getMincopies() {
            return mincopies;
        }

        public String getCheck() {
            return check;
        }

        /**
         * Changes the shared entry in place, so every list holding it sees the new value after a
         * redraw.
         */
        public void setCheck(String check) {
            this.check = check;
        }
    }
}

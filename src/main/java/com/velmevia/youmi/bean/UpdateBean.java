/*
 * Holds code and one DataBean in which isupdate and is_required are ints, while the version code,
 * name, link, size, addtime and detail stay Strings.
 */
package com.velmevia.youmi.bean;

/**
 * Unlike the other response beans, code is a number here (0 is success).
 */
public class UpdateBean {

    /**
     * An int defaults to 0 when never set, so a reply missing code reads the same as success.
     */
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both flags also default to 0 when absent, so a missing value is indistinguishable from
         * an explicit 0.
         */
        public int isupdate;
        public int is_required;
        public String app_version_code;
        public String app_version_name;
        public String app_link;
        public String app_size;
        public String addtime;
        public String detail;

        public int getIsupdate() {
            return isupdate;
        }

        public int getIs_required() {
            return is_required;
        }

        /**
         * app_version_code is a String, so comparing it with an int version needs parsing first.
         */
        public String getApp_version_code() {
            return app_version_code;
        }

        public String getApp_version_name() {
            return app_version_name;
        }

        public String getApp_link() {
            return app_link;
        }

        public String getApp_size() {
            return app_size;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDetail() {
            return detail;
        }
    }
}

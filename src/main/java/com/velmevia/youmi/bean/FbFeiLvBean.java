/*
 * Response envelope with msg, a String code and one data object of seven String fields. Nothing is
 * converted to numbers here, so callers parse values such as currentrate themselves.
 */
package com.velmevia.youmi.bean;

public class FbFeiLvBean {

    public String msg;
    public String code;
    /**
     * Null when the response has no data key, so check it before reading the nested fields.
     */
    public DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields that share a suffix come in user and vip pairs, userfl/vipfl and userzd/vipzd. Each
     * is its own JSON key, matched by exact name, and null when absent.
     */
    public static class DataBean {

        public String userfl;
        public String vipfl;
        public String vipzd;
        public String userzd;
        public String currentrate;
        public String currentlevel;
        public String fbgz;

        public String getUserfl() {
            return userfl;
        }

        public void setUserfl(String userfl) {
            this.userfl = userfl;
        }

        public String getVipfl() {
            return vipfl;
        }

        public void setVipfl(String vipfl) {
            this.vipfl = vipfl;
        }

        public String getVipzd() {
            return vipzd;
        }

        public void setVipzd(String vipzd) {
            this.vipzd = vipzd;
        }

        public String getUserzd() {
            return userzd;
        }

        public void setUserzd(String userzd) {
            this.userzd = userzd;
        }

        public String getCurrentrate() {
            return currentrate;
        }

        public void setCurrentrate(String currentrate) {
            this.currentrate = currentrate;
        }

        public String getCurrentlevel() {
            return currentlevel;
        }

        public void setCurrentlevel(String currentlevel) {
            this.currentlevel = currentlevel;
        }

        public String getFbgz() {
            return fbgz;
        }

        public void setFbgz(String fbgz) {
            this.fbgz = fbgz;
        }
    }
}

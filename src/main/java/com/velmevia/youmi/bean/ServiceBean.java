/*
 * Holds a code and a data object with worktime, tel, banquan and a qq list whose entries carry a
 * name and qqnum, all strings.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class ServiceBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String worktime;
        public String tel;
        public String banquan;
        /**
         * The qq list is returned as stored and may be null or empty; callers that show it must
         * check first.
         */
        public List<QqBean> qq;

        public String getWorktime() {
            return worktime;
        }

        public String getTel() {
            return tel;
        }

        public String getBanquan() {
            return banquan;
        }

        public List<QqBean> getQq() {
            return qq;
        }

        public static class QqBean {

            public String name;
            /**
             * qqnum is a string, so its digits and length are kept exactly, and it is never parsed
             * as a number.
             */
            public String qqnum;

            public String getName() {
                return name;
            }

            public String getQqnum() {
                return qqnum;
            }
        }
    }
}

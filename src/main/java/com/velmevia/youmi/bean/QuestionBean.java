/*
 * Holds a code and a data object with two lists, changjin and shenhe, whose entries each have a
 * title, daan and zk. The two entry classes are identical but separate types, so code written for
 * one cannot take the other.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class QuestionBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * zk is the expanded flag ("0" collapsed) that the lists flip.
     */
    public static class DataBean {

        public List<ChangjinBean> changjin;
        public List<ShenheBean> shenhe;

        public List<ChangjinBean> getChangjin() {
            return changjin;
        }

        public List<ShenheBean> getShenhe() {
            return shenhe;
        }

        public static class ChangjinBean {

            public String title;
            public String daan;
            /**
             * zk is the only field with a setter, so an entry can be changed in place; as a
             * string, comparing it with "0" must use equals.
             */
            public String zk;

            public String getTitle() {
                return title;
            }

            public String getDaan() {
                return daan;
            }

            public String getZk() {
                return zk;
            }

            public void setZk(String zk) {
                this.zk = zk;
            }
        }

        public static class ShenheBean {

            public String title;
            public String daan;
            /**
             * These are the same three fields as ChangjinBean; a change to one class has to be
             * repeated here to keep the two lists alike.
             */
            public String zk;

            public String getTitle() {
                return title;
            }

            public String getDaan() {
                return daan;
            }

            public String getZk() {
                return zk;
            }

            public void setZk(String zk) {
                this.zk = zk;
            }
        }
    }
}

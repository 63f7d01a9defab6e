/*
 * Holds a code and a data object with two lists, top and list, whose entries share one shape:
 * picture, username, displayid, getnum and jiangjin strings. Because TopBean extends ListBean
 * without additions, a routine written for ListBean can render either list.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class PaiHangBean {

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
         * top is declared with TopBean, so despite the shared fields a List<ListBean> variable
         * cannot hold it directly; it needs a type such as List<? extends ListBean>.
         */
        public List<TopBean> top;
        public List<ListBean> list;

        public List<TopBean> getTop() {
            return top;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The same fields as ListBean, for the first three.
         */
        public static class TopBean extends ListBean {
        }

        public static class ListBean {

            public String headpic;
            public String username;
            public String displayid;
            public String getnum;
            /**
             * getnum and jiangjin are strings, so ordering entries by them needs parsing first.
             */
            public String jiangjin;

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }

            public String getDisplayid() {
                return displayid;
            }

            public String getGetnum() {
                return getnum;
            }

            public String getJiangjin() {
                return jiangjin;
            }
        }
    }
}

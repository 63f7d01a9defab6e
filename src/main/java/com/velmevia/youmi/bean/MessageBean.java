/*
 * Extends BaseBean and adds a data object whose xiaoxi list holds items with addtime, msg, title
 * and type, all as strings.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class MessageBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<XiaoxiBean> xiaoxi;

        public List<XiaoxiBean> getXiaoxi() {
            return xiaoxi;
        }

        public static class XiaoxiBean {

            public String addtime;
            public String msg;
            public String title;
            /**
             * type is a string, not a number, so checks against it need string comparison with
             * equals.
             */
            public String type;

            public String getAddtime() {
                return addtime;
            }

            public String getMsg() {
                return msg;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}

/*
 * Holds a reply with code, msg and a data object carrying two lists of one entry type, renwu and
 * advert. Each entry has an int channeltype plus strings for id, title, href, picture, price,
 * xiangmu, classname, lastnum and getnum. The search reply reuses this RenwuBean type, so a change
 * to its fields changes both replies.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class IndexDataBean {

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

    /**
     * advert holds the same kind of entries as renwu.
     */
    public static class DataBean {

        public List<RenwuBean> renwu;
        public List<RenwuBean> advert;

        public List<RenwuBean> getRenwu() {
            return renwu;
        }

        public List<RenwuBean> getAdvert() {
            return advert;
        }

        /**
         * channeltype is a number: 1 and 2 are web entries opened at href, anything else
         * is a task.
         */
        public static class RenwuBean {

            public String id;
            /**
             * An int, so an absent value reads 0, and by the rule above 0 is treated as a task,
             * not a web entry.
             */
            public int channeltype;
            public String title;
            public String href;
            public String headpic;
            /**
             * price, lastnum and getnum are strings; comparing or summing them needs parsing and a
             * plan for null.
             */
            public String price;
            public String xiangmu;
            public String classname;
            public String lastnum;
            public String getnum;

            public String getId() {
                return id;
            }

            public int getChanneltype() {
                return channeltype;
            }

            public String getTitle() {
                return title;
            }

            public String getHref() {
                return href;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getPrice() {
                return price;
            }

            public String getXiangmu() {
                return xiangmu;
            }

            public String getClassname() {
                return classname;
            }

            public String getLastnum() {
                return lastnum;
            }

            public String getGetnum() {
                return getnum;
            }
        }
    }
}

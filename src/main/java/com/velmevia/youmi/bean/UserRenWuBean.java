/*
 * Nests a list of RenwuBean rows under code, then data, then renwu; there is no msg field. Each
 * row is a flat set of Strings for one listed task, and id is the only identifier a row carries.
 * Values such as price, lastnum and getnum, and zhiding, tuijian and baozheng, all arrive as text,
 * so any test or arithmetic on them works on Strings until parsed.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class UserRenWuBean {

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
         * Null when the reply has no list, which callers must treat apart from an empty list.
         */
        public List<RenwuBean> renwu;

        public List<RenwuBean> getRenwu() {
            return renwu;
        }

        public static class RenwuBean {

            public String id;
            public String headpic;
            public String title;
            public String price;
            public String xiangmu;
            public String classname;
            public String lastnum;
            public String getnum;
            public String zhiding;
            public String tuijian;
            public String baozheng;

            public String getId() {
                return id;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getTitle() {
                return title;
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

            public String getZhiding() {
                return zhiding;
            }

            public String getTuijian() {
                return tuijian;
            }

            public String getBaozheng() {
                return baozheng;
            }
        }
    }
}

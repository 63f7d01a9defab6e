/*
 * Holds a code and one data object with three lists: banner pictures, column entries and gonggao
 * items with an id and title. Every list and item is returned as stored, with no copying or
 * defaults.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class GetBannerBean {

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
         * banner, bannericon and gonggao are independent, and any of them can be null or empty
         * without affecting the others, so each needs its own check before iteration.
         */
        public List<BannerBean> banner;
        public List<Column> bannericon;
        public List<GonggaoBean> gonggao;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<Column> getBannericon() {
            return bannericon;
        }

        public List<GonggaoBean> getGonggao() {
            return gonggao;
        }

        public static class BannerBean {

            public String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * type is a number: 1 web page, 2 task list, 3 invitation, 4 video; detail is read
         * according to it.
         */
        public static class Column {

            /**
             * Stored as an int, so an unset type reads 0, which matches none of the listed kinds.
             */
            public int type;
            public String name;
            public String icon;
            /**
             * One string serves every type; the bean never parses it, so reading it as a number or
             * a link is left to the caller.
             */
            public String detail;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getDetail() {
                return detail;
            }
        }

        public static class GonggaoBean {

            public String id;
            public String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

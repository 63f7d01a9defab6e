/*
 * Holds a code and a nested data object whose discover list carries entries with a name, alias,
 * picture and url, each kept as a string. Nothing is converted or defaulted, so any value that was
 * never set reads null.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class DiscoverDataBean {

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<DiscoverBean> discover;

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean's data,
         * and it is null if never set.
         */
        public List<DiscoverBean> getDiscover() {
            return discover;
        }

        public static class DiscoverBean {

            public String name;
            public String alias;
            public String pic;
            /**
             * pic and url are returned exactly as stored; the bean never checks that they are
             * links.
             */
            public String url;

            public String getName() {
                return name;
            }

            public String getAlias() {
                return alias;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

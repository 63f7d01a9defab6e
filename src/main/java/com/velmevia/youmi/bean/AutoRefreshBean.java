/*
 * Parses a reply listing auto-refresh schedules; the outer msg and code describe the request,
 * while each entry carries its own msg beside its times and numeric settings.
 */
package com.velmevia.youmi.bean;

import java.io.Serializable;
import java.util.List;

public class AutoRefreshBean {

    public String msg;
    public String code;
    public List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One refresh schedule. Serializable because the whole entry travels to the detail
     * screen as an Intent extra; isrepeat, interval (seconds) and state are numbers.
     */
    public static class DataBean implements Serializable {

        /**
         * All fields are strings or ints, so the entry serializes as is; a new field must also be
         * serializable or be marked transient, or passing the entry in an Intent fails.
         */
        public String id;
        public String name;
        public String begintime;
        public String endtime;
        public int isrepeat;
        public int interval;
        public int state;
        /**
         * An entry-level message, separate from the reply's outer msg.
         */
        public String msg;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getIsrepeat() {
            return isrepeat;
        }

        public int getInterval() {
            return interval;
        }

        public int getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }
}

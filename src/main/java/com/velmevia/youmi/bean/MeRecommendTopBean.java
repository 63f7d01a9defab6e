/*
 * Holds code, msg and a data object with content, effect and a schedule list of slots. Each slot
 * has postion, price, content, state, title and endtime as strings.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class MeRecommendTopBean {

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

    public static class DataBean {

        /**
         * This content belongs to the data object and is separate from each slot's own content.
         */
        public String content;
        public String effect;
        public List<ScheduleBean> schedule;

        public String getContent() {
            return content;
        }

        public String getEffect() {
            return effect;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        /**
         * One home ad slot; the key is spelled postion. state "0" free, "1" taken by the task
         * title until endtime.
         */
        public static class ScheduleBean {

            public String postion;
            public String price;
            public String content;
            /**
             * state is a string, so a check against "0" or "1" must use equals, not ==; any other
             * value passes through unchanged.
             */
            public String state;
            public String title;
            /**
             * endtime is kept as text and never parsed here, so its format is whatever was
             * received.
             */
            public String endtime;

            public String getPostion() {
                return postion;
            }

            public String getPrice() {
                return price;
            }

            public String getContent() {
                return content;
            }

            public String getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }

            public String getEndtime() {
                return endtime;
            }
        }
    }
}

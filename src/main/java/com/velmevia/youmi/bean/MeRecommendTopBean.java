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
         * One home ad slot; the key is spelled postion.
         */
        public static class ScheduleBean {

            public String postion;
            public String price;
            public String content;

            public String getPostion() {
                return postion;
            }

            public String getPrice() {
                return price;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

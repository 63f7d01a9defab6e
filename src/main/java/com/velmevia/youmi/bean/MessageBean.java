package com.velmevia.youmi.bean;

public class MessageBean {

    public static class DataBean {

        public static class XiaoxiBean {

            public String addtime;
            public String msg;
            public String title;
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

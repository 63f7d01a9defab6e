/*
 * Parses a reply holding a list of log entries, each pairing a numeric state with a message and
 * the time it was added, beside the reply's own msg and code.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class AutoRefreshLogBean {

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

    public static class DataBean {

        public int state;
        public String msg;
        public String addtime;

        public int getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}

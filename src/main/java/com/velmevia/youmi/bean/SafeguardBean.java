/*
 * Holds code, msg and a list of entries, each with jid, miaoshu and addtime strings.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class SafeguardBean {

    public String msg;
    public String code;
    /**
     * The list is returned as stored, so it is null when absent and shared with the caller when
     * present.
     */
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

        public String jid;
        public String miaoshu;
        public String addtime;

        public String getJid() {
            return jid;
        }

        public String getMiaoshu() {
            return miaoshu;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}

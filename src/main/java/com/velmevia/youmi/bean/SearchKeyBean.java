/*
 * Holds msg, code and a data list typed with IndexDataBean's RenwuBean, so any change to that
 * class reaches this reply too.
 */
package com.velmevia.youmi.bean;

import java.util.List;

/**
 * data is the list itself, with the same entries as the task lists.
 */
public class SearchKeyBean {

    public String msg;
    public String code;
    public List<IndexDataBean.DataBean.RenwuBean> data;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<IndexDataBean.DataBean.RenwuBean> getData() {
        return data;
    }
}

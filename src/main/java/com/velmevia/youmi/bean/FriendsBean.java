/*
 * Holds a code and a list of people entries, each with two sets of identity fields plus addtime
 * and guanzhu. guanzhu is the only value with a setter, so it is the one piece meant to change in
 * place after the bean is filled.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class FriendsBean {

    public String code;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A fan carries uid, nickname and headpic; a followed user carries fid, fname and
     * fheadpic.
     */
    public static class DataBean {

        /**
         * Both identity sets live on one class, so the set an entry does not use stays null unless
         * something assigns it; check which set is filled before reading.
         */
        public String uid;
        public String nickname;
        public String headpic;
        public String fid;
        public String fname;
        public String fheadpic;
        public String addtime;
        public String guanzhu;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getFid() {
            return fid;
        }

        public String getFname() {
            return fname;
        }

        public String getFheadpic() {
            return fheadpic;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        /**
         * Overwrites the stored value with no check, so null or any text is accepted.
         */
        public void setGuanzhu(String guanzhu) {
            this.guanzhu = guanzhu;
        }
    }
}

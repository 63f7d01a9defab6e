/*
 * Response envelope whose data is a JSON array of entries. Each entry pairs one set of user fields
 * (uid, displayid, username, headpic) with a b-prefixed second set (buid, bdisplayid, busername,
 * bheadpic), plus lastmsg and lasttime. Every field is a String except hasnewmsg.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class GetChatGroupBean {

    public String msg;
    public String code;
    /**
     * Null, not an empty list, when the response has no data key; an empty JSON array gives an
     * empty list.
     */
    public List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Plain mutable holder. Gson fills it by field name, and any field, hasnewmsg included, can be
     * changed afterwards through the setters.
     */
    public static class DataBean {

        /**
         * fid, id and jid are separate String keys; none is validated or required here.
         */
        public String fid;
        public String uid;
        public String addtime;
        public String displayid;
        public String username;
        public String type;
        public String buid;
        public String bdisplayid;
        public String busername;
        public String bheadpic;
        public String state;
        public String id;
        public String jid;
        public String headpic;
        /**
         * Kept as the raw String from the response; nothing here parses or orders it.
         */
        public String lasttime;
        public String lastmsg;
        /**
         * The only primitive field, so a missing key leaves it false instead of null.
         */
        public boolean hasnewmsg;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getDisplayid() {
            return displayid;
        }

        public void setDisplayid(String displayid) {
            this.displayid = displayid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBuid() {
            return buid;
        }

        public void setBuid(String buid) {
            this.buid = buid;
        }

        public String getBdisplayid() {
            return bdisplayid;
        }

        public void setBdisplayid(String bdisplayid) {
            this.bdisplayid = bdisplayid;
        }

        public String getBusername() {
            return busername;
        }

        public void setBusername(String busername) {
            this.busername = busername;
        }

        public String getBheadpic() {
            return bheadpic;
        }

        public void setBheadpic(String bheadpic) {
            this.bheadpic = bheadpic;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getLastmsg() {
            return lastmsg;
        }

        public void setLastmsg(String lastmsg) {
            this.lastmsg = lastmsg;
        }

        /**
         * The getter takes the is prefix because the field is a boolean. The JSON key is still
         * hasnewmsg, since Gson reads the field name, not this method.
         */
        public boolean isHasnewmsg() {
            return hasnewmsg;
        }

        public void setHasnewmsg(boolean hasnewmsg) {
            this.hasnewmsg = hasnewmsg;
        }
    }
}

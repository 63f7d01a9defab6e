/*
 * Holds a chat reply with code and msg at the top and a data object carrying a message list, a
 * member list and several id and state strings. Each message has a sender uid, picture, alias
 * name, text, image and addtime. Each member has a picture, username, alias name and displayid.
 * All values are strings or lists returned as stored, so missing ones come back null.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class GetChatMsgBean {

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
         * This list shares the name msg with the outer msg string, but they are different fields:
         * that one is a String, this one a List.
         */
        public List<MsgBean> msg;
        public List<MemberBean> member;
        /**
         * buid, fuid and uid are held as separate strings; nothing in the bean relates them to
         * each other or to the uid of each message.
         */
        public String buid;
        /**
         * jdstate and tips are plain strings with no parsing, so any state value passes through
         * exactly as received.
         */
        public String jdstate;
        public String fuid;
        public String uid;
        public String tips;

        public List<MsgBean> getMsg() {
            return msg;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public String getBuid() {
            return buid;
        }

        public String getJdstate() {
            return jdstate;
        }

        public String getFuid() {
            return fuid;
        }

        public String getUid() {
            return uid;
        }

        public String getTips() {
            return tips;
        }

        public static class MsgBean {

            public String id;
            public String uid;
            public String headpic;
            public String aliasname;
            /**
             * text and image are both held for every message; the bean neither requires one of
             * them nor makes them exclusive.
             */
            public String text;
            public String image;
            public String addtime;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getAliasname() {
                return aliasname;
            }

            public String getText() {
                return text;
            }

            public String getImage() {
                return image;
            }

            public String getAddtime() {
                return addtime;
            }
        }

        public static class MemberBean {

            public String headpic;
            public String username;
            public String aliasname;
            public String displayid;

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }

            public String getAliasname() {
                return aliasname;
            }

            public String getDisplayid() {
                return displayid;
            }
        }
    }
}

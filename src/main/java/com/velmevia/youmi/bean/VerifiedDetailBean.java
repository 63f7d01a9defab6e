/*
 * Holds msg, code and one DataBean with two String counts and the list of submissions, each a
 * JieDanBean with its user identity, times, a numeric state and the submitted steps. Step data is
 * already a typed list here, each step reduced to itemType and the sjjt and sjxx content fields
 * with their Back variants. All values are read through getters; there are no setters, though the
 * fields are public.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class VerifiedDetailBean {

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
         * finishcount and auditcount are Strings, so they can be shown directly but totals need
         * parsing.
         */
        public String finishcount;
        public String auditcount;
        public List<JieDanBean> jiedan;

        public String getFinishcount() {
            return finishcount;
        }

        public String getAuditcount() {
            return auditcount;
        }

        public List<JieDanBean> getJiedan() {
            return jiedan;
        }

        /**
         * One submission. state is a number (4 = rejected, with the reason in content);
         * detail is the array of steps with the worker's answers.
         */
        public static class JieDanBean {

            public String id;
            public String uid;
            public String nickname;
            public String displayid;
            public String headpic;
            public String addtime;
            public String yztime;
            /**
             * An int, so a missing state reads as 0, which is not the rejected value 4.
             */
            public int state;
            public String content;
            /**
             * This BuzhouBean is a separate nested class from TaskBean's BuzhouBean of the same
             * simple name and holds only five fields, so an import must pick the right one.
             */
            public List<BuzhouBean> detail;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getDisplayid() {
                return displayid;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getYztime() {
                return yztime;
            }

            public int getState() {
                return state;
            }

            public String getContent() {
                return content;
            }

            public List<BuzhouBean> getDetail() {
                return detail;
            }

            /**
             * A submitted step; only screenshot (5) and text (6) steps are shown.
             */
            public static class BuzhouBean {

                /**
                 * itemType is a String, so the 5 and 6 checks compare text such as "5", not ints.
                 */
                public String itemType;
                public String sjjtContent;
                public String sjjtContentBack;
                public String sjxxcontent;
                public String sjxxcontentBack;

                public String getItemType() {
                    return itemType;
                }

                public String getSjjtContent() {
                    return sjjtContent;
                }

                public String getSjjtContentBack() {
                    return sjjtContentBack;
                }

                public String getSjxxcontent() {
                    return sjxxcontent;
                }

                public String getSjxxcontentBack() {
                    return sjxxcontentBack;
                }
            }
        }
    }
}

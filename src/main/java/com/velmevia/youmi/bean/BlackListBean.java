/*
 * Parses a reply whose data object wraps the punish list; each entry describes one listed user,
 * and every value, including the display id and the time, is kept as a string.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class BlackListBean {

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
         * Reached through getData().getPunish(), so callers need both the data object and this
         * list to be present.
         */
        public List<PunishBean> punish;

        public List<PunishBean> getPunish() {
            return punish;
        }

        public static class PunishBean {

            public String headpic;
            public String username;
            public String displayid;
            public String reason;
            public String addtime;

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }

            public String getDisplayid() {
                return displayid;
            }

            public String getReason() {
                return reason;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}

/*
 * Models a task reply: msg and code wrap data, a DataBean holding the task, the viewer's order on
 * it and its steps. Every scalar in DataBean is a String, so values such as price, num, amount,
 * getnum and lastnum arrive as text and need parsing before any arithmetic, which throws on null
 * or non-numeric input. Setters exist only for title, xiangmu, classid, classname, price, num,
 * shuoming, shebei, type, repeatnum, jiedantime, shenhe and buzhou; every other field has a getter
 * only, though all fields are public. BuzhouBean extends BuzhouYuLanBean with two hashes, and its
 * static copy moves a whole step from one object into another.
 */
package com.velmevia.youmi.bean;

import java.util.List;

public class TaskBean {

    /**
     * code is a String here, so success checks compare text, unlike UpdateBean, whose code is an
     * int.
     */
    public String msg;
    public String code;
    /**
     * Stays null until assigned; getData hands it back without any check, so callers test it
     * before reading fields.
     */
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

    /**
     * The task as the detail screens and the publish form use it. jdstate is the viewer's
     * order state and jiedan that order (null when there is none).
     */
    public static class DataBean {

        public String uid;
        public String headpic;
        public String level;
        public String title;
        public String xiangmu;
        public String classid;
        public String classname;
        public String price;
        public String num;
        public String amount;
        public String getnum;
        public String lastnum;
        public String shuoming;
        public String shebei;
        public String type;
        public String repeatnum;
        public String jiedantime;
        public String shenhe;
        public String assisttype;
        public String state;
        public String zdend;
        /**
         * is_jie is a String, not an int like is_required in UpdateBean, so any test of it
         * compares text.
         */
        public String is_jie;
        public String jdstate;
        /**
         * Typed as JiedanBean, whereas UserGuanZhuBean's jiedan is a plain String and
         * VerifiedDetailBean's is a list.
         */
        public JiedanBean jiedan;
        public List<BuzhouBean> buzhou;

        public String getUid() {
            return uid;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getXiangmu() {
            return xiangmu;
        }

        public void setXiangmu(String xiangmu) {
            this.xiangmu = xiangmu;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAmount() {
            return amount;
        }

        public String getGetnum() {
            return getnum;
        }

        public String getLastnum() {
            return lastnum;
        }

        public String getShuoming() {
            return shuoming;
        }

        public void setShuoming(String shuoming) {
            this.shuoming = shuoming;
        }

        public String getShebei() {
            return shebei;
        }

        public void setShebei(String shebei) {
            this.shebei = shebei;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRepeatnum() {
            return repeatnum;
        }

        public void setRepeatnum(String repeatnum) {
            this.repeatnum = repeatnum;
        }

        public String getJiedantime() {
            return jiedantime;
        }

        public void setJiedantime(String jiedantime) {
            this.jiedantime = jiedantime;
        }

        public String getShenhe() {
            return shenhe;
        }

        public void setShenhe(String shenhe) {
            this.shenhe = shenhe;
        }

        public String getAssisttype() {
            return assisttype;
        }

        public String getState() {
            return state;
        }

        public String getZdend() {
            return zdend;
        }

        public String getIs_jie() {
            return is_jie;
        }

        public String getJdstate() {
            return jdstate;
        }

        public JiedanBean getJiedan() {
            return jiedan;
        }

        public List<BuzhouBean> getBuzhou() {
            return buzhou;
        }

        /**
         * Stores the given list reference itself, not a copy, so later changes to that list show
         * through getBuzhou.
         */
        public void setBuzhou(List<BuzhouBean> buzhou) {
            this.buzhou = buzhou;
        }

        /**
         * The viewer's order on this task; detail is the JSON text of the steps submitted.
         */
        public static class JiedanBean {

            public String id;
            /**
             * Kept as raw text with no parsing here, unlike VerifiedDetailBean.JieDanBean.detail,
             * which is already a list of steps.
             */
            public String detail;

            public String getId() {
                return id;
            }

            public String getDetail() {
                return detail;
            }
        }

        /**
         * One step. The step fields come from BuzhouYuLanBean; hash is the hash of the
         * publisher's sample screenshot and hashSubmit that of the worker's upload.
         */
        public static class BuzhouBean extends BuzhouYuLanBean {

            public String hash;
            public String hashSubmit;

            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }

            public String getHashSubmit() {
                return hashSubmit;
            }

            public void setHashSubmit(String hashSubmit) {
                this.hashSubmit = hashSubmit;
            }

            /**
             * Copies every step field, hash and hashSubmit included, from source into target.
             */
            public static void copy(BuzhouBean target, BuzhouBean source) {
                // Fields are assigned one by one, so the copy is shallow: reference-typed values
                // end up shared by both objects. Both arguments must be non-null, and a field
                // later added to either class is only copied once a line for it is added here.
                target.itemType = source.itemType;
                target.srwzContent = source.srwzContent;
                target.srwzUrl = source.srwzUrl;
                target.twsmContent = source.twsmContent;
                target.twsmPic = source.twsmPic;
                target.cewmContent = source.cewmContent;
                target.cewmPic = source.cewmPic;
                target.fzsjContent = source.fzsjContent;
                target.fzsjShuju = source.fzsjShuju;
                target.sjjtContent = source.sjjtContent;
                target.sjjtPic = source.sjjtPic;
                target.sjjtContentBack = source.sjjtContentBack;
                target.sjxxcontent = source.sjxxcontent;
                target.sjxxcontentBack = source.sjxxcontentBack;
                target.isEdit = source.isEdit;
                // hash and hashSubmit are the only fields BuzhouBean declares; every field above
                // comes from BuzhouYuLanBean.
                target.hash = source.hash;
                target.hashSubmit = source.hashSubmit;
            }
        }
    }
}

/*
 * Response envelope holding a String code, a message and one data object. The image sits two
 * levels down, as getData().getPic().getPic(), and either level is null when the response lacks
 * it.
 */
package com.velmevia.youmi.bean;

public class ChuLiYiJianBean {

    public String code;
    public DataBean data;
    public String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * All four fields are Strings, addtime included, so any time handling is left to callers.
     */
    public static class DataBean {

        public String addtime;
        public String miaoshu;
        public PicBean pic;
        public String yijian;
        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
        public void setMiaoshu(String miaoshu) {
            this.miaoshu = miaoshu;
        }
        public void setPic(PicBean pic) {
            this.pic = pic;
        }
        public void setYijian(String yijian) {
            this.yijian = yijian;
        }
        public String getAddtime() {
            return addtime;
        }
        public String getMiaoshu() {
            return miaoshu;
        }
        public PicBean getPic() {
            return pic;
        }
        public String getYijian() {
            return yijian;
        }

        /**
         * pic is an object wrapping one pic string, so the JSON must give an object here; a bare
         * string makes Gson throw during parsing.
         */
        public static class PicBean {

            public String pic;
            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPic() {
                return pic;
            }

        }

    }
}

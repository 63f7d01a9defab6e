/*
 * Wraps a mutable DataBean with a num, price and active flag, each with a getter and a setter.
 */
package com.velmevia.youmi.bean;

public class RefreshPackageBean {

    /**
     * A refresh package offered on the screen (built there, not parsed); active marks the
     * chosen one.
     */
    public static class DataBean {

        public String num;
        public String price;
        /**
         * A primitive boolean, so a new package starts inactive until setActive(true) is called;
         * keeping only one package active is up to the caller.
         */
        public boolean active;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}

/*
 * Holds one pic string, set through setPic and read as the public field.
 */
package com.velmevia.youmi.bean;

/**
 * Sent as the JSON text {"pic": url} of an uploaded picture.
 */
public class PicBean {

    public String pic;

    public void setPic(String pic) {
        this.pic = pic;
    }
}

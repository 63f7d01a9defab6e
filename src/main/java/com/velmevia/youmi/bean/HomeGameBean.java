/*
 * Holds three String fields with plain accessors; nothing validates them, and each stays null
 * until set.
 */
package com.velmevia.youmi.bean;

/**
 * 导航栏的内容
 */

public class HomeGameBean {
    public String navContent;
    public String navIcon;
    public String navTitle;

    public String getNavContent() {
        return navContent;
    }

    public void setNavContent(String navContent) {
        this.navContent = navContent;
    }

    public String getNavIcon() {
        return navIcon;
    }

    public void setNavIcon(String navIcon) {
        this.navIcon = navIcon;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }
}

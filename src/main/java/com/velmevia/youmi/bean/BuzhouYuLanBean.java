/*
 * Maps one item of a JSON array onto public String fields by exact, case-sensitive name, since the
 * default Gson sets no naming policy. sjxxcontent and sjjtContent differ in case, so renaming a
 * field breaks the mapping for its key.
 */
package com.velmevia.youmi.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the list built by arrayBuzhouYuLanBeanFromData. Every field, isEdit included, is a
 * String and stays null when the input omits it.
 */
public class BuzhouYuLanBean {

    /**
     * Some fields come as a base value and a Back variant, such as sjxxcontent/sjxxcontentBack and
     * sjjtContent/sjjtContentBack; each pair is two separate JSON keys.
     */
    public String cewmContent;
    public String cewmPic;
    public String fzsjContent;
    public String fzsjShuju;
    public String itemType;
    public String sjjtContent;
    public String sjxxcontent;
    public String srwzContent;
    public String srwzUrl;
    public String twsmContent;
    public String twsmPic;
    public String isEdit;
    public String sjxxcontentBack;
    public String sjjtContentBack;
    public String sjjtPic;

    /**
     * str is passed on without a null or empty check; whatever Gson.fromJson returns for such input is
     * returned unchanged.
     */
    public static List<BuzhouYuLanBean> arrayBuzhouYuLanBeanFromData(String str) {

        // The anonymous subclass braces keep ArrayList<BuzhouYuLanBean> past erasure; with the raw
        // ArrayList class, Gson would fill the list with maps instead of beans.
        Type listType = new TypeToken<ArrayList<BuzhouYuLanBean>>() {
        }.getType();

        // [{"itemType":"1","srwzUrl":"u"}] yields a list of one bean with those two fields set and
        // the rest null. "[]" yields an empty list, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(str, listType);
    }

    /**
     * Gson writes the fields directly by reflection, not through these accessors, so logic added
     * to a setter is skipped during parsing.
     */
    public String getSjjtPic() {
        return sjjtPic;
    }

    public void setSjjtPic(String sjjtPic) {
        this.sjjtPic = sjjtPic;
    }

    public String getSjxxcontentBack() {
        return sjxxcontentBack;
    }

    public void setSjxxcontentBack(String sjxxcontentBack) {
        this.sjxxcontentBack = sjxxcontentBack;
    }

    public String getSjjtContentBack() {
        return sjjtContentBack;
    }

    public void setSjjtContentBack(String sjjtContentBack) {
        this.sjjtContentBack = sjjtContentBack;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getCewmContent() {
        return cewmContent;
    }

    public void setCewmContent(String cewmContent) {
        this.cewmContent = cewmContent;
    }

    public String getCewmPic() {
        return cewmPic;
    }

    public void setCewmPic(String cewmPic) {
        this.cewmPic = cewmPic;
    }

    public String getFzsjContent() {
        return fzsjContent;
    }

    public void setFzsjContent(String fzsjContent) {
        this.fzsjContent = fzsjContent;
    }

    public String getFzsjShuju() {
        return fzsjShuju;
    }

    public void setFzsjShuju(String fzsjShuju) {
        this.fzsjShuju = fzsjShuju;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSjjtContent() {
        return sjjtContent;
    }

    public void setSjjtContent(String sjjtContent) {
        this.sjjtContent = sjjtContent;
    }

    public String getSjxxcontent() {
        return sjxxcontent;
    }

    public void setSjxxcontent(String sjxxcontent) {
        this.sjxxcontent = sjxxcontent;
    }

    public String getSrwzContent() {
        return srwzContent;
    }

    public void setSrwzContent(String srwzContent) {
        this.srwzContent = srwzContent;
    }

    public String getSrwzUrl() {
        return srwzUrl;
    }

    public void setSrwzUrl(String srwzUrl) {
        this.srwzUrl = srwzUrl;
    }

    public String getTwsmContent() {
        return twsmContent;
    }

    public void setTwsmContent(String twsmContent) {
        this.twsmContent = twsmContent;
    }

    public String getTwsmPic() {
        return twsmPic;
    }

    public void setTwsmPic(String twsmPic) {
        this.twsmPic = twsmPic;
    }
}

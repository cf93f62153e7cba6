/*
 * Plain data holder for one ad's content: two picture lists, a link string, and nested link and
 * app information beans, each reached through a getter and setter that do no checking or copying.
 * Fields stay null until set.
 */
package com.ralbetec.jalnoren.android.ad.bean;

import java.util.List;

public class AdDetailBean {
    /**
     * Both picture lists default to null, not to an empty list, and the getters return the stored
     * list itself, so callers must null-check before iterating and any change made through a
     * returned list is seen by everyone holding this bean.
     */
    private List<MainPick> mainPicList;
    private List<MainPick> mainFullPicList;
    private String linkUrl;
    private AdLinkInfoBean linkInfo;
    private AdAppInfoBean appInfo;

    public List<MainPick> getMainPicList() {
        return mainPicList;
    }

    public void setMainPicList(List<MainPick> mainPicList) {
        this.mainPicList = mainPicList;
    }

    public List<MainPick> getMainFullPicList() {
        return mainFullPicList;
    }

    public void setMainFullPicList(List<MainPick> mainFullPicList) {
        this.mainFullPicList = mainFullPicList;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public AdLinkInfoBean getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(AdLinkInfoBean linkInfo) {
        this.linkInfo = linkInfo;
    }

    public AdAppInfoBean getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AdAppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * MainPick is a non-static inner class, so each instance is bound to an enclosing AdDetailBean
     * and must be created as outer.new MainPick() rather than with a plain new.
     */
    public class MainPick {
        private int picID;
        private String picUrl;
        private int picValue;

        public int getPicID() {
            return picID;
        }

        public void setPicID(int picID) {
            this.picID = picID;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getPicValue() {
            return picValue;
        }

        public void setPicValue(int picValue) {
            this.picValue = picValue;
        }
    }

}

/*
 * Mutable holder for one banner: a picture URL, a title, a target URL, an integer openType, three
 * open-related strings, and a showIndex. Setters store values as given with no validation. Nothing
 * here ties the open fields to openType.
 */
package com.ralbetec.android.businessconfig.bean.bannerconfig;

public class HcBannerConfig {

    private String bannerPic;
    /**
     * openApp, openAppKey and openSecretKey are opaque strings that stay null unless set, and
     * nothing here interprets them.
     */
    private String openApp;
    private String openAppKey;
    private String openSecretKey;
    /**
     * Defaults to 0 when unset.
     */
    private int openType;
    /**
     * Held as a String rather than an int, so any ordering use must parse it, and it may be null
     * or non-numeric.
     */
    private String showIndex;
    private String targetUrl;
    private String title;

    public String getBannerPic() {
        return bannerPic;
    }

    public String getOpenApp() {
        return openApp;
    }

    public String getOpenAppKey() {
        return openAppKey;
    }

    public String getOpenSecretKey() {
        return openSecretKey;
    }

    public int getOpenType() {
        return openType;
    }

    public String getShowIndex() {
        return showIndex;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public void setOpenApp(String openApp) {
        this.openApp = openApp;
    }

    public void setOpenAppKey(String openAppKey) {
        this.openAppKey = openAppKey;
    }

    public void setOpenSecretKey(String openSecretKey) {
        this.openSecretKey = openSecretKey;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

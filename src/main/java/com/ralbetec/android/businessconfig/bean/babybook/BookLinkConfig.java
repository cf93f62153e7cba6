/*
 * Mutable holder for a book link: a picture URL, a title, a target URL, an integer openType, and
 * three open-related strings. Values are stored exactly as set. No method here checks that the
 * fields agree with openType or decides how the link is opened.
 */
package com.ralbetec.android.businessconfig.bean.babybook;

public class BookLinkConfig {

    private String bookPicUrl;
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
    private String showTitle;
    private String targetUrl;

    public String getBookPicUrl() {
        return bookPicUrl;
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

    public String getShowTitle() {
        return showTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setBookPicUrl(String bookPicUrl) {
        this.bookPicUrl = bookPicUrl;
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

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

/*
 * Mutable holder for one download's URL, name and description plus two flags; every field keeps
 * Java's default (null or false) until its setter runs, and no setter checks its argument.
 */
package com.ralbetec.jalnoren.android.ad.bean;

/** One file to fetch with the system download manager: where from, its name and text, and how it is confirmed. */
public class SystemDownloadBean {
    private String name;
    private String url;
    private String desc;
    /**
     * Both flags are false on a new bean, so a caller that wants confirmation or a notification
     * must set them explicitly.
     */
    private boolean downloadConfirm;
    private boolean showNotification;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }
}

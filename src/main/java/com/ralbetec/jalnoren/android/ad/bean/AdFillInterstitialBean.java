/*
 * Holds the timing and behavior settings for an interstitial fill as private fields with matching
 * getters and setters. Every setter stores its argument unchanged with no range or sign check, and
 * until set, every int reads 0 and both strings read null.
 */
package com.ralbetec.jalnoren.android.ad.bean;

public class AdFillInterstitialBean {
    /**
     * The time fields carry no unit in this class; whatever unit the producer uses passes through
     * untouched, so take the unit from where the values are produced.
     */
    private int totalTime;
    private int firstIntervalTime;
    private int intervalTime;
    private int picShowTime;
    /**
     * picIsSkip, isConfirm and isPreloading are ints, not booleans, so any int, not only 0 or 1,
     * is accepted and kept as given.
     */
    private int picIsSkip;
    private int skipTimeout;
    private int isConfirm;
    private String showAction;
    private String showText;
    private int isPreloading;

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getFirstIntervalTime() {
        return firstIntervalTime;
    }

    public void setFirstIntervalTime(int firstIntervalTime) {
        this.firstIntervalTime = firstIntervalTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getPicShowTime() {
        return picShowTime;
    }

    public void setPicShowTime(int picShowTime) {
        this.picShowTime = picShowTime;
    }

    public int getPicIsSkip() {
        return picIsSkip;
    }

    public void setPicIsSkip(int picIsSkip) {
        this.picIsSkip = picIsSkip;
    }

    public int getSkipTimeout() {
        return skipTimeout;
    }

    public void setSkipTimeout(int skipTimeout) {
        this.skipTimeout = skipTimeout;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getShowAction() {
        return showAction;
    }

    public void setShowAction(String showAction) {
        this.showAction = showAction;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getIsPreloading() {
        return isPreloading;
    }

    public void setIsPreloading(int isPreloading) {
        this.isPreloading = isPreloading;
    }
}

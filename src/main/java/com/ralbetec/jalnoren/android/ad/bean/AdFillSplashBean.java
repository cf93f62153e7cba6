package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A splash place's configuration: how long the splash shows, in seconds; whether it can be skipped (isSkip 1)
 * and whether an app download asks first (isConfirm 1).
 */
public class AdFillSplashBean {
    private int showTime;
    private int isSkip;
    private int isConfirm;

    public int getShowTime() {
        return showTime;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public int getIsConfirm() {
        return isConfirm;
    }
}

package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A splash place's configuration: how long the splash shows, in seconds.
 */
public class AdFillSplashBean {
    private int showTime;

    public int getShowTime() {
        return showTime;
    }
}

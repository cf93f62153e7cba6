package com.ralbetec.android.config.library.bean;

/**
 * The "grayReleaseConfig" item: an update offered to showPersent percent of installs, at most
 * notifyCount times.
 */
public class GrayReleaseConfigBean extends UpdateConfigBean {
    private int showPersent;
    private int notifyCount;

    public int getShowPersent() {
        return showPersent;
    }

    public int getNotifyCount() {
        return notifyCount;
    }
}

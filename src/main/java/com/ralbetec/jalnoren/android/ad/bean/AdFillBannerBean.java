package com.ralbetec.jalnoren.android.ad.bean;

import java.util.List;

/**
 * A banner place's configuration: its refresh time in seconds and the backgrounds shown behind it.
 */
public class AdFillBannerBean {
    private int refreshTime;
    private List<String> bgInfoList;

    public int getRefreshTime() {
        return refreshTime;
    }

    public List<String> getBgInfoList() {
        return bgInfoList;
    }
}

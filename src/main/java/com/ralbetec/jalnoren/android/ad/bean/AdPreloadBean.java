package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A place whose fill was loaded ahead of showing.
 */
public class AdPreloadBean {
    private final int placeId;
    private final AdFillBean adFillBean;

    public AdPreloadBean(int placeId, AdFillBean adFillBean) {
        this.placeId = placeId;
        this.adFillBean = adFillBean;
    }

    public int getPlaceId() {
        return placeId;
    }

    public AdFillBean getAdFillBean() {
        return adFillBean;
    }
}

package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A place whose ad was loaded ahead of showing: the company's loaded ad (object), when it was loaded, and the
 * fill that loaded it.
 */
public class AdPreloadBean {
    private final int placeId;
    private final Object object;
    private final long time;
    private final AdFillBean adFillBean;

    public AdPreloadBean(int placeId, Object object, long time, AdFillBean adFillBean) {
        this.placeId = placeId;
        this.object = object;
        this.time = time;
        this.adFillBean = adFillBean;
    }

    public int getPlaceId() {
        return placeId;
    }

    public Object getObject() {
        return object;
    }

    public long getTime() {
        return time;
    }

    public AdFillBean getAdFillBean() {
        return adFillBean;
    }
}

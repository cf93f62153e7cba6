package com.ralbetec.jalnoren.android.ad.helper;

import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;

import java.util.List;

/**
 * Holds the preloaded fills; a new place configuration empties it.
 */
public class AdPreloadHelper {
    private static final AdPreloadHelper DEFAULT = new AdPreloadHelper();
    private List<AdPreloadBean> adPreloadBeanList;

    public static AdPreloadHelper getDefault() {
        return DEFAULT;
    }

    public void setAdPreloadBeanList(List<AdPreloadBean> list) {
        adPreloadBeanList = list;
    }

    public AdPreloadBean getAdPreloadBean(int placeId) {
        if (adPreloadBeanList != null) {
            for (AdPreloadBean bean : adPreloadBeanList) {
                if (bean.getPlaceId() == placeId) {
                    return bean;
                }
            }
        }
        return null;
    }
}

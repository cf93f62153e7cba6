package com.ralbetec.jalnoren.android.ad.helper;

import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the preloaded ads, one a place; a new place configuration empties it.
 */
public class AdPreloadHelper {
    private static final AdPreloadHelper DEFAULT = new AdPreloadHelper();
    private final List<AdPreloadBean> adPreloadBeanList = new ArrayList<>();

    public static AdPreloadHelper getDefault() {
        return DEFAULT;
    }

    /**
     * Keeps the place's preloaded ad in place of any earlier one; null forgets all.
     */
    public synchronized void setAdPreloadBeanList(AdPreloadBean bean) {
        if (bean == null) {
            adPreloadBeanList.clear();
        } else {
            remove(bean.getPlaceId());
            adPreloadBeanList.add(bean);
        }
    }

    public synchronized void remove(int placeId) {
        for (Iterator<AdPreloadBean> iterator = adPreloadBeanList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getPlaceId() == placeId) {
                iterator.remove();
            }
        }
    }

    public synchronized AdPreloadBean getAdPreloadBean(int placeId) {
        for (AdPreloadBean bean : adPreloadBeanList) {
            if (bean.getPlaceId() == placeId) {
                return bean;
            }
        }
        return null;
    }
}

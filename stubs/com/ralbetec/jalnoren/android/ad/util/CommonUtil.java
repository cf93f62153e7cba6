package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;

import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;

/**
 * Stand-in for the ad library's wrapper registry. Each wrapper (gdt, baidu, tt, xm, own, api ...) drives an
 * ad company's SDK, and no registry serves those SDKs: no company is integrated here, so every fill
 * gets no wrapper and the presenter reports "ad type not integrated" (no ad loads).
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static AdManagerInterface getAdManagerInterface(int placeType, int fillCompanyId, int fillAdType, boolean isPreload) {
        AdLog.i("AdTest", "no ad SDK for company " + fillCompanyId + ", ad type " + fillAdType);
        return null;
    }

    /** A shown ad's view report goes to the ad server, a stand-in here: it is only logged. */
    public static void postAdViewCount(Context context, AdInfoBean info) {
        AdLog.i("AdTest", "view of fill " + info.getAdFillID() + " at place " + info.getPlaceID() + " not reported: no ad server");
    }

    /** A clicked ad's report goes to the ad server, a stand-in here: it is only logged. */
    public static void postAdClickCount(Context context, AdInfoBean info) {
        AdLog.i("AdTest", "click on fill " + info.getAdFillID() + " at place " + info.getPlaceID() + " not reported: no ad server");
    }
}

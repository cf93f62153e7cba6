package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;

import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;

/**
 * Stand-in for the ad library's analytics report of ad views and clicks. The report goes to the ad
 * server, which is not reachable here (no ad loads, so none is shown or clicked): each event is only
 * logged.
 */
public final class AdAnalyseUtil {
    private AdAnalyseUtil() {
    }

    public static void postAdViewCount(Context context, AdAnalyseBean bean) {
        log("view", bean);
    }

    public static void postAdClickCount(Context context, AdAnalyseBean bean) {
        log("click", bean);
    }

    private static void log(String event, AdAnalyseBean bean) {
        AdLog.i("AdTest", event + " of company " + bean.getFillCompanyID() + " at place " + bean.getPlaceID()
                + " not reported: no ad server");
    }
}

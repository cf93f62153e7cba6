package com.ralbetec.jalnoren.android.ad.own.helper;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdAppDownloadBean;
import com.ralbetec.jalnoren.android.ad.bean.AdDetailBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.db.AdDatabase;
import com.ralbetec.jalnoren.android.ad.util.AdLog;

import java.util.List;

/**
 * The project's own ads: the ad that an own fill carries in its configuration (AdInfoBean as JSON), the
 * picture shown of it, and the report URLs it names.
 */
public final class OwnAdHelper {
    private OwnAdHelper() {
    }

    /**
     * The fill's ad, or null when the phone's time is outside the ad's start and end (0: open), or the ad's
     * app (a download ad, invokType 2) was downloaded already.
     */
    public static AdInfoBean getAdInfo(Context context, AdFillBean adFillBean) {
        AdInfoBean info;
        try {
            info = new Gson().fromJson(adFillBean.getFillConfig(), AdInfoBean.class);
        } catch (JsonSyntaxException e) {
            AdLog.e("BbAd", "own ad config: " + e);
            return null;
        }
        if (info == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if ((info.getStartTime() > 0 && now < info.getStartTime()) || (info.getEndTime() > 0 && now > info.getEndTime())) {
            return null;
        }
        if (2 == info.getInvokType() && isDownloaded(context, info)) {
            return null;
        }
        info.setPlaceID(adFillBean.getPlaceID());
        info.setAdFillID(adFillBean.getAdFillID());
        return info;
    }

    private static boolean isDownloaded(Context context, AdInfoBean info) {
        AdDetailBean detail = new Gson().fromJson(info.getAdConfig(), AdDetailBean.class);
        if (detail == null || detail.getLinkUrl() == null) {
            return false;
        }
        try (Cursor cursor = AdDatabase.getInstance(context).query(AdAppDownloadBean.class,
                AdAppDownloadBean.COLUMN_URL + " = ?", new String[]{detail.getLinkUrl()})) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * Which picture of the ad shows: by the pictures' weights (picValue) when showType is 1, else the first.
     */
    public static int getPickIndex(int showType, List<AdDetailBean.MainPick> picks) {
        if (1 != showType || picks.size() < 2) {
            return 0;
        }
        int sum = 0;
        for (AdDetailBean.MainPick pick : picks) {
            sum += Math.max(pick.getPicValue(), 0);
        }
        int n = (int) (Math.random() * sum);
        for (int i = 0; i < picks.size(); i++) {
            n -= Math.max(picks.get(i).getPicValue(), 0);
            if (n < 0) {
                return i;
            }
        }
        return 0;
    }

    /** A view or click report URL with its macros filled: the client's IP (__IP__) and the time in ms (__TS__). */
    public static String buildRequestUrl(Context context, String url) {
        String ip = BbAd.Builder.getDefault().getIp();
        return url.replace("__IP__", ip == null ? "" : ip).replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }
}

package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records which leveled fill was picked for a place (by the place configuration's md5), so that the
 * same fill is picked again until the configuration changes.
 */
public final class AdFillRecordUtil {
    private static final String PREFS = "bbad_fill_record";

    private AdFillRecordUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void insertAdFillRecordBean(Context context, int placeId, String fillUpdateMd5, int adFillId) {
        prefs(context).edit().putBoolean(placeId + "_" + fillUpdateMd5 + "_" + adFillId, true).apply();
    }

    public static boolean queryAdFillRecordBean(Context context, int placeId, String fillUpdateMd5, int adFillId) {
        return prefs(context).getBoolean(placeId + "_" + fillUpdateMd5 + "_" + adFillId, false);
    }
}

/*
 * Stores the ad place list as one Gson JSON string under a single SharedPreferences key, and
 * rereads and reparses it on every query. It also turns each place's fill configuration JSON into
 * its bean. Reads give an empty list when nothing is stored, inserts append to what is already
 * there, and lookups scan in stored order. The fill parsers return null for empty or unparsable
 * JSON; the splash, banner and interstitial parsers also reject beans whose time is zero or less.
 */
package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPlaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored ad place configuration (the last one the ad server gave), and the parsing of each place's
 * JSON fill configuration. A configuration that is missing or shows for no time counts as none.
 */
public final class AdDataUtil {
    private static final String PREFS = "bbad_places";
    private static final String KEY_PLACES = "places";
    private static final Gson GSON = new Gson();

    private AdDataUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<AdPlaceBean> readPlaces(Context context) {
        String json = prefs(context).getString(KEY_PLACES, null);
        // An absent or empty string skips Gson, and a stored JSON null also parses to null; both
        // cases become an empty mutable list that callers can add to.
        List<AdPlaceBean> places = TextUtils.isEmpty(json) ? null
                : GSON.fromJson(json, new TypeToken<List<AdPlaceBean>>() {
                }.getType());
        return places == null ? new ArrayList<>() : places;
    }

    public static void deleteAdPlaceBeanList(Context context) {
        prefs(context).edit().remove(KEY_PLACES).apply();
    }

    public static void insertAdPlaceBeanList(Context context, List<AdPlaceBean> places) {
        // This appends rather than replaces: to store a fresh list, deleteAdPlaceBeanList must run
        // first, or the old places stay ahead of the new ones.
        List<AdPlaceBean> all = readPlaces(context);
        all.addAll(places);
        prefs(context).edit().putString(KEY_PLACES, GSON.toJson(all)).apply();
    }

    public static boolean isAdPlaceDataExist(Context context) {
        return !readPlaces(context).isEmpty();
    }

    public static AdPlaceBean queryAdPlaceBean(Context context, int placeId) {
        for (AdPlaceBean place : readPlaces(context)) {
            // With duplicate place ids the first stored place wins, so an older entry hides a
            // newer one appended after it.
            if (place.getPlaceID() == placeId) {
                return place;
            }
        }
        return null;
    }

    private static <T> T parse(String fillConfig, Class<T> type) {
        if (TextUtils.isEmpty(fillConfig)) {
            return null;
        }
        try {
            // Gson's parse errors are RuntimeExceptions, so a malformed configuration is logged
            // and read as no configuration instead of failing the caller.
            return GSON.fromJson(fillConfig, type);
        } catch (RuntimeException e) {
            AdLog.e("BbAd", "fill config: " + e);
            return null;
        }
    }

    public static AdFillSplashBean getSplashFillConfig(String fillConfig) {
        AdFillSplashBean bean = parse(fillConfig, AdFillSplashBean.class);
        // E.g. a showTime of 0 gives null, so the place counts as having no splash; a showTime of
        // 5 keeps the bean.
        return bean == null || bean.getShowTime() <= 0 ? null : bean;
    }

    public static AdFillBannerBean getBannerFillConfig(String fillConfig) {
        AdFillBannerBean bean = parse(fillConfig, AdFillBannerBean.class);
        return bean == null || bean.getRefreshTime() <= 0 ? null : bean;
    }

    public static AdFillInterstitialBean getInterstitialFillConfig(String fillConfig) {
        AdFillInterstitialBean bean = parse(fillConfig, AdFillInterstitialBean.class);
        return bean == null || bean.getPicShowTime() <= 0 ? null : bean;
    }

    public static AdFillNativeBean getNativeFillConfig(String fillConfig) {
        // Native fills have no time check, so any parsed bean is returned.
        return parse(fillConfig, AdFillNativeBean.class);
    }

    /**
     * The splash shows on the container's own background.
     */
    public static void setSplashBackgroundResource(Context context, AdParamBean adParam) {
        adParam.setBackgroundResource(null);
    }

    /**
     * The banner shows on the first background its place configuration names.
     */
    public static void setBannerBackgroundResource(Context context, AdParamBean adParam, List<String> bgInfoList) {
        // A null or empty list clears the background, just as the splash setter does.
        adParam.setBackgroundResource(bgInfoList == null || bgInfoList.isEmpty() ? null : bgInfoList.get(0));
    }
}

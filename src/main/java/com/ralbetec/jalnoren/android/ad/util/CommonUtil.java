package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;
import android.content.res.Resources;

import com.ralbetec.jalnoren.android.ad.base.AdConstant;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdModel;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The ad library's common parts: which wrapper serves a fill (by place type, ad company and ad type), the
 * view and click reports of a shown ad to the ad server, and screen sizes.
 */
public final class CommonUtil {
    /**
     * Each company's wrappers stand in a module of their own (ad.gdt, ad.baidu, ...) that an app may leave
     * out, so a wrapper is found by its name: a company, ad type or module the app lacks gives none.
     */
    private static final String WRAPPER_PACKAGE = "com.ralbetec.jalnoren.android.ad.";
    /** An ad type of 0 in a row: the company has one wrapper for the place, whatever the ad type. */
    private static final int ANY_TYPE = 0;
    private static final Object[][] WRAPPERS = {
            // place type, company, ad type, preload, wrapper
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.GDT, AdConstant.TYPE.SPLASH, false, "gdt.GdtSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.GDT, AdConstant.TYPE.NATIVE, false, "gdt.GdtNativeSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.SPLASH, false, "baidu.BaiduSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.NATIVE, false, "baidu.BaiduNativeSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.TT, AdConstant.TYPE.SPLASH, false, "tt.TTSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.XM, ANY_TYPE, false, "xm.XMSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.OWN, ANY_TYPE, false, "own.OwnSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.MADHOUSE, ANY_TYPE, false, "api.ApiSplashManager"},
            {AdConstant.PLACE.SPLASH, AdConstant.PLATFORM.ZX, ANY_TYPE, false, "api.ApiSplashManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.GDT, AdConstant.TYPE.BANNER, false, "gdt.GdtBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.BANNER, false, "baidu.BaiduBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.NATIVE, false, "baidu.BaiduNativeBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.TT, AdConstant.TYPE.BANNER, false, "tt.TTBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.TT, AdConstant.TYPE.NATIVE, false, "tt.TTNativeBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.XM, ANY_TYPE, false, "xm.XMBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.ZHAOCAI, ANY_TYPE, false, "zhaocai.ZhaocaiBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.MADHOUSE, ANY_TYPE, false, "api.ApiBannerManager"},
            {AdConstant.PLACE.BANNER, AdConstant.PLATFORM.ZX, ANY_TYPE, false, "api.ApiBannerManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.GDT, AdConstant.TYPE.NATIVE, false, "gdt.GdtNativeInterstitialManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.GDT, AdConstant.TYPE.NATIVE_EXPRESS, false, "gdt.GdtNativeExpressInterstitialManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.NATIVE, false, "baidu.BaiduNativeInterstitialManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.NATIVE, true, "baidu.BaiduNativePreloadManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.XM, ANY_TYPE, false, "xm.XMInterstitialManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.XM, ANY_TYPE, true, "xm.XMPreloadManager"},
            {AdConstant.PLACE.INTERSTITIAL, AdConstant.PLATFORM.OWN, ANY_TYPE, false, "own.OwnInterstitialManager"},
            {AdConstant.PLACE.NATIVE, AdConstant.PLATFORM.GDT, AdConstant.TYPE.NATIVE, false, "gdt.GdtNativeManager"},
            {AdConstant.PLACE.NATIVE, AdConstant.PLATFORM.BAIDU, AdConstant.TYPE.NATIVE, false, "baidu.BaiduNativeManager"},
            {AdConstant.PLACE.NATIVE, AdConstant.PLATFORM.TT, AdConstant.TYPE.NATIVE, false, "tt.TTFeedNativeManager"},
            {AdConstant.PLACE.NATIVE, AdConstant.PLATFORM.XM, ANY_TYPE, false, "xm.XMNativeManager"},
            {AdConstant.PLACE.NATIVE, AdConstant.PLATFORM.OWN, ANY_TYPE, false, "own.OwnNativeManager"},
    };

    private CommonUtil() {
    }

    /**
     * A new wrapper for the fill, or null when no wrapper serves its company and ad type at this place
     * type (isPreload asks for the one that loads ahead of showing).
     */
    public static AdManagerInterface getAdManagerInterface(int placeType, int fillCompanyId, int fillAdType, boolean isPreload) {
        for (Object[] row : WRAPPERS) {
            if ((int) row[0] == placeType && (int) row[1] == fillCompanyId
                    && ((int) row[2] == ANY_TYPE || (int) row[2] == fillAdType) && (boolean) row[3] == isPreload) {
                String name = WRAPPER_PACKAGE + row[4];
                try {
                    AdManagerInterface wrapper = (AdManagerInterface) Class.forName(name).getDeclaredConstructor().newInstance();
                    AdLog.i("AdTest", "place type " + placeType + ", company " + fillCompanyId + ", ad type " + fillAdType
                            + ": " + wrapper.getClass().getSimpleName());
                    return wrapper;
                } catch (ReflectiveOperationException | LinkageError e) {
                    AdLog.i("AdTest", name + " is not in this app: " + e);
                    return null;
                }
            }
        }
        AdLog.i("AdTest", "no wrapper for place type " + placeType + ", company " + fillCompanyId + ", ad type " + fillAdType
                + (isPreload ? " (preload)" : ""));
        return null;
    }

    /** Reports a shown ad to the ad server. */
    public static void postAdViewCount(Context context, AdInfoBean info) {
        postAdCount(info, "view");
    }

    /** Reports a clicked ad to the ad server. */
    public static void postAdClickCount(Context context, AdInfoBean info) {
        postAdCount(info, "click");
    }

    private static void postAdCount(AdInfoBean info, String statType) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("PlaceID", String.valueOf(info.getPlaceID()));
        fields.put("AdFillID", String.valueOf(info.getAdFillID()));
        fields.put("FillCompanyID", String.valueOf(info.getFillCompanyID()));
        fields.put("MaterielID", String.valueOf(info.getMaterielID()));
        fields.put("StatType", statType);
        post(AdConstant.AD_COUNT, fields);
    }

    /**
     * Sends a report to the ad server off the main thread, with the client's IP as the server last saw
     * it; a failed report is only logged (the ad has shown or been clicked all the same).
     */
    static void post(String path, Map<String, String> fields) {
        String ip = BbAd.Builder.getDefault().getIp();
        fields.put("Ip", ip == null ? "" : ip);
        new AdModel().postStat(path, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> AdLog.e("BbAd", path + " " + fields + ": " + result),
                        e -> AdLog.e("BbAd", path + " " + fields + " failed: " + e));
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The screen's width in pixels as it is now turned. */
    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels as it is now turned. */
    public static int getCurrentScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

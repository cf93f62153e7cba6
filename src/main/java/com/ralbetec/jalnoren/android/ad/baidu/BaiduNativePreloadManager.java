/*
 * Preloads one native ad from the Baidu SDK and caches it for later display. init copies ids from
 * the AdParamBean and its AdFillBean, and then loadAd registers the app id and creates the a_2
 * object with this class as its listener. If the load succeeds, onNativeLoad preloads the first
 * response's image with Glide and stores it in AdPreloadHelper as an AdPreloadBean. If the load
 * fails or returns nothing, the class reports "failed" and calls onAdFailed. Every path ends in
 * release(), which nulls baiduNative, so a later callback does nothing.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.a.a.a_2;
import com.baidu.a.a.d_2;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
import com.bumptech.glide.Glide;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;
import com.ralbetec.jalnoren.android.ad.helper.AdPreloadHelper;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Package:com.ralbetec.jalnoren.android.ad.baidu$
 * Description:百度自渲染原生广告预加载
 */
public class BaiduNativePreloadManager implements a_2.a_3, AdManagerInterface {

    /**
     * Each use calls get().getApplicationContext(), so the SDK and Glide never receive the
     * caller's own context.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdFillBean adFillBean;
    /**
     * place and platform come from the fill bean and only tag the onAdAnalyse events and the logs.
     */
    private int placeId, place, platform;
    private String platformAppId, platformPlaceId;
    //baidu:自渲染广告
    private a_2 baiduNative;
    private a_2.a_3 baiduNativeNetworkListener;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        AdLog.e("BbAd", placeId + "_BaiduNativePreloadManager_init: " + platformAppId + "-" + platformPlaceId);

        // The request is started before the "load" event is reported, and the "_preload" suffix
        // tells preload loads apart from normal loads.
        loadAd();
        adContract.onAdAnalyse(placeId, "load", place, platform, "_preload");
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_BaiduNativePreloadManager_release");
        removeAd();
    }

    private void loadAd() {
        f requestParameters = new f.a_2().c(4).a();
        // The app id is registered with the application context before the object for this place
        // id is built, and both use the same context.
        a_2.a(weakReferenceContext.get().getApplicationContext(), platformAppId);
        baiduNativeNetworkListener = this;
        baiduNative = new a_2(weakReferenceContext.get().getApplicationContext(), platformPlaceId, baiduNativeNetworkListener);
        baiduNative.a(requestParameters);
    }

    @Override
    public void onNativeLoad(List<e> list) {
        // removeAd nulls baiduNative, so a callback that arrives after release() returns here
        // without reporting a second time.
        if (baiduNative == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_BaiduNativePreloadManager_onNativeLoad");
        //从list中取出
        if (list == null || list.isEmpty()) {
            AdLog.i("AdTest", placeId + "_预加载百度视频信息失败: " + "无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed", place, platform, "无广告");
            AdLog.e("BbAd", placeId + "_BaiduNativePreloadManager_onAdFailed: onNativeLoad_onNoAd");
            // release() runs before onAdFailed, so the SDK object is already gone when the
            // contract reacts to the failure.
            release();
            adContract.onAdFailed(placeId);
            return;
        }

        // Only the first response is cached. If the list holds three responses, indexes 1 and 2
        // are dropped.
        e nativeResponse = list.get(0);
        //预加载图片,图片统一使用Glide
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.d()).preload();

        // The load time is stored together with the response and the fill bean, so the cache
        // records when this ad was fetched.
        AdPreloadBean adPreloadBean = new AdPreloadBean(placeId, nativeResponse, System.currentTimeMillis(), adFillBean);
        AdPreloadHelper.getDefault().setAdPreloadBeanList(adPreloadBean);

        AdLog.i("AdTest", placeId + "_预加载视频广告成功");
        // The success path calls nothing on adContract, so the result reaches other code only
        // through AdPreloadHelper.
        release();
    }

    @Override
    public void onNativeFail(d_2 nativeAdError) {
        if (baiduNative == null) {
            return;
        }
        AdLog.i("AdTest", placeId + "_预加载百度视频信息失败: " + nativeAdError);
        AdLog.i("AdTest", "------------------------------------------------------------");
        // String.valueOf(null) gives "null", not an empty string, so "失败" is used only when the
        // error's toString() is empty.
        adContract.onAdAnalyse(placeId, "failed", place, platform, TextUtils.isEmpty(String.valueOf(nativeAdError)) ? "失败" : String.valueOf(nativeAdError));
        AdLog.e("BbAd", placeId + "_BaiduNativePreloadManager_onAdFailed: onNativeFail_" + nativeAdError);
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * The SDK object's a() is called before the field is nulled, and the null checks let repeated
     * releases pass without effect.
     */
    private void removeAd() {
        if (baiduNativeNetworkListener != null) {
            baiduNativeNetworkListener = null;
        }

        if (baiduNative != null) {
            baiduNative.a();
            baiduNative = null;
        }
    }

    /**
     * The preloaded response is not rendered here, so showView, clickView and close have no work
     * to do.
     */
    @Override
    public void showView(AdBean adBean, View view) {

    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {

    }

    @Override
    public void close() {

    }
}

/*
 * Wraps native ads from the ad SDK into the app's AdBean objects and reports their lifecycle back
 * to the host. init reads placement and fill settings from the AdParamBean, builds the AdInfoBean
 * used for view and click reporting, and starts a NativeAD load with this object as the listener.
 * onADLoaded turns each returned data reference into an AdBean whose listener posts view and click
 * counts, then hands the bean list to AdContract. The host then calls showView and clickView with
 * those beans. An empty result, onNoAD or onADError each call release and then onAdFailed(0).
 */
package com.ralbetec.jalnoren.android.ad.gdt;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GdtNativeManager implements NativeAD.NativeAdListener, AdManagerInterface {
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdFillBean adFillBean;
    /**
     * Number of ads requested from the SDK in one loadAD call.
     */
    private int count;
    private AdInfoBean adInfoBean;
    /**
     * Receives every bean built in onADLoaded and is only ever appended to. showView accepts only
     * beans found here, and onAdLoad is given this same list object.
     */
    private List<AdBean> adBeanList = new ArrayList<>();
    private int placeId;
    private int place;
    private int platform;
    private String platformAppId;
    private String platformPlaceId;
    /**
     * True only when the fill config's isConfirm equals 1. It is copied onto app-download ads as
     * their download-confirm flag.
     */
    private boolean isShowConfirm;

    /**
     * 初始化广告
     *
     * @param context
     * @param adContract
     * @param adParamBean
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        // The multi-process flag is switched on here, before the NativeAD below is constructed,
        // and only when it is not already set.
        if (!MultiProcessFlag.isMultiProcess()) {
            MultiProcessFlag.setMultiProcess(true);
        }

        // Held weakly so this manager does not keep the context alive. Later reads through get()
        // can return null once the context is collected.
        weakReferenceContext = new WeakReference<>(context);

        this.adContract = adContract;
        count = adParamBean.getCount();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        // Of the parsed fill config, only isConfirm is read.
        AdFillNativeBean adFillNativeBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillNativeBean>() {
        }.getType());
        isShowConfirm = 1 == adFillNativeBean.getIsConfirm();

        // Carries the fill and place IDs and the platform. The per-ad listeners built in
        // onADLoaded pass it to the view and click counters.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;
        // No reference to the NativeAD is kept; results arrive through this object's onADLoaded,
        // onNoAD and onADError callbacks.
        new NativeAD(context, platformAppId, platformPlaceId, this).loadAD(count);
        // The "load" event is reported as soon as the request is made, before any result arrives.
        this.adContract.onAdAnalyse(placeId, "load", place,platform, "");
    }

    /**
     * 展示原生广告布局
     *
     * @param bean         AdBean
     * @param clickViewAll View
     */
    @Override
    public void showView(AdBean bean, View clickViewAll) {
        if (bean == null || bean.getPlatformBean() == null) {
            return;
        }
        // contains relies on AdBean equality, so a bean built by another manager is ignored.
        if (!adBeanList.contains(bean)) {
            return;
        }
        if (clickViewAll == null) {
            return;
        }
        // The isExposed flag limits each bean to one SDK exposure call and one view count, however
        // often the view is shown.
        if (!bean.isExposed()) {
            NativeADDataRef gdtNativeAdBean = (NativeADDataRef) bean.getPlatformBean();
            gdtNativeAdBean.onExposured(clickViewAll);

            bean.setExposed(true);
            bean.getAdListener().onAdShow();
        }
    }

    /**
     * 点击原生广告布局
     *
     * @param bean
     * @param clickableViews
     */
    @Override
    public void clickView(AdBean bean, List<View> clickableViews) {
        // Unlike showView, this does not check list membership or exposure. Only the first view in
        // the list is passed to the SDK.
        if (bean == null || bean.getPlatformBean() == null) {
            return;
        }
        if (clickableViews == null || clickableViews.isEmpty()) {
            return;
        }
        try {
            NativeADDataRef gdtNativeAdBean = (NativeADDataRef) bean.getPlatformBean();
            gdtNativeAdBean.onClicked(clickableViews.get(0));
            bean.getAdListener().onAdClick();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放广告
     */
    @Override
    public void release() {
        // Only logs; no state is cleared.
        AdLog.e("BbAd",placeId+ "_GdtNativeManager_release");
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
    }

    /**
     * 关闭
     */
    @Override
    public void close() {
    }

    /**
     * 广告数据加载成功回调
     *
     * @param nativeADDataRefs
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
        AdLog.e("BbAd",placeId+ "_GdtNativeManager_onADLoaded: " + (nativeADDataRefs == null ? 0 : nativeADDataRefs.size()));

        // A null or empty result takes the same failure path as onNoAD, but no "failed" analytics
        // event is sent.
        if (nativeADDataRefs == null || nativeADDataRefs.isEmpty()) {
            AdLog.e("BbAd",placeId+ "_GdtNativeManager_onAdFailed: onNativeLoad_onNoAd");
            release();
            adContract.onAdFailed(0);
            return;
        }

        for (int i = 0; i < nativeADDataRefs.size(); i++) {
            NativeADDataRef gdtNativeAdBean = nativeADDataRefs.get(i);
            AdBean bean = new AdBean();
            bean.setPlatform(1001);

            // App-download ads get type 2, a name taken from the title, and the configured confirm
            // flag. All other ads get type 0. For example, an app ad with isShowConfirm true
            // becomes type 2 with download confirm on.
            if (gdtNativeAdBean.isAPP()) {
                bean.setType(2);
                bean.setName(gdtNativeAdBean.getTitle());
                bean.setDownloadConfirm(isShowConfirm);
            } else {
                bean.setType(0);
            }
            bean.setIcon(gdtNativeAdBean.getIconUrl());
            bean.setTitle(gdtNativeAdBean.getTitle());
            bean.setDesc(gdtNativeAdBean.getDesc());
            bean.setImg(gdtNativeAdBean.getImgUrl());
            bean.setPlatformBean(gdtNativeAdBean);
            // The listener captures this manager's adInfoBean and weak context. Its counts are
            // posted only when showView or clickView call it.
            bean.setAdListener(new AdBean.AdListener() {
                @Override
                public void onAdShow() {
                    AdLog.e("BbAd",placeId+ "_GdtNativeManager_onAdShow: setAdListener");
                    CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
                }

                @Override
                public void onAdClick() {
                    CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                }
            });

            adBeanList.add(bean);
        }

        // Because the list is never cleared, this includes beans from any earlier onADLoaded
        // calls.
        adContract.onAdLoad(adBeanList);
    }

    /**
     * 错误回调
     *
     * @param adError
     */
    @Override
    public void onNoAD(AdError adError) {
        AdLog.i("AdTest",placeId+ "_获取广点通原生信息失败（无广告）: " + adError.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");

        // The detail string joins code and message with a dash: code 3 with message "x" gives
        // "3-x".
        adContract.onAdAnalyse(placeId, "failed", place,platform, adError.getErrorCode() + "-" + adError.getErrorMsg());
        AdLog.e("BbAd",placeId+ "_GdtNativeManager_onAdFailed: onNoAD_" + adError.getErrorMsg());
        release();
        adContract.onAdFailed(0);
    }

    /**
     * 广告状态变化
     *
     * @param nativeADDataRef
     */
    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        AdLog.e("BbAd",placeId+ "_GdtNativeManager_onADStatusChanged");
    }

    /**
     * 错误回调
     *
     * @param nativeADDataRef
     * @param adError
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        // A per-ad error is reported exactly like a whole-load failure, including onAdFailed(0).
        AdLog.i("AdTest", placeId+ "_获取广点通原生信息失败: " + adError.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");

        adContract.onAdAnalyse(placeId, "failed", place,platform, adError.getErrorCode() + "-" + adError.getErrorMsg());
        AdLog.e("BbAd",placeId+ "_GdtNativeManager_onAdFailed: onADError_" + adError.getErrorMsg());
        release();
        adContract.onAdFailed(0);
    }
}

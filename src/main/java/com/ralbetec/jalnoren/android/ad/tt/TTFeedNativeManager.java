/*
 * Loads native feed ads for one placement from the com.bytedance open ad SDK and turns each into
 * an AdBean that is handed to AdContract. init reads the fill config, builds the analytics info
 * and calls loadAd, and the SDK then calls back onFeedAdLoad or onError on this object. clickView
 * is called later with host views: it registers click and show tracking and, for download ads,
 * attaches a listener that relabels the button as the download state changes. release clears the
 * stored SDK references.
 */
package com.ralbetec.jalnoren.android.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.tt.util.TTAdInitHelper;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@Keep
public class TTFeedNativeManager implements TTAdNative.FeedAdListener, AdManagerInterface {

    private TTAdNative.FeedAdListener feedAdListener;
    private TTAdNative ttAdNative;
    /**
     * Held weakly so the host is not kept alive. loadAd, clickView and the report callbacks
     * dereference it directly, so the context must still be alive whenever they run.
     */
    private WeakReference<Context> weakReferenceContext;
    /**
     * True when the fill config's isConfirm equals 1; the value is copied into each download-type
     * AdBean.
     */
    private boolean isShowConfirm;
    /**
     * Keyed weakly by button, so an entry disappears once its button is collected. When a button
     * is reused for a newer ad, only the latest listener in this map may change its label.
     */
    private Map<View, TTAppDownloadListener> ttAppDownloadListenerMap = new WeakHashMap<>();
    /**
     * Shared across every ad and view of this manager: after the first reported click, later
     * clicks on any registered ad are no longer reported.
     */
    private boolean isAdClicked = false;
    private int placeId;
    private int place;
    private int platform;
    private String platformPlaceId;
    private String platformAppId;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private AdFillBean adFillBean;
    private AdInfoBean adInfoBean;
    /**
     * Number of ads requested per load, taken from AdParamBean.
     */
    private int count;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {

        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        this.count = adParamBean.getCount();
        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.platformAppId = adFillBean.getFillKey();
        this.platformPlaceId = adFillBean.getFillPlaceID();
        // The fill config is a JSON string; only its isConfirm flag is used here.
        Type type = new TypeToken<AdFillNativeBean>() {
        }.getType();
        AdFillNativeBean adFillNativeBean = new Gson().fromJson(adFillBean.getFillConfig(), type);
        this.isShowConfirm = 1 == adFillNativeBean.getIsConfirm();
        if (1 == adFillNativeBean.getIsConfirm()) {
            AdLog.i("AdTest", "头条广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }
        // Analytics payload shared by the show and click reports of every AdBean from this load.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;
        // All fields above must be set first, because loadAd reads platformAppId, count and
        // platformPlaceId.
        loadAd();
        // The "load" event is reported as soon as the request is issued, before any result
        // arrives.
        this.adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {
        // The first view is the ad container and must be a ViewGroup. The optional second view is
        // the download button, which must be a Button for download ads. With only one view, the
        // container serves as both.
        if (adBean != null && adBean.getPlatformBean() != null && clickViewList != null && !clickViewList.isEmpty()) {
            View clickView = clickViewList.get(0);
            View downloadButton = clickView;
            if (clickViewList.size() > 1) {
                downloadButton = clickViewList.get(1);
            }
            try {
                TTFeedAd ttFeedAd = (TTFeedAd) adBean.getPlatformBean();
                List<View> clickViews = new ArrayList<>();
                clickViews.add(clickView);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(clickView);
                creativeViews.add(downloadButton);
                // Only the container is a click view, while both the container and the button are
                // creative views, so taps on either reach the click callbacks below.
                ttFeedAd.registerViewForInteraction((ViewGroup) clickView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Both click paths report at most once per manager, through the AdBean
                        // listener that posts the click count.
                        if (ad != null && !isAdClicked) {
                            adBean.getAdListener().onAdClick();
                            isAdClicked = true;
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null && !isAdClicked) {
                            adBean.getAdListener().onAdClick();
                            isAdClicked = true;
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            adBean.getAdListener().onAdShow();
                        }
                    }
                });
                // For image mode 5 the ad supplies its own view; that view is passed to the
                // contract for display only if it is not already attached to a parent.
                if (5 == ttFeedAd.getImageMode()) {
                    View adViewPic = ttFeedAd.getAdView();
                    if (adViewPic != null) {
                        if (adViewPic.getParent() == null) {
                            adContract.onAdShow(placeId,new AdParamBean(adViewPic));
                        }
                    }
                }
                // The SDK's download flow is given the stored context cast to Activity. A
                // non-Activity context or a non-Button download view throws here, and the
                // exception is caught below.
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setActivityForDownloadApp((Activity) weakReferenceContext.get());
                    setDownloadListener((Button) downloadButton, ttFeedAd);
                }
            } catch (Exception e) {
                // Any failure is only logged, which can leave the ad without its download listener
                // or tracking.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_TTFeedNativeManager_release");
        // Drops the listener and SDK references; pause, resume and close do nothing.
        removeAdContainerView();
    }

    private void loadAd() {
        // These values are set on the shared default builder before the SDK helper is initialised,
        // and they are global: a later manager overwrites them.
        BbAd.Builder.getDefault().setTtAppId(platformAppId);
        BbAd.Builder.getDefault().setTtAppName(adParamBean.getAppName());
        TTAdInitHelper.init(weakReferenceContext.get()
                .getApplicationContext());
        ttAdNative = TTAdInitHelper.get().createAdNative(weakReferenceContext.get()
                .getApplicationContext());
        // Requests count ads for the fill's place id, with 690x388 images and deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platformPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(count)
                .build();
        // Results come back to this object's onFeedAdLoad or onError.
        feedAdListener = this;
        ttAdNative.loadFeedAd(adSlot, feedAdListener);
    }

    @Override
    public void onError(int errorCode, final String errorMsg) {
        AdLog.i("AdTest", placeId + "_获取头条原生信息失败: " + errorMsg);
        AdLog.i("AdTest", "------------------------------------------------------------");
        // The analytics detail is "code-message"; for example, code 3 with message "timeout" is
        // sent as "3-timeout".
        this.adContract.onAdAnalyse(placeId, "failed", place, platform, errorCode + "-" + errorMsg);
        AdLog.e("BbAd", placeId + "_TTFeedNativeManager_onAdFailed: onError_" + errorMsg);
        // The references are cleared before the contract is told, so any retry it starts from
        // onAdFailed does not reuse this load's handles.
        release();
        this.adContract.onAdFailed(0);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ttFeedAdList) {
        AdLog.e("BbAd", placeId + "_TTFeedNativeManager_onADLoaded: " + ttFeedAdList.size());
        List<AdBean> infoList = new ArrayList<>();
        // Builds one AdBean per returned ad, in the same order; an empty list passes an empty
        // result to onAdLoad.
        for (int i = 0; i < ttFeedAdList.size(); i++) {
            TTFeedAd ttFeedAd = ttFeedAdList.get(i);
            AdBean adBean = new AdBean();
            adBean.setPlatform(1004);
            // Download ads get type 2 together with a name and the confirm flag; all other ads get
            // type 0.
            if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ttFeedAd.getInteractionType()) {
                adBean.setType(2);//下载类型
                adBean.setName(ttFeedAd.getTitle());
                adBean.setDownloadConfirm(isShowConfirm);
            } else {
                adBean.setType(0);
            }
            adBean.setIcon(ttFeedAd.getIcon().getImageUrl());
            adBean.setTitle(ttFeedAd.getTitle());
            adBean.setDesc(ttFeedAd.getDescription());
            // Only the first image is used, so each ad's image list must be non-empty.
            adBean.setImg(ttFeedAd.getImageList().get(0).getImageUrl());
            adBean.setExposed(true);
            adBean.setPlatformBean(ttFeedAd);
            // Show and click reports post counts with the application context and the shared
            // adInfoBean.
            adBean.setAdListener(new AdBean.AdListener() {
                @Override
                public void onAdShow() {
                    CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }

                @Override
                public void onAdClick() {
                    CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }
            });
            infoList.add(adBean);
        }
        adContract.onAdLoad(infoList);
    }

    @Override
    public void close() {

    }

    @Override
    public void showView(AdBean adBean, View adView) {

    }

    private void setDownloadListener(final Button button, TTFeedAd ttFeedAd) {
        // The SDK holds the listener, so the button is referenced weakly to avoid keeping the view
        // alive.
        final WeakReference<Button> buttonRef = new WeakReference<>(button);
        TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Button button = buttonRef.get();
                // Each callback does nothing once the button is gone or a newer listener has taken
                // over the button.
                if (button == null || !isCurrentListener()) {
                    return;
                }
                button.setText("下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Button button = buttonRef.get();
                if (button == null || !isCurrentListener()) {
                    return;
                }
                button.setText("下载中");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Button button = buttonRef.get();
                if (button == null || !isCurrentListener()) {
                    return;
                }
                button.setText("继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Button button = buttonRef.get();
                if (button == null || !isCurrentListener()) {
                    return;
                }
                button.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Button button = buttonRef.get();
                if (button == null || !isCurrentListener()) {
                    return;
                }
                button.setText("打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Button button = buttonRef.get();
                if (button == null || !isCurrentListener()) {
                    return;
                }
                button.setText("安装");
            }

            // Returns true only while the map still links this button to this listener. After
            // clickView registers another ad on the same button, the older listener stops changing
            // the label.
            private boolean isCurrentListener() {
                Button current = buttonRef.get();
                return current != null && ttAppDownloadListenerMap.get(current) == this;
            }
        };
        ttFeedAd.setDownloadListener(ttAppDownloadListener);
        // Replacing the map entry here is what retires any earlier listener on the same button.
        ttAppDownloadListenerMap.put(button, ttAppDownloadListener);
    }

    private void removeAdContainerView() {
        removeAd();
    }

    private void removeAd() {
        // Clearing these two references is the only cleanup; nothing else is called on the SDK.
        if (feedAdListener != null) {
            feedAdListener = null;
        }
        if (ttAdNative != null) {
            ttAdNative = null;
        }
    }
}

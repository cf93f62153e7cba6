/*
 * Manages a banner ad and an interstitial ad on an audio play screen through an AdPresenter,
 * acting as its AdView callback. The constructor keeps weak references to the context, the host
 * fragment and the root view, and looks up the ad containers. initAdPresenter must then be called
 * to create the presenter and request the interstitial. When the interstitial cannot be
 * configured, fails or is dismissed, the banner is loaded instead. Lifecycle events pause and
 * resume the managers, and the popup flag keeps ads hidden after the host asks for that.
 */
package com.ralbetec.jalnoren.android.story.ad;

import android.app.Dialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdPresenter;
import com.ralbetec.jalnoren.android.ad.mvp.AdView;
import com.ralbetec.jalnoren.android.ad.timer.TimerManagerInterface;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.ad.event.AdCloseEvent;
import com.ralbetec.jalnoren.android.story.ad.event.AdShowEvent;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:视频广告管理类
 */
public class VideoAdManager implements LifecycleObserver, AdView {

    /**
     * 广告总控制类
     */
    private AdManagerInterface adManager;

    /**
     * banner广告容器
     */
    private ViewGroup bannerContainer;

    /**
     * 插屏广告容器
     */
    private CardView interstitialCard;
    /**
     * Inner container inside interstitialCard into which the interstitial ad is rendered; onAdLoad
     * and setPopupVisible show or hide both together.
     */
    private ViewGroup interstitialContainer;
    /**
     * 计时服务控制类
     */
    private TimerManagerInterface timerManager;
    /**
     * 广告presenter
     */
    private AdPresenter adPresenter;
    /**
     * Held weakly so this manager does not keep the context alive; onDestroy drops the reference
     * entirely, and loadBannerAd and buildInterstitialParams read the context through it.
     */
    private WeakReference<Context> contextRef;
    //宿主回调
    private WeakReference<AnswerEntranceListener> hostRef;
    private WeakReference<View> viewRef;
    //广告位是否到时间了
    private boolean adTimedOut = false;
    //加载广告后状态
    private boolean interstitialPending = false;
    /**
     * True from the moment an interstitial is displayed until it is dismissed, fails or its
     * account view detaches; onPause and onResume forward to interstitialAdManager only while it
     * is set.
     */
    private boolean interstitialShown = false;
    /**
     * Set by onAdClick when the ad opens something and cleared when it closes; onResume uses it to
     * hide the virtual keys again on the ad dialog.
     */
    private boolean clickedAd = false;
    private boolean pendingFlag = false;
    //广告状态记录
    private boolean popupHidden = false;
    private boolean paused = false;
    private TimerManagerInterface interstitialTimer;
    //广告总控制类
    private AdManagerInterface interstitialAdManager;
    private Dialog dialog;

    /**
     * Read once in initAdPresenter from the developer settings; it chooses between the two sets of
     * place ids below.
     */
    private boolean showDebugAd = false;

    /**
     * The host is cast to AnswerEntranceListener, so a fragment that does not implement it throws
     * ClassCastException here.
     */
    public VideoAdManager(Context context, Fragment host, View rootView) {
        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(rootView);
        hostRef = new WeakReference<>((AnswerEntranceListener) host);
        bindViews();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Hides the virtual keys again on the dialog reported by onDialogShow, but only if the
        // user had opened the ad and the dialog is still showing.
        if (clickedAd && dialog != null && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
        paused = false;
        if (adManager != null) {
            adManager.resume();
        }
        if (interstitialShown && interstitialAdManager != null) {
            interstitialAdManager.resume();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    void onPause() {
        paused = true;
        if (adManager != null) {
            adManager.pause();
        }
        if (interstitialShown && interstitialAdManager != null) {
            interstitialAdManager.pause();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // adPresenter is created only in initAdPresenter, so that call has to have happened before
        // the host is destroyed.
        adPresenter.detachView();
        contextRef = null;
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        // Returns without finding containers if the root view was already collected; the
        // containers then stay null.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        bannerContainer = viewRef.get().findViewById(R.id.story_audio_play_fl_ad_banner_container);
        interstitialCard = viewRef.get().findViewById(R.id.story_audio_play_cd_ad_interstitial);
        interstitialContainer = viewRef.get().findViewById(R.id.story_audio_play_fl_ad_interstitial_container);
    }

    public void initAdPresenter() {
        // The presenter must exist and showDebugAd must be read before loadInterstitialAd runs,
        // because the request builds its place ids from that flag.
        adPresenter = new AdPresenter(contextRef.get(), this);
        showDebugAd = DeveloperHelper.getDefault().getDeveloperBean().isShowDebugAdData();
        loadInterstitialAd();
    }

    /**
     * 加载Banner广告
     *
     * @param placeId 广告位ID
     */
    private void loadBannerAd(int placeId) {
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setAppName(contextRef.get().getString(R.string.replaceable_string_app_name));
        // Size, container and visibility are set only for the banner place id; width and height
        // are 240 and 50 dp converted to pixels.
        if (placeId == bannerPlaceId()) {
            int width = DimenUtil.dp2px(240);
            int height = DimenUtil.dp2px(50);
            builder.setPlaceId(placeId)
                    .setAdContainerView(bannerContainer)
                    .setVisibility(View.VISIBLE)
                    .setWidth(width)
                    .setHeight(height)
                    .setShowAccount(false);
        }
        builder.setHideVirtualKey(true);
        // Load errors are caught and printed, so a failed request does not reach the caller.
        try {
            adPresenter.loadBannerAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInterstitialAd() {
        try {
            adPresenter.loadInterstitialAd(buildInterstitialParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdParamBean buildInterstitialParams() {
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setAppName(contextRef.get().getResources().getString(R.string.replaceable_string_app_name));
        // Requests one ad for the interstitial id, and lists the fallback id as the second place
        // id.
        builder.setPlaceId(interstitialPlaceId())
                .setAdContainerView(interstitialContainer)
                .setCount(1);
        builder.setPlaceIds(new int[]{interstitialPlaceId(), fallbackPlaceId()}).setShowAccount(false)
                .setHideVirtualKey(true);
        return builder.build();
    }

    /**
     * Showing restores only the banner. Hiding removes the banner and both interstitial views and
     * posts AdCloseEvent for the banner id. The method returns false in both cases.
     */
    public boolean setPopupVisible(int placeId, boolean isShowPopup) {
        LogUtils.d("isShowPopup", "isShowPopup: " + isShowPopup);
        if (isShowPopup) {
            popupHidden = false;

            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            popupHidden = true;

            interstitialCard.setVisibility(View.GONE);
            interstitialContainer.setVisibility(View.GONE);

            bannerContainer.setVisibility(View.GONE);
            EventBus.getDefault().post(new AdCloseEvent(bannerPlaceId()));
        }
        return false;
    }

    @Override
    public void getAdConfigSuccess() {

    }

    @Override
    public void getAdConfigFailed(String errorMsg) {
        // The literal is the receiver, so this matches when errorMsg is the whole message or a
        // trailing part of it; any other error loads no banner.
        if ("没有插屏广告数据".endsWith(errorMsg)) {
            loadBannerAd(bannerPlaceId());
        }
    }

    @Override
    public void getAdManagerInterfaceSuccess(int placeId, AdManagerInterface adManagerInterface) {
        // Routes each delivered manager by place id: the banner id fills adManager, and the
        // interstitial or fallback id fills interstitialAdManager. Other ids are ignored.
        if (placeId == bannerPlaceId()) {
            adManager = adManagerInterface;
        } else if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
            interstitialAdManager = adManagerInterface;
        }
    }

    @Override
    public void getAdManagerInterfaceFailed(int placeId, String errorMsg) {
        // Only an interstitial failure falls back to the banner; a failure for the banner id
        // itself is not retried.
        if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
            interstitialPending = false;
            interstitialShown = false;
            loadBannerAd(bannerPlaceId());
        }
    }

    @Override
    public void onAdInit(int placeId, TimerManagerInterface timerManagerInterface) {
        if (placeId == bannerPlaceId()) {
            timerManager = timerManagerInterface;
        } else if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
            interstitialTimer = timerManagerInterface;
            // The interstitial timer is given freshly built parameters identical to those of the
            // original request.
            interstitialTimer.initAdManagerInterface(buildInterstitialParams());
        }
    }

    @Override
    public void onAdLoad(List<AdBean> adBeans) {
        if (adBeans != null && !adBeans.isEmpty()) {
            // The place id of the first bean decides which slot the whole list belongs to.
            int placeId = adBeans.get(0).getPosition();
            if (placeId == bannerPlaceId()) {
                // The banner is shown when the host's ad scale is at most 1, unless the popup was
                // hidden: a scale of 1.0 shows it and 1.2 hides it.
                if (1f >= hostRef.get().getAdScale()) {
                    if (popupHidden) {
                        return;
                    }
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            } else if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
                if (popupHidden) {
                    return;
                }
                interstitialShown = true;
                interstitialCard.setVisibility(View.VISIBLE);
                interstitialContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAdShow(int placeId, AdParamBean adParamBean) {

    }

    @Override
    public void onAdShow(int placeId) {
        // Only a banner show is broadcast as AdShowEvent.
        if (placeId == bannerPlaceId()) {

            EventBus.getDefault().post(new AdShowEvent(placeId));
        }
    }

    @Override
    public void onAdDismiss(int placeId) {
        // Dismissal and failure of the interstitial reset its flags, hide the card and load the
        // banner in its place; the inner container keeps its visibility.
        if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
            adTimedOut = false;
            interstitialPending = false;
            interstitialShown = false;
            interstitialCard.setVisibility(View.GONE);
            loadBannerAd(bannerPlaceId());
        }
    }

    @Override
    public void onAdFailed(int placeId) {
        if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
            adTimedOut = false;
            interstitialPending = false;
            interstitialShown = false;
            interstitialCard.setVisibility(View.GONE);
            loadBannerAd(bannerPlaceId());
        }
    }

    @Override
    public void onAdClick(int placeId, int type, String value) {
        // Types 2 and 6 mark the ad as opened and tell the host; -1 marks it closed and tells the
        // host; every other type is ignored.
        switch (type) {
            case 2:
            case 6:
                clickedAd = true;
                hostRef.get().onAdOpened();
                break;
            case -1:
                clickedAd = false;
                hostRef.get().onAdClosed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdTimeOut(int placeId) {
        if (placeId == interstitialPlaceId() || placeId == fallbackPlaceId()) {
            adTimedOut = true;
        }
    }

    @Override
    public void onAdAnalyse(int placeId, String tag, int status, String content, String attach) {
        // Only the close tag is acted on, by posting AdCloseEvent with the place id.
        switch (tag) {
            case "close":
                EventBus.getDefault().post(new AdCloseEvent(placeId));
                break;
        }
    }

    @Override
    public void onAdAnalyse(String tag, int placeId, String content, Throwable e) {
        CrashReport.postCatchedException(e);
    }

    @Override
    public boolean isAuthorizedNetwork() {
        SettingManager settingManager = SettingManager.getInstance();
        // Any one of the four mobile-network permissions in settings counts as authorized.
        return settingManager.isMobilePlayAllowed() || settingManager.isMobileDownloadAllowed()
                || settingManager.isMobilePlayOnceAllowed() || settingManager.isMobileCacheAllowed();
    }

    @Override
    public void onAccountClick(int placeId, String personJson) {

    }

    @Override
    public void onAccountDetachView() {
        adTimedOut = false;
        interstitialPending = false;
        interstitialShown = false;
    }

    @Override
    public void onDialogShow(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 获取Banner广告ID
     *
     * @return Banner广告ID
     */
    public int bannerPlaceId() {
        // Debug mode uses 473, otherwise 477; interstitialPlaceId pairs these with 474 and 478.
        if (showDebugAd) {
            return 473;
        } else {
            return 477;
        }
    }


    /**
     * 获取插屏广告位ID
     *
     * @return 插屏广告位ID
     */
    private int interstitialPlaceId() {
        if (showDebugAd) {
            return 474;
        } else {
            return 478;
        }
    }

    /**
     * 获取后备广告位ID
     *
     * @return 后备广告位ID
     */
    private int fallbackPlaceId() {
        // Returns the same value in debug and normal mode, so callbacks carrying place id 0 are
        // handled as interstitial.
        return 0;
    }
}

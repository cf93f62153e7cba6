/*
 * Drives a single banner ad slot for a picture-book screen and follows the host's lifecycle. The
 * constructor finds the ad container inside the given view and takes the context as the
 * VideoAdListener host. start() creates the AdPresenter and asks it for a banner sized for the
 * container. The presenter then reports back through the AdView callbacks, which keep the ad
 * manager and timer for the matching placement, show or hide the container, and pass open and
 * close clicks to the host. Lifecycle events re-hide virtual keys on the ad dialog, resume the ad
 * manager and detach the presenter, so start() has to run before the activity is destroyed.
 */
package com.ralbetec.jalnoren.android.story.picbook.ad;

import android.app.Dialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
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
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.jalnoren.story.picbook.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>视频广告类<p/>
 */
public class VideoAdManager implements LifecycleObserver, AdView {

    //--------------------- 变量定义Start -----------------------

    private WeakReference<Context> contextRef;
    /**
     * Created only in start(); loadBannerAd and onDestroy use it, so calling either before start()
     * throws a NullPointerException.
     */
    private AdPresenter adPresenter;
    private ViewGroup adContainer;
    private WeakReference<View> viewRef;
    private WeakReference<VideoAdListener> hostRef;
    private AdManagerInterface adManager;
    private TimerManagerInterface timerManager;
    /**
     * Set to true when a click opens the ad (type 2 or 6) and back to false on close (type -1);
     * onResume reads it.
     */
    private boolean adClicked = false;
    private boolean paused = false;
    /**
     * Dialog passed in through onDialogShow, kept so onResume can hide the virtual keys on its
     * window again.
     */
    private Dialog dialog;
    //是否加载测试广告
    private boolean showDebugAd = false;

    //--------------------- 变量定义End -------------------------

    //--------------------- 公开方法Start -----------------------

    public VideoAdManager(Context context, View view) {
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(view);
        // The context must implement VideoAdListener, otherwise this cast throws
        // ClassCastException while the object is being built.
        this.hostRef = new WeakReference<>((VideoAdListener) context);
        findAdContainer();
    }

    /**
     * Activity.onResume()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Only when the ad was opened by a click and its dialog is still visible are the virtual
        // keys hidden again on return.
        if (adClicked && dialog != null && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
        paused = false;
        if (adManager != null) {
            adManager.resume();
        }
    }

    /**
     * Activity.onPause()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        // While the host reports an ad showing, the paused flag is left as it was.
        if (hostRef.get().isAdShowing()) {
            return;
        }
        paused = true;
    }

    /**
     * Activity.onDestroy()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // Detaching stops the presenter from calling back into this object after the screen is
        // gone.
        adPresenter.detachView();
        contextRef = null;
    }

    //--------------------- 公开方法End -------------------------
    //--------------------- 私有方法Start -----------------------

    /**
     * 查找广告控件
     */
    private void findAdContainer() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // If the view was already collected, the early return leaves adContainer null.
        adContainer = viewRef.get().findViewById(R.id.picbook_fl_ad_banner_container);
    }

    public void start() {
        // The presenter gets this object as its AdView, so every load result comes back through
        // the callbacks below.
        adPresenter = new AdPresenter(contextRef.get(), this);
        // Must be read before loadBannerAd, because getAdPlaceId chooses the debug or the regular
        // placement from this flag.
        showDebugAd = DeveloperHelper.getDefault().getDeveloperBean().isShowDebugAdData();
        loadBannerAd(getAdPlaceId());
    }

    /**
     * 加载广告
     *
     * @param adPlaceId 广告位ID
     */
    private void loadBannerAd(int adPlaceId) {
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setAppName(contextRef.get().getString(R.string.replaceable_string_app_name));
        //以广告位的ID做区分广告的位置
        if (adPlaceId == getAdPlaceId()) {
            int adWidth = DimenUtil.dpToPx(330);
            // Height is 3/20 of the width with integer division, e.g. a width of 990 px gives 990
            // * 3 / 20 = 148 px.
            int adHeight = adWidth * 3 / 20;
            builder.setPlaceId(adPlaceId)
                    .setAdContainerView(adContainer)
                    .setVisibility(View.VISIBLE)
                    .setWidth(adWidth)
                    .setHeight(adHeight)
                    .setShowAccount(false);
        }
        builder.setHideVirtualKey(true);
        AdParamBean adParamBean = null;
        // A failure to build or load is printed and swallowed, so the screen simply shows no ad.
        try {
            adParamBean = builder.build();
            adPresenter.loadBannerAd(adParamBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------- 实现Adview的Start-------------------
    @Override
    public void getAdConfigSuccess() {

    }

    @Override
    public void getAdConfigFailed(String s) {

    }

    @Override
    public void getAdManagerInterfaceSuccess(int positionId, AdManagerInterface adManagerInterface) {
        // Results for other placements are ignored, so adManager keeps only this screen's slot.
        if (positionId == getAdPlaceId()) {
            adManager = adManagerInterface;
        }
    }

    @Override
    public void getAdManagerInterfaceFailed(int i, String s) {

    }

    @Override
    public void onAdInit(int positionId, TimerManagerInterface timerManagerInterface) {
        if (positionId == getAdPlaceId()) {
            timerManager = timerManagerInterface;
        }
    }

    @Override
    public void onAdAnalyse(int capacityType, String capacity, int adPlatform, String categoryId, String categoryVersion) {

    }

    @Override
    public void onAdAnalyse(String eventKey, int capacityType, String capacity, Throwable throwable) {
        // Errors reported by the ad library are sent to the crash-report service as caught
        // exceptions.
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void onAdLoad(List<AdBean> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first bean's position is checked to decide whether this load is for our
            // slot.
            if (list.get(0).getPosition() == getAdPlaceId()) {
                // Container is shown only when the host's screen ratio is at most 1.0, e.g. 0.75
                // shows it and 1.33 hides it.
                if (1.0F >= hostRef.get().getScreenRatio()) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAdShow(int i) {

    }

    @Override
    public void onAdShow(int i, AdParamBean adParamBean) {

    }

    @Override
    public void onAdFailed(int i) {

    }

    @Override
    public void onAdDismiss(int i) {

    }

    @Override
    public void onAdClick(int position, int type, String adId) {
        // Type -1 counts as closing the ad, types 2 and 6 as opening it, and every other type is
        // ignored.
        switch (type) {
            case -1:
                adClicked = false;
                //关闭广告
                hostRef.get().onAdClosed();
                break;
            case 2:
            case 6:
                adClicked = true;
                hostRef.get().onAdOpened();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccountClick(int i, String s) {

    }

    @Override
    public void onAccountDetachView() {

    }

    @Override
    public boolean isAuthorizedNetwork() {
        //定义允许出广告的网络
        SettingManager settingManager = SettingManager.getInstance();
        // Ads are allowed when any one of the four network settings permits it; evaluation stops
        // at the first true.
        return settingManager.isFirstNetworkAllowed()
                || settingManager.isSecondNetworkAllowed()
                || settingManager.isFourthNetworkAllowed()
                || settingManager.isThirdNetworkAllowed();
    }

    @Override
    public void onDialogShow(Dialog dialog) {
        // Overwrites any earlier dialog; only the latest one is re-hidden in onResume.
        this.dialog = dialog;
    }
    //--------------------- 实现Adview的End---------------------
    //--------------------- 工具类方法Start -----------------------

    private int getAdPlaceId(){
        // Gives 476 when debug ad data is enabled and 480 otherwise; before start() the flag is
        // false, so 480 is returned.
        return showDebugAd? 476:480;
    }
    //--------------------- 工具类方法End -------------------------
}

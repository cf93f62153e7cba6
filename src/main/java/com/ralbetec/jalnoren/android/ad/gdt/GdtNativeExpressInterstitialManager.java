/*
 * Shows an interstitial native express ad inside a host container. init reads sizing and fill
 * settings, inflates a skip/countdown overlay into the container, starts a load timeout and
 * requests ads from NativeExpressAD with this object as listener. The SDK callbacks drive the
 * rest: the first loaded view is rendered into the frame, and exposure starts a one-second
 * countdown and wires the skip or account entry. A failure, close, skip, timeout or countdown end
 * calls release() and then reports to AdContract. Because release() leaves nativeExpressAD null,
 * any SDK callback that arrives later returns at once.
 */
package com.ralbetec.jalnoren.android.ad.gdt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 腾讯[广点通]广告管理类(原生模板插屏广告)
 * <p>
 * </pre>
 */
public class GdtNativeExpressInterstitialManager implements NativeExpressAD.NativeExpressADListener, AdManagerInterface {

    /**
     * Held weakly and dereferenced with get() in init, loadAd and the exposure and click
     * callbacks, each time for the application context.
     */
    private WeakReference<Context> weakReferenceContext;
    /**
     * Receives every outcome of this manager: load, show, click, account click, dismiss, failure
     * and analytics events, all keyed by placeId.
     */
    private AdContract adContract;
    /**
     * Host view supplied by the caller; the inflated overlay is added to it in init and removed,
     * with the container hidden, in release().
     */
    private ViewGroup adContainerView;
    private AdFillBean adFillBean;
    private AdInfoBean adInfoBean;
    /**
     * Parsed from the fill config JSON in init; supplies the skip flag, countdown length, timeout,
     * show action and show text.
     */
    private AdFillInterstitialBean adFillInterstitialBean;
    /**
     * Non-null from loadAd until removeAd; each SDK callback checks it and returns early when
     * null, so callbacks after release() do nothing.
     */
    private NativeExpressAD nativeExpressAD;
    private NativeExpressAD.NativeExpressADListener nativeExpressADListener;
    private NativeExpressADView nativeExpressADView;
    //配置参数
    private int width;
    /**
     * Width and height are written into the layout params of fl_container, which bounds the ad
     * view added to it.
     */
    private int height;
    /**
     * Passed to loadAD as the number of ads to request; onADLoaded only ever uses the first one.
     */
    private int count;
    private int placeId;
    /**
     * place and platform are forwarded unchanged to every onAdAnalyse call.
     */
    private int place;
    private int platform;
    private String platformAppId;
    private String platformPlaceId;
    /**
     * True only when the config's picIsSkip equals 1; it switches the countdown text to a bare
     * number with the skip label shown.
     */
    private boolean isShowAdSkipView;
    /**
     * Seconds left on the post-exposure countdown; decremented by runShowTime and also read by
     * resume() to catch a countdown that ended while paused.
     */
    private int showTime;
    /**
     * Seconds allowed before the ad must be exposed; a config value of 0 or less becomes 3.
     */
    private int timeout;
    /**
     * Never null after init, since an empty show action becomes an empty string; the value "Vip"
     * together with isShowAccount selects the account entry instead of a plain skip.
     */
    private String closeAction;
    private boolean isShowAccount;
    //相关view
    private FrameLayout fl_container;
    /**
     * Countdown label; updated once on subscribe and then on every tick.
     */
    private TextView tv_second;
    /**
     * Row holding the skip controls; made visible when the countdown starts and, in VIP account
     * mode, the whole row is the click target.
     */
    private LinearLayout ll_skip;
    private ImageView iv_account;
    private TextView tv_skip;
    //相关Disposable
    private Disposable showTimeDisposable;
    private Disposable timeoutDisposable;
    //暂停、继续
    private boolean isOnPause = false;
    //是否曝光
    private boolean isExposure = false;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        // Multi-process support is switched on only if not already set, before the SDK object is
        // created in loadAd.
        if (!MultiProcessFlag.isMultiProcess()) {
            //开启广点通多进程支持
            MultiProcessFlag.setMultiProcess(true);
        }
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adContainerView = adParamBean.getAdContainerView();
        this.width = adParamBean.getWidth();
        this.height = adParamBean.getHeight();
        this.count = adParamBean.getCount();
        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.platformAppId = adFillBean.getFillKey();
        this.platformPlaceId = adFillBean.getFillPlaceID();
        Gson gson = new Gson();
        String fillConfig = adFillBean.getFillConfig();
        // The TypeToken gives Gson the target type for the fill config JSON; the later getters
        // assume the parsed bean is not null.
        this.adFillInterstitialBean = gson.fromJson(fillConfig, new TypeToken<AdFillInterstitialBean>() {
        }.getType());
        this.isShowAdSkipView = 1 == adFillInterstitialBean.getPicIsSkip();
        this.showTime = adFillInterstitialBean.getPicShowTime();
        this.timeout = adFillInterstitialBean.getSkipTimeout();
        // For example a skipTimeout of 0 gives a 3 second timeout, and 5 stays 5.
        this.timeout = timeout <= 0 ? 3 : timeout;
        // Only logs for the confirm setting; no download confirmation is applied to this ad type.
        if (1 == adFillInterstitialBean.getIsConfirm()) {
            AdLog.i("AdTest", "广点通原生模板广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        // Built once here and reused for the view and click counts posted in onADExposure and
        // onADClicked.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;

        this.closeAction = TextUtils.isEmpty(adFillInterstitialBean.getShowAction()) ? "" : adFillInterstitialBean.getShowAction();
        this.isShowAccount = adParamBean.isShowAccount();

        // Inflated with the container as parent but not attached, so the layout params come from
        // that parent type; the view is attached later with addView.
        View contentView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_interstitial, adContainerView, false);
        fl_container = contentView.findViewById(R.id.ad_interstitial_fl_container);
        // The cast requires the frame's parent in the layout to be a RelativeLayout; otherwise it
        // throws a ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_container.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        fl_container.setLayoutParams(layoutParams);

        ll_skip = contentView.findViewById(R.id.ad_interstitial_skip_ll);
        iv_account = contentView.findViewById(R.id.ad_interstitial_skip_iv_account);
        tv_skip = contentView.findViewById(R.id.ad_interstitial_skip_tv_skip);
        tv_second = contentView.findViewById(R.id.ad_interstitial_skip_tv_second);
        // Runs after the skip views are found, since it writes to iv_account and tv_skip.
        loadAccount();

        // The overlay is in place before loading starts, so onADLoaded can add the ad into
        // fl_container.
        adContainerView.addView(contentView);

        // Started before loadAd so the timeout covers the whole request, render and exposure.
        runTimeoutTimer();

        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_init: " + platformAppId + "-" + platformPlaceId);
        loadAd();
        adContract.onAdAnalyse(placeId, "load", place, platform, "_native_express");
    }

    /**
     * 加载帐户
     */
    private void loadAccount() {
        // The account icon and custom text appear only when account display is on, the show action
        // is "Vip" and the show text is non-empty; otherwise the layout's default skip text stays.
        boolean isVipAccount = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_loadAccount: " + isVipAccount);
        String showText = adFillInterstitialBean.getShowText();
        if (isVipAccount) {
            if (!TextUtils.isEmpty(showText)) {
                iv_account.setVisibility(View.VISIBLE);
                tv_skip.setText(showText);
            }
        }
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_resume: " + showTime);
        isOnPause = false;
        // This also picks up a countdown that ran out while paused. It only applies once the ad
        // was exposed and has not been released yet.
        if (showTime <= 0 && isExposure && nativeExpressAD != null) {
            AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdDismiss: resume_showTime<0");
            release();
            adContract.onAdDismiss(placeId);
        }
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_pause: " + showTime);
        // Only sets the flag: the countdown keeps ticking while paused, and just its dismissal is
        // deferred.
        isOnPause = true;
    }

    @Override
    public void close() {
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdDismiss: close");
        // release() runs before onAdDismiss so that any SDK callback triggered afterwards finds
        // nativeExpressAD null and is ignored.
        release();
        adContract.onAdDismiss(placeId);
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_release");
        // Each disposable is checked before disposing, so calling release() a second time, such as
        // from a callback after a skip, only repeats harmless steps.
        if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        nativeExpressADListener = this;
        // Requests full-width, auto-height templates; the frame sized in init limits the space
        // they actually get.
        nativeExpressAD = new NativeExpressAD(weakReferenceContext.get().getApplicationContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), this.platformAppId, this.platformPlaceId, nativeExpressADListener);
        // Videos in the ad autoplay with sound rather than muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build());
        // Results arrive through onADLoaded or onNoAD on this listener.
        nativeExpressAD.loadAD(count);
    }

    /**
     * Left empty: exposure and clicks reach this class through the SDK listener callbacks instead.
     */
    @Override
    public void showView(AdBean adBean, View view) {
    }

    @Override
    public void clickView(AdBean adBean, List<View> views) {
    }

    @Override
    public void onNoAD(AdError adError) {
        // Returns when release() has already run, so a late failure does not report a second
        // outcome.
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.i("AdTest", placeId + "_获取广点通视频信息失败（无广告）: " + adError.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");
        // The failure detail sent for analytics joins the SDK error code and message, followed by
        // a suffix naming the template type.
        adContract.onAdAnalyse(placeId, "failed", place, platform, adError.getErrorCode() + "-" + adError.getErrorMsg() + "_原生模板");
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdFailed: onNoAD_" + adError.getErrorMsg());
        release();
        adContract.onAdFailed(placeId);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onADLoaded");
        // An empty or null result is treated like onNoAD: logged as failed, released and reported
        // through onAdFailed.
        if (list == null || list.isEmpty()) {
            AdLog.i("AdTest", placeId + "_获取广点通视频信息失败: 无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed", place, platform, "无广告_原生模板");
            AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdFailed: onADLoaded_onNoAd");
            release();
            adContract.onAdFailed(placeId);
        } else {
            // Only the first view is used, however many were requested with count.
            nativeExpressADView = list.get(0);
            // Rendering is asynchronous; its result comes back through onRenderSuccess or
            // onRenderFail.
            nativeExpressADView.render();
            fl_container.addView(nativeExpressADView);
            List<AdBean> adBeans = new ArrayList<>();
            AdBean adBean = new AdBean();
            adBean.setPosition(placeId);
            adBeans.add(adBean);
            // Reports one AdBean whose position is the placeId, before the ad has rendered or been
            // exposed.
            adContract.onAdLoad(adBeans);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.i("AdTest", placeId + "_获取广点通视频信息失败: 渲染失败");
        AdLog.i("AdTest", "------------------------------------------------------------");
        adContract.onAdAnalyse(placeId, "failed", place, platform, "onRenderFail_原生模板");
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdFailed: onRenderFail");
        // A render failure ends the ad the same way as a load failure.
        release();
        adContract.onAdFailed(placeId);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onADExposure");
        // Setting this stops the timeout timer from failing the ad and lets resume() dismiss it
        // once the countdown has run out.
        isExposure = true;
        // The skip or account click handlers are wired only now, so the skip row does nothing
        // before exposure.
        setAdViewClickListener();
        runShowTime();
        adContract.onAdShow(placeId);
        // The view count is posted on each exposure callback using the adInfoBean built in init.
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onADClicked");
        // The click is reported with the type 4 and an empty extra string, then counted.
        adContract.onAdClick(placeId, 4, "");
        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdDismiss: onADClosed");
        release();
        adContract.onAdDismiss(placeId);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        if (nativeExpressAD == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onADCloseOverlay");
    }

    /**
     * 设置点击监听
     */
    private void setAdViewClickListener() {
        // Depends on init having set closeAction; a null string here would throw in the switch.
        switch (closeAction) {
            case "Vip":
                if (isShowAccount) {
                    // In VIP account mode a tap on the skip row opens the account entry and logs
                    // it; it does not dismiss the ad, so the countdown or a close callback must
                    // end it.
                    ll_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAccountClick");
                            adContract.onAdAnalyse(placeId, "account", place, platform, "前贴片入口");
                            adContract.onAccountClick(placeId, "前贴片入口");
                        }
                    });
                } else {
                    // With "Vip" but no account display, the skip label dismisses just as in the
                    // default case.
                    tv_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdDismiss: skip");
                            release();
                            adContract.onAdDismiss(placeId);
                        }
                    });
                }
                break;
            default:
                tv_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdDismiss: skip");
                        release();
                        adContract.onAdDismiss(placeId);
                    }
                });
                break;
        }
    }

    /**
     * 移除AdContainerView
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            // Removes the inflated overlay and with it the ad view inside fl_container.
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * 移除广告
     */
    private void removeAd() {
        if (nativeExpressADListener != null) {
            // The listener field is only dropped here; the SDK object built in loadAd was given
            // the listener directly.
            nativeExpressADListener = null;
        }
        if (nativeExpressADView != null) {
            // The ad view is destroyed before its reference is cleared, releasing its SDK
            // resources.
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
        if (nativeExpressAD != null) {
            // Clearing this reference is what turns every later SDK callback into a no-op.
            nativeExpressAD = null;
        }
    }

    /**
     * 运行展示时间
     */
    private void runShowTime() {
        // Captured once when the countdown starts, so later changes to closeAction or
        // isShowAccount do not alter the label format.
        boolean isCloseActionVipAccount = isShowAccount && "Vip".equals(closeAction);
        // Emits first after one second and then every second; events are delivered on the main
        // thread because onNext updates views.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showTimeDisposable = d;
                        if (isCloseActionVipAccount || isShowAdSkipView) {
                            tv_skip.setVisibility(View.VISIBLE);
                            // With skip text shown the label is a bare number such as "5";
                            // otherwise a suffix gives "5s".
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        }
                        ll_skip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_runShowTime: " + showTime);
                        // For example showTime 5 shows 5, then 4, 3, 2, 1 and 0 on the fifth tick,
                        // which dismisses the ad.
                        showTime--;
                        if (isCloseActionVipAccount || isShowAdSkipView) {
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        }
                        // A value that starts at 1 or lower is 0 or below after the first tick,
                        // which dismisses the ad. While paused,
                        // only the ticker stops and the dismissal is left to resume().
                        if (showTime <= 0) {
                            if (!isOnPause) {
                                AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdDismiss: runShowTime_showTime<0");
                                release();
                                adContract.onAdDismiss(placeId);
                            } else {
                                // Only the ticker is stopped here, leaving showTime at 0 or below
                                // for resume() to act on.
                                if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
                                    showTimeDisposable.dispose();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
                            showTimeDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
                            showTimeDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * 运行超时计时器
     */
    private void runTimeoutTimer() {
        // Emits once after timeout seconds and then completes; the timer runs on RxJava's default
        // scheduler and results are observed on the main thread.
        Observable.timer(timeout, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    // The single emission is ignored; the decision is made in onComplete, which
                    // follows right after it.
                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                            timeoutDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Once exposed, the countdown owns the ad's lifetime, so the timer just
                        // ends. For example with a timeout of 3, an ad loaded but not exposed
                        // within 3 seconds is still reported as failed.
                        if (isExposure) {
                            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                                timeoutDisposable.dispose();
                            }
                        } else {
                            AdLog.i("AdTest", placeId + "_获取广点通视频信息失败: 超时");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                            adContract.onAdAnalyse(placeId, "failed", place, platform, "获取广告超时_原生模板");
                            AdLog.e("BbAd", placeId + "_GdtNativeExpressInterstitialManager_onAdFailed: onTimeout");
                            // Unless release() has already disposed this timer, such as after a
                            // load failure, it reports one timeout failure.
                            release();
                            adContract.onAdFailed(placeId);
                        }
                    }
                });
    }

}

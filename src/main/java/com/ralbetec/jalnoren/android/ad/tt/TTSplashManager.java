/*
 * Displays a splash ad from the bytedance open ad SDK inside a container supplied by the host, and
 * reports each stage of its lifecycle through AdContract. init reads the fill configuration,
 * inflates the splash layout into the container and starts the load. The SDK then calls back
 * onSplashAdLoad, onError or onTimeout on this same object, which is registered as both listeners.
 * Once an ad has loaded, the SDK countdown is turned off and an RxJava one-second countdown of
 * this class updates the skip label and dismisses the ad at zero. A pause flag, set by pause and
 * never cleared here, blocks showing and the automatic dismissals.
 */
package com.ralbetec.jalnoren.android.ad.tt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.tt.util.TTAdInitHelper;
import com.ralbetec.jalnoren.android.ad.util.AdAnalyseUtil;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The class is itself the SDK's splash-load listener and its interaction listener, so the two
 * listener fields below only ever hold this.
 */
@Keep
public class TTSplashManager implements AdManagerInterface,
        TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    private TTAdNative ttAdNative;
    private TTSplashAd.AdInteractionListener adInteractionListener;
    private TTAdNative.SplashAdListener splashAdListener;

    /**
     * The context is held weakly, and every use dereferences it with get() and then
     * getApplicationContext(), so the caller's context must still be reachable when SDK callbacks
     * arrive.
     */
    private WeakReference<Context> weakReferenceContext;

    private AdContract adContract;
    private AdParamBean adParamBean;
    private AdFillBean adFillBean;
    private AdInfoBean adInfoBean;

    private ViewGroup adContainerView;//广告容器ViewGroup
    private FrameLayout fl_ad_container;//广告显示ViewGroup

    private int placeId;//广告位
    private int place;//广告位类型
    private int platform;//平台ID
    private int type;//广告类型
    private int style;//广告样式
    private String platformAppId;//appId
    private String platformPlaceId;//placeId

    private LinearLayout ll_skip;//跳过按钮容器
    private TextView tv_second;//跳过时间
    private TextView tv_skip;//跳过文字
    private ImageView iv_sign;//广告标签

    private boolean isShowAdSkipView;//闪屏跳过按钮是否显示
    /**
     * Only pause sets this flag and nothing in this class resets it. Once it is set, neither the
     * countdown nor onAdTimeOver dismisses the ad, and a load that arrives later does not show.
     */
    private boolean isOnPause = false;//是否onPause状态
    /**
     * Counted in seconds. init sets it to 5 before calling loadAd, where it also becomes the load
     * timeout (5 × 1000 = 5000 ms). runShowTime then counts it down in place.
     */
    private int showTime;//广告展示时间
    private Disposable showTimeDisposable;//广告展示时间计时监听

    /**
     * Must run before any other method, because it sets every field the callbacks read. The fill
     * config JSON is parsed into AdFillSplashBean: isSkip equal to 1 enables the skip text, while
     * isConfirm equal to 1 only writes a log. The layout is inflated with attachToRoot false and
     * then added explicitly, so exactly one copy joins the container before the load starts.
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        this.adContainerView = adParamBean.getAdContainerView();
        adFillBean = adParamBean.getAdFillBean();

        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        AdFillSplashBean splashBean = new Gson().fromJson(adFillBean.getFillConfig(),
                new TypeToken<AdFillSplashBean>() {}.getType());
        isShowAdSkipView = 1 == splashBean.getIsSkip();
        showTime = 5;
        if (1 == splashBean.getIsConfirm()) {
            AdLog.i("AdTest", "头条广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        //创建广告显示View
        View adView = LayoutInflater.from(weakReferenceContext.get()
                .getApplicationContext()).inflate(R.layout.ad_tt_view_splash, adContainerView, false);

        fl_ad_container = adView.findViewById(R.id.ad_splash_fl_container);
        ll_skip = adView.findViewById(R.id.ad_skip_ll);
        tv_second = adView.findViewById(R.id.ad_skip_tv_second);
        tv_skip = adView.findViewById(R.id.ad_skip_tv_skip);
        iv_sign = adView.findViewById(R.id.ad_splash_iv_sign);

        this.adContainerView.addView(adView);
        loadAd();

        this.adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    /**
     * This method, clickView and close do nothing for splash ads. Display and clicks go through
     * the SDK splash view and its interaction callbacks instead.
     */
    @Override
    public void showView(AdBean adBean, View adView) {

    }

    @Override
    public void clickView(AdBean toutiaoAdBean, List<View> clickViews) {

    }

    @Override
    public void close() {

    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_TTSplashManager_resume");
        // After a resume the countdown restarts from 2, replacing the one still running. isOnPause
        // stays set, so it does not dismiss: the host ends the splash itself after a resume.
        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
        showTime = 2;
        runShowTime();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_TTSplashManager_pause");
        // Only the flag changes. A countdown that is already running keeps ticking, and when it
        // reaches zero it disposes itself instead of dismissing the ad.
        isOnPause = true;
    }

    /**
     * 销毁
     */
    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_TTSplashManager_release");
        // The countdown is stopped first, so no later tick can dismiss the ad again.
        // removeAdContainerView then clears only the listener and native references, and the
        // inflated view stays in the container.
        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
        removeAdContainerView();
    }

    /**
     * Stores the platform app id and the host app name on the shared BbAd builder, initialises the
     * SDK helper and creates a TTAdNative from the application context. The slot requests a
     * 1080x1920 image with deep links allowed.
     */
    private void loadAd() {
        BbAd.Builder.getDefault().setTtAppId(platformAppId);
        BbAd.Builder.getDefault().setTtAppName(adParamBean.getAppName());

        TTAdInitHelper.init(weakReferenceContext.get().getApplicationContext());
        ttAdNative = TTAdInitHelper.getInstance().createAdNative(weakReferenceContext.get()
                .getApplicationContext());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platformPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        splashAdListener = this;
        ttAdNative.loadSplashAd(adSlot, splashAdListener, showTime * 1000);
    }

    /**
     * Every failure path (onError, onTimeout and a null ad) follows the same order: report
     * "failed" with a reason, record the platform, release, and only then call onAdFailed. This
     * way the countdown and references are already cleared when the host is told. Here the reason
     * is the error code and the message joined by a hyphen.
     */
    @Override
    public void onError(int i, String s) {
        AdLog.i("AdTest", placeId + "_获取头条闪屏信息失败: " + i + "-" + s);
        AdLog.i("AdTest", "------------------------------------------------------------");
        adContract.onAdAnalyse(placeId, "failed", place, platform, i + "-" + s);
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_TTSplashManager_onAdFailed: onError_" + s);
        release();
        adContract.onAdFailed(placeId);
    }

    @Override
    public void onTimeout() {
        AdLog.i("AdTest", placeId + "_获取头条闪屏信息失败: 超时");
        AdLog.i("AdTest", "------------------------------------------------------------");
        adContract.onAdAnalyse(placeId, "failed", place, platform, "onTimeout");
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_TTSplashManager_onAdFailed: onTimeout");
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * A null ad takes the same failure path as onError. Otherwise the SDK view goes into
     * fl_ad_container, and the SDK countdown is turned off so that runShowTime alone times the ad.
     * The ad label, countdown, onAdShow and both view counts happen only when the ad is not
     * paused; a paused load stays attached but nothing is reported.
     */
    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        AdLog.e("BbAd", placeId + "_TTSplashManager_onSplashAdLoad");
        if (null == ttSplashAd) {
            AdLog.i("AdTest", placeId + "_获取头条闪屏信息失败: 无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed", place, platform,
                    "onSplashAdLoad_null");
            addFailedPlatform();
            AdLog.e("BbAd", placeId + "_TTSplashManager_onAdFailed: onSplashAdLoad_onNoAd");
            release();
            adContract.onAdFailed(placeId);
            return;
        }

        View splashView = ttSplashAd.getSplashView();

        //把SplashView添加到ViewGroup中
        fl_ad_container.addView(splashView);

        ttSplashAd.setNotAllowSdkCountdown();

        adInteractionListener = this;
        ttSplashAd.setSplashInteractionListener(adInteractionListener);

        // The skip handler is attached here and not in init, so the skip text can dismiss the ad
        // only after one has loaded.
        setAdViewClickListener();

        if (!isOnPause) {
            AdLog.e("BbAd", placeId + "_TTSplashManager_onAdShow: " + type);
            iv_sign.setVisibility(View.VISIBLE);
            runShowTime();
            adContract.onAdShow(placeId);
            CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
            postAdAnalyseCount("view");
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        //上报展示回调
    }

    /**
     * Forwards the click to the contract with the fixed value 4 and an empty string. The click is
     * then posted twice: through CommonUtil with adInfoBean, and as an analytics bean if analytics
     * is enabled.
     */
    @Override
    public void onAdClicked(View view, int i) {
        //广告点击事件回调
        AdLog.e("BbAd", placeId + "_TTSplashManager_onAdClicked: " + i);
        adContract.onAdClick(placeId, 4, "");
        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        postAdAnalyseCount("click");
    }

    @Override
    public void onAdSkip() {

    }

    /**
     * This is the SDK's own time-over callback. It dismisses the ad only when not paused, using
     * the same release-then-onAdDismiss(0) order as the countdown and skip paths.
     */
    @Override
    public void onAdTimeOver() {
        if (!isOnPause) {
            AdLog.e("BbAd", placeId + "_TTSplashManager_onAdDismiss: onAdTimeOver");
            release();
            adContract.onAdDismiss(0);
        }
    }

    /**
     * The handler sits on tv_skip, which onSubscribe makes visible only when isShowAdSkipView is
     * set, while ll_skip is shown either way. A click reports "skip" and dismisses the ad without
     * checking the pause flag.
     */
    private void setAdViewClickListener() {
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "skip", place, platform, "");
                AdLog.e("BbAd", placeId + "_TTSplashManager_onAdDismiss: skip");
                release();
                adContract.onAdDismiss(0);
            }
        });
    }

    private void removeAdContainerView() {
        removeAd();
    }

    /**
     * Each field ends up null whatever its previous value, which drops this class's hold on the
     * SDK objects and on itself as listener.
     */
    private void removeAd() {
        if (null != splashAdListener) {
            splashAdListener = null;
        }
        if (null != adInteractionListener) {
            adInteractionListener = null;
        }
        if (null != ttAdNative) {
            ttAdNative = null;
        }
    }

    /**
     * Creates the failed list on adParamBean on first use and reuses it afterwards, so anyone
     * holding adParamBean sees the same list object. Each failure appends one entry of platform,
     * type and style, duplicates included, so after two failures the log reports 2.
     */
    private void addFailedPlatform() {
        List<AdLoadFailedBean> adLoadFailedBeanList;
        if (null == adParamBean.getLoadFailedBeanList()) {
            adLoadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeanList);
        } else {
            adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        AdLoadFailedBean adLoadFailedBean = new AdLoadFailedBean(platform, type, style);
        adLoadFailedBeanList.add(adLoadFailedBean);

        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + adLoadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * This starts a new one-second interval on every call and overwrites showTimeDisposable.
     * Starting from 5, the label shows 5 at once, then 4, 3, 2, 1, and the ad dismisses on the
     * fifth tick.
     */
    private void runShowTime() {
        // observeOn moves the ticks to the Android main thread, so onNext can update the labels
        // and call the contract there.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//设置订阅的目标线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//设置观察订阅时间变化的目标线程
                .subscribe(new Observer<Long>() {
                    // Storing d here lets release, resume and the tick handler cancel this
                    // countdown. The label shows the starting value at once: with skip enabled it
                    // is the bare number, e.g. 5; otherwise it carries a seconds suffix, e.g. 5s.
                    @Override
                    public void onSubscribe(Disposable d) {
                        showTimeDisposable = d;
                        if (isShowAdSkipView) {
                            if ((null != tv_second) && (null != tv_skip)) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (null != tv_second) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                            }
                        }
                        if (null != ll_skip) {
                            ll_skip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId + "_TTSplashManager_runShowTime: " + showTime);
                        showTime--;
                        // At zero, an unpaused countdown dismisses the ad through release, which
                        // also disposes this subscription. A paused countdown just disposes
                        // itself, so the ticks stop without dismissing the ad.
                        if (showTime > 0) {
                            if (isShowAdSkipView) {
                                if ((null != tv_second) && (null != tv_skip)) {
                                    tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                }
                            } else {
                                if (null != tv_second) {
                                    tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                                }
                            }
                        } else if (!isOnPause) {
                            AdLog.e("BbAd", placeId + "_TTSplashManager_onAdDismiss: showTime<=0");
                            release();
                            adContract.onAdDismiss(0);
                        } else {
                            if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
                                showTimeDisposable.dispose();
                            }
                        }
                    }

                    // An interval never completes by itself. This handler and onComplete only
                    // dispose the stored subscription so that no further ticks arrive.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
                            showTimeDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
                            showTimeDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * Does nothing unless adParamBean enables analytics. The place name and title are fixed
     * strings, and the brand, description and image URL are left empty. Any action other than
     * "view" is posted as a click.
     */
    private void postAdAnalyseCount(String action) {
        if (!adParamBean.isPostAdAnalyse()) {
            return;
        }
        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(type);
        adAnalyseBean.setBrand("");
        adAnalyseBean.setTitle("非原生广告");
        adAnalyseBean.setDescribeInfo("");
        adAnalyseBean.setImageUrl("");
        adAnalyseBean.setCreateDate(System.currentTimeMillis());
        if ("view".equals(action)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get()
                    .getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get()
                    .getApplicationContext(), adAnalyseBean);
        }
    }
}

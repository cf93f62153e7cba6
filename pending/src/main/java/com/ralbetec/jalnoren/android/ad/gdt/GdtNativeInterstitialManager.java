/*
 * Shows one image interstitial from the native ad SDK inside a container supplied by the host, and
 * reports each stage to an AdContract. init reads the placement settings and a JSON fill config,
 * inflates the ad layout into the container, starts a load timeout and requests an ad; the SDK
 * answers through onADLoaded, onNoAD or onADError. Once Glide has drawn the ad image, the ad
 * counts as exposed, the visible countdown starts and the skip and container click handlers are
 * attached. release tears everything down and sets isReleased so late SDK callbacks return early;
 * the timers, the pause flag and the click handlers share showTime, isOnPause and isExposure.
 */
package com.ralbetec.jalnoren.android.ad.gdt;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonDialogUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Description：广点通自渲染图片插屏
 */
public class GdtNativeInterstitialManager implements NativeAD.NativeAdListener, AdManagerInterface {

    /**
     * Held weakly so the manager does not keep the host context alive; every later use reads it
     * through get().
     */
    private WeakReference<Context> weakReferenceContext;
    /**
     * Supplied by the host; it receives the inflated layout and the ad click listener, and release
     * empties and hides it.
     */
    private ViewGroup adContainerView;
    private AdFillBean adFillBean;
    private AdContract adContract;
    private int placeId;
    private int place;
    private int platform;
    private String platformAppId;
    private String platformPlaceId;
    /**
     * Seconds left on the visible countdown, taken from the fill config; the countdown decrements
     * it, and resume checks it to close an ad whose countdown ran out while paused.
     */
    private int showTime;
    /**
     * Seconds allowed for loading and drawing the ad before it is reported as failed.
     */
    private int timeout;
    /**
     * Together with isShowAccount, decides whether the countdown shows a bare number beside the
     * skip label or a number with an "s" suffix.
     */
    private boolean isShowAdSkipView;
    /**
     * When true, tapping the skip label calls onAccountClick instead of closing the ad.
     */
    private boolean isShowAccount;
    /**
     * When true, a click on an app ad whose app status is not 1 first asks for confirmation in a
     * dialog.
     */
    private boolean isShowConfirm;
    /**
     * Set by pause and cleared by resume; if the countdown reaches zero while this is set, closing
     * waits until resume.
     */
    private boolean isOnPause = false;
    /**
     * Set once the image is drawn; the timeout reports failure only while this is still false.
     */
    private boolean isExposure = false;
    private AdInfoBean adInfoBean;
    private Disposable showTimeDisposable;
    private ImageView iv_ad;
    private ImageView iv_sign;
    private ImageView iv_account;
    private TextView tv_skip;
    private TextView tv_second;
    private LinearLayout ll_skip;
    /**
     * Stored in onSubscribe so release can cancel a timeout that is still pending.
     */
    private Disposable timeoutDisposable;//获取广告信息超时
    /**
     * Set once the view is released; later load callbacks from the ad network are ignored.
     */
    private boolean isReleased = false;

    /**
     * Must run before any other call; the layout is added before the timeout starts and the ad is
     * requested, so the views exist before any SDK callback arrives.
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        adContainerView = adParamBean.getAdContainerView();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();

        //解析json
        Gson gson = new Gson();
        AdFillInterstitialBean fillBean = gson.fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillInterstitialBean>() {
        }.getType());
        // The config flags are integers, and only the value 1 turns an option on; 0 or any other
        // value leaves it off.
        isShowAdSkipView = 1 == fillBean.getPicIsSkip();
        showTime = fillBean.getPicShowTime();
        timeout = fillBean.getSkipTimeout();
        // Example: a skipTimeout of 0 or -1 gives a 3-second timeout, while 5 stays 5.
        if (timeout <= 0) {
            timeout = 3;
        }
        isShowConfirm = 1 == fillBean.getIsConfirm();

        // Identifies this fill for the view and click counts posted through CommonUtil.
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        isShowAccount = adParamBean.isShowAccount();
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_init: " + platformAppId + "-" + platformPlaceId);
        // Inflated with attachToRoot false so layout params come from the container, while the
        // view itself is added explicitly further down.
        View adView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_interstitial, adContainerView, false);
        iv_ad = adView.findViewById(R.id.ad_interstitial_iv);
        iv_sign = adView.findViewById(R.id.ad_interstitial_iv_sign);
        ll_skip = adView.findViewById(R.id.ad_interstitial_skip_ll);
        iv_account = adView.findViewById(R.id.ad_interstitial_skip_iv_account);
        tv_skip = adView.findViewById(R.id.ad_interstitial_skip_tv_skip);
        tv_second = adView.findViewById(R.id.ad_interstitial_skip_tv_second);
        String accountTxt = adParamBean.getAccountText();
        // The account text replaces the skip label only when the account option is on and the text
        // is non-empty; otherwise the layout's own label stays.
        if (isShowAccount && !TextUtils.isEmpty(accountTxt)) {
            iv_account.setVisibility(View.VISIBLE);
            tv_skip.setText(accountTxt);
        }
        adContainerView.addView(adView);

        // The timer starts before the request, so the timeout covers both the network load and the
        // image drawing, not just the SDK call.
        runTimeoutTimer();
        loadAd();

        adContract.onAdAnalyse("load", place, platform, "_native");
    }

    private void loadAd() {
        // This manager is the listener, so the results arrive in onADLoaded, onNoAD and onADError;
        // only the first entry of a loaded list is used.
        NativeAD adsdk = new NativeAD(weakReferenceContext.get(), platformAppId, platformPlaceId, this);
        adsdk.loadAD(1);
    }

    /**
     * Clears the pause flag; if the countdown already reached zero, for example while a dialog or
     * another screen was in front, the ad closes now and reports dismissal.
     */
    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_resume: " + showTime);
        isOnPause = false;
        if (showTime <= 0) {
            release(true);
        }
    }

    /**
     * Only sets the flag; the countdown keeps running, so pausing affects only whether reaching
     * zero closes the ad at once.
     */
    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_pause: " + showTime);
        isOnPause = true;
    }

    @Override
    public void close() {
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_close");
        release(true);
    }

    /**
     * Failure paths pass false, so only onAdFailed reaches the contract; user closes and the
     * countdown pass true, so onAdDismiss is reported before teardown.
     */
    @Override
    public void release(boolean isClickClose) {
        // Set first so SDK callbacks arriving during or after teardown return early.
        isReleased = true;
        // isClickClose 为true时回调广告关闭
        if (isClickClose) {
            AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onAdDismiss");
            adContract.onAdDismiss(placeId);
        }
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_release");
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

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onADLoaded");
        // A late result after a timeout or close is dropped, so a released container is never
        // filled again.
        if (isReleased) {
            return;
        }
        // An empty or null list follows the same failure path as onNoAD, with a fixed no-ad
        // reason.
        if (list == null || list.isEmpty()) {
            AdLog.i("AdTest", placeId + "_获取广点通视频信息失败: " + "无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onNoAd");
            adContract.onAdAnalyse("failed", place, platform, "无广告");
            adContract.onAdFailed(placeId);
            release(false);
        } else {
            // onAdLoad is reported as soon as data arrives, with one AdBean positioned at placeId;
            // exposure is reported later, once the image is drawn.
            List<AdBean> adBeanList = new ArrayList<>();
            AdBean adBean = new AdBean();
            adBean.setPosition(placeId);
            adBeanList.add(adBean);
            adContract.onAdLoad(adBeanList);

            showAd(list.get(0));
            showAdSign(list.get(0));
        }
    }

    /**
     * Glide loads the image with the application context; only onResourceReady triggers exposure
     * and click wiring, so clicks do nothing until the image shows.
     */
    private void showAd(final NativeADDataRef nativeADDataRef) {
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeADDataRef.getImgUrl())
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the result itself; a failed image leaves
                    // isExposure false, so the pending timeout later reports failure.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                        onAdShow(nativeADDataRef);
                        setAdViewClickListener(nativeADDataRef);
                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * Always sets the same sign drawable; the argument is not read.
     */
    private void showAdSign(NativeADDataRef nativeADDataRef) {
        iv_sign.setImageResource(R.drawable.ad_sign_gdt);
    }

    private void onAdShow(NativeADDataRef nativeADDataRef) {
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onAdShow");
        // Set before the countdown starts so a timeout completing later sees the ad as exposed and
        // does not fail it.
        isExposure = true;
        runShowTime();
        // Passes the container to the SDK as the exposed view before the show and the view count
        // are reported.
        nativeADDataRef.onExposured(adContainerView);
        adContract.onAdShow(placeId);

        // 计数
        CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
    }

    /**
     * Called only after the image is ready, so the skip label and the container react only to a
     * visible ad.
     */
    private void setAdViewClickListener(final NativeADDataRef nativeADDataRef) {
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowAccount) {
                    AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onAccountClick");
                    adContract.onAdAnalyse("account", place, platform, "");
                    adContract.onAccountClick();
                } else {
                    release(true);
                }
            }
        });

        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // App ads with a status other than 1 go through the download branch and close
                // after the click, reporting onAdClick(2); all other ads report onAdClick(1) and
                // stay on screen.
                if (nativeADDataRef.isAPP() && 1 != nativeADDataRef.getAPPStatus()) {
                    if (isShowConfirm) {
                        // Pausing stops a countdown that reaches zero from closing the ad under
                        // the dialog; either dialog button then releases the ad.
                        pause();
                        String title = nativeADDataRef.getTitle();
                        String text = "确认下载该应用?";
                        if (!TextUtils.isEmpty(title)) {
                            // Example: a title of Foo puts Foo in quotes inside the prompt; an
                            // empty title keeps the generic prompt.
                            text = "确认下载\"" + title + "\"应用?";
                        }
                        CommonDialogUtil.showDialog(weakReferenceContext.get(), text, new DownloadDialogInterface() {
                            @Override
                            public void onConfirm() {
                                nativeADDataRef.onClicked(view);
                                adContract.onAdClick(2);
                                // 计数
                                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);

                                release(true);
                            }

                            @Override
                            public void onCancel() {
                                release(true);
                            }
                        });
                    } else {
                        nativeADDataRef.onClicked(view);
                        adContract.onAdClick(2);

                        // 计数
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);

                        release(true);
                    }
                } else {
                    nativeADDataRef.onClicked(view);
                    adContract.onAdClick(1);

                    // 计数
                    CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                }
            }
        });
    }

    /**
     * Reports the code and the message joined by a dash, for example code 12 with message m gives
     * "12-m", then releases without dismissal.
     */
    @Override
    public void onNoAD(AdError error) {
        if (isReleased) {
            return;
        }
        AdLog.i("AdTest", placeId + "_获取广点通视频信息失败（无广告）: " + error.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onNoAD: " + error.getErrorMsg());
        adContract.onAdAnalyse("failed", place, platform, error.getErrorCode() + "-" + error.getErrorMsg());
        adContract.onAdFailed(placeId);
        release(false);
    }

    /**
     * Only logs; status changes do not affect the display or the timers.
     */
    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onADStatusChanged");
    }

    /**
     * Same failure path as onNoAD, for an error tied to a specific ad.
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError error) {
        if (isReleased) {
            return;
        }
        AdLog.i("AdTest", placeId + "_获取广点通视频信息失败: " + error.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");
        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onADError: " + error.getErrorMsg());
        adContract.onAdAnalyse("failed", place, platform, error.getErrorCode() + "-" + error.getErrorMsg());
        adContract.onAdFailed(placeId);
        release(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 移除广告容器内部视图
    ///////////////////////////////////////////////////////////////////////////
    private void removeAdContainerView() {
        // Clearing the Glide request stops a late image from calling onResourceReady after
        // teardown.
        if (iv_ad != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }

        // Removes the inflated layout so the container can be reused or hidden empty.
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自动关闭
    ///////////////////////////////////////////////////////////////////////////
    private void runShowTime() {
        // onSubscribe already decrements once and shows the skip row, then each onNext decrements
        // again. Example: a showTime of 5 shows 4 at once, then 3, 2, 1, 0; at 0 the subscription
        // is disposed and the ad closes unless paused.
        l.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(a_2.a())
                .subscribe(new r<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showTimeDisposable = d;

                        showTime--;
                        // With neither the account nor the skip option on, the countdown reads
                        // like "4s"; otherwise it shows "4" and the skip label is made visible.
                        if (!isShowAccount && !isShowAdSkipView) {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        } else {
                            tv_skip.setVisibility(View.VISIBLE);
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        }
                        ll_skip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_runShowTime: " + aLong);
                        showTime--;
                        if (!isShowAccount && !isShowAdSkipView) {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        }

                        // The subscription is disposed at zero; when paused, closing is left to
                        // resume, which sees showTime at or below zero.
                        if (showTime <= 0) {
                            if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
                                showTimeDisposable.dispose();
                            }

                            // A paused ad stays on screen, for example behind the download dialog,
                            // whose buttons release it themselves.
                            if (!isOnPause) {
                                release(true);
                            }
                        }
                    }

                    // Errors end the countdown without closing the ad.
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

    ///////////////////////////////////////////////////////////////////////////
    // 超时
    ///////////////////////////////////////////////////////////////////////////
    private void runTimeoutTimer() {
        // Only onComplete acts. An exposed ad just disposes the subscription; otherwise the
        // failure is reported and release(false) runs, which sets isReleased so a later SDK result
        // is ignored.
        l.timer(timeout, TimeUnit.SECONDS)
                .observeOn(a_2.a())
                .subscribe(new r<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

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
                        // A failure reported earlier disposes this timer in release, so the
                        // timeout cannot report the same ad as failed twice.
                        if (isExposure) {
                            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                                timeoutDisposable.dispose();
                            }
                        } else {
                            AdLog.i("AdTest", placeId + "_获取广点通视频信息失败: " + "超时");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                            AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onTimeout");
                            adContract.onAdAnalyse("failed", place, platform, "获取广告超时");
                            AdLog.e("BbAd", placeId + "_GdtNativeInterstitialManager_onAdFailed");
                            adContract.onAdFailed(placeId);
                            release(false);
                        }
                    }
                });
    }
}

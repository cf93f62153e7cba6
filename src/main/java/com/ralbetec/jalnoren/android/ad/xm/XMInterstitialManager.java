/*
 * Loads one interstitial ad for a placement and shows the first creative's image in the host
 * container. The ad comes from a preloaded entry or from an HTTP request. init reads the fill
 * config, starts a timeout timer and then loads. The result is inflated into one of three layouts,
 * and Glide loads the image. The ad counts as exposed only when Glide hands over the image: that
 * starts a per-second countdown and reports the impression. Countdown end, skip, close, a download
 * dialog choice, timeout or a load error all run release, which stops the timers and request,
 * clears the views and hides the container; adContract is then told of the dismissal or failure.
 */
package com.ralbetec.jalnoren.android.ad.xm;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.helper.AdPreloadHelper;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.bytedance.auto.lite.base.util.bitmap.GlideBlurTransformation;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.ad.xm.request.XMAdRequestFactory;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 描述:XM 插屏广告管理类
 */
@Keep
public class XMInterstitialManager implements AdManagerInterface {
    private int placeId;
    /**
     * Place type of the fill; it is passed with platform to every onAdAnalyse call.
     */
    private int place;
    /**
     * Fill company id, reused as the company id of adInfoBean for view and click counts.
     */
    private int platform;
    /**
     * Fill style. It chooses both the inflated layout and the renderer in showAd: 500, 502, or any
     * other value for the full layout.
     */
    private int style;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    private AdFillBean adFillBean;
    private AdFillInterstitialBean adFillInterstitialBean;
    private AdInfoBean adInfoBean;
    private String platformAppId;
    private String platformPlaceId;
    /**
     * Held weakly; every UI and Glide call goes through get(). The click handler for interaction
     * type 1 casts it to Activity.
     */
    private WeakReference<Context> weakReferenceContext;

    /**
     * Request subscription. It is stored in onSubscribe so that removeAd can cancel a request
     * still in flight.
     */
    private Disposable loadAdDisposable;
    /**
     * Per-second countdown subscription, started by runShowTime once the ad is exposed.
     */
    private Disposable showTimeDisposable;
    /**
     * Load timeout subscription, started in init before the request so the timeout covers the
     * request and the image download.
     */
    private Disposable timeoutDisposable;

    /**
     * Set by pause() and cleared by resume(). While it is true, the countdown reaching zero only
     * stops the timer instead of dismissing.
     */
    private boolean isOnPause = false;
    /**
     * Becomes true in onAdShow. The timeout timer reads it to decide between silence and failure,
     * and resume() reads it to decide whether to dismiss.
     */
    private boolean isExposure = false;
    /**
     * Seconds left on screen, taken from the fill config and decremented once per countdown tick.
     */
    private int showTime;
    /**
     * Seconds allowed for loading and exposing the ad; values of zero or less become 3 in init.
     */
    private int timeout;
    /**
     * Download confirm dialog, created only on a type 2 click when isShowConfirm is set.
     */
    private AlertDialog dialog;
    private boolean isShowAdSkipView;
    private boolean isShowConfirm;
    private boolean isShowAccount;
    private boolean isHideVirtualKey;
    /**
     * Never null after init. "Vip" makes the skip area act as an account entry when isShowAccount
     * is also true.
     */
    private String closeAction;

    /**
     * Root of the inflated layout. Only some of the following views exist for a given style:
     * iv_bg, rl_content, tv_desc, rl_action and tv_action are bound only for style 500, and
     * tv_title only for 500 and 502.
     */
    private View interstitialView;
    private ImageView iv_bg;
    private RelativeLayout rl_content;
    private TextView tv_title;
    private TextView tv_desc;
    private RelativeLayout rl_action;
    private TextView tv_action;
    private ImageView iv_ad;
    private ImageView iv_sign;
    private ImageView iv_sign_text;
    private View view_sign_divider;
    private LinearLayout ll_skip;
    private ImageView iv_account;
    private TextView tv_skip;
    private TextView tv_second;
    private View view_skip_divider;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        // Weak reference, so holding this manager does not keep the context alive.
        weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        adContainerView = adParamBean.getAdContainerView();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        // The fill config is a JSON string parsed into the interstitial settings that the
        // following lines read.
        adFillInterstitialBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillInterstitialBean>() {
        }.getType());
        // A value of 1 shows the skip control and a bare-number countdown; any other value shows
        // the countdown with an "s" suffix.
        isShowAdSkipView = 1 == adFillInterstitialBean.getPicIsSkip();
        showTime = adFillInterstitialBean.getPicShowTime();
        timeout = adFillInterstitialBean.getSkipTimeout();
        // For example, a configured timeout of 0 or -2 becomes 3 seconds; a value of 5 stays 5.
        if (timeout <= 0) {
            timeout = 3;
        }
        isShowConfirm = 1 == adFillInterstitialBean.getIsConfirm();
        AdInfoBean infoBean = new AdInfoBean();
        infoBean.setAdFillID(adFillBean.getAdFillID());
        infoBean.setPlaceID(adFillBean.getPlaceID());
        infoBean.setFillCompanyID(platform);
        adInfoBean = infoBean;
        // Null or empty becomes "", because setAdViewClickListener switches on this String and a
        // switch on a null String throws.
        closeAction = TextUtils.isEmpty(adFillInterstitialBean.getShowAction()) ? "" : adFillInterstitialBean.getShowAction();
        isShowAccount = adParamBean.isShowAccount();
        isHideVirtualKey = adParamBean.isHideVirtualKey();
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_init: " + platformAppId + "-" + platformPlaceId);
        // The timer is started before loadAd, so a slow request, an empty response that is
        // silently skipped, or an image that fails to load all end in onAdFailed once it fires.
        runTimeoutTimer();
        loadAd();
        // Analytics "load" is sent after the load has started; with a preloaded entry, showAd has
        // already run by this point.
        this.adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_resume: " + showTime);
        // When configured, virtual keys are hidden again on a download dialog that is still on
        // screen after the host returns.
        if (isHideVirtualKey) {
            if (null != dialog && dialog.isShowing()) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
        }
        // Clearing the flag first lets a running countdown dismiss normally. If the countdown
        // already hit zero while paused, it only stopped itself, and the check below completes
        // that dismissal now.
        isOnPause = false;
        // Only an exposed ad that was not released yet (release hides the container) is dismissed.
        if (showTime <= 0 && isExposure && View.GONE != adContainerView.getVisibility()) {
            AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdDismiss: resume_showTime<0");
            release();
            adContract.onAdDismiss(placeId);
        }
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_pause: " + showTime);
        // The countdown keeps ticking while paused; the flag only changes what happens when it
        // reaches zero.
        isOnPause = true;
    }

    @Override
    public void close() {
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdDismiss: close");
        // Release runs before notifying, so views and timers are gone by the time the caller
        // reacts to onAdDismiss.
        release();
        adContract.onAdDismiss(placeId);
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_release");
        // Each disposable is checked for null and disposed state, so release tolerates repeated
        // calls from the skip, timeout, error and countdown paths.
        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        // Also cancels the ad request and clears Glide loads on iv_ad and iv_bg through removeAd.
        removeAdContainerView();
        if (null != adContainerView) {
            // resume() treats GONE as already released, so this step prevents a second
            // onAdDismiss.
            adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickView(AdBean bean, List<View> views) {
    }

    @Override
    public void showView(AdBean bean, View view) {
    }

    private void loadAd() {
        // A preloaded entry is keyed by placeId. If one exists, no request is made and the ad is
        // shown at once.
        final AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (null != adPreloadBean) {
            AdLog.e("BbAd", placeId + "_XMInterstitialManager_preload");
            // Callers get onAdLoad with a single AdBean whose position is placeId before anything
            // is rendered, matching the network path.
            List<AdBean> adBeanList = new ArrayList<>();
            AdBean adBean = new AdBean();
            adBean.setPosition(placeId);
            adBeanList.add(adBean);
            adContract.onAdLoad(adBeanList);
            // The preload object must be an XMAdResponseBean.AdsBean, otherwise this cast throws.
            XMAdResponseBean.AdsBean adsBean = (XMAdResponseBean.AdsBean) adPreloadBean.getObject();
            List<XMAdResponseBean.AdsBean> adsBeanList = new ArrayList<>();
            adsBeanList.add(adsBean);
            showAd(adsBeanList);
            // The entry is consumed, so the next load for this placement goes to the network.
            AdPreloadHelper.getDefault().remove(placeId);
        } else {
            AdLog.e("BbAd", placeId + "_XMInterstitialManager_loadAd");
            // The request body is built from the context and the caller's parameters.
            XMAdRequestBean adRequestBean = XMAdRequestFactory.createRequestBean(weakReferenceContext.get(), adParamBean);
            // The request runs on the io scheduler and results come back on the main thread,
            // because onNext inflates and changes views.
            new XMAdHttpClient().requestAds("http://api.xcmad.com/ad-server/ad/getAds", adRequestBean)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<XMAdResponseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            AdLog.e("BbAd", placeId + "_XMInterstitialManager_onSubscribe");
                            // Kept so release can cancel an outstanding request through removeAd.
                            loadAdDisposable = d;
                        }

                        @Override
                        public void onNext(XMAdResponseBean adResponseBean) {
                            String errorCode = adResponseBean.getErrorCode();
                            AdLog.e("BbAd", placeId + "_XMInterstitialManager_onNext: " + errorCode);
                            // Only the error code "0" counts as success; any other code is passed
                            // on as the failure message.
                            if ("0".equals(errorCode)) {
                                List<XMAdResponseBean.AdsBean> adsBeanList = adResponseBean.getAds();
                                // A null or empty ad list on success still fails, with a fixed
                                // message.
                                if (null != adsBeanList && !adsBeanList.isEmpty()) {
                                    List<AdBean> adBeanList = new ArrayList<>();
                                    AdBean adBean = new AdBean();
                                    adBean.setPosition(placeId);
                                    adBeanList.add(adBean);
                                    adContract.onAdLoad(adBeanList);
                                    // showAd uses only the first element of this list.
                                    showAd(adsBeanList);
                                } else {
                                    getAdError("没有广告数据");
                                }
                            } else {
                                getAdError(errorCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            String message = ExceptionUtil.getExceptionMessage(e, placeId + "_XMInterstitialManager_onError: ");
                            // Disposed before reporting, then getAdError releases and notifies
                            // failure.
                            if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
                                loadAdDisposable.dispose();
                            }
                            getAdError(message);
                        }

                        @Override
                        public void onComplete() {
                            AdLog.e("BbAd", placeId + "_XMInterstitialManager_onComplete");
                            // The subscription is dropped after completion; onNext has already
                            // done the work.
                            if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
                                loadAdDisposable.dispose();
                            }
                        }
                    });
        }
    }

    private void getAdError(String errorMsg) {
        // The failure is logged, sent to analytics as "failed" with the message, and released, and
        // then onAdFailed is called. Release also stops the timeout timer, so no second failure
        // follows.
        AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）视频信息失败: " + errorMsg);
        AdLog.i("AdTest", "------------------------------------------------------------");
        adContract.onAdAnalyse(placeId, "failed", place, platform, errorMsg);
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdFailed: " + errorMsg);
        release();
        adContract.onAdFailed(placeId);
    }

    private void showAd(List<XMAdResponseBean.AdsBean> adsBeanList) {
        // Only the first ad and its first meta group are shown.
        final XMAdResponseBean.AdsBean ad = adsBeanList.get(0);
        final List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroupList = ad.getMetaGroup();
        // If there is no meta group or no image URL, it returns without inflating or reporting.
        // isExposure stays false, so the timeout timer later reports the failure.
        if (null == metaGroupList || metaGroupList.isEmpty()
                || null == metaGroupList.get(0).getImageUrl() || metaGroupList.get(0).getImageUrl().isEmpty()) {
            return;
        }
        // The layout is inflated without attaching (false); it is added to the container after
        // loadAccount has adjusted the skip area.
        switch (style) {
            case 500:
                interstitialView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_interstitial, adContainerView, false);
                iv_bg = (ImageView) interstitialView.findViewById(R.id.ad_interstitial_iv_bg);
                rl_content = (RelativeLayout) interstitialView.findViewById(R.id.ad_interstitial_rl_content);
                tv_title = (TextView) interstitialView.findViewById(R.id.ad_interstitial_tv_title);
                tv_desc = (TextView) interstitialView.findViewById(R.id.ad_interstitial_tv_desc);
                rl_action = (RelativeLayout) interstitialView.findViewById(R.id.ad_interstitial_rl_action);
                tv_action = (TextView) interstitialView.findViewById(R.id.ad_interstitial_tv_action);
                break;
            case 502:
                interstitialView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_interstitial_close, adContainerView, false);
                tv_title = (TextView) interstitialView.findViewById(R.id.ad_interstitial_tv_title);
                break;
            default:
                interstitialView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_interstitial_full, adContainerView, false);
                break;
        }
        // These ids are looked up in every layout, so each of the three layouts must contain them,
        // or later visibility calls on them will fail.
        iv_ad = (ImageView) interstitialView.findViewById(R.id.ad_interstitial_iv);
        iv_sign = (ImageView) interstitialView.findViewById(R.id.ad_interstitial_iv_sign);
        iv_sign_text = (ImageView) interstitialView.findViewById(R.id.ad_interstitial_iv_sign_text);
        view_sign_divider = interstitialView.findViewById(R.id.ad_interstitial_view_sign_divider);
        ll_skip = (LinearLayout) interstitialView.findViewById(R.id.ad_interstitial_skip_ll);
        iv_account = (ImageView) interstitialView.findViewById(R.id.ad_interstitial_skip_iv_account);
        tv_skip = (TextView) interstitialView.findViewById(R.id.ad_interstitial_skip_tv_skip);
        tv_second = (TextView) interstitialView.findViewById(R.id.ad_interstitial_skip_tv_second);
        view_skip_divider = interstitialView.findViewById(R.id.ad_interstitial_skip_divider);
        loadAccount();
        adContainerView.addView(interstitialView);
        // The same style value picks the renderer that matches the layout just inflated.
        switch (style) {
            case 500:
                showAdOnSmallImage(ad);
                break;
            case 502:
                showAdOnInterstitial(ad);
                break;
            default:
                showAdOnBigImage(ad);
                break;
        }
    }

    private void loadAccount() {
        // The account icon appears only when the caller allows it, closeAction is "Vip", and the
        // config provides non-empty skip text, which then replaces the skip label.
        boolean isShowAccountIcon = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_loadAccount: " + isShowAccountIcon);
        String showText = adFillInterstitialBean.getShowText();
        if (isShowAccountIcon && !TextUtils.isEmpty(showText)) {
            iv_account.setVisibility(View.VISIBLE);
            tv_skip.setText(showText);
        }
    }

    private void showAdOnBigImage(final XMAdResponseBean.AdsBean ad) {
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup = ad.getMetaGroup().get(0);
        // INVISIBLE keeps the image's space in the layout while it loads. The ad marks stay GONE
        // until showAdSign runs after the image is ready.
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(metaGroup.getImageUrl().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the error as usual. No exposure
                        // happens, so the timeout timer decides the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ad.getLayoutParams();
                        // Width over height of the loaded drawable.
                        float scale = resource.getIntrinsicWidth() * 1f / resource.getIntrinsicHeight();
                        // 16:9 is about 1.7778. A 1200x600 image (2.0) fills the width, a 600x800
                        // image (0.75) fills the height, and exactly 16:9 fills both.
                        if (1.7777778F < scale) {    // 比 16:9 更宽
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        } else if (1.7777778F > scale) {
                            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        } else {
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        iv_ad.setLayoutParams(params);
                        iv_ad.setVisibility(View.VISIBLE);
                        showAdSign(ad);
                        onAdShow(metaGroup);
                        setAdViewClickListener(metaGroup);
                        // Returning false lets Glide still put the drawable into iv_ad after the
                        // layout change.
                        return false;
                    }
                }).into(iv_ad);
    }

    private void showAdOnSmallImage(final XMAdResponseBean.AdsBean ad) {
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup = ad.getMetaGroup().get(0);
        String title = metaGroup.getAdTitle();
        // An empty title or description hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        String desc = "";
        // Only the first description is used.
        if (null != metaGroup.getDescs() && !metaGroup.getDescs().isEmpty()) {
            desc = metaGroup.getDescs().get(0);
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        // Interaction type 2 gets one action label; every other type gets the other.
        if (2 == metaGroup.getInteractionType()) {
            tv_action.setText("立即体验");
        } else {
            tv_action.setText("了解更多");
        }
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(metaGroup.getImageUrl().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ad.getLayoutParams();
                        float scale = resource.getIntrinsicWidth() * 1f / resource.getIntrinsicHeight();
                        // For a portrait image such as 300x600 (scale 0.5), the action row is
                        // hidden and the image is sized to a height of CommonUtil.dp2px(150) with
                        // width height*0.5. Scales from 1.0 to 1.5 only hide the action row; wider
                        // images keep it.
                        if (1.0F > scale) {    // 高大于宽
                            rl_action.setVisibility(View.GONE);
                            int height = CommonUtil.dp2px(150);
                            params.width = (int) (height * scale);
                            params.height = height;
                            iv_ad.setLayoutParams(params);
                        } else if (1.0F <= scale && 1.5 >= scale) {
                            rl_action.setVisibility(View.GONE);
                        }
                        // The blurred background and the exposure follow only after this first
                        // image is ready.
                        showAdOnSmallImageReady(ad, resource);
                        return false;
                    }
                }).into(iv_ad);
    }

    private void showAdOnSmallImageReady(final XMAdResponseBean.AdsBean ad, Drawable resource) {
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup = ad.getMetaGroup().get(0);
        // The same drawable goes through GlideBlurTransformation into iv_bg. The ad counts as
        // shown only once this background is ready.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(resource)
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(weakReferenceContext.get().getApplicationContext(), 100)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The foreground and the content block appear together with the blurred
                        // background.
                        iv_ad.setVisibility(View.VISIBLE);
                        rl_content.setVisibility(View.VISIBLE);
                        showAdSign(ad);
                        onAdShow(metaGroup);
                        setAdViewClickListener(metaGroup);
                        return false;
                    }
                }).into(iv_bg);
    }

    private void showAdOnInterstitial(final XMAdResponseBean.AdsBean ad) {
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup = ad.getMetaGroup().get(0);
        String title = metaGroup.getAdTitle();
        // An empty title leaves the layout's own text; the view is still made visible once the
        // image is ready.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(metaGroup.getImageUrl().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // When the image is ready, the layout's background is replaced with a
                        // solid color.
                        interstitialView.setBackground(null);
                        interstitialView.setBackgroundColor(Color.parseColor("#F2F6F8"));
                        iv_ad.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                        showAdSign(ad);
                        onAdShow(metaGroup);
                        setAdViewClickListener(metaGroup);
                        return false;
                    }
                }).into(iv_ad);
    }

    private void showAdSign(XMAdResponseBean.AdsBean ad) {
        // Logo and text marks load separately into their own views. Their visibility is switched
        // on straight away, not when those loads finish.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(ad.getAdlogo())
                .into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(ad.getAdtext())
                .into(iv_sign_text);
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
        view_sign_divider.setVisibility(View.VISIBLE);
    }

    /**
     * Exposure is marked first, so the timeout timer completes silently. Then the countdown
     * starts, the host is notified, the view is counted, and the impression is reported.
     */
    private void onAdShow(XMAdResponseBean.AdsBean.MetaGroupBean metaGroup) {
        AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdShow");
        isExposure = true;
        runShowTime();
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        postXMAdShow(metaGroup);
    }

    private void setAdViewClickListener(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup) {
        // With "Vip" and isShowAccount, the whole skip area opens the account entry. With "Vip"
        // but without isShowAccount, the break inside the if is skipped and control falls through
        // to default, so the skip text dismisses as with any other action.
        switch (closeAction) {
            case "Vip":
                if (isShowAccount) {
                    ll_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAccountClick");
                            adContract.onAdAnalyse(placeId, "account", place, platform, "前贴片入口");
                            adContract.onAccountClick(placeId, "前贴片入口");
                        }
                    });
                    break;
                }
            default:
                tv_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdDismiss: skip");
                        release();
                        adContract.onAdDismiss(placeId);
                    }
                });
                break;
        }
        // A click anywhere in the container runs the handler for the creative's interaction type.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = metaGroup.getClickUrl();
                AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdClick: " + url);
                // Type 1 opens a web page in the app, type 2 starts a system download, and any
                // other type only reports the click.
                switch (metaGroup.getInteractionType()) {
                    case 1:
                        Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                        intent.putExtra("title", metaGroup.getAdTitle());
                        intent.putExtra("url", url);
                        weakReferenceContext.get().startActivity(intent);
                        ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        adContract.onAdClick(placeId, 0, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postXMAdClick(metaGroup);
                        break;
                    case 2:
                        // With confirmation, the host gets a click event and the ad is paused. If
                        // the countdown reaches zero while the dialog is up, it stops without
                        // dismissing.
                        if (isShowConfirm) {
                            adContract.onAdClick(placeId, 2, "");
                            pause();
                        }
                        SystemDownloadBean downloadBean = new SystemDownloadBean();
                        downloadBean.setName(metaGroup.getBrandName());
                        downloadBean.setUrl(url);
                        downloadBean.setDesc(metaGroup.getAdTitle());
                        downloadBean.setDownloadConfirm(isShowConfirm);
                        downloadBean.setShowNotification(true);
                        // Without confirmation, the dialog passed below stays null unless an
                        // earlier confirmed click created one.
                        if (isShowConfirm) {
                            dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                            adContract.onDialogShow(dialog);
                        }
                        // Confirm counts the click, reports it, and dismisses. Cancel reports a
                        // click event to the host and dismisses without counting or reporting it.
                        DownloadUtil.startDownload(weakReferenceContext.get(), downloadBean, dialog, new DownloadDialogInterface() {
                            @Override
                            public void onConfirm() {
                                adContract.onAdClick(placeId, -1, "");
                                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                                postXMAdClick(metaGroup);
                                AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdDismiss: onConfirm");
                                release();
                                adContract.onAdDismiss(placeId);
                            }

                            @Override
                            public void onCancel() {
                                AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdDismiss: onCancel");
                                adContract.onAdClick(placeId, -1, "");
                                release();
                                adContract.onAdDismiss(placeId);
                            }
                        }, isHideVirtualKey);
                        break;
                    default:
                        adContract.onAdClick(placeId, 4, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postXMAdClick(metaGroup);
                        break;
                }
            }
        });
    }

    private void postXMAdShow(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup) {
        // Only the first win notice URL is reported; with none, nothing is sent.
        final List<String> urls = metaGroup.getWinNoticeUrls();
        if (null == urls || urls.isEmpty()) {
            return;
        }
        // 延迟 1 秒再上报曝光
        Observable.just(true).delay(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The request starts after the one-second delay and runs on the io
                        // scheduler through postXMAdShow2.
                        postXMAdShow2(urls.get(0));
                    }
                });
    }

    private void postXMAdShow2(String url) {
        new XMAdHttpClient().reportShow(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        // Success is only logged.
                        AdLog.e("BbAd", placeId + "_XMInterstitialManager_getXMAdShow_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = ExceptionUtil.getExceptionMessage(throwable, placeId + "_XMInterstitialManager_getXMAdShow_accept_Throwable: ");
                        // A failed impression report is sent to analytics as "failed_show" and
                        // does not affect the ad on screen.
                        adContract.onAdAnalyse(placeId, "failed_show", place, platform, message);
                    }
                });
    }

    private void postXMAdClick(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroup) {
        // Only the first click notice URL is used; without one, nothing is sent.
        if (null == metaGroup.getWinCNoticeUrls() || metaGroup.getWinCNoticeUrls().isEmpty()) {
            return;
        }
        new XMAdHttpClient().reportClick(metaGroup.getWinCNoticeUrls().get(0))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        AdLog.e("BbAd", placeId + "_XMInterstitialManager_getXMAdClick_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = ExceptionUtil.getExceptionMessage(throwable, placeId + "_XMInterstitialManager_getXMAdClick_accept_Throwable: ");
                        // A failed click report is sent to analytics as "failed_click" and is
                        // otherwise ignored.
                        adContract.onAdAnalyse(placeId, "failed_click", place, platform, message);
                    }
                });
    }

    private void removeAdContainerView() {
        // Child views are removed only when there are any, and removeAd then runs in every case.
        if (null != adContainerView && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    private void removeAd() {
        // Cancels a request still in flight so its onNext cannot render after release.
        if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
            loadAdDisposable.dispose();
        }
        if (null != iv_ad) {
            // Clearing the targets cancels pending Glide loads, so a late image cannot call
            // onAdShow on a released ad.
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if (null != iv_bg) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_bg);
        }
    }

    private void runShowTime() {
        // One tick per second, delivered on the main thread because each tick updates tv_second
        // and may release views.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showTimeDisposable = d;
                        if (isShowAdSkipView) {
                            tv_skip.setVisibility(View.VISIBLE);
                            view_skip_divider.setVisibility(View.VISIBLE);
                            // With the skip view the label is a bare number such as "5"; without
                            // it, it reads "5s".
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        }
                        // The skip area becomes visible only when the countdown starts, that is,
                        // after exposure.
                        ll_skip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId + "_XMInterstitialManager_runShowTime: " + showTime);
                        // With showTime 5, ticks give 4, 3, 2, 1, 0, and the fifth tick dismisses.
                        // A configured 0 becomes -1 on the first tick and dismisses after one
                        // second.
                        showTime--;
                        if (isShowAdSkipView) {
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        }
                        if (showTime <= 0) {
                            // While paused, reaching zero only stops the timer; resume() sees
                            // showTime <= 0 and finishes the dismissal.
                            if (!isOnPause) {
                                AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdDismiss: runShowTime_showTime<0");
                                release();
                                adContract.onAdDismiss(placeId);
                            } else {
                                if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
                                    showTimeDisposable.dispose();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The countdown stops on error and the ad stays on screen.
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

    private void runTimeoutTimer() {
        // A single emission after timeout seconds. onNext does nothing; the decision happens in
        // onComplete, which follows it.
        Observable.timer(timeout, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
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
                        // On error the timer is only disposed, and no failure is reported.
                        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
                            timeoutDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 超时仍未曝光则按加载失败处理
                        if (isExposure) {
                            // The ad was exposed in time, so the timer is only dropped.
                            if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
                                timeoutDisposable.dispose();
                            }
                        } else {
                            // This follows the same order as getAdError (log, "failed" analytics,
                            // release, onAdFailed), with a fixed timeout message.
                            AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）视频信息失败: 超时");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                            adContract.onAdAnalyse(placeId, "failed", place, platform, "获取广告超时");
                            AdLog.e("BbAd", placeId + "_XMInterstitialManager_onAdFailed: onTimeout");
                            release();
                            adContract.onAdFailed(placeId);
                        }
                    }
                });
    }
}

/*
 * Shows one splash ad for a placement from a remote ad source and reports each step to the
 * AdContract callbacks. init reads the fill config and starts loadAd, whose response goes to
 * showAd; showAd puts one creative into adBeanList, and onAdShow inflates a layout and loads its
 * images. When an image is ready, onImageResourceReady starts the seconds countdown, sets the
 * click listeners and reports exposure once. Every failure path adds an entry to the AdParamBean
 * failure list, calls release and then onAdFailed. The host drives pause, resume and release,
 * which share the countdown Disposable, showTime and the dialog field.
 */
package com.ralbetec.jalnoren.android.ad.xm;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.ad.xm.request.XMAdRequestFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdRecordBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdAnalyseUtil;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AdRecordUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements the AdManagerInterface lifecycle for a splash slot. Call init first, because it fills
 * every field the later methods read. The view fields stay null until onAdShow inflates a layout,
 * which is why runShowTime checks each one for null before touching it.
 */
@Keep
public class XMSplashManager implements AdManagerInterface {
    /**
     * Holds the creative picked for display; onAdShow shows only the element at index 0. showAd
     * can replace this list with the fallback list of creatives that were already seen.
     */
    private List<AdBean> adBeanList = new ArrayList<>();
    /**
     * Copied from the fill bean in init. They are echoed into analysis events, failure entries and
     * analysis beans; style selects the 300 or 301 layout branch.
     */
    private int placeId, place, platform, type, style;
    private boolean isHideVirtualKey;

    private int showTime;//画面显示时间
    /**
     * The current countdown subscription. pause and release dispose it, and each runShowTime call
     * stores a new one here.
     */
    private Disposable showTimeDisposable;
    /**
     * Kept weak so this manager does not hold the host alive. Every use dereferences it directly,
     * so the context must still be reachable while the ad runs. The web-view click path also casts
     * it to Activity.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private AdFillBean adFillBean;
    private boolean isShowAdSkipView;
    private boolean isShowConfirm;//是否点击下载按钮的时候有弹窗提示
    private boolean isLandscape;//是否为横屏
    /**
     * The creative on screen, set by onAdShow. Its exposed flag keeps exposure reporting to one
     * time per creative, and the click listener checks the same flag before it responds.
     */
    private AdBean adBean;
    private AdInfoBean adInfoBean;
    /**
     * The host-owned container that receives the inflated layout and the ad-wide click listener.
     */
    private ViewGroup adContainerView;
    /**
     * Found in the inflated layout by onAdShow. iv_ad gets its size recalculated from the image's
     * aspect ratio when the image is ready.
     */
    private ImageView iv_ad, iv_sign, iv_sign_text;
    private LinearLayout ll_skip;
    private TextView tv_second, tv_skip;
    private View view_sign_divider;
    /**
     * Created only on a download click while confirmation is on. resume dismisses it when it is
     * still showing.
     */
    private AlertDialog dialog;
    /**
     * The subscription of the ad request, stored in onSubscribe so that release can cancel a
     * request still in flight.
     */
    private Disposable loadAdDisposable;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        // Only a weak reference is kept. The strong context passed in is not stored.
        weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        adContainerView = adParamBean.getAdContainerView();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        // The fill config is a JSON string. isSkip and isConfirm count as enabled only when they
        // equal 1, and showTime is the countdown length in seconds.
        AdFillSplashBean adFillSplashBean = new Gson().fromJson(adFillBean.getFillConfig(),
                new TypeToken<AdFillSplashBean>() {
                }.getType());
        isShowAdSkipView = (1 == adFillSplashBean.getIsSkip());
        showTime = adFillSplashBean.getShowTime();
        isShowConfirm = (1 == adFillSplashBean.getIsConfirm());
        // Identifies this fill for the view and click count reports sent through CommonUtil.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;
        isLandscape = adParamBean.isLandscape();
        isHideVirtualKey = adParamBean.isHideVirtualKey();
        // The request is asynchronous, so the "load" analysis event below goes out right after the
        // request is subscribed, before any response arrives.
        loadAd();
        this.adContract.onAdAnalyse(placeId, "load", place, platform,
                "");
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_XMSplashManager_resume: " + showTime);
        //返回继续
        if (null != dialog && dialog.isShowing()) {
            if (isHideVirtualKey) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
            dialog.dismiss();
        }
        // Resume does not go on from the remaining time; it resets to 2 seconds. For example, with
        // showTime 2, runShowTime shows 2, the first tick shows 1, and the second tick reaches 0
        // and dismisses the ad.
        showTime = 2;
        // Starts a fresh interval, because pause disposed the previous one.
        runShowTime();
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_XMSplashManager_pause: " + showTime);
        // Only stops the ticking. showTime keeps its remaining value, so a later runShowTime, such
        // as from the download dialog's onCancel, continues from there.
        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_XMSplashManager_release");
        // Disposing the countdown stops onNext from dismissing the ad a second time after release.
        if (null != showTimeDisposable && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
        // This only cancels a pending ad request. The inflated views stay in the container for the
        // host to handle.
        removeAdContainerView();
    }

    @Override
    public void showView(AdBean bean, View view) {

    }

    @Override
    public void clickView(AdBean bean, List<View> clickableViews) {

    }

    @Override
    public void close() {

    }

    private void loadAd() {
        AdLog.e("BbAd", placeId + "_XMSplashManager_loadAd");
        // The request body is built from the current context and the placement parameters. Network
        // work runs on the io scheduler and results arrive on the main thread, so the callbacks
        // can touch views.
        XMAdRequestBean adRequestBean = XMAdRequestFactory.createRequestBean(weakReferenceContext.get(), adParamBean);
        new XMAdHttpClient().requestAds("http://api.xcmad.com/ad-server/ad/getAds", adRequestBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<XMAdResponseBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   AdLog.e("BbAd", placeId + "_XMSplashManager_onSubscribe");
                                   loadAdDisposable = d;
                               }

                               @Override
                               public void onNext(XMAdResponseBean responseBean) {
                                   String errorCode = responseBean.getErrorCode();
                                   AdLog.e("BbAd", placeId + "_XMSplashManager_onNext: " + errorCode);
                                   // Only error code "0" counts as success. A success with a null
                                   // or empty ad list is still treated as a failure.
                                   if ("0".equals(errorCode)) {
                                       List<XMAdResponseBean.AdsBean> adsBeanList = responseBean.getAds();
                                       if (null == adsBeanList || adsBeanList.isEmpty()) {
                                           getAdError("没有广告数据");
                                       } else {
                                           showAd(adsBeanList);
                                       }
                                   } else {
                                       // A nonzero code is passed on as the failure text for the
                                       // "failed_request" analysis event.
                                       getAdError(errorCode);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   String message = ExceptionUtil.getExceptionMessage(e,
                                           placeId + "_XMSplashManager_onError: ");
                                   // The subscription is disposed here so that release sees it as
                                   // already cancelled.
                                   if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
                                       loadAdDisposable.dispose();
                                   }
                                   getAdError(message);
                               }

                               @Override
                               public void onComplete() {
                                   AdLog.e("BbAd", placeId + "_XMSplashManager_onComplete");
                                   if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
                                       loadAdDisposable.dispose();
                                   }
                               }
                           }
                );
    }

    /**
     * Records a request failure. An empty code is replaced with a default text so that the
     * analysis event has a non-empty reason. The failure entry is added before onAdFailed, so the
     * host can read it from the AdParamBean when it moves to the next source.
     */
    private void getAdError(String erroCode) {
        AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）闪屏信息失败: " + erroCode);
        AdLog.i("AdTest", "------------------------------------------------------------");
        if (TextUtils.isEmpty(erroCode)) {
            erroCode = "失败";
        }
        adContract.onAdAnalyse(placeId, "failed_request", place, platform,
                erroCode);
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_XMSplashManager_onAdFailed: " + erroCode);
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * Picks at most one creative. The first ad that has a meta group and an image and is not
     * excluded by the view or click de-duplication rules goes into adBeanList, and the loop stops.
     * Ads that match an existing record go to a fallback list instead. emptyData counts the ads
     * skipped for having no meta group or no image.
     */
    private void showAd(List<XMAdResponseBean.AdsBean> adsBeanList) {
        int emptyData = 0;
        //判断已展现或已点击的广告
        List<AdRecordBean> adRecordBeanList = AdRecordUtil.queryAdRecordBean(weakReferenceContext.get(),
                adFillBean.getFillCompanyID());
        List<AdBean> adBeanList1 = new ArrayList<>();
        for (XMAdResponseBean.AdsBean adsBean : adsBeanList) {
            List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroupBeanList = adsBean.getMetaGroup();
            if (null == metaGroupBeanList || metaGroupBeanList.isEmpty()) {
                emptyData = emptyData + 1;
                continue;
            }
            //取第一个素材
            XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = metaGroupBeanList.get(0);
            AdBean adBean = new AdBean();
            //交互类型 1：浏览类 2：下载类
            if (2 == metaGroupBean.getInteractionType()) {
                adBean.setType(2);
                adBean.setName(metaGroupBean.getAdTitle());
                adBean.setDownloadConfirm(isShowConfirm);
            } else {
                adBean.setType(1);
            }
            adBean.setBrand(metaGroupBean.getBrandName());
            adBean.setTitle(metaGroupBean.getAdTitle());
            String desc = "";
            List<String> descs = metaGroupBean.getDescs();
            if (null != descs && !descs.isEmpty()) {
                desc = descs.get(0);
            }
            adBean.setDesc(desc);
            // This check runs after brand, title and description are set, but a creative with no
            // image is still dropped and counted in emptyData.
            if (null == metaGroupBean.getImageUrl() || metaGroupBean.getImageUrl().isEmpty()) {
                emptyData = emptyData + 1;
                continue;
            }
            adBean.setImg(metaGroupBean.getImageUrl().get(0));
            adBean.setSign(adsBean.getAdlogo());
            adBean.setSignText(adsBean.getAdtext());
            adBean.setPlatformBean(metaGroupBean);
            //判断是否显示
            boolean isShow = false;
            //判断是否点击
            boolean isClick = false;
            // De-duplication runs only when at least one of the fill's view or click distinct
            // flags is 1. Records match on image URL. A record counts only for a flag that is
            // enabled, so a shown-only record is ignored when only click de-duplication is on.
            if (1 == adFillBean.getFillViewDistinct() || 1 == adFillBean.getFillClickDistinct()) {
                for (AdRecordBean adRecordBean : adRecordBeanList) {
                    //判断是同一个广告
                    if (adBean.getImg().equals(adRecordBean.getImageUrl())) {
                        if (1 == adFillBean.getFillViewDistinct() && 1 == adRecordBean.getIsShow()) {
                            isShow = true;
                        }
                        if (1 == adFillBean.getFillClickDistinct() && 1 == adRecordBean.getIsClick()) {
                            isClick = true;
                        }
                        // The creative is stashed once, at the first matching record that marks
                        // it. A match that is neither shown nor clicked lets the scan go on
                        // through the records.
                        if (isShow || isClick) {
                            adBeanList1.add(adBean);//已展现或已点击的广告暂存起来
                            break;
                        }
                    }
                }
            }
            // Example: ads A, B, C, where A's image was shown before, B has no image and C is new.
            // A is stashed, B adds 1 to emptyData, C lands in adBeanList, and the loop ends.
            if (!isShow && !isClick) {
                adBeanList.add(adBean);
                break;//找到没有点击和展现过的广告，直接跳出
            }
        }
        //都展现过或都点击过
        if (adBeanList.isEmpty()) {
            // When every usable creative was already seen, the stashed ones are shown again in
            // response order rather than showing nothing.
            adBeanList = adBeanList1;
        }
        //展现广告
        if (!adBeanList.isEmpty()) {
            onAdShow();
        } else {
            //全都无图
            if (0 != emptyData && emptyData == adsBeanList.size()) {
                AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）闪屏信息失败: 广告无图片");
                AdLog.i("AdTest", "------------------------------------------------------------");
                adContract.onAdAnalyse(placeId, "failed", place, platform,
                        "广告无图片_原生");
                addFailedPlatform();
                AdLog.e("BbAd", placeId + "_XMSplashManager_onAdFailed: onNativeLoad_onNoImage");
                release();
                adContract.onAdFailed(placeId);
            } else {
                AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）闪屏信息失败: 无广告");
                AdLog.i("AdTest", "------------------------------------------------------------");
                addFailedPlatform();
                AdLog.e("BbAd", placeId + "_XMSplashManager_onAdFailed: onNoAd");
                release();
                adContract.onAdFailed(placeId);
            }
        }
    }

    private void onAdShow() {
        // Shows the first picked creative. Styles other than 300 and 301 inflate nothing, so no
        // ready or failed callback follows.
        adBean = adBeanList.get(0);
        switch (style) {
            case 300:
                // Full-screen style: the layout is added to the container right away, and the
                // countdown waits for the image to be ready.
                View splashFullView = LayoutInflater.from(weakReferenceContext.get())
                        .inflate(R.layout.ad_view_native_splash_full, adContainerView, false);
                iv_ad = splashFullView.findViewById(R.id.ad_splash_iv);
                ll_skip = splashFullView.findViewById(R.id.ad_skip_ll);
                tv_second = splashFullView.findViewById(R.id.ad_skip_tv_second);
                tv_skip = splashFullView.findViewById(R.id.ad_skip_tv_skip);
                iv_sign = splashFullView.findViewById(R.id.ad_splash_iv_sign);
                iv_sign_text = splashFullView.findViewById(R.id.ad_splash_iv_sign_text);
                view_sign_divider = splashFullView.findViewById(R.id.ad_splash_view_sign_divider);
                adContainerView.addView(splashFullView);
                Glide.with(weakReferenceContext.get().getApplicationContext())
                        .load(adBean.getImg())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                onImageLoadFailed();
                                // Returning false lets Glide go on with its default failure
                                // handling after this manager has reported the failure.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ViewGroup.LayoutParams layoutParams = iv_ad.getLayoutParams();
                                // Keeps the image's aspect ratio across the view's content width.
                                // For example, a view 1080 wide with no padding and a 720x1280
                                // image gives a rate of 1.5 and a height of 1920. Returning false
                                // below lets Glide still put the drawable into iv_ad.
                                float rate = (float) (iv_ad.getWidth() - iv_ad.getPaddingLeft() - iv_ad.getPaddingRight()) / resource.getIntrinsicWidth();
                                layoutParams.height = Math.round((rate * resource.getIntrinsicHeight())) + iv_ad.getPaddingTop() + iv_ad.getPaddingBottom();
                                iv_ad.setLayoutParams(layoutParams);
                                showAdSign();
                                onImageResourceReady();
                                return false;
                            }
                        })
                        .into(iv_ad);
                break;
            case 301:
                View splashHalfView;
                // Half-screen style: the landscape or portrait layout is chosen by the host's
                // orientation flag. Both layouts expose the same view IDs.
                if (isLandscape) {
                    splashHalfView = LayoutInflater.from(weakReferenceContext.get())
                            .inflate(R.layout.ad_view_native_splash_landscape, adContainerView, false);
                } else {
                    splashHalfView = LayoutInflater.from(weakReferenceContext.get())
                            .inflate(R.layout.ad_view_native_splash, adContainerView, false);
                }
                final ImageView ivBg = splashHalfView.findViewById(R.id.ad_splash_iv_bg);
                TextView tv_desc = splashHalfView.findViewById(R.id.ad_splash_tv_desc);
                RelativeLayout rl_action = splashHalfView.findViewById(R.id.ad_splash_rl_action);
                ImageView iv_action = splashHalfView.findViewById(R.id.ad_splash_iv_action);
                TextView tv_action = splashHalfView.findViewById(R.id.ad_splash_tv_action);
                iv_ad = splashHalfView.findViewById(R.id.ad_splash_iv);
                ll_skip = splashHalfView.findViewById(R.id.ad_skip_ll);
                tv_second = splashHalfView.findViewById(R.id.ad_skip_tv_second);
                tv_skip = splashHalfView.findViewById(R.id.ad_skip_tv_skip);
                iv_sign = splashHalfView.findViewById(R.id.ad_splash_iv_sign);
                iv_sign_text = splashHalfView.findViewById(R.id.ad_splash_iv_sign_text);
                view_sign_divider = splashHalfView.findViewById(R.id.ad_splash_view_sign_divider);
                adContainerView.addView(splashHalfView);
                //先隐藏，图片加载完成后再显示
                adContainerView.setVisibility(View.INVISIBLE);
                // In portrait, the action area goes under the ad image and its position depends on
                // the screen's height-to-width ratio.
                if (!isLandscape) {
                    //竖屏时，调整操作区域的位置
                    int screenWidth = CommonUtil.getCurrentScreenWidth(weakReferenceContext.get());
                    int screenHeight = CommonUtil.getCurrentScreenHeight(weakReferenceContext.get());
                    float screenWHRate = (screenHeight * 1.0f) / screenWidth;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.ad_splash_iv);
                    //小于16：9的屏幕
                    if (screenWHRate < 1.7777778f) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.setMargins(0, 0, 0, CommonUtil.dp2px(25));
                    } else {
                        params.setMargins(0, CommonUtil.dp2px(65), 0, CommonUtil.dp2px(25));
                    }
                    rl_action.setLayoutParams(params);
                }
                // The background resource comes as a string and is parsed as an integer resource
                // ID. Only after the background is ready does loadAdImage start, so a background
                // that never loads also means the ad image never loads.
                Glide.with(weakReferenceContext.get().getApplicationContext())
                        .asDrawable()
                        .load(Integer.parseInt(adParamBean.getBackgroundResource()))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                ivBg.setImageDrawable(resource);
                                loadAdImage(tv_desc, iv_action, tv_action);
                            }
                        });
                break;
        }
    }

    /**
     * Loads the half-screen ad image. When it is ready, the view is resized, the description and
     * action button are filled in, and then the hidden container is made visible.
     */
    private void loadAdImage(final TextView tv_desc, final ImageView iv_action, final TextView tv_action) {
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(adBean.getImg())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        onImageLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams layoutParams = iv_ad.getLayoutParams();
                        // In landscape the width follows the image ratio at the view's content
                        // height. In portrait the height follows the ratio at the content width,
                        // as in the full-screen branch.
                        if (isLandscape) {
                            float rate = (float) (iv_ad.getHeight() - iv_ad.getPaddingTop() - iv_ad.getPaddingBottom()) / resource.getIntrinsicHeight();
                            layoutParams.width = Math.round((rate * resource.getIntrinsicWidth())) + iv_ad.getPaddingLeft() + iv_ad.getPaddingRight();
                        } else {
                            float rate = (float) (iv_ad.getWidth() - iv_ad.getPaddingLeft() - iv_ad.getPaddingRight()) / resource.getIntrinsicWidth();
                            layoutParams.height = Math.round((rate * resource.getIntrinsicHeight())) + iv_ad.getPaddingTop() + iv_ad.getPaddingBottom();
                        }
                        iv_ad.setLayoutParams(layoutParams);
                        showAdSign();
                        String desc = adBean.getDesc();
                        // Falls back to the title when the description is empty. Text over 18
                        // characters is cut to its first 18 characters plus "...", so a
                        // 25-character text shows 18 characters and the ellipsis.
                        if (TextUtils.isEmpty(desc)) {
                            desc = adBean.getTitle();
                        }
                        if (desc.length() > 18) {
                            desc = desc.substring(0, 18) + "...";
                        }
                        tv_desc.setText(desc);
                        Glide.with(weakReferenceContext.get().getApplicationContext())
                                .asDrawable()
                                .load(Integer.parseInt(adParamBean.getButtonResource()))
                                .into(iv_action);
                        // Download creatives (type 2) and browse creatives get different button
                        // labels.
                        if (2 == adBean.getType()) {
                            tv_action.setText("立即体验");
                        } else {
                            tv_action.setText("了解更多");
                        }
                        //显示图片后，再显示广告区域
                        adContainerView.setVisibility(View.VISIBLE);
                        onImageResourceReady();
                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * An image that cannot load counts as a failure of this source. Unlike a request failure, no
     * analysis event is sent here.
     */
    private void onImageLoadFailed() {
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_XMSplashManager_onAdFailed: onImageLoadFailed");
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * Runs each time an ad image is ready. It starts the countdown and sets the click listeners.
     * The exposed flag makes sure the show callback, the count reports, the notice call, the show
     * record and the "view" analysis happen only once per creative.
     */
    private void onImageResourceReady() {
        AdLog.e("BbAd", placeId + "_XMSplashManager_onAdShow: " + adBean.getImg());
        runShowTime();
        setAdViewClickListener();
        //是否第一次展示广告
        if (!adBean.isExposed()) {
            adBean.setExposed(true);
            adContract.onAdShow(placeId);
            //上报展现统计
            CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
            postXMAdShow();//第三方平台展现上报
            //添加展现记录
            if (1 == adFillBean.getFillViewDistinct()) {
                AdLog.e("BbAd", placeId + "_XMSplashManager_record_show: " + adBean.getImg());
                // The record stores the image URL with isShow 1 and isClick 0. showAd matches on
                // that URL on later loads to skip this creative.
                AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(),
                        1, 0);
                AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
            }
            postAdAnalyseCount("view");
        }
    }

    /**
     * Loads the ad logo and logo-text images and shows them with their divider. Both image layouts
     * call this once the ad image is ready.
     */
    private void showAdSign() {
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adBean.getSign()).into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adBean.getSignText()).into(iv_sign_text);
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
        view_sign_divider.setVisibility(View.VISIBLE);
    }

    private void setAdViewClickListener() {
        // Skip reports the event, stops the countdown through release and dismisses the ad,
        // passing 0.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContract.onAdAnalyse(placeId, "skip", place, platform,
                        "_native");
                AdLog.e("BbAd", placeId + "_XMSplashManager_onAdDismiss: skip");
                release();
                adContract.onAdDismiss(0);
            }
        });
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //仅在广告已展示时响应点击
                if (adBean.isExposed()) {
                    final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = (XMAdResponseBean.AdsBean.MetaGroupBean) adBean.getPlatformBean();
                    final String url = metaGroupBean.getClickUrl();
                    AdLog.e("BbAd", placeId + "_XMSplashManager_onAdClick: " + url);
                    // The interaction type of the stored meta group selects the action. The value
                    // passed to onAdClick differs by path: 0 for browse, 2 for a confirmed
                    // download, 4 for any other type.
                    switch (metaGroupBean.getInteractionType()) {
                        case 1://浏览类广告
                            // Browse ads open the click URL in the in-app web view with the ad
                            // title. The countdown keeps running, and the ad stays open in the
                            // background until the countdown ends or resume restarts it.
                            Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                            intent.putExtra("title", metaGroupBean.getAdTitle());
                            intent.putExtra("url", url);
                            weakReferenceContext.get().startActivity(intent);
                            ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            adContract.onAdClick(placeId, 0, "");
                            //上报点击统计
                            CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                            postXMAdClick(metaGroupBean);
                            //添加点击记录
                            if (1 == adFillBean.getFillClickDistinct()) {
                                AdLog.e("BbAd", placeId + "_XMSplashManager_record_click: " + adBean.getImg());
                                AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(),
                                        0, 1);
                                AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                            }
                            postAdAnalyseCount("click");
                            break;
                        case 2://下载类广告
                            // With confirmation on, the countdown stops so the ad is not dismissed
                            // while the user decides.
                            if (isShowConfirm) {
                                pause();
                            }
                            SystemDownloadBean downloadBean = new SystemDownloadBean();
                            downloadBean.setName(metaGroupBean.getBrandName());
                            downloadBean.setUrl(url);
                            downloadBean.setDesc(metaGroupBean.getAdTitle());
                            downloadBean.setDownloadConfirm(isShowConfirm);
                            downloadBean.setShowNotification(true);
                            if (isShowConfirm) {
                                // The dialog is given to the host before the download starts. When
                                // confirmation is off, the dialog field is passed unchanged.
                                dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                                adContract.onDialogShow(dialog);
                            }
                            // Click reporting and dismissal happen only in onConfirm. Canceling
                            // the dialog just resumes the countdown from the remaining showTime.
                            DownloadUtil.startDownload(weakReferenceContext.get(), downloadBean, dialog, new DownloadDialogInterface() {
                                @Override
                                public void onConfirm() {
                                    adContract.onAdClick(placeId, 2, "");
                                    //上报点击统计
                                    CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                                    postXMAdClick(metaGroupBean);
                                    //添加点击记录
                                    if (1 == adFillBean.getFillClickDistinct()) {
                                        AdLog.e("BbAd", placeId + "_XMSplashManager_record_click: " + adBean.getImg());
                                        AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(),
                                                0, 1);
                                        AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                                    }
                                    postAdAnalyseCount("click");
                                    AdLog.e("BbAd", placeId + "_XMSplashManager_onAdDismiss: onConfirm");
                                    release();
                                    adContract.onAdDismiss(0);
                                }

                                @Override
                                public void onCancel() {
                                    runShowTime();
                                }
                            }, isHideVirtualKey);
                            break;
                        default://点击
                            // Other interaction types only report the click and record it. No page
                            // or download opens.
                            adContract.onAdClick(placeId, 4, "");
                            //上报点击统计
                            CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                            postXMAdClick(metaGroupBean);
                            //添加点击记录
                            if (1 == adFillBean.getFillClickDistinct()) {
                                AdLog.e("BbAd", placeId + "_XMSplashManager_record_click: " + adBean.getImg());
                                AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(),
                                        0, 1);
                                AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                            }
                            postAdAnalyseCount("click");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 第三方平台展现上报
     */

    private void postXMAdShow() {
        // Only the first win-notice URL is reported. The report is sent one second after exposure,
        // on RxJava's default delay scheduler. The Disposable is not stored, so release does not
        // cancel a report that is still pending.
        XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = (XMAdResponseBean.AdsBean.MetaGroupBean) adBean.getPlatformBean();
        final List<String> winUrls = metaGroupBean.getWinNoticeUrls();
        if (null == winUrls || winUrls.isEmpty()) {
            return;
        }
        //延迟1s后上报
        Observable.just(true).delay(1, TimeUnit.SECONDS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                postXMAdShow2(winUrls.get(0));
            }
        });

    }

    /**
     * Sends the show notice on the io scheduler and handles the result on the main thread. A
     * failure is reported as a "failed_show" analysis event with the exception message.
     */
    private void postXMAdShow2(final String url) {
        new XMAdHttpClient().reportShow(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   AdLog.e("BbAd", placeId + "_XMSplashManager_getXMAdShow_accept");
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   String errorMessage = ExceptionUtil.getExceptionMessage(throwable,
                                           placeId + "_XMSplashManager_getXMAdShow_accept_Throwable: ");
                                   adContract.onAdAnalyse(placeId, "failed_show", place, platform,
                                           errorMessage);
                               }
                           }
                );
    }

    /**
     * 第三方平台点击上报
     */

    private void postXMAdClick(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean) {
        // Only the first click-notice URL is used, and it is sent at once without a delay. A
        // failure is reported as "failed_click".
        List<String> winCUrls = metaGroupBean.getWinCNoticeUrls();
        if (null == winCUrls || winCUrls.isEmpty()) {
            return;
        }
        new XMAdHttpClient().reportClick(winCUrls.get(0))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   AdLog.e("BbAd", placeId + "_XMSplashManager_getXMAdClick_accept");
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   String errorMessage = ExceptionUtil.getExceptionMessage(throwable,
                                           placeId + "_XMSplashManager_getXMAdClick_accept_Throwable: ");
                                   adContract.onAdAnalyse(placeId, "failed_click", place, platform,
                                           errorMessage);
                               }
                           }
                );
    }

    /**
     * Called only from release. It just cancels the ad request through removeAd.
     */
    private void removeAdContainerView() {
        removeAd();
    }

    /**
     * Disposing the request stops onNext and onError from reaching showAd or getAdError after
     * release.
     */
    private void removeAd() {
        //取消广告请求订阅
        if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
            loadAdDisposable.dispose();
        }
    }

    /**
     * Creates the failure list on the shared AdParamBean the first time it is needed, then appends
     * a (platform, type, style) entry. Every failure call adds a new entry, so a source that fails
     * twice appears twice.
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
     * Counts down showTime once per second on the main thread. For example, with showTime 5 the
     * label shows 5 right away and 4, 3, 2, 1 on the first four ticks; the fifth tick reaches 0,
     * releases and dismisses.
     */
    private void runShowTime() {
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   showTimeDisposable = d;
                                   // With skip enabled, the label shows the bare number and the
                                   // skip button appears. Otherwise the number gets an "s" suffix
                                   // and no skip button is shown.
                                   if (isShowAdSkipView) {
                                       if (null != tv_second && null != tv_skip) {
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
                                   AdLog.e("BbAd", placeId + "_XMSplashManager_runShowTime: " + showTime);
                                   // showTime is shared with pause and resume, so the count goes
                                   // on from whatever value they left.
                                   showTime--;
                                   if (showTime > 0) {
                                       if (isShowAdSkipView) {
                                           if (null != tv_second && null != tv_skip) {
                                               tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                           }
                                       } else {
                                           if (null != tv_second) {
                                               tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                                           }
                                       }
                                   } else {
                                       //时间到，隐藏广告
                                       AdLog.e("BbAd", placeId + "_XMSplashManager_onAdDismiss: showTime<=0");
                                       // release runs before onAdDismiss so the interval is
                                       // disposed and cannot fire a second dismissal.
                                       release();
                                       adContract.onAdDismiss(0);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   // An interval does not complete by itself, so these handlers
                                   // only clean up after an error or an outside completion.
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
                           }
                );
    }

    /**
     * Does nothing unless the host turned on analysis posting. The bean carries the current
     * creative's brand, title, description and image with the current time. "view" goes to the
     * view count, and any other state is posted as a click.
     */
    private void postAdAnalyseCount(String state) {
        if (!adParamBean.isPostAdAnalyse()) {
            return;
        }
        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(type);
        adAnalyseBean.setBrand(adBean.getBrand());
        adAnalyseBean.setTitle(adBean.getTitle());
        adAnalyseBean.setDescribeInfo(adBean.getDesc());
        adAnalyseBean.setImageUrl(adBean.getImg());
        adAnalyseBean.setCreateDate(System.currentTimeMillis());
        if ("view".equals(state)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        }
    }
}

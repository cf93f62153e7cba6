/*
 * Loads a native ad through the ad SDK's NativeAD and shows it as a splash screen inside the
 * caller's container, with a countdown that ends in adContract.onAdDismiss. init reads the fill
 * settings and starts the load, and the SDK answers through onADLoaded, onNoAD or onADError. A
 * good load picks one ad and posts message 0 to AdHandler, which runs onAdShow. onAdShow inflates
 * the layout for the fill style and loads images with Glide; once the ad image is ready,
 * onImageResourceReady reports exposure, wires the clicks and starts the message-1 countdown. Each
 * failure path appends to the param bean's failed list, clears the handler and calls onAdFailed.
 */
package com.ralbetec.jalnoren.android.ad.gdt;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdRecordBean;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdAnalyseUtil;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AdRecordUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonDialogUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 原生广告广点通开屏
 */
public class GdtNativeSplashManager implements NativeAD.NativeAdListener, AdManagerInterface {
    /**
     * Held weakly so this manager does not keep the host alive; AdHandler checks it on every
     * message and stops when it has been cleared.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    /**
     * Number of ads passed to NativeAD.loadAD; init sets it to 5 after reading it from the param
     * bean, so the bean's value is not what gets requested.
     */
    private int count;
    private AdFillBean adFillBean;
    /**
     * Holds at most one ad picked in onADLoaded, or the whole fallback list of already seen ads;
     * onAdShow always takes element 0.
     */
    private List<AdBean> adBeanList = new ArrayList<>();
    /**
     * Every ad the SDK returned, kept only so onImageResourceReady can preload their images after
     * the chosen one is on screen.
     */
    private List<NativeADDataRef> cacheAdBeanList = new ArrayList<>();
    private AdBean adBean;
    private AdInfoBean adInfoBean;
    private AlertDialog dialog;
    /**
     * Created in init with the no-argument Handler constructor, so it posts to the looper of the
     * thread that called init; what 0 shows the ad and what 1 is a one-second countdown tick.
     */
    private Handler handler;
    private int placeId;
    private int place;
    private int platform;
    private int type;
    private int style;
    private String platformAppId;
    private String platformPlaceId;
    /**
     * Seconds left on the countdown, first read from the splash config and then decremented once
     * per message 1; resume overwrites it with 2.
     */
    private int showTime;
    /**
     * When true the tick shows the bare number plus the skip text; when false it shows the number
     * with an "s" suffix and the skip text stays hidden.
     */
    private boolean isShowAdSkipView;
    /**
     * Copied onto each download-type AdBean in onADLoaded; it decides whether a click first opens
     * a confirm dialog.
     */
    private boolean isShowConfirm;
    private boolean isLandscape;
    private boolean isHideVirtualKey;

    /**
     * These views stay null until onAdShow inflates a layout, which is why the countdown tick
     * checks each one for null before using it.
     */
    private LinearLayout ll_skip;
    private TextView tv_second;
    private TextView tv_skip;
    private ImageView iv_ad;
    private ImageView iv_sign;
    private ImageView iv_sign_text;

    @Override
    public void init(Context context, AdContract contract, AdParamBean bean) {
        // The multi-process flag is set before the NativeAD is built further down, so the SDK sees
        // it on its first load.
        if (!MultiProcessFlag.isMultiProcess()) {
            MultiProcessFlag.setMultiProcess(true);
        }
        weakReferenceContext = new WeakReference<>(context);
        adContract = contract;
        adParamBean = bean;
        adContainerView = adParamBean.getAdContainerView();
        count = adParamBean.getCount();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        count = 5;
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        // fillConfig is a JSON string holding the splash settings; isSkip and isConfirm are flags
        // where only the value 1 counts as on.
        AdFillSplashBean adFillSplashBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
        }.getType());
        isShowAdSkipView = 1 == adFillSplashBean.getIsSkip();
        showTime = adFillSplashBean.getShowTime();
        isShowConfirm = 1 == adFillSplashBean.getIsConfirm();
        // A small bean with the fill id, place id and company id, reused for every view and click
        // count sent through CommonUtil.
        AdInfoBean adInfoBean1 = new AdInfoBean();
        adInfoBean1.setAdFillID(adFillBean.getAdFillID());
        adInfoBean1.setPlaceID(adFillBean.getPlaceID());
        adInfoBean1.setFillCompanyID(platform);
        adInfoBean = adInfoBean1;

        isLandscape = bean.isLandscape();
        isHideVirtualKey = bean.isHideVirtualKey();

        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_init: " + platformAppId + "-" + platformPlaceId);
        // The handler must exist before loadAD, because onADLoaded posts message 0 to it without a
        // null check.
        handler = new AdHandler();
        // With count fixed at 5, the SDK is asked for up to five ads; the result comes back
        // through the listener methods of this class.
        new NativeAD(context, platformAppId, platformPlaceId, this).loadAD(count);
        adContract.onAdAnalyse(placeId, "load", place, platform, "_native");
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_resume");
        // A confirm dialog left open when the host resumes is dismissed, so the countdown
        // restarted below does not run behind it.
        if (dialog != null && dialog.isShowing()) {
            if (isHideVirtualKey) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
            dialog.dismiss();
        }
        if (handler != null) {
            // Resetting to 2 means the next tick shows 1 and the one after that dismisses, so a
            // resumed splash closes about two seconds later whatever time was left.
            showTime = 2;
            // Clears any pending tick before posting a new one, so ticks never stack and speed up
            // the countdown.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_pause");
        // Dropping all pending messages freezes the countdown; resume or the dialog's cancel path
        // posts a new tick to restart it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void release() {
        // Only clears pending handler messages; views already added to the container and the SDK
        // objects are left as they are.
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_release");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showView(AdBean adBean, View customAdView) {

    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onADLoaded: " + list.size());
        // The raw list is kept for image preloading even though only one entry is shown.
        cacheAdBeanList = list;

        // Past show and click records for this fill company, used to skip ads whose image URL was
        // already seen when the fill asks for distinct views or clicks.
        List<AdRecordBean> adRecordBeanList = AdRecordUtil.queryAdRecordBean(weakReferenceContext.get(), adFillBean.getFillCompanyID());
        adBeanList = new ArrayList<>();
        List<AdBean> thirdAdBeanList = new ArrayList<>();
        for (NativeADDataRef nativeADDataRef : list) {
            AdBean tempAdBean = new AdBean();
            // An app ad not in status 1 becomes type 2, the download type that may need a confirm
            // dialog; every other ad is type 1.
            if (nativeADDataRef.isAPP() && 1 != nativeADDataRef.getAPPStatus()) {
                tempAdBean.setType(2);
                tempAdBean.setName(nativeADDataRef.getTitle());
                tempAdBean.setDownloadConfirm(isShowConfirm);
            } else {
                tempAdBean.setType(1);
            }
            tempAdBean.setTitle(nativeADDataRef.getTitle());
            tempAdBean.setDesc(nativeADDataRef.getDesc());
            tempAdBean.setImg(nativeADDataRef.getImgUrl());
            tempAdBean.setPlatformBean(nativeADDataRef);

            boolean isAdShow = false;
            boolean isAdClick = false;
            // Example: with view distinct on and records for image A marked shown, the list [A, B]
            // puts A into thirdAdBeanList, skips it, and then picks B.
            if (1 == adFillBean.getFillViewDistinct() || 1 == adFillBean.getFillClickDistinct()) {
                for (AdRecordBean adRecordBean : adRecordBeanList) {
                    // Records are matched by image URL only; the first matching record that marks
                    // it shown or clicked ends the search for this ad.
                    if (tempAdBean.getImg().equals(adRecordBean.getImageUrl())) {
                        if (1 == adFillBean.getFillViewDistinct() && 1 == adRecordBean.getIsShow()) {
                            isAdShow = true;
                        }
                        if (1 == adFillBean.getFillClickDistinct() && 1 == adRecordBean.getIsClick()) {
                            isAdClick = true;
                        }
                        if (isAdShow || isAdClick) {
                            thirdAdBeanList.add(tempAdBean);
                            break;
                        }
                    }
                }
            }
            if (isAdShow || isAdClick) {
                continue;
            }
            adBeanList.add(tempAdBean);
            // The first ad that has not been seen is taken and the loop stops, so adBeanList never
            // holds more than one fresh ad.
            break;// 只取1条
        }

        // When every ad was already seen, the seen ones are used anyway, in SDK order; for [A
        // seen, B seen] the splash shows A rather than nothing.
        if (adBeanList.isEmpty()) {
            adBeanList = thirdAdBeanList;
        }
        if (!adBeanList.isEmpty()) {
            // Showing is posted to the handler rather than done here, so the views are built on
            // the handler's looper thread.
            handler.sendEmptyMessage(0);
        } else {
            AdLog.i("AdTest", placeId + "_获取广点通原生闪屏信息失败: 无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            addFailedPlatform();
            AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdFailed: onADLoaded_onNoAd");
            // Empty list: the failure is logged in the failed list and the handler is cleared
            // before the contract hears onAdFailed.
            release();
            adContract.onAdFailed(placeId);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLog.i("AdTest", placeId + "_获取广点通原生闪屏信息失败（无广告）: " + adError.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");
        // The analyse event text joins the SDK error code and message, for example "code-msg"
        // followed by the native suffix.
        adContract.onAdAnalyse(placeId, "failed", place, platform, adError.getErrorCode() + "-" + adError.getErrorMsg() + "_原生");
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdFailed: onNoAD_" + adError.getErrorMsg());
        release();
        adContract.onAdFailed(placeId);
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onADStatusChanged");
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        // A per-ad error from the SDK is treated like a load failure and ends this splash attempt
        // the same way as onNoAD.
        AdLog.i("AdTest", placeId + "_获取广点通原生闪屏信息失败: " + adError.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");
        adContract.onAdAnalyse(placeId, "failed", place, platform, adError.getErrorCode() + "-" + adError.getErrorMsg() + "_原生");
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdFailed: onADError_" + adError.getErrorMsg());
        release();
        adContract.onAdFailed(placeId);
    }

    private void onAdShow() {
        // Called from message 0 only after onADLoaded found a non-empty list, so index 0 exists.
        adBean = adBeanList.get(0);
        // Style 300 is a full-screen image; style 301 adds a background, a description and an
        // action button; any other style adds nothing and starts no countdown.
        switch (style) {
            case 300:
                //全屏
                View splashView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash_full, adContainerView, false);
                iv_ad = splashView.findViewById(R.id.ad_splash_iv);
                ll_skip = splashView.findViewById(R.id.ad_skip_ll);
                tv_second = splashView.findViewById(R.id.ad_skip_tv_second);
                tv_skip = splashView.findViewById(R.id.ad_skip_tv_skip);
                iv_sign = splashView.findViewById(R.id.ad_splash_iv_sign);
                iv_sign_text = splashView.findViewById(R.id.ad_splash_iv_sign_text);
                // The inflated view is attached to the container before the image loads, so the
                // image view already has its width when Glide reports the resource.
                adContainerView.addView(splashView);
                Glide.with(weakReferenceContext.get().getApplicationContext()).load(adBean.getImg()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        addFailedPlatform();
                        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdFailed: onLoadFailed");
                        release();
                        adContract.onAdFailed(placeId);
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target after this manager has reported the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams layoutParams = iv_ad.getLayoutParams();
                        // Scales the height to the view's inner width to keep the aspect ratio;
                        // for a 1080 px wide view with no padding and a 720x1280 image, ratio is
                        // 1.5 and the height becomes 1920.
                        float ratio = ((float) (iv_ad.getWidth() - iv_ad.getPaddingLeft() - iv_ad.getPaddingRight())) / (float) resource.getIntrinsicWidth();
                        layoutParams.height = iv_ad.getPaddingTop() + iv_ad.getPaddingBottom() + Math.round(ratio * resource.getIntrinsicHeight());
                        iv_ad.setLayoutParams(layoutParams);
                        showAdSign();
                        // Exposure and the countdown start only here, once the ad image is
                        // actually ready, not when the layout is inflated.
                        onImageResourceReady();
                        return false;
                    }
                }).into(iv_ad);
                break;
            case 301:
                View nativeSplashView;
                // Landscape and portrait use different layouts that share the same view ids, so
                // the lookups below work for both.
                if (isLandscape) {
                    nativeSplashView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash_landscape, adContainerView, false);
                } else {
                    nativeSplashView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash, adContainerView, false);
                }
                ImageView iv_bg = nativeSplashView.findViewById(R.id.ad_splash_iv_bg);
                TextView tv_ad_desc = nativeSplashView.findViewById(R.id.ad_splash_tv_desc);
                iv_ad = nativeSplashView.findViewById(R.id.ad_splash_iv);
                RelativeLayout rl_action = nativeSplashView.findViewById(R.id.ad_splash_rl_action);
                ImageView iv_action = nativeSplashView.findViewById(R.id.ad_splash_iv_action);
                TextView tv_action = nativeSplashView.findViewById(R.id.ad_splash_tv_action);
                ll_skip = nativeSplashView.findViewById(R.id.ad_skip_ll);
                tv_second = nativeSplashView.findViewById(R.id.ad_skip_tv_second);
                tv_skip = nativeSplashView.findViewById(R.id.ad_skip_tv_skip);
                iv_sign = nativeSplashView.findViewById(R.id.ad_splash_iv_sign);
                iv_sign_text = nativeSplashView.findViewById(R.id.ad_splash_iv_sign_text);
                adContainerView.addView(nativeSplashView);
                // The container stays invisible until loadAdImage has the ad image and has set the
                // texts, so a half-built splash is never shown.
                adContainerView.setVisibility(View.INVISIBLE);
                if (!isLandscape) {
                    int width = CommonUtil.getCurrentScreenWidth(weakReferenceContext.get());
                    int height = CommonUtil.getCurrentScreenHeight(weakReferenceContext.get());
                    // Screens shorter than 16:9 pin the action block to the bottom with a 25dp
                    // margin; taller ones place it 65dp below the ad image. A 1280x800 screen
                    // gives 1.6 and pins it; 2340x1080 gives about 2.17 and does not.
                    float ratioOrigin = height * 1.0f / width;
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlParams.addRule(RelativeLayout.BELOW, R.id.ad_splash_iv);
                    if (ratioOrigin < 1.7777778f) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.setMargins(0, 0, 0, CommonUtil.dp2px(25));
                    } else {
                        rlParams.setMargins(0, CommonUtil.dp2px(65), 0, CommonUtil.dp2px(25));
                    }
                    rl_action.setLayoutParams(rlParams);
                }
                // The background resource id is passed as a string and parsed to an int; the ad
                // image is loaded only after the background is ready, so the two loads run in
                // order.
                Glide.with(weakReferenceContext.get().getApplicationContext()).asDrawable().load(Integer.parseInt(adParamBean.getBackgroundResource())).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_bg.setImageDrawable(resource);
                        loadAdImage(tv_ad_desc, iv_action, tv_action);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Second stage of style 301: loads the ad image, sizes it, fills in the texts and button,
     * makes the container visible, then hands over to onImageResourceReady.
     */
    private void loadAdImage(TextView tv_ad_desc, ImageView iv_action, TextView tv_action) {
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adBean.getImg()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                addFailedPlatform();
                AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdFailed: onLoadFailed");
                release();
                adContract.onAdFailed(placeId);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ViewGroup.LayoutParams layoutParams = iv_ad.getLayoutParams();
                if (isLandscape) {
                    // In landscape the width is scaled from the view's inner height; in portrait
                    // the height is scaled from the inner width, so the image keeps its aspect
                    // ratio either way.
                    float ratio = ((float) (iv_ad.getHeight() - iv_ad.getPaddingTop() - iv_ad.getPaddingBottom())) / (float) resource.getIntrinsicHeight();
                    layoutParams.width = iv_ad.getPaddingLeft() + iv_ad.getPaddingRight() + Math.round(ratio * resource.getIntrinsicWidth());
                } else {
                    float ratio = ((float) (iv_ad.getWidth() - iv_ad.getPaddingLeft() - iv_ad.getPaddingRight())) / (float) resource.getIntrinsicWidth();
                    layoutParams.height = iv_ad.getPaddingTop() + iv_ad.getPaddingBottom() + Math.round(ratio * resource.getIntrinsicHeight());
                }
                iv_ad.setLayoutParams(layoutParams);
                showAdSign();

                String desc = adBean.getDesc();
                // Falls back to the title when the description is null or empty.
                if (TextUtils.isEmpty(desc)) {
                    desc = adBean.getTitle();
                }
                // Text longer than 18 characters is cut to its first 18 plus "...", so a
                // 25-character text becomes 21 characters on screen.
                if (desc.length() > 18) {
                    desc = desc.substring(0, 18) + "...";
                }
                tv_ad_desc.setText(desc);
                Glide.with(weakReferenceContext.get().getApplicationContext()).asDrawable().load(Integer.parseInt(adParamBean.getButtonResource())).into(iv_action);
                // Download ads (type 2) and other ads get different action labels.
                if (2 == adBean.getType()) {
                    tv_action.setText("立即体验");
                } else {
                    tv_action.setText("了解更多");
                }
                adContainerView.setVisibility(View.VISIBLE);
                onImageResourceReady();
                return false;
            }
        }).into(iv_ad);
    }

    /**
     * Starts the countdown, wires the skip and click listeners, and reports exposure once; it is
     * reached from either style's image callback.
     */
    private void onImageResourceReady() {
        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdShow: " + adBean.getImg());
        // The first tick arrives after one second; with a showTime of 5 it shows 4, and the fifth
        // tick brings it to 0 and dismisses.
        handler.sendEmptyMessageDelayed(1, 1000);
        setAdViewClickListener();
        // The exposed flag keeps exposure, show callbacks, counts and records from firing twice
        // for the same AdBean; the click listener also refuses clicks until this flag is set.
        if (!adBean.isExposed()) {
            ((NativeADDataRef) adBean.getPlatformBean()).onExposured(adContainerView);
            adBean.setExposed(true);
            adContract.onAdShow(placeId);
            CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
            // A show record keyed by image URL is stored only when view distinct is on, so later
            // loads can skip this image in onADLoaded.
            if (1 == adFillBean.getFillViewDistinct()) {
                AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_record_show: " + adBean.getImg());
                AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 1, 0);
                AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
            }
            //广告解析
            postAdAnalyseCount("view");
        }

        // 广告预加载
        for (NativeADDataRef nativeADDataRef : cacheAdBeanList) {
            // Warms Glide's cache with the images of every ad the SDK returned, including the one
            // just shown.
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeADDataRef.getImgUrl()).preload();
        }
    }

    private void showAdSign() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_sign_text.getLayoutParams();
        // Fixes the sign text image at 35dp wide before showing both sign views.
        lp.width = CommonUtil.dp2px(35);
        iv_sign_text.setLayoutParams(lp);
        iv_sign_text.setImageDrawable(ContextCompat.getDrawable(weakReferenceContext.get(), R.drawable.ad_sign_gdt));
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    private void setAdViewClickListener() {
        // Skip ends the splash at once: it logs the skip event, clears the countdown and tells the
        // contract to dismiss.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "skip", place, platform, "_native");
                AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdDismiss: skip");
                release();
                adContract.onAdDismiss(0);
            }
        });
        // The whole container is the click target, so a tap anywhere on the splash counts as an ad
        // click.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdClick");
                if (!adBean.isExposed()) {
                    return;
                }
                if (2 == adBean.getType()) {
                    if (adBean.isDownloadConfirm()) {
                        // The countdown is frozen while the confirm dialog is open, so the splash
                        // cannot time out under it.
                        pause();

                        String name = adBean.getName();
                        String msg;
                        if (!TextUtils.isEmpty(name)) {
                            msg = "确认下载\"" + name + "\"应用?";
                        } else {
                            msg = "确认下载该应用?";
                        }
                        // The dialog is stored in a field so resume can dismiss it, and it is
                        // handed to the contract before being shown.
                        dialog = new AlertDialog.Builder(weakReferenceContext.get(), 5).create();
                        adContract.onDialogShow(dialog);
                        CommonDialogUtil.showDialog(weakReferenceContext.get(), msg, dialog, new DownloadDialogInterface() {

                            @Override
                            public void onConfirm() {
                                ((NativeADDataRef) adBean.getPlatformBean()).onClicked(v);
                                adContract.onAdClick(placeId, 2, "");
                                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                                if (1 == adFillBean.getFillClickDistinct()) {
                                    AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_record_click: " + adBean.getImg());
                                    AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 0, 1);
                                    AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                                }
                                //广告解析
                                postAdAnalyseCount("click");
                                AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdDismiss: onConfirm");
                                // A confirmed download ends the splash right away after counting
                                // the click.
                                release();
                                adContract.onAdDismiss(0);
                            }

                            @Override
                            public void onCancel() {
                                // Cancel restarts the tick chain from the current showTime, so the
                                // countdown continues where pause stopped it.
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }
                        }, isHideVirtualKey);
                    } else {
                        ((NativeADDataRef) adBean.getPlatformBean()).onClicked(v);
                        adContract.onAdClick(placeId, 2, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        if (1 == adFillBean.getFillClickDistinct()) {
                            AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_record_click: " + adBean.getImg());
                            AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 0, 1);
                            AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                        }
                        //广告解析
                        postAdAnalyseCount("click");
                        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdDismiss: onAdClick");
                        release();
                        adContract.onAdDismiss(0);
                    }
                } else {
                    ((NativeADDataRef) adBean.getPlatformBean()).onClicked(v);
                    adContract.onAdClick(placeId, 1, "");
                    CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                    if (1 == adFillBean.getFillClickDistinct()) {
                        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_record_click: " + adBean.getImg());
                        AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 0, 1);
                        AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                    }
                    //广告解析
                    postAdAnalyseCount("click");
                }
            }
        });
    }

    private class AdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message first checks that the context is still alive; if it is gone, pending
            // messages are cleared and nothing else runs.
            super.handleMessage(msg);
            if (weakReferenceContext.get() == null) {
                release();
                return;
            }

            switch (msg.what) {
                case 0:
                    onAdShow();
                    break;
                case 1:
                    // Each tick takes one second off; while time is left it updates the label,
                    // shows the skip bar and posts the next tick, and at zero it dismisses.
                    showTime--;
                    if (showTime > 0) {
                        if (isShowAdSkipView) {
                            if (tv_second != null && tv_skip != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (tv_second != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                            }
                        }
                        if (ll_skip != null) {
                            ll_skip.setVisibility(View.VISIBLE);
                        }
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        AdLog.e("BbAd", placeId + "_GdtNativeSplashManager_onAdDismiss: showTime<=0");
                        release();
                        adContract.onAdDismiss(0);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 添加加载失败的平台<br>
     */
    private void addFailedPlatform() {
        // The failed list lives on the shared AdParamBean and is created on first use, so each
        // failure in this manager appends one (platform, type, style) entry the caller can read.
        List<AdLoadFailedBean> tempFailedList;
        if (adParamBean.getLoadFailedBeanList() == null) {
            tempFailedList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(tempFailedList);
        } else {
            tempFailedList = adParamBean.getLoadFailedBeanList();
        }
        tempFailedList.add(new AdLoadFailedBean(platform, type, style));
        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + tempFailedList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    private void postAdAnalyseCount(String event) {
        // Nothing is sent unless the param bean allows analytics; it reads the field adBean, so it
        // is only called after an ad has been chosen.
        if (!adParamBean.isPostAdAnalyse()) {
            return;
        }

        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(type);
        adAnalyseBean.setBrand("");
        adAnalyseBean.setTitle(adBean.getTitle());
        adAnalyseBean.setDescribeInfo(adBean.getDesc());
        adAnalyseBean.setImageUrl(adBean.getImg());
        adAnalyseBean.setCreateDate(System.currentTimeMillis());
        // Only the exact event "view" goes to the view count; any other string is posted as a
        // click.
        if ("view".equals(event)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        }
    }
}

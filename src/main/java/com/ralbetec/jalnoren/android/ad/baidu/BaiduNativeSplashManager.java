/*
 * Shows a native splash ad from a third-party SDK inside a container the caller supplies, and
 * reports what happens to it through AdContract. init reads the placement and splash settings from
 * AdParamBean; loadAd then requests ads, and the SDK answers through onNativeLoad or onNativeFail
 * on this object. onNativeLoad picks one entry, skipping entries without an image and, when the
 * fill config asks for it, entries already shown or clicked. onAdShow inflates a layout by style
 * and loads images with Glide, and only once the ad image is ready does onImageResourceReady start
 * the countdown, attach click handling and report the impression. Every ending path (failure,
 * skip, countdown end or a dismissing click) calls release before telling adContract, and release
 * clears baiduNative so later SDK callbacks are ignored.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.a.a.a_2;
import com.baidu.a.a.d_2;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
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
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Description：百度原生闪屏管理
 */
public class BaiduNativeSplashManager implements a_2.a_3, AdManagerInterface {
    /**
     * Held weakly so this manager does not keep the context alive; each use calls get(), and most
     * image loads go through the application context.
     */
    private WeakReference<Context> weakReferenceContext;
    /**
     * Non-null from loadAd until release; both SDK callbacks return at once when it is null, so
     * results that arrive after release are dropped.
     */
    private a_2 baiduNative;
    /**
     * Holds this object as the listener passed to the a_2 constructor; removeAd clears it.
     */
    private a_2.a_3 baiduNativeNetworkListener;
    private ViewGroup adContainerView;
    /**
     * Download confirmation dialog, created on click; resume dismisses it if it is still showing.
     */
    private AlertDialog dialog;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private int placeId;
    /**
     * place through platformPlaceId are copied from AdFillBean in init; style picks the layout in
     * onAdShow (300 or 301), and platform, type and style also make up each AdLoadFailedBean.
     */
    private int place;
    private int platform;
    private int type;
    private int style;
    private String platformAppId;
    private String platformPlaceId;

    /**
     * Filled by onAdShow from the inflated layout and null until then, which is why the countdown
     * code checks them before use.
     */
    private ImageView iv_ad;
    private LinearLayout ll_skip;
    private TextView tv_skip;
    private TextView tv_second;
    private ImageView iv_sign;
    private ImageView iv_sign_text;

    /**
     * Seconds left on the countdown: starts from the fill config, drops by one on each tick in
     * runShowTime, is kept across pause and is set to 2 by resume.
     */
    private int showTime;
    private boolean isShowAdSkipView;
    /**
     * From isConfirm in the fill config; it is copied onto download-type entries, and while it is
     * set the click handler asks before starting the download.
     */
    private boolean isShowConfirm;
    private boolean isLandscape;
    private boolean isHideVirtualKey;

    private AdInfoBean adInfoBean;
    private AdFillBean adFillBean;

    /**
     * Candidate entries after filtering; onAdShow always shows the first. onNativeLoad may replace
     * this whole list with the list of duplicates.
     */
    private List<AdBean> adBeanList = new ArrayList<>();
    /**
     * The full list the SDK returned, kept so onImageResourceReady can preload every image,
     * including those of entries that were skipped.
     */
    private List<e> cacheAdBeanList = new ArrayList<>();
    /**
     * The entry on display; onAdShow sets it, and the image callbacks, click handlers and
     * postAdAnalyseCount read it.
     */
    private AdBean adBean;

    /**
     * Holds only the newest countdown subscription; pause, release and the observer's own error
     * and completion paths dispose it.
     */
    private Disposable showTimeDisposable;


    /**
     * Must be called first, because it fills every field the callbacks read and then starts the
     * load. getAdFillBean must be non-null and its fill config must parse to AdFillSplashBean,
     * since the splash flags are read from both without a null check.
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;

        adContainerView = adParamBean.getAdContainerView();
        adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.type = adFillBean.getFillAdType();
        this.style = adFillBean.getFillStyle();
        this.platformAppId = adFillBean.getFillKey();
        this.platformPlaceId = adFillBean.getFillPlaceID();

        Gson gson = new Gson();
        AdFillSplashBean splashBean = gson.fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
        }.getType());
        // Each flag is on only for the value 1; any other value, including 0, turns off the skip
        // label or the download confirmation.
        isShowAdSkipView = (1 == splashBean.getIsSkip());
        showTime = splashBean.getShowTime();
        isShowConfirm = (1 == splashBean.getIsConfirm());
        // Here isShowConfirm only triggers logging; its real effect comes in onNativeLoad, where
        // it becomes the download-confirm flag of type-2 entries.
        if (isShowConfirm) {
            AdLog.i("AdTest", "百度原生广告没有下载弹窗: ");
            AdLog.i("AdTest", "1、百度广告不会下发下载类广告，已跟百度沟通过");
            AdLog.i("AdTest", "2、如果百度广告下发下载类广告，而没有展示下载弹窗，则是因为下发的广告没有告知是下载类广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        // Carries the fill ID, place ID and company ID for the view and click counters posted
        // through CommonUtil.
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        this.isLandscape = adParamBean.isLandscape();
        this.isHideVirtualKey = adParamBean.isHideVirtualKey();

        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_init: " + platformAppId + "-" + platformPlaceId);
        loadAd();
        this.adContract.onAdAnalyse(placeId, "load", place, platform, "_native");
    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {
    }

    @Override
    public void showView(AdBean adBean, View splashContainer) {
    }

    @Override
    public void close() {
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_resume: " + showTime);
        // Closes a download dialog that is still up, first hiding the virtual keys on its window
        // when that is configured, and then restarts the countdown.
        if (dialog != null && dialog.isShowing()) {
            if (isHideVirtualKey) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
            dialog.dismiss();
        }

        // This always restarts from 2, not from the time left. The first tick one second later
        // drops it to 1, and the second reaches 0 and dismisses the splash.
        showTime = 2;
        // Runs even if no ad has been shown yet; the countdown code null-checks the views, so with
        // nothing inflated it only counts down, then releases and dismisses.
        runShowTime();
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_pause: " + showTime);
        // Stops the ticks but leaves showTime unchanged, so a later runShowTime call from the
        // dialog's cancel continues from the seconds left.
        if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_release");
        // Repeat calls find the subscription already disposed and baiduNative already null, so
        // they do nothing beyond logging.
        if (showTimeDisposable != null && !showTimeDisposable.isDisposed()) {
            showTimeDisposable.dispose();
        }

        removeAdContainerView();
    }

    private void loadAd() {
        f requestParameters = new f.a_2()
                .c(4)
                .a();
        // The static a_2.a call receives the platform app ID before the instance is built with the
        // place ID; both use the application context rather than the context held here.
        a_2.a(weakReferenceContext.get().getApplicationContext(), platformAppId);
        // This object is the listener, so onNativeLoad or onNativeFail answers the request made by
        // baiduNative.a below.
        baiduNativeNetworkListener = this;
        baiduNative = new a_2(weakReferenceContext.get().getApplicationContext(), platformPlaceId, baiduNativeNetworkListener);
        baiduNative.a(requestParameters);
    }

    @Override
    public void onNativeLoad(List<e> list) {
        // baiduNative is null after release, so a response that arrives after the manager has
        // ended is ignored.
        if (baiduNative == null) {
            return;
        }

        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onNativeLoad");
        if (list != null && !list.isEmpty()) {
            this.cacheAdBeanList = list;

            // Past show and click records for this company, read once and matched against each
            // image URL in the loop below.
            List<AdRecordBean> adRecordBeanList = AdRecordUtil.queryAdRecordBean(weakReferenceContext.get(), adFillBean.getFillCompanyID());

            List<AdBean> adRecordAdBeanList = new ArrayList<>();
            // Counts entries whose d() is empty; when every entry is counted, the failure is
            // reported as having no image rather than having no ad.
            int noImageNum = 0;
            boolean isAdViewDistinct;
            boolean isAdClickDistinct;
            // Walks the entries in order and stops at the first one that passes the duplicate
            // check, so adBeanList gets at most one entry here. Example: A has no image, B was
            // shown before with view dedup on, C is new; A is counted, B goes to
            // adRecordAdBeanList, C is added and the loop ends.
            for (e response : list) {
                if (TextUtils.isEmpty(response.d())) {
                    // 图片为空
                    noImageNum++;
                    continue;
                }

                AdBean adBean = new AdBean();
                // When j() is true the entry becomes type 2, which the click handler treats as a
                // download; it also takes the name and the confirm flag. Every other entry is type
                // 1.
                if (response.j()) {
                    adBean.setType(2);
                    adBean.setName(response.a());
                    adBean.setDownloadConfirm(isShowConfirm);
                } else {
                    adBean.setType(1);
                }
                adBean.setBrand(response.g());
                adBean.setTitle(response.a());
                adBean.setDesc(response.b());
                adBean.setImg(response.d());
                adBean.setSign(response.i());
                adBean.setSignText(response.h());
                adBean.setPlatformBean(response);

                // Reset for each entry so that flags set by an earlier duplicate do not carry over
                // to this one.
                isAdViewDistinct = false;
                isAdClickDistinct = false;
                // 判断是否查重
                if (1 == adFillBean.getFillViewDistinct() || 1 == adFillBean.getFillClickDistinct()) {
                    // 查重
                    for (AdRecordBean adRecordBean : adRecordBeanList) {
                        // A record counts only when its URL equals this image and the matching
                        // setting is on; a URL match whose flags do not apply lets the scan go on.
                        if (adBean.getImg().equals(adRecordBean.getImageUrl())) {
                            // 展示查重
                            if (1 == adFillBean.getFillViewDistinct() && 1 == adRecordBean.getIsShow()) {
                                isAdViewDistinct = true;
                            }
                            // 点击查重
                            if (1 == adFillBean.getFillClickDistinct() && 1 == adRecordBean.getIsClick()) {
                                isAdClickDistinct = true;
                            }

                            // A duplicate is added to the fallback list once, and the scan of the
                            // records stops.
                            if (isAdViewDistinct || isAdClickDistinct) {
                                // 有重复
                                adRecordAdBeanList.add(adBean);
                                break;
                            }
                        }
                    }
                }

                // With both dedup settings off, every entry that has an image reaches this point,
                // so the first such entry is taken.
                if (!isAdViewDistinct && !isAdClickDistinct) {
                    // 没有重复展示和重复点击
                    adBeanList.add(adBean);
                    break;
                }
            }

            // 如果查重后没有广告了，则展示重复的广告
            if (adBeanList.isEmpty()) {
                // If every entry with an image was a duplicate, the duplicates are shown anyway
                // instead of failing; the first one in list order is used.
                adBeanList = adRecordAdBeanList;
            }

            // onAdShow takes element 0 without checking, so it is only called with a non-empty
            // list.
            if (!adBeanList.isEmpty()) {
                onAdShow();
            } else if (noImageNum != 0 && noImageNum == list.size()) {
                // 广告数组中只有无图广告
                AdLog.i("AdTest", placeId + "_获取百度原生闪屏信息失败: 广告无图片");
                AdLog.i("AdTest", "------------------------------------------------------------");
                adContract.onAdAnalyse(placeId, "failed", place, platform, "广告无图片_原生");
                addFailedPlatform();

                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdFailed: onNativeLoad_onNoImage");
                // release clears baiduNative before onAdFailed is called, so any further callback
                // from the SDK returns early.
                release();
                adContract.onAdFailed(placeId);
            } else {
                AdLog.i("AdTest", placeId + "_获取百度原生闪屏信息失败: 无广告");
                AdLog.i("AdTest", "------------------------------------------------------------");
                addFailedPlatform();

                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdFailed: onNoAd");
                release();
                adContract.onAdFailed(placeId);
            }
        } else {
            AdLog.i("AdTest", placeId + "_获取百度原生闪屏信息失败: 无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            // Both a null list and an empty list end here.
            adContract.onAdAnalyse(placeId, "failed", place, platform, "无广告_原生");

            AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdFailed: onNativeLoad_onNoAd");
            release();
            adContract.onAdFailed(placeId);
        }
    }

    @Override
    public void onNativeFail(d_2 nativeErrorCode) {
        if (baiduNative == null) {
            return;
        }

        AdLog.i("AdTest", placeId + "_获取百度原生闪屏信息失败: " + String.valueOf(nativeErrorCode));
        AdLog.i("AdTest", "------------------------------------------------------------");
        // String.valueOf turns a null code into "null", which is not empty, so the fallback text
        // is used only when the code's text form is empty.
        String errorMsg = TextUtils.isEmpty(String.valueOf(nativeErrorCode)) ? "失败" : String.valueOf(nativeErrorCode);
        adContract.onAdAnalyse(placeId, "failed", place, platform, errorMsg + "_原生");
        addFailedPlatform();

        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdFailed: onNativeFail_" + nativeErrorCode);
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * Picks the first candidate and builds the view for style 300 (image, skip row and sign views)
     * or style 301 (background, image, description and action button); any other style adds no
     * view and starts no image load.
     */
    private void onAdShow() {
        // 选择广告
        adBean = adBeanList.get(0);

        View view;
        switch (style) {
            case 300:
                view = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash_full, adContainerView, false);
                iv_ad = view.findViewById(R.id.ad_splash_iv);
                ll_skip = view.findViewById(R.id.ad_skip_ll);
                tv_second = view.findViewById(R.id.ad_skip_tv_second);
                tv_skip = view.findViewById(R.id.ad_skip_tv_skip);
                iv_sign = view.findViewById(R.id.ad_splash_iv_sign);
                iv_sign_text = view.findViewById(R.id.ad_splash_iv_sign_text);
                adContainerView.addView(view);

                Glide.with(weakReferenceContext.get().getApplicationContext())
                        .load(adBean.getImg())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Fits the image to the inner width of the view and derives the
                                // height from the image's aspect ratio. Example: view 1080 wide
                                // with no padding, image 540x960, scale 2.0, height 1920.
                                ViewGroup.LayoutParams params = iv_ad.getLayoutParams();
                                // 按比例放大，宽度要乘比例，即按宽度比例对应放大高度
                                float scaleRatio = (float) (iv_ad.getWidth() - iv_ad.getPaddingLeft() - iv_ad.getPaddingRight()) / resource.getIntrinsicWidth();
                                // 根据按比例缩放的宽和原图宽的比例，更新高度
                                params.height = Math.round(resource.getIntrinsicHeight() * scaleRatio) + iv_ad.getPaddingTop() + iv_ad.getPaddingBottom();
                                iv_ad.setLayoutParams(params);

                                // The countdown and the impression wait for this callback, so
                                // nothing is reported as shown unless the image has loaded.
                                showAdSign();
                                onImageResourceReady();
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure neither the countdown nor the impression starts;
                                // the failure is reported instead.
                                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdFailed: onImageLoadFailed");
                                addFailedPlatform();
                                release();
                                adContract.onAdFailed(placeId);
                                return false;
                            }
                        })
                        .into(iv_ad);
                break;
            case 301:
                if (isLandscape) {
                    view = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash_landscape, adContainerView, false);
                } else {
                    view = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash, adContainerView, false);
                }
                ImageView iv_bg = view.findViewById(R.id.ad_splash_iv_bg);
                TextView tv_desc = view.findViewById(R.id.ad_splash_tv_desc);
                RelativeLayout rl_action = view.findViewById(R.id.ad_splash_rl_action);
                ImageView iv_action = view.findViewById(R.id.ad_splash_iv_action);
                TextView tv_action = view.findViewById(R.id.ad_splash_tv_action);
                iv_ad = view.findViewById(R.id.ad_splash_iv);
                ll_skip = view.findViewById(R.id.ad_skip_ll);
                tv_second = view.findViewById(R.id.ad_skip_tv_second);
                tv_skip = view.findViewById(R.id.ad_skip_tv_skip);
                iv_sign = view.findViewById(R.id.ad_splash_iv_sign);
                iv_sign_text = view.findViewById(R.id.ad_splash_iv_sign_text);
                adContainerView.addView(view);

                // Hidden until loadAdImage has the ad image in place, so the half-built layout is
                // never visible.
                adContainerView.setVisibility(View.INVISIBLE);
                if (!isLandscape) {
                    int width = CommonUtil.getCurrentScreenWidth(weakReferenceContext.get());
                    int height = CommonUtil.getCurrentScreenHeight(weakReferenceContext.get());
                    // Screen height over width decides where the action button sits. Example:
                    // 1080x1800 gives 1.67, below 16/9 (about 1.78), so the button is pinned to
                    // the bottom with a 25dp margin; 1080x2340 gives 2.17, so it sits 65dp below
                    // the ad image. Exactly 16/9, as with 1080x1920, takes the second branch.
                    float ratio = height * 1.0f / width;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.ad_splash_iv);
                    if (ratio < (16.0f / 9)) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.setMargins(0, 0, 0, CommonUtil.dp2px(25));
                    } else {
                        params.setMargins(0, CommonUtil.dp2px(65), 0, CommonUtil.dp2px(25));
                    }
                    rl_action.setLayoutParams(params);
                }

                // The background loads first, and the ad image is only requested from its
                // callback. getBackgroundResource must hold a resource ID as a decimal string, or
                // parseInt throws.
                Glide.with(weakReferenceContext.get().getApplicationContext())
                        .asDrawable()
                        .load(Integer.parseInt(adParamBean.getBackgroundResource()))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                iv_bg.setImageDrawable(resource);
                                // The three views are passed in because they are locals of
                                // onAdShow, not fields.
                                loadAdImage(tv_desc, iv_action, tv_action);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void loadAdImage(TextView tv_desc, ImageView iv_action, TextView tv_action) {
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(adBean.getImg())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams params = iv_ad.getLayoutParams();
                        // Landscape fits the image to the view height and derives the width;
                        // portrait fits it to the width and derives the height. Landscape example:
                        // view 600 high, image 400x200, scale 3.0, width 1200.
                        if (isLandscape) {
                            // 按比例放大，高度要乘比例，即按高度比例对应放大宽度
                            float scaleRatio = (float) (iv_ad.getHeight() - iv_ad.getPaddingTop() - iv_ad.getPaddingBottom()) / resource.getIntrinsicHeight();
                            // 根据按比例缩放的高和原图高的比例，更新宽度
                            params.width = Math.round(resource.getIntrinsicWidth() * scaleRatio) + iv_ad.getPaddingLeft() + iv_ad.getPaddingRight();
                        } else {
                            // 按比例放大，宽度要乘比例，即按宽度比例对应放大高度
                            float scaleRatio = (float) (iv_ad.getWidth() - iv_ad.getPaddingLeft() - iv_ad.getPaddingRight()) / resource.getIntrinsicWidth();
                            // 根据按比例缩放的宽和原图宽的比例，更新高度
                            params.height = Math.round(resource.getIntrinsicHeight() * scaleRatio) + iv_ad.getPaddingTop() + iv_ad.getPaddingBottom();
                        }
                        iv_ad.setLayoutParams(params);

                        showAdSign();

                        // Falls back to the title when the description is empty, then cuts
                        // anything longer than 18 characters to 18 plus "...", so a 25-character
                        // text becomes 21.
                        String desc = adBean.getDesc();
                        if (TextUtils.isEmpty(desc)) {
                            desc = adBean.getTitle();
                        }
                        if (desc.length() > 18) {
                            desc = desc.substring(0, 18) + "...";
                        }
                        tv_desc.setText(desc);

                        // getButtonResource is parsed the same way as the background resource and
                        // must also be a numeric ID string.
                        Glide.with(weakReferenceContext.get().getApplicationContext())
                                .asDrawable()
                                .load(Integer.parseInt(adParamBean.getButtonResource()))
                                .into(iv_action);

                        // The label follows the type set in onNativeLoad: type 2 gets the try-now
                        // label, every other type gets the learn-more label.
                        if (2 == adBean.getType()) {
                            tv_action.setText("立即体验");
                        } else {
                            tv_action.setText("了解更多");
                        }

                        // Shown only now that the image, the description and the button are all
                        // set.
                        adContainerView.setVisibility(View.VISIBLE);
                        onImageResourceReady();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdFailed: onImageLoadFailed");
                        addFailedPlatform();
                        release();
                        adContract.onAdFailed(placeId);
                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * Shared ending of both layouts once the ad image is in place: starts the countdown, wires up
     * clicks, reports the impression once and then preloads every image from the SDK list.
     */
    private void onImageResourceReady() {
        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdShow: " + adBean.getImg());
        // 广告显示，倒计时
        runShowTime();
        setAdViewClickListener();

        // isExposed makes the platform call, the show callback, the counters and the record happen
        // once for this entry, even if this method runs again.
        if (!adBean.isExposed()) {
            ((e) adBean.getPlatformBean()).a(adContainerView);
            adBean.setExposed(true);
            adContract.onAdShow(placeId);

            CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);

            // 如果需要展示去重,则存展示
            if (1 == adFillBean.getFillViewDistinct()) {
                // Stores a record keyed by company ID and image URL; on a later load, onNativeLoad
                // compares new images against these records.
                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_record_show: " + adBean.getImg());
                AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 1, 0);
                AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
            }

            postAdAnalyseCount("view");
        }

        // 预加载所有广告图片
        for (e response : cacheAdBeanList) {
            // Warms Glide's cache with every returned image, not only the one shown.
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(response.d()).preload();
        }
    }

    private void showAdSign() {
        // Starts loading both sign images from the entry and makes both views visible right away,
        // without waiting for the loads to finish.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(adBean.getSign())
                .into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(adBean.getSignText())
                .into(iv_sign_text);
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    private void setAdViewClickListener() {
        // Skip ends the splash at once: release, then onAdDismiss. The listener is set whether or
        // not tv_skip was made visible.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContract.onAdAnalyse(placeId, "skip", place, platform, "_native");

                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdDismiss: skip");
                release();
                adContract.onAdDismiss(0);
            }
        });

        // The whole container is the click target. Only type-2 clicks end the splash; a type-1
        // click reports and records the click but leaves the countdown to run to its normal end.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdClick");
                if (adBean.isExposed()) { // 有广告展示时才计算点击
                    if (2 == adBean.getType()) {
                        // 下载类广告是否需要确认
                        if (adBean.isDownloadConfirm()) {
                            // Pausing keeps showTime, so the countdown cannot dismiss the splash
                            // while the dialog is open, and cancel resumes from the seconds left.
                            pause();

                            String brand = adBean.getBrand();
                            String content;
                            if (!TextUtils.isEmpty(brand)) {
                                content = "确认下载\"" + brand + "\"应用?";
                            } else {
                                content = "确认下载该应用?";
                            }

                            // Kept in a field so resume can dismiss it; adContract receives the
                            // dialog before it is shown.
                            dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                            adContract.onDialogShow(dialog);
                            // Confirming fires the platform click, reports and records it and ends
                            // the splash; cancelling only restarts the countdown.
                            CommonDialogUtil.showDialog(weakReferenceContext.get(), content, dialog, new DownloadDialogInterface() {
                                @Override
                                public void onConfirm() {
                                    ((e) adBean.getPlatformBean()).b(view);
                                    adContract.onAdClick(placeId, 2, "");

                                    CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                                    // 如果需要点击去重,则存点击
                                    if (1 == adFillBean.getFillClickDistinct()) {
                                        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_record_click: " + adBean.getImg());
                                        AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 0, 1);
                                        AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                                    }

                                    postAdAnalyseCount("click");

                                    AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdDismiss: onConfirm");
                                    release();
                                    adContract.onAdDismiss(0);
                                }

                                @Override
                                public void onCancel() {
                                    // 启动倒计时
                                    runShowTime();
                                }
                            }, isHideVirtualKey);
                        } else {
                            ((e) adBean.getPlatformBean()).b(view);
                            // Without confirmation, a type-2 click is reported and ends the splash
                            // right away, just as a confirmed download does.
                            adContract.onAdClick(placeId, 2, "");

                            CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                            // 如果需要点击去重,则存点击
                            if (1 == adFillBean.getFillClickDistinct()) {
                                AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_record_click: " + adBean.getImg());
                                AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 0, 1);
                                AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                            }

                            postAdAnalyseCount("click");

                            AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdDismiss: onAdClick");
                            release();
                            adContract.onAdDismiss(0);
                        }
                    } else {
                        ((e) adBean.getPlatformBean()).b(view);
                        // Reported with type 1; unlike the download paths, there is no release or
                        // dismiss here, so the splash stays up.
                        adContract.onAdClick(placeId, 1, "");

                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        // 如果需要点击去重,则存点击
                        if (1 == adFillBean.getFillClickDistinct()) {
                            AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_record_click: " + adBean.getImg());
                            AdRecordBean adRecordBean = new AdRecordBean(adFillBean.getFillCompanyID(), adBean.getImg(), 0, 1);
                            AdRecordUtil.insertAdRecordBean(weakReferenceContext.get(), adRecordBean);
                        }

                        postAdAnalyseCount("click");
                    }
                }
            }
        });
    }

    /**
     * 移除广告
     */
    private void removeAdContainerView() {
        removeAd();
    }

    /**
     * Detaches from the SDK: drops the listener reference, calls a() on baiduNative and clears the
     * field; the inflated views stay in adContainerView.
     */
    private void removeAd() {
        if (baiduNativeNetworkListener != null) {
            baiduNativeNetworkListener = null;
        }

        // Setting baiduNative to null is what makes onNativeLoad and onNativeFail return early
        // afterwards.
        if (baiduNative != null) {
            baiduNative.a();
            baiduNative = null;
        }
    }

    /**
     * Appends this platform, ad type and style to the failure list on adParamBean and creates that
     * list on first use, so failures add up there; the log shows how many entries the list now
     * holds.
     */
    private void addFailedPlatform() {
        List<AdLoadFailedBean> adLoadFailedBeans;
        if (adParamBean.getLoadFailedBeanList() == null) {
            adLoadFailedBeans = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeans);
        } else {
            adLoadFailedBeans = adParamBean.getLoadFailedBeanList();
        }

        AdLoadFailedBean adLoadFailedBean = new AdLoadFailedBean(platform, type, style);
        adLoadFailedBeans.add(adLoadFailedBean);

        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + adLoadFailedBeans.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * 最低展示时间
     */
    private void runShowTime() {
        // Emits once per second on the io scheduler and handles each tick on the main thread,
        // since ticks update views and may call release and onAdDismiss. Each call makes a new
        // subscription and stores it in showTimeDisposable, replacing the earlier handle.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on subscribe, before the first tick, so the current value is shown
                        // immediately.
                        showTimeDisposable = d;

                        // onNext dismisses once the value reaches 0. With showTime 5 the text
                        // shows 5, then 4, 3, 2, 1, and the splash is dismissed on the fifth tick,
                        // about five seconds after start.
                        if (isShowAdSkipView) {
                            // 如果可以跳过
                            if (tv_second != null && tv_skip != null) {
                                // A skippable splash shows the bare number and reveals the skip
                                // label; one that cannot be skipped adds "s" after the number.
                                tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 如果不能跳过
                            if (tv_second != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                            }
                        }

                        // The skip row is shown in both cases; only the text inside it differs.
                        if (ll_skip != null) {
                            ll_skip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_runShowTime: " + showTime);
                        // Decrements before testing, so the tick that brings it to 0 or below ends
                        // the splash; a starting value of 0 or less ends it on the first tick.
                        showTime--;
                        if (showTime > 0) {
                            if (isShowAdSkipView) {
                                // 如果可以跳过
                                if (tv_second != null && tv_skip != null) {
                                    tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                }
                            } else {
                                // 如果不能跳过
                                if (tv_second != null) {
                                    tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                                }
                            }
                        } else {
                            AdLog.e("BbAd", placeId + "_BaiduNativeSplashManager_onAdDismiss: showTime<=0");
                            // release also disposes this subscription, so no further ticks arrive
                            // after the splash is dismissed.
                            release();
                            adContract.onAdDismiss(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Error and completion only dispose the handle; neither of them dismisses
                        // the splash.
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
     * 统计展示和点击
     */
    private void postAdAnalyseCount(String count) {
        // Skips both posts when adParamBean has analytics turned off.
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

        // Any value other than "view" is posted as a click.
        if ("view".equals(count)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        }
    }
}

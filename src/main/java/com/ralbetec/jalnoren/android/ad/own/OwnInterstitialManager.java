/*
 * Shows one self-served interstitial ad inside a container the host supplies, and reports each
 * stage to an AdContract. init parses the fill config, looks up the ad, starts a load timeout and
 * calls loadAd, which picks the picture and texts, reports the load and inflates one of two
 * layouts. Glide loads the picture, and once it is ready onAdShow marks the ad exposed, starts the
 * per-second countdown and sends the view request. A click branches on the ad's invoke type. Skip,
 * countdown end, close, timeout and lookup failure each call release first and then a dismiss or
 * failure callback.
 */
package com.ralbetec.jalnoren.android.ad.own;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.ralbetec.jalnoren.android.ad.own.helper.OwnAdHelper;
import com.ralbetec.jalnoren.android.ad.own.api.OwnAdApi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.ralbetec.jalnoren.android.ad.bean.AdAppInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdDetailBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLinkInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.bytedance.auto.lite.base.util.bitmap.GlideBlurTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One instance drives one ad. Fields set by init and showAd are read by later timer and click
 * callbacks, and release stops timers and clears views but leaves the parsed fields and flags as
 * they are.
 */
@Keep
public class OwnInterstitialManager implements AdManagerInterface {

    /**
     * Held weakly so the manager does not keep the host alive. Every use calls get(), and the
     * web-view click branch casts the result to Activity, so the context must be an Activity
     * there.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;

    /**
     * The host-supplied parent view. release sets it to GONE, and resume uses that visibility to
     * tell whether the ad was already released.
     */
    private ViewGroup adContainerView;
    private ImageView iv_ad;
    private ImageView iv_sign;
    private ImageView iv_sign_text;
    private LinearLayout ll_skip;
    private ImageView iv_account;
    private TextView tv_skip;
    private TextView tv_second;

    //small image layout only
    private ImageView iv_bg;
    private RelativeLayout rl_content;
    private TextView tv_title;
    private TextView tv_desc;
    private RelativeLayout rl_action;
    private TextView tv_action;

    /**
     * The fill record from the caller. Its fillConfig JSON is parsed into adFillInterstitialBean,
     * which supplies the skip, show time, timeout, confirm and close-action settings.
     */
    private AdFillBean adFillBean;
    private AdFillInterstitialBean adFillInterstitialBean;
    /**
     * The ad found by OwnAdHelper; when it is null there is nothing to show and init fails at
     * once.
     */
    private AdInfoBean adInfoBean;

    private int placeId;
    private int place;
    private int platform;
    private int style;
    /**
     * runShowTime decrements this once per second, and resume also dismisses the ad once it has
     * reached zero or below.
     */
    private int showTime; //展示时间:秒
    /**
     * The delay of the load timeout. init uses 3 when the config gives zero or less.
     */
    private int timeout; //倒计时:秒
    private boolean isHideVirtualKey;

    /**
     * The close action from the config, stored as an empty string rather than null. Only the value
     * "Vip" changes how the skip area behaves.
     */
    private String closeAction;
    private boolean isShowAccount;
    private boolean isShowConfirm;
    private boolean isShowAdSkipView;

    private AdDetailBean adDetailBean;

    /**
     * Set by pause and by a confirm-download click. While it is true, reaching zero in the
     * countdown only stops the timer and leaves the dismiss to resume.
     */
    private boolean isOnPause = false; //暂停状态改变标识
    /**
     * Becomes true when the picture is on screen. The load timeout reports failure only while this
     * is still false.
     */
    private boolean isExposure = false;
    private String linkUrl = "";
    /**
     * image, title and describe keep these empty defaults when the ad config has no picture or
     * text for them.
     */
    private String image = "";
    private String title = "";
    private String describe = "";

    /**
     * Disposables of the countdown and of the load timeout, captured in onSubscribe so that
     * release can stop either one.
     */
    private Disposable showTimeDisposable;
    private Disposable timeoutDisposable;
    /**
     * Confirm dialog for downloads, created only by a click that needs confirmation. resume hides
     * the virtual keys again on its window while it is showing.
     */
    private AlertDialog dialog;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adContainerView = adParamBean.getAdContainerView();
        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.style = adFillBean.getFillStyle();
        this.adFillInterstitialBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillInterstitialBean>() {
        }.getType());
        this.isShowAdSkipView = 1 == adFillInterstitialBean.getPicIsSkip();
        this.showTime = adFillInterstitialBean.getPicShowTime();
        int second = adFillInterstitialBean.getSkipTimeout();
        this.timeout = second > 0 ? second : 3;
        this.isShowConfirm = 1 == adFillInterstitialBean.getIsConfirm();

        // The load event is reported before the lookup, so a failed lookup still appears as "load"
        // followed by "failed_request".
        adContract.onAdAnalyse(placeId, "load", place, platform, "");
        adInfoBean = OwnAdHelper.getAdInfo(context, adFillBean);
        if (adInfoBean != null) {
            AdLog.e("BbAd", placeId + "_OwnInterstitialManager_init: " + adFillBean.getAdFillID());
            // Copies the fill's company id onto the ad info, which is later passed to the view and
            // click count posts.
            adInfoBean.setFillCompanyID(adFillBean.getFillCompanyID());
            adDetailBean = new Gson().fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
            }.getType());
            this.closeAction = TextUtils.isEmpty(adFillInterstitialBean.getShowAction()) ? "" : adFillInterstitialBean.getShowAction();
            this.isShowAccount = adParamBean.isShowAccount();
            this.isHideVirtualKey = adParamBean.isHideVirtualKey();
            // The timeout starts before loading so that it also covers the image load; only
            // exposure stops it from reporting failure.
            runTimeoutTimer();
            loadAd();
        } else {
            AdLog.i("AdTest", placeId + "_获取自有视频信息失败: ");
            AdLog.i("AdTest", "1、广告配置不正确（当前手机时间不在开始时间-结束时间之间）");
            AdLog.i("AdTest", "2、已经下载过");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed_request", place, platform, "展示日期错误或已下载");
            AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdFailed: date_error_or_downloaded");
            // No timer has started on this path, so release only empties and hides the container
            // before the failure callback.
            release();
            adContract.onAdFailed(placeId);
        }
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_resume: " + showTime);
        if (isHideVirtualKey && dialog != null && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
        isOnPause = false;
        // Only an exposed ad that was not released yet (release hides the container) is dismissed.
        if (showTime <= 0 && isExposure && View.GONE != adContainerView.getVisibility()) {
            AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdDismiss: resume_showTime<0");
            release();
            adContract.onAdDismiss(placeId);
        }
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_pause: " + showTime);
        isOnPause = true;
    }

    @Override
    public void close() {
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdDismiss: close");
        release();
        adContract.onAdDismiss(placeId);
    }

    @Override
    public void clickView(AdBean adBean, List<View> list) {

    }

    @Override
    public void showView(AdBean adBean, View view) {

    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_release");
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
     * Fills linkUrl, image, title and describe from the ad config. It then reports the load with a
     * one-element list whose position is placeId, and builds the view.
     */
    private void loadAd() {
        linkUrl = adDetailBean.getLinkUrl();
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdLoad: " + linkUrl);
        // mainFullPicList is used only when mainPicList is null. An empty mainPicList is kept, and
        // then image stays empty.
        List<AdDetailBean.MainPick> mainList = adDetailBean.getMainPicList() == null ? adDetailBean.getMainFullPicList() : adDetailBean.getMainPicList();
        if (mainList != null && !mainList.isEmpty()) {
            // OwnAdHelper picks which picture to show from the show type. The chosen picture's id
            // is recorded as the material id on adInfoBean.
            int index = OwnAdHelper.getPickIndex(adInfoBean.getShowType(), mainList);
            AdDetailBean.MainPick pick = mainList.get(index);
            adInfoBean.setMaterielID(pick.getPicID());
            image = pick.getPicUrl();
        }
        AdLinkInfoBean linkInfoBean = adDetailBean.getLinkInfo();
        if (linkInfoBean != null) {
            if (!TextUtils.isEmpty(linkInfoBean.getTitle())) {
                title = linkInfoBean.getTitle();
            }
            if (!TextUtils.isEmpty(linkInfoBean.getDescribe())) {
                describe = linkInfoBean.getDescribe();
            }
        }
        AdAppInfoBean appInfoBean = adDetailBean.getAppInfo();
        // For invoke type 2, the app name and description replace the link texts, each only when
        // it is non-empty.
        if (2 == adInfoBean.getInvokType() && appInfoBean != null) {
            if (!TextUtils.isEmpty(appInfoBean.getName())) {
                title = appInfoBean.getName();
            }
            if (!TextUtils.isEmpty(appInfoBean.getDescribe())) {
                describe = appInfoBean.getDescribe();
            }
        }

        List<AdBean> list = new ArrayList<>();
        AdBean adBean = new AdBean();
        adBean.setPosition(placeId);
        list.add(adBean);
        adContract.onAdLoad(list);
        showAd();
    }

    /**
     * Inflates one of two layouts. Style 500 uses the small-image layout with its own background,
     * texts and action button; any other style uses the full-image layout. The small-only fields
     * stay null for other styles, which is why removeAd checks iv_bg before clearing it.
     */
    private void showAd() {
        final View adView;
        if (500 != style) {
            // Inflated without attaching, so the views can be looked up and configured before the
            // explicit addView below.
            adView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_interstitial_full, adContainerView, false);
        } else {
            adView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_interstitial, adContainerView, false);
            iv_bg = adView.findViewById(R.id.ad_interstitial_iv_bg);
            rl_content = adView.findViewById(R.id.ad_interstitial_rl_content);
            tv_title = adView.findViewById(R.id.ad_interstitial_tv_title);
            tv_desc = adView.findViewById(R.id.ad_interstitial_tv_desc);
            rl_action = adView.findViewById(R.id.ad_interstitial_rl_action);
            tv_action = adView.findViewById(R.id.ad_interstitial_tv_action);
        }
        iv_ad = adView.findViewById(R.id.ad_interstitial_iv);
        iv_sign = adView.findViewById(R.id.ad_interstitial_iv_sign);
        iv_sign_text = adView.findViewById(R.id.ad_interstitial_iv_sign_text);
        ll_skip = adView.findViewById(R.id.ad_interstitial_skip_ll);
        iv_account = adView.findViewById(R.id.ad_interstitial_skip_iv_account);
        tv_skip = adView.findViewById(R.id.ad_interstitial_skip_tv_skip);
        tv_second = adView.findViewById(R.id.ad_interstitial_skip_tv_second);

        // Runs before the view is added, so the skip area already has its final label when it
        // appears.
        loadAccount();

        adContainerView.addView(adView);
        if (500 != style) {
            showAdOnBigImage();
        } else {
            showAdOnSmallImage();
        }
    }

    /**
     * When the account entry applies and the config has show text, this shows the account icon and
     * replaces the skip label with that text. Otherwise the layout's own skip label stays.
     */
    private void loadAccount() {
        boolean flag = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_loadAccount: " + flag);
        String showText = adFillInterstitialBean.getShowText();
        if (flag && !TextUtils.isEmpty(showText)) {
            iv_account.setVisibility(View.VISIBLE);
            tv_skip.setText(showText);
        }
    }

    /**
     * Keeps the picture and the ad sign hidden until Glide delivers the image, so exposure is
     * counted only for an image that loaded. If the load fails, onAdShow never runs and the load
     * timeout later reports the failure.
     */
    private void showAdOnBigImage() {
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);

        Glide.with(weakReferenceContext.get().getApplicationContext()).load(image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ad.getLayoutParams();
                // Fits the picture by its aspect ratio. A 2000x1000 image (ratio 2.0) fills the
                // width and wraps the height. A 1000x1000 image (ratio 1.0) wraps the width and
                // fills the height. A ratio exactly equal to the threshold fills both.
                float imageRatio = resource.getIntrinsicWidth() * 1.0f / resource.getIntrinsicHeight();
                if (1.7777778f < imageRatio) { //如果要改RL的宽高，则LP必须是RL.LayoutParams
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (1.7777778f > imageRatio) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                iv_ad.setLayoutParams(params);
                iv_ad.setVisibility(View.VISIBLE);
                showAdSign();
                onAdShow();
                setAdViewClickListener();
                // Returning false lets Glide put the drawable into iv_ad itself.
                return false;
            }
        }).into(iv_ad);
    }

    /**
     * Fills the texts and picks the button label by invoke type, then loads the picture. An empty
     * title or description hides that text view.
     */
    private void showAdOnSmallImage() {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(describe)) {
            tv_desc.setText(describe);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        if (2 == adInfoBean.getInvokType()) {
            tv_action.setText("立即体验");
        } else {
            tv_action.setText("了解更多");
        }
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);

        Glide.with(weakReferenceContext.get().getApplicationContext()).load(image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ad.getLayoutParams();
                float imageRatio = resource.getIntrinsicWidth() * 1.0f / resource.getIntrinsicHeight();
                // A portrait image gets a fixed height of 150 dp, and its width comes from the
                // ratio: if dp2px(150) gives 450 and the ratio is 0.5, the view becomes 225 by
                // 450. Portrait images and ratios from 1 to 1.5 hide the action button; wider
                // images keep it.
                if (1.0f > imageRatio) {
                    rl_action.setVisibility(View.GONE);
                    int height = CommonUtil.dp2px(150);
                    params.width = (int) (height * imageRatio);
                    params.height = height;
                    iv_ad.setLayoutParams(params);
                } else if (1.0f <= imageRatio && 1.5 >= imageRatio) {
                    rl_action.setVisibility(View.GONE);
                }
                showAdOnSmallImageReady(resource);
                return false;
            }
        }).into(iv_ad);
    }

    /**
     * Loads a blurred copy of the same drawable into the background view. Exposure, the sign and
     * the click handlers wait for this second load, so a failed blur also leaves the ad unexposed.
     */
    private void showAdOnSmallImageReady(Drawable drawable) {
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(drawable).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(weakReferenceContext.get().getApplicationContext(), 100))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iv_ad.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.VISIBLE);
                showAdSign();
                onAdShow();
                setAdViewClickListener();
                return false;
            }
        }).into(iv_bg);
    }

    private void showAdSign() {
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the ad exposed, starts the countdown, notifies the host and posts the view count. Then
     * it sends the view URL request, if one is set.
     */
    private void onAdShow() {
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdShow");
        isExposure = true;
        runShowTime();
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        String viewUrl = adInfoBean.getViewUrl();
        if (viewUrl == null || viewUrl.isEmpty()) {
            return;
        }
        String url = OwnAdHelper.buildRequestUrl(weakReferenceContext.get(), viewUrl);
        OwnAdApi ownAdApi = new OwnAdApi();
        // The view request runs and is observed on the io scheduler. Its result is only logged,
        // and an error is reported as "failed_show" without affecting the ad on screen.
        ownAdApi.requestViewUrl(url).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_getOwnAdView_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        adContract.onAdAnalyse("test", place, platform, throwable);
                        String message = ExceptionUtil.getExceptionMessage(throwable, placeId + "_OwnInterstitialManager_getOwnAdView_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_show", place, platform, message);
                    }
                });
    }

    /**
     * Wires up the skip area and the container. With close action "Vip" and the account entry
     * enabled, tapping the skip area opens the account entry and no skip handler is set.
     * Otherwise, tapping the skip text dismisses the ad.
     */
    private void setAdViewClickListener() {
        String action = closeAction;
        char c = 65535;
        // The hashCode case only narrows the match; equals confirms "Vip" and sets c to 0. Any
        // other action, the empty string included, leaves c at 65535 and takes the default branch.
        switch (action.hashCode()) {
            case 86013:
                if (action.equals("Vip")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                if (isShowAccount) {
                    ll_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAccountClick");
                            adContract.onAdAnalyse(placeId, "account", place, platform, "前贴片入口");
                            adContract.onAccountClick(placeId, "前贴片入口");
                        }
                    });
                } else {
                    tv_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdDismiss: skip");
                            release();
                            adContract.onAdDismiss(placeId);
                        }
                    });
                }
                break;
            default:
                tv_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdDismiss: skip");
                        release();
                        adContract.onAdDismiss(placeId);
                    }
                });
                break;
        }
        // The whole container acts as the ad's click area.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdContainerViewClick();
            }
        });
    }

    /**
     * Handles a click by invoke type, then sends the click URL request if one is set. The type
     * passed to onAdClick is not always the invoke type: 1 sends 0, 4 sends 1, 2, 3 and 5 send
     * their own value, and any other value sends 4. Only 5 also passes linkUrl.
     */
    private void onAdContainerViewClick() {
        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdClick");
        switch (adInfoBean.getInvokType()) {
            case 1: {
                adContract.onAdClick(placeId, 0, "");
                // Opens the in-app web view with the title and link. The transition call that
                // follows casts the context to Activity.
                Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", linkUrl);
                weakReferenceContext.get().startActivity(intent);
                ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
            }
            break;
            case 2: {
                adContract.onAdClick(placeId, 2, "");
                // Pausing keeps the countdown from dismissing the ad while the confirm dialog is
                // up, so the ad ends through onConfirm or onCancel instead.
                if (isShowConfirm) {
                    pause();
                }
                SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                systemDownloadBean.setName(title);
                systemDownloadBean.setUrl(linkUrl);
                systemDownloadBean.setDesc(describe);
                systemDownloadBean.setDownloadConfirm(isShowConfirm);
                systemDownloadBean.setShowNotification(true);
                if (isShowConfirm) {
                    // Only a download that needs confirmation creates the dialog, and it is handed
                    // to the host through onDialogShow before DownloadUtil uses it.
                    dialog = new AlertDialog.Builder(weakReferenceContext.get(), 5).create();
                    adContract.onDialogShow(dialog);
                }
                DownloadUtil.startDownload(weakReferenceContext.get(), systemDownloadBean, dialog, new DownloadDialogInterface() {
                    // Both outcomes report a click with type -1, release the ad and dismiss it;
                    // only confirmation also posts the click count.
                    @Override
                    public void onConfirm() {
                        adContract.onAdClick(placeId, -1, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                        release();
                        adContract.onAdDismiss(placeId);
                    }

                    @Override
                    public void onCancel() {
                        adContract.onAdClick(placeId, -1, "");
                        release();
                        adContract.onAdDismiss(placeId);
                    }
                }, isHideVirtualKey);
            }
            break;
            case 3: {
                adContract.onAdClick(placeId, 3, "");
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
            }
            break;
            case 4: {
                adContract.onAdClick(placeId, 1, "");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                // A link with no activity to handle it is only logged, and the click count below
                // is still posted.
                try {
                    weakReferenceContext.get().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdClick: activity_not_found");
                }
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
            }
            break;
            case 5: {
                adContract.onAdClick(placeId, 5, linkUrl);
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
            }
            break;
            default: {
                adContract.onAdClick(placeId, 4, "");
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
            }
            break;
        }
        // Runs after every branch, and errors are reported as "failed_click".
        String clickUrl = adInfoBean.getClickUrl();
        if (clickUrl == null || clickUrl.isEmpty()) {
            return;
        }
        String url = OwnAdHelper.buildRequestUrl(weakReferenceContext.get(), clickUrl);
        OwnAdApi ownAdApi = new OwnAdApi();
        ownAdApi.requestClickUrl(url).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_getOwnAdClick_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        adContract.onAdAnalyse("test", place, platform, throwable);
                        String message = ExceptionUtil.getExceptionMessage(throwable, placeId + "_OwnInterstitialManager_getOwnAdClick_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_click", place, platform, message);
                    }
                });
    }

    /**
     * Empties the container, then cancels Glide work on the ad's image views.
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * Clears Glide's requests on iv_ad and iv_bg so a pending load does not deliver into a view
     * that was removed.
     */
    private void removeAd() {
        if (iv_ad != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if (iv_bg != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_bg);
        }
    }

    /**
     * onSubscribe shows the count as it is. So a picShowTime of 5 shows 5 at once, then 4, 3, 2, 1
     * and 0 a second apart. At 0 the ad dismisses unless paused; if paused, only this
     * timer stops and resume completes the dismiss.
     */
    private void runShowTime() {
        // Computed once when the countdown starts; it fixes the number format for the whole run.
        final boolean flag = isShowAccount && "Vip".equals(closeAction);
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showTimeDisposable = d;
                        // With a skip option, the count appears as a bare number next to the skip
                        // text. Without one, it appears with an s suffix, such as "5s".
                        if (flag || isShowAdSkipView) {
                            tv_skip.setVisibility(View.VISIBLE);
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        }
                        ll_skip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId + "_OwnInterstitialManager_runShowTime: " + showTime);
                        showTime--;
                        if (flag || isShowAdSkipView) {
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        } else {
                            tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                        }
                        if (showTime <= 0) {
                            if (!isOnPause) {
                                AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdDismiss: runShowTime_showTime<0");
                                release();
                                adContract.onAdDismiss(placeId);
                            } else {
                                // While paused, only the timer stops. showTime stays at zero or
                                // below, so resume can see it and finish the dismiss.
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
     * Starts the load timeout. Observable.timer emits once after timeout seconds and then
     * completes, and onNext does nothing. onComplete makes the decision: for an exposed ad it only
     * disposes, otherwise it reports "failed", releases and calls onAdFailed. release disposes
     * this timer, so an ad already released never reaches that decision.
     */
    private void runTimeoutTimer() {
        Observable.timer(timeout, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTimeout(aLong);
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
                        if (isExposure) {
                            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                                timeoutDisposable.dispose();
                            }
                        } else {
                            AdLog.i("AdTest", placeId + "_获取自有视频信息失败: 超时");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                            adContract.onAdAnalyse(placeId, "failed", place, platform, "获取广告超时_原生");
                            AdLog.e("BbAd", placeId + "_OwnInterstitialManager_onAdFailed: onTimeout");
                            release();
                            adContract.onAdFailed(placeId);
                        }
                    }

                    private void onTimeout(Long aLong) {
                    }
                });
    }

}

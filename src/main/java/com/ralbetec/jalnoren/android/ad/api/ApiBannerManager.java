/*
 * Fetches one banner ad from a remote ad API and shows it inside a container supplied by the
 * caller, reporting each lifecycle event back through AdContract. init reads the placement
 * settings from AdParamBean, parses the fill config JSON, inflates the banner shell and starts
 * loadAd. The request runs on an io thread and its result is observed on the main thread, where
 * showAdOnImage adds the image view and waits for Glide before it counts an impression. After the
 * show animation, the close button, an optional membership strip and a chained tail placement
 * appear, and a tap on the banner branches on the response's invoke type. Failures are appended to
 * the failed-platform list held by AdParamBean, and release removes the views and cancels the
 * pending request.
 */
package com.ralbetec.jalnoren.android.ad.api;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.api.http.ApiHttpClient;
import com.ralbetec.jalnoren.android.ad.api.util.ApiParamsBuilder;
import com.ralbetec.jalnoren.android.ad.api.bean.AdInfoConfigBean;
import com.ralbetec.jalnoren.android.ad.api.bean.ApiAdRequestBean;
import com.ralbetec.jalnoren.android.ad.api.bean.ApiAdResponseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.dialog.AccountDialog;
import com.ralbetec.jalnoren.android.ad.interfaces.AccountDialogInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * AdManagerInterface implementation for API-sourced banners. One instance serves one placeId, and
 * nearly all of its view and request state lives in fields that only init assigns.
 */
@Keep//非混淆
public class ApiBannerManager implements AdManagerInterface {

    /**
     * The context is held weakly, and every use calls get() at that moment.
     */
    private WeakReference<Context> weakReferenceContext;
    /**
     * Receives the load, show, fail, click, dialog and analytics callbacks for this placement.
     */
    private AdContract adContract;

    private ViewGroup adContainerView;
    /**
     * The download confirmation dialog is created only on a download click when isShowConfirm is
     * set. resume re-hides the virtual keys on it while it is showing.
     */
    private AlertDialog dialog;
    private AccountDialog accountDialog;

    private AdParamBean adParamBean;
    /**
     * width and height size both the banner image and its show animation. An animationStyle of 0
     * skips the animation. platform, type and style also make up the entries of the
     * failed-platform list.
     */
    private int width, height, placeId, place, platform, type, style, animationStyle;
    private AdFillBean adFillBean;
    private AdFillBannerBean adFillBannerBean;
    private AdInfoBean adInfoBean;
    /**
     * ip comes from the ad response and is substituted into the report and link URLs. errorMessage
     * starts as "" so the failure logs never contain "null" before a response arrives.
     */
    private String ip, errorMessage = "";
    /**
     * isAccountLoaded becomes true only after Glide delivers the membership image. The "Vip" close
     * branch reads it to decide whether the strip is shown.
     */
    private boolean isAccountLoaded, isShowAccount, isShowConfirm, isShowClose;
    /**
     * Both actions are normalized to "" in init, so the String switch on closeAction cannot
     * receive null, which would throw NullPointerException.
     */
    private String closeAction, extendAction;
    private boolean isHideVirtualKey;

    /**
     * removeAd sets bannerView to null, and the Glide ready callback checks it so that a banner
     * released mid-load is never shown.
     */
    private View bannerView;
    private FrameLayout fl_ad, fl_tail;
    private RelativeLayout rl_account;
    private ImageView iv_ad, iv_close, iv_extend, iv_account, iv_account_close;
    /**
     * Captured in onSubscribe so that removeAd can cancel a request that is still in flight. It is
     * also disposed on error and on completion.
     */
    private Disposable loadBannerDisposable;

    /**
     * Copies the placement settings, builds the banner shell, then starts the request. adParamBean
     * and its AdFillBean must be non-null, because both are dereferenced without checks.
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;

        this.adContainerView = adParamBean.getAdContainerView();
        this.width = adParamBean.getWidth();
        this.height = adParamBean.getHeight();

        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.type = adFillBean.getFillAdType();
        this.style = adFillBean.getFillStyle();
        // A CloseIsShow value of 1 shows the close button. Any other value keeps it hidden.
        isShowClose = adFillBean.getCloseIsShow() == 1;//1展示
        // The fill config is a JSON string parsed with Gson. showDirection, isConfirm, the close
        // and promote actions, and the images all come from it.
        adFillBannerBean = new Gson().fromJson(adFillBean.getFillConfig(),
                new TypeToken<AdFillBannerBean>() {
                }.getType());
        this.animationStyle = adFillBannerBean.getShowDirection();
        isShowConfirm = 1 == adFillBannerBean.getIsConfirm();

        // Identifies this fill to CommonUtil's view and click counters.
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        isShowAccount = adParamBean.isShowAccount();
        extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        this.isHideVirtualKey = adParamBean.isHideVirtualKey();

        // The shell is inflated against the container with attachToRoot false, so it gets layout
        // params of the container's type. The next step then adds it explicitly.
        View containerViewBanner = LayoutInflater.from(weakReferenceContext.get())
                .inflate(R.layout.ad_view_banner, adContainerView, false);
        fl_ad = containerViewBanner.findViewById(R.id.ad_banner_fl);
        iv_close = containerViewBanner.findViewById(R.id.ad_banner_iv_close);
        rl_account = containerViewBanner.findViewById(R.id.ad_account_rl);
        iv_account = containerViewBanner.findViewById(R.id.ad_account_iv);
        iv_account_close = containerViewBanner.findViewById(R.id.ad_account_iv_close);
        fl_tail = containerViewBanner.findViewById(R.id.ad_tail_fl);
        iv_extend = containerViewBanner.findViewById(R.id.ad_extend_iv);

        adContainerView.addView(containerViewBanner);
        // The "load" analytics event is sent right after the request is started, and it does not
        // wait for the result.
        loadAd();
        this.adContract.onAdAnalyse(placeId, "load", place, platform, "");//加载广告
    }

    @Override
    public void resume() {
        // Each dialog is checked separately. Only one that is currently showing has its virtual
        // keys hidden again.
        if (isHideVirtualKey && dialog != null && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
        if (isHideVirtualKey && accountDialog != null && accountDialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
        }
    }

    @Override
    public void showView(AdBean adBean, View view) {
        if (adContainerView != null) {
            loadExtend();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_ApiBannerManager_release");
        removeAdContainerView();
        if (adContainerView != null) {
            this.adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void clickView(AdBean adBean, List<View> bottomViewList) {

    }

    /**
     * Builds the request body from the context and params, then maps the response down to the
     * first ad entry that has at least one main picture.
     */
    private void loadAd() {
        AdLog.e("BbAd", placeId + "_ApiBannerManager_loadAd");
        ApiAdRequestBean apiAdRequestBean = ApiParamsBuilder.buildRequestBean(weakReferenceContext.get(), adParamBean);
        new ApiHttpClient()
                .loadAdInfo("https://showapi.adhost.example/ad/getApiAdInfo", apiAdRequestBean)
                .map(new Function<AdConfigBean, ApiAdResponseBean>() {
                    @Override
                    public ApiAdResponseBean apply(AdConfigBean adConfigBean) {
                        AdLog.e("BbAd", placeId + "_ApiBannerManager_apply");
                        // data is cast to AdInfoConfigBean. Any exception thrown inside map,
                        // including a failed cast, is routed to onError.
                        AdInfoConfigBean adInfoConfigBean = (AdInfoConfigBean) adConfigBean.getData();
                        // The message is stored before the null checks, so the server's message
                        // reaches the onError logs even when no ad came back.
                        errorMessage = adConfigBean.getResultMessage();
                        if (adInfoConfigBean != null) {
                            List<ApiAdResponseBean> apiAdResponseBeanList = adInfoConfigBean.getAdInfo();
                            ip = adInfoConfigBean.getIp();
                            if (apiAdResponseBeanList != null && !apiAdResponseBeanList.isEmpty()) {
                                // Only the first ad entry is used. Any further entries are
                                // ignored.
                                ApiAdResponseBean apiAdResponseBean = apiAdResponseBeanList.get(0);
                                List<String> mainPicUrlList = apiAdResponseBean.getMainPicUrl();
                                if (mainPicUrlList != null && !mainPicUrlList.isEmpty()) {
                                    return apiAdResponseBean;
                                }
                                // In RxJava 2, map returning null makes the stream signal a
                                // NullPointerException to onError. An empty list or a missing
                                // picture therefore takes the failure path.
                                return null;
                            }
                            return null;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiAdResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AdLog.e("BbAd", placeId + "_ApiBannerManager_onSubscribe");
                        loadBannerDisposable = d;
                    }

                    @Override
                    public void onNext(ApiAdResponseBean apiAdResponseBean) {
                        AdLog.e("BbAd", placeId + "_ApiBannerManager_onNext");
                        List<AdBean> adBeanList = new ArrayList<>();
                        AdBean adBean = new AdBean();
                        adBean.setPosition(placeId);
                        adBeanList.add(adBean);
                        adContract.onAdLoad(adBeanList);
                        showAd(apiAdResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String exceptionMessage = ExceptionUtil.getExceptionMessage(e, placeId + "_ApiBannerManager_onError: " + errorMessage + "-");
                        AdLog.i("AdTest", placeId + "_获取api（madhouse、之行）banner信息失败: ");
                        AdLog.i("AdTest", "1、" + exceptionMessage);
                        AdLog.i("AdTest", "2、" + errorMessage);
                        AdLog.i("AdTest", "------------------------------------------------------------");
                        adContract.onAdAnalyse(placeId, "failed_request", place, platform, exceptionMessage);
                        if (loadBannerDisposable != null && !loadBannerDisposable.isDisposed()) {
                            loadBannerDisposable.dispose();
                        }
                        addFailedPlatform();
                        AdLog.e("BbAd", placeId + "_ApiBannerManager_onAdFailed: loadAd_onError");
                        release();
                        adContract.onAdFailed(placeId);
                    }

                    @Override
                    public void onComplete() {
                        AdLog.e("BbAd", placeId + "_ApiBannerManager_onComplete");
                        if (loadBannerDisposable != null && !loadBannerDisposable.isDisposed()) {
                            loadBannerDisposable.dispose();
                        }
                    }
                });
    }

    private void showAd(final ApiAdResponseBean apiAdResponseBean) {
        // Every response goes down the image path. No other display type is handled.
        showAdOnImage(apiAdResponseBean);
    }

    /**
     * The banner is added INVISIBLE at width by height, and it becomes visible only once Glide
     * delivers the picture. An impression is therefore counted only for a banner that is actually
     * drawn.
     */
    private void showAdOnImage(final ApiAdResponseBean apiAdResponseBean) {
        bannerView = LayoutInflater.from(weakReferenceContext.get())
                .inflate(R.layout.ad_view_native_banner_image, adContainerView, false);
        iv_ad = bannerView.findViewById(R.id.ad_banner_iv);
        bannerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        fl_ad.addView(bannerView, params);
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than an activity's.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(apiAdResponseBean.getMainPicUrl().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A null bannerView means removeAd ran before the image arrived, so
                        // nothing is shown or counted. Returning false lets Glide still set the
                        // drawable into iv_ad.
                        if (bannerView != null) {
                            bannerView.setVisibility(View.VISIBLE);
                            onAdShow(apiAdResponseBean.getViewUrlList());
                            setAdViewClickListener(apiAdResponseBean);
                        }
                        return false;
                    }
                }).into(iv_ad);
    }

    /**
     * Returns if the container was released and is GONE. Otherwise it hides the account strip,
     * starts the animation, resets the failed list, then notifies the contract, counts the view
     * and fires the impression URLs.
     */
    private void onAdShow(List<String> viewUrlList) {
        if (adContainerView == null || View.GONE == adContainerView.getVisibility()) {
            return;
        }
        AdLog.e("BbAd", placeId + "_ApiBannerManager_onAdShow");
        rl_account.setVisibility(View.GONE);
        loadAnimation();
        clearFailedPlatform();
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
        postApiAdShow(viewUrlList);
    }

    private void loadAnimation() {
        // For a nonzero style the banner animates over 2500 ms, and the close button, account
        // strip and tail ad wait for the animation to end. Style 0 runs them immediately. The tail
        // ad is requested whether or not the close button is shown.
        if (0 != animationStyle) {
            AnimationUtil.loadAnimation(bannerView, animationStyle, width, height, 2500L, new AnimationInterface() {
                @Override
                public void onAnimationEnd() {
                    if (isShowClose) {
                        iv_close.setVisibility(View.VISIBLE);
                        loadAccount();
                    }
                    getTailAd();
                }
            });
        } else {
            if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
            }
            getTailAd();
        }
    }

    private void setAdViewClickListener(final ApiAdResponseBean apiAdResponseBean) {
        // Sends the close event first. Without isShowAccount the ad is released. Otherwise
        // closeAction decides: "VipPopup" opens a text dialog, "VipPopupImg" an image dialog, and
        // "Vip" collapses the ad while keeping the container. Any other value, including "",
        // releases.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "close", place, platform, "");//点击关闭
                if (!isShowAccount) {
                    release();
                    return;
                }
                switch (closeAction) {
                    case "VipPopup":
                        String closedText = adFillBannerBean.getClosedText();
                        // If the popup has no text or image to show, the close button falls back
                        // to a plain release.
                        if (TextUtils.isEmpty(closedText)) {
                            release();
                            return;
                        }
                        adContract.onAdClick(placeId, 6, "");
                        String enterTrack = "banner会员2入口";
                        String closeTrack = "banner会员2关闭";
                        showAccountDialog("", closedText, enterTrack, closeTrack);
                        break;
                    case "VipPopupImg":
                        String closedImg = adFillBannerBean.getClosedImg();
                        if (TextUtils.isEmpty(closedImg)) {
                            release();
                            return;
                        }
                        adContract.onAdClick(placeId, 6, "");
                        String enterTrack2 = "banner会员2入口";
                        String closeTrack2 = "banner会员2关闭";
                        showAccountDialog(closedImg, "", enterTrack2, closeTrack2);
                        break;
                    case "Vip":
                        // Example: with closeAction "Vip" and a membership image that failed to
                        // load, isAccountLoaded is false. The ad content is removed, the strip
                        // stays GONE, and the container remains visible but empty.
                        removeAdContentView();
                        rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        release();
                        break;
                }
            }
        });

        bannerView.setOnClickListener(new View.OnClickListener() {
            // Branches on invokType: 1 opens the link in a web activity, 2 starts an app download,
            // and any other value only reports and counts the click.
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_ApiBannerManager_onAdClick");
                switch (apiAdResponseBean.getInvokType()) {
                    case 1://打开URL
                        Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                        intent.putExtra("title", apiAdResponseBean.getLinkInfo().getTitle());
                        // Placeholders in the link URL are filled from the context, the response
                        // ip and the params before the URL is opened.
                        intent.putExtra("url", ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(),
                                apiAdResponseBean.getLinkUrl(), ip, adParamBean));
                        weakReferenceContext.get().startActivity(intent);
                        ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        adContract.onAdClick(placeId, 0, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postApiAdClick(apiAdResponseBean.getClickUrlList());
                        break;
                    case 2://下载APP
                        if (isShowConfirm) {
                            adContract.onAdClick(placeId, 2, "");
                        }
                        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                        systemDownloadBean.setName(apiAdResponseBean.getAppInfo().getName());
                        systemDownloadBean.setUrl(ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(),
                                apiAdResponseBean.getLinkUrl(), ip, adParamBean));
                        systemDownloadBean.setDesc(apiAdResponseBean.getAppInfo().getDescribe());
                        systemDownloadBean.setDownloadConfirm(isShowConfirm);
                        systemDownloadBean.setShowNotification(true);
                        // With confirmation enabled, a fresh dialog is created and handed to the
                        // contract. Otherwise the dialog field keeps its previous value, which is
                        // null until a confirm-enabled click has happened.
                        if (isShowConfirm) {
                            dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                            adContract.onDialogShow(dialog);
                        }
                        DownloadUtil.startDownload(weakReferenceContext.get(), systemDownloadBean, dialog, new DownloadDialogInterface() {
                            @Override
                            public void onConfirm() {
                                // The click counter and the third-party click URLs fire only on
                                // confirm. A cancel only notifies the contract.
                                adContract.onAdClick(placeId, -1, "");
                                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                                postApiAdClick(apiAdResponseBean.getClickUrlList());
                            }

                            @Override
                            public void onCancel() {
                                adContract.onAdClick(placeId, -1, "");
                            }
                        }, isHideVirtualKey);
                        break;
                    default:
                        adContract.onAdClick(placeId, 4, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postApiAdClick(apiAdResponseBean.getClickUrlList());
                        break;
                }
            }
        });
    }

    /**
     * Exactly one of url and text is non-empty at each call site. Confirm and cancel both release
     * the banner, while dismiss only reports the close and leaves the banner in place.
     */
    private void showAccountDialog(String url, String text, final String enterTrack, final String closeTrack) {
        accountDialog = new AccountDialog(weakReferenceContext.get(), url, text, new AccountDialogInterface() {
            @Override
            public void onConfirm() {
                AdLog.e("BbAd", placeId + "_ApiBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, enterTrack);//会员入口
                adContract.onAdClick(placeId, -1, "");
                adContract.onAccountClick(placeId, enterTrack);
                release();
            }

            @Override
            public void onCancel() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, closeTrack);//会员关闭
                adContract.onAdClick(placeId, -1, "");
                release();
            }

            @Override
            public void onDismiss() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, closeTrack);//会员关闭
                adContract.onAdClick(placeId, -1, "");
            }
        }, isHideVirtualKey);
        accountDialog.show();
        adContract.onDialogShow(accountDialog);
    }

    //曝光上报
    private void postApiAdShow(List<String> showUrls) {
        // Each impression URL gets its placeholders filled and fires its own request. A failure is
        // only reported as failed_show and is not retried. These subscriptions are not stored, so
        // release does not cancel them.
        if (showUrls == null || showUrls.isEmpty()) {
            return;
        }
        for (String showUrl : showUrls) {
            AdLog.e("BbAd", placeId + "_ApiBannerManager_showUrls: " + showUrl);
            String url = ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(), showUrl, ip, adParamBean);
            new ApiHttpClient()
                    .reportShow(url)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            AdLog.e("BbAd", placeId + "_ApiBannerManager_getApiAdShow_accept");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            String exceptionMessage = ExceptionUtil.getExceptionMessage(throwable, placeId + "_ApiBannerManager_getApiAdShow_accept_Throwable: ");
                            adContract.onAdAnalyse(placeId, "failed_show", place, platform, exceptionMessage);
                        }
                    });
        }
    }

    //点击上报
    private void postApiAdClick(List<String> clickUrls) {
        // Works the same way as the impression reporting: one independent request per click URL,
        // with failures reported as failed_click.
        if (clickUrls == null || clickUrls.isEmpty()) {
            return;
        }
        for (String clickUrl : clickUrls) {
            String url = ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(), clickUrl, ip, adParamBean);
            new ApiHttpClient()
                    .reportClick(url)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            AdLog.e("BbAd", placeId + "_ApiBannerManager_getApiAdClick_accept");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            String exceptionMessage = ExceptionUtil.getExceptionMessage(throwable, placeId + "_ApiBannerManager_getApiAdClick_accept_Throwable: ");
                            adContract.onAdAnalyse(placeId, "failed_click", place, platform, exceptionMessage);
                        }
                    });
        }
    }

    private void loadAccount() {
        // The local flag shadows the field. The strip loads only when accounts are allowed,
        // closeAction is "Vip" and a close image exists.
        boolean isShowAccount = this.isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_ApiBannerManager_loadAccount: " + isShowAccount);
        String accountUrl = adFillBannerBean.getClosedImg();
        if (isShowAccount && !TextUtils.isEmpty(accountUrl)) {
            // The strip is kept INVISIBLE while loading. Only the "Vip" close branch makes it
            // visible, and only if this load succeeded.
            rl_account.setVisibility(View.INVISIBLE);
            Glide.with(weakReferenceContext.get().getApplicationContext())
                    .load(accountUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            isAccountLoaded = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            isAccountLoaded = true;
                            // The listeners are attached only after the image arrives, so taps on
                            // an empty strip do nothing.
                            setAccountViewClickListener();
                            return false;
                        }
                    })
                    .into(iv_account);
        }
    }

    private void setAccountViewClickListener() {
        // Closing the strip only hides it. Tapping the image reports an account entry but does not
        // release the banner.
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_account.setVisibility(View.GONE);
                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");//会员关闭
            }
        });
        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_ApiBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");//会员入口
                adContract.onAccountClick(placeId, "banner会员1入口");
            }
        });
    }

    private void getTailAd() {
        // Only the first extra place id is used, and an empty or null array means no tail ad.
        int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || placeIds.length == 0) {
            return;
        }
        // The new params target fl_tail with this banner's height. The local variable shadows the
        // field. The tail placement receives this close button and this platform as its last
        // platform.
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setPlaceId(placeIds[0])
                .setAdContainerView(fl_tail)
                .setHeight(height);
        AdParamBean adParamBean = builder.build();
        adParamBean.setCloseView(iv_close);
        adParamBean.setLastPlatform(platform);
        adContract.onAdShow(placeId, adParamBean);
    }

    private void loadExtend() {
        // Example: a screen ratio of 1.78 with device type "1" returns early, while a ratio of 2.0
        // goes on to the promotion check.
        if (adParamBean.getScreenRatio() < 1.86f && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            return;
        }
        // The same gating as the membership strip applies, but keyed on the promote action and the
        // promote image.
        boolean isShowAaccount = this.isShowAccount && "Vip".equals(extendAction);
        AdLog.e("BbAd", placeId + "_ApiBannerManager_loadExtend: " + isShowAaccount);
        String accountUrl = adFillBannerBean.getPromoteImg();
        if (isShowAaccount && !TextUtils.isEmpty(accountUrl)) {
            Glide.with(weakReferenceContext.get().getApplicationContext())
                    .load(accountUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The click listener is attached only once the promotion image has
                            // loaded.
                            setExtendViewClickListener();
                            return false;
                        }
                    })
                    .into(iv_extend);
        }
    }

    private void setExtendViewClickListener() {
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_ApiBannerManager_onExtendClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");//会员入口
                adContract.onAccountClick(placeId, "banner会员1推广入口");
            }
        });
    }

    /**
     * Removes the whole banner shell from the container, then cancels and clears the ad itself.
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * Used only by the "Vip" close. It clears and hides the promotion, the tail and the ad frames
     * and the close button, but keeps the container and rl_account so the strip can still be
     * shown.
     */
    private void removeAdContentView() {
        AdLog.e("BbAd", placeId + "_ApiBannerManager_removeAdContentView");
        if (iv_extend != null) {
            iv_extend.setVisibility(View.GONE);
        }
        if (fl_tail != null) {
            if (fl_tail.getChildCount() > 0) {
                fl_tail.removeAllViews();
            }
            fl_tail.setVisibility(View.GONE);
        }
        if (fl_ad != null && fl_ad.getChildCount() > 0) {
            fl_ad.removeAllViews();
        }
        removeAd();
        if (fl_ad != null) {
            fl_ad.setVisibility(View.GONE);
        }
        if (iv_close != null) {
            iv_close.setVisibility(View.GONE);
        }
    }

    private void removeAd() {
        // Cancels any pending ad request. Clearing iv_ad stops a late Glide result, and nulling
        // bannerView makes the ready callback skip the show.
        if (loadBannerDisposable != null && !loadBannerDisposable.isDisposed()) {
            loadBannerDisposable.dispose();
        }
        if (iv_ad != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if (bannerView != null) {
            bannerView = null;
        }
    }

    private void addFailedPlatform() {
        // The list is created lazily on the AdParamBean passed to init. Each failure appends one
        // entry, and duplicates are kept. Example: two failures for the same platform give a size
        // of 2 in the log.
        List<AdLoadFailedBean> adLoadFailedBeanList;
        if (adParamBean.getLoadFailedBeanList() == null) {
            adLoadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeanList);
        } else {
            adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        adLoadFailedBeanList.add(new AdLoadFailedBean(platform, type, style));
        AdLog.i("AdTest", placeId + "_获取banner信息失败" + adLoadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    private void clearFailedPlatform() {
        // A successful show empties the list, and because the list lives on the AdParamBean passed
        // to init, the reset is seen by every holder of that bean.
        if (adParamBean != null && adParamBean.getLoadFailedBeanList() != null) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }
}

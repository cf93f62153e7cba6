/*
 * Loads one banner ad from a remote ad service for a configured place, renders it into the host
 * container and reports its lifecycle back through the AdContract. init reads the fill settings
 * from AdParamBean, parses the fill config JSON with Gson, adds a shell layout to the container
 * and starts loadAd. The first ad and its first meta group in the response decide which creative
 * layout showAd builds: multi-image, text, image or icon. Once the creative is visible, onAdShow
 * runs the entry animation, then shows the close button, the member entry and the tail ad, and
 * schedules a delayed show notice. Clicks open a web page, start a download or are only reported,
 * and every failure path goes through getAdError, which records the failed platform, releases the
 * views and notifies the contract.
 */
package com.ralbetec.jalnoren.android.ad.xm;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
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
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.ad.xm.request.XMAdRequestFactory;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdResponseBean;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Keep
public class XMBannerManager implements AdManagerInterface {

    /**
     * Held weakly so the manager does not keep the host Context alive; the methods here call get()
     * without a null check, so they must run while that context still exists.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    /**
     * Host container from AdParamBean: init adds the shell layout to it, and release empties it
     * and sets it GONE, which onAdShow then treats as "do not show".
     */
    private ViewGroup adContainerView;
    /**
     * Close button of the shell layout: it stays hidden until the entry animation ends, and
     * getTailAd also hands it to the tail ad as that ad's close view.
     */
    private ImageView iv_close;
    private ImageView iv_account;
    private ImageView iv_account_close;
    /**
     * Member entry row: onAdShow sets it GONE, loadAccount sets it INVISIBLE while its image
     * loads, and a "Vip" close makes it visible only when isAccountLoaded is true.
     */
    private RelativeLayout rl_account;
    private ImageView iv_extend;
    /**
     * The creative view built by one of the show* methods. It is null until then and is set back
     * to null by removeAd; showAd reads null as "no ad", and the image listeners check it so that
     * a load finishing after release changes nothing.
     */
    private View bannerView;
    private ImageView iv_ad, iv_ad2, iv_ad3;
    private TextView tv_title, tv_desc;
    private ImageView iv_icon;
    private FrameLayout fl_ad, fl_tail;
    private ImageView iv_sign, iv_sign_text;
    private View view_sign_divider;
    /**
     * Requested banner size from AdParamBean, used for the creative layout params and passed to
     * the entry animation.
     */
    private int width, height;
    /**
     * Subscription of the ad request, stored in onSubscribe and disposed on error, on completion
     * or in removeAd.
     */
    private Disposable loadAdDisposable;
    private AccountDialog accountDialog;
    /**
     * Download confirmation dialog. It is created only when isShowConfirm is true and otherwise
     * stays null when handed to DownloadUtil; resume re-hides the virtual keys on it while it is
     * showing.
     */
    private AlertDialog dialog;

    /**
     * Close behaviour from the fill config, stored as "" when missing; the close listener matches
     * it against "Vip", "VipPopup" and "VipPopupImg".
     */
    private String closeAction;
    private boolean isShowAccount;
    /**
     * Promote behaviour from the fill config; only "Vip" lets loadExtend load the promote entry.
     */
    private String extendAction;

    private AdParamBean adParamBean;
    private AdInfoBean adInfoBean;
    /**
     * Id of this placement. It is written into the AdBean passed to onAdLoad, used in every
     * AdContract callback, and used as a prefix in the log lines.
     */
    private int placeId;
    private int place;
    /**
     * Fill company, ad type and style of this fill. All three are recorded when the load fails,
     * platform goes with every analytics event, and style 600 selects the multi-image layout.
     */
    private int platform, type, style;
    private boolean isShowClose;
    private AdFillBean adFillBean;
    /**
     * Show direction from the fill config: 0 skips the animation, and any other value is passed to
     * AnimationUtil.
     */
    private int animationStyle;
    /**
     * When true (config value 1), a download click goes through a confirmation dialog before the
     * click is counted.
     */
    private boolean isShowConfirm;
    /**
     * Set by the member entry image listener: true after the image is ready, false after it fails.
     */
    private boolean isAccountLoaded;
    /**
     * Fill config parsed from JSON in init; it supplies the animation, confirm, close, promote and
     * member image settings.
     */
    private AdFillBannerBean adFillBannerBean;
    /**
     * When true, the dialogs this class opens are asked to hide the virtual keys, both on creation
     * and again in resume.
     */
    private boolean isHideVirtualKey;

    /**
     * Must be the first call, because it fills every field that the other methods read. It also
     * inflates the shell and fires the request, so the ad starts loading as soon as init returns.
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        adContainerView = adParamBean.getAdContainerView();
        width = adParamBean.getWidth();
        height = adParamBean.getHeight();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        // Only the value 1 shows the close button; any other value hides it, and with it the
        // member entry that loadAccount would show.
        isShowClose = adFillBean.getCloseIsShow() == 1;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass hands Gson the target type; parsing happens here, so a
        // malformed config throws from init before any view is added.
        adFillBannerBean = gson.fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillBannerBean>() {
        }.getType());
        animationStyle = adFillBannerBean.getShowDirection();
        isShowConfirm = 1 == adFillBannerBean.getIsConfirm();
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        // Normalised to "", so the string switch in the close listener never receives null, which
        // would throw.
        closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        isShowAccount = adParamBean.isShowAccount();
        // Normalised the same way; loadExtend only compares it with "Vip".
        extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        isHideVirtualKey = adParamBean.isHideVirtualKey();

        // The shell is inflated without attaching and then added explicitly. It holds fl_ad for
        // the creative, fl_tail for the tail ad, iv_extend for the promote entry, plus the close
        // button and the member row.
        View view = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_banner, adContainerView, false);
        fl_ad = view.findViewById(R.id.ad_banner_fl);
        iv_close = view.findViewById(R.id.ad_banner_iv_close);
        rl_account = view.findViewById(R.id.ad_account_rl);
        iv_account = view.findViewById(R.id.ad_account_iv);
        iv_account_close = view.findViewById(R.id.ad_account_iv_close);
        fl_tail = view.findViewById(R.id.ad_tail_fl);
        iv_extend = view.findViewById(R.id.ad_extend_iv);
        adContainerView.addView(view);

        // The request is asynchronous, so the "load" analytics event goes out right after it
        // starts, before any result arrives.
        loadAd();
        adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void pause() {
        //do nothing
    }

    /**
     * When virtual keys are to be hidden, re-applies that to the download dialog or the member
     * dialog, whichever is still showing as the host resumes.
     */
    @Override
    public void resume() {
        if (isHideVirtualKey) {
            if (dialog != null && dialog.isShowing()) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
        }
        if (isHideVirtualKey) {
            if (accountDialog != null && accountDialog.isShowing()) {
                VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
            }
        }
    }

    @Override
    public void close() {
        //do nothing
    }

    /**
     * Both arguments are ignored; the call only starts the promote entry load, and only while a
     * container exists.
     */
    @Override
    public void showView(AdBean adBean, View view) {
        if (adContainerView != null) {
            loadExtend();
        }
    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {
        //do nothing
    }

    /**
     * Empties the container, cancels the request and image loads, then hides the container. It is
     * reached from getAdError, the close button and the member dialog, so it can run more than
     * once; each step checks for null.
     */
    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_XMBannerManager_release");
        removeAdContainerView();
        if (null != adContainerView) {
            this.adContainerView.setVisibility(View.GONE);
        }
    }

    //加载广告数据
    private void loadAd() {
        // The request body comes from XMAdRequestFactory. The network work runs on the io
        // scheduler and the callbacks run on the main thread, so they can touch views directly.
        AdLog.e("BbAd", placeId + "_XMBannerManager_loadAd");
        XMAdRequestBean xmAdRequestBean = XMAdRequestFactory.createRequestBean(weakReferenceContext.get(), adParamBean);
        new XMAdHttpClient()
                .requestAds("http://api.xcmad.com/ad-server/ad/getAds", xmAdRequestBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<XMAdResponseBean>() {
                    // The disposable is kept so that onError, onComplete and removeAd can cancel
                    // the request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        AdLog.e("BbAd", placeId + "_XMBannerManager_onSubscribe");
                        loadAdDisposable = d;
                    }

                    @Override
                    public void onNext(XMAdResponseBean xmAdResponseBean) {
                        // Only the code "0" counts as success. Any other code is passed on as the
                        // error message; a null code reaches getAdError as null and is replaced by
                        // the default text there.
                        String errorCode = xmAdResponseBean.getErrorCode();
                        AdLog.e("BbAd", placeId + "_XMBannerManager_onNext: " + errorCode);
                        if ("0".equals(errorCode)) {
                            List<XMAdResponseBean.AdsBean> ads = xmAdResponseBean.getAds();
                            if (ads != null && !ads.isEmpty()) {
                                // A single AdBean carrying only the placement id is reported
                                // before rendering, however many ads came back.
                                List<AdBean> list = new ArrayList<>();
                                AdBean bean = new AdBean();
                                bean.setPosition(placeId);
                                list.add(bean);
                                adContract.onAdLoad(list);
                                showAd(ads);
                            } else {
                                // A successful response with a null or empty ad list is treated as
                                // a failure with a fixed no-data message.
                                getAdError("没有广告数据");
                            }
                        } else {
                            getAdError(errorCode);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = ExceptionUtil.getExceptionMessage(e, placeId + "_XMBannerManager_onError: ");
                        // Disposes the subscription before reporting, so removeAd later sees it as
                        // already disposed.
                        if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
                            loadAdDisposable.dispose();
                        }
                        getAdError(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        AdLog.e("BbAd", placeId + "_XMBannerManager_onComplete");
                        // The request emits one response and then completes; disposing here
                        // releases the subscription whatever onNext did.
                        if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
                            loadAdDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * Order matters here. The analytics event and the failed-platform entry come first, then
     * release clears the views, and only then does onAdFailed run, so the caller sees the failure
     * with this platform already in the list.
     */
    private void getAdError(String errorMessage) {
        AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）banner信息失败: " + errorMessage);
        AdLog.i("AdTest", "------------------------------------------------------------");
        // A null or empty message, such as a null error code, is replaced by a fixed default text.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "失败";
        }
        adContract.onAdAnalyse(placeId, "failed_request", place, platform, errorMessage);
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_XMBannerManager_onAdFailed: " + errorMessage);
        // Calls release, so a failure leaves the container empty and GONE before onAdFailed is
        // sent.
        release();
        adContract.onAdFailed(placeId);
    }

    //展示广告
    private void showAd(List<XMAdResponseBean.AdsBean> ads) {
        // Only the first ad and its first meta group are used; the rest of the response is
        // ignored.
        XMAdResponseBean.AdsBean adsBean = ads.get(0);
        List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroupBeanList = adsBean.getMetaGroup();
        if (metaGroupBeanList == null || metaGroupBeanList.isEmpty()) {
            getAdError("没有广告数据");
            return;
        }
        XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = metaGroupBeanList.get(0);
        // Style 600 with three or more image URLs selects the multi-image layout. Style 600 with
        // two URLs, or any other style, goes through showAdOnCommon.
        if (style != 600) {
            showAdOnCommon(adsBean);
        } else {
            if (null == metaGroupBean.getImageUrl() || 3 > metaGroupBean.getImageUrl().size()) {
                showAdOnCommon(adsBean);
            } else {
                showAdOnMultiImage(adsBean);
            }
        }
        // bannerView is still null when showAdOnCommon met an unknown creative type, or type 2
        // without images; both count as no data and release everything.
        if (bannerView == null) {
            getAdError("没有广告数据");
            return;
        }
        // The sign views are looked up inside the creative just built, so each creative layout
        // must contain those ids.
        showAdSign(adsBean);
    }

    //展示多图广告
    private void showAdOnMultiImage(XMAdResponseBean.AdsBean adsBean) {
        // The meta group is final so the image listener can capture it; showAd has already checked
        // that it exists and has at least three image URLs.
        List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroupBeanList = adsBean.getMetaGroup();
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = metaGroupBeanList.get(0);
        // Inflated with the application context, unlike the other creative layouts.
        bannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_banner_multi_image, adContainerView, false);
        iv_ad = bannerView.findViewById(R.id.ad_banner_iv);
        iv_ad2 = bannerView.findViewById(R.id.ad_banner_iv2);
        iv_ad3 = bannerView.findViewById(R.id.ad_banner_iv3);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);

        tv_title.setText(metaGroupBean.getAdTitle());

        // INVISIBLE keeps the layout space while images load. Only onResourceReady makes it
        // visible, counts the show and attaches the click handlers.
        bannerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, params);
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its normal handling of the target; a
                // failure here leaves the banner invisible and no show is reported.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    onAdShow(firstWinNoticeUrl(metaGroupBean));
                    setAdViewClickListener(metaGroupBean);
                }
                return false;
            }
        };
        // The listener goes on index min(size, 3) - 1, so for 5 URLs it sits on index 2. The show
        // fires when that image is ready, whether or not the first two images have finished.
        int size = metaGroupBean.getImageUrl().size();
        for (int i = 0; i < size; i++) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(weakReferenceContext.get().getApplicationContext()).load(metaGroupBean.getImageUrl().get(i));
            // 只在最后一张图上监听加载完成
            if (i == Math.min(size, 3) - 1) {
                requestBuilder.listener(requestListener);
            }
            // Only indexes 0 to 2 have a target; for index 3 and above a request is built but into
            // is never called, so those images are never fetched.
            switch (i) {
                case 0:
                    requestBuilder.into(iv_ad);
                    break;
                case 1:
                    requestBuilder.into(iv_ad2);
                    break;
                case 2:
                    requestBuilder.into(iv_ad3);
                    break;
                default:
                    break;
            }
        }
    }

    //展示非多图广告
    private void showAdOnCommon(XMAdResponseBean.AdsBean adsBean) {
        // Creative type 1 builds the text layout and 2 the image layout, the latter only when
        // image URLs exist. Type 3 builds the icon layout, and any other value builds nothing, so
        // bannerView stays null.
        XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = adsBean.getMetaGroup().get(0);
        int creativeType = metaGroupBean.getCreativeType();
        // setAdBackground runs only after the text and icon layouts, because it sets text colours
        // on tv_title and tv_desc, which those layouts provide.
        switch (creativeType) {
            case 1:
                showAdOnText(adsBean);
                setAdBackground();
                break;
            case 2:
                // A type-2 creative without image URLs builds no view; showAd then reports no
                // data.
                List<String> imageUrls = adsBean.getMetaGroup().get(0).getImageUrl();
                if (null != imageUrls && !imageUrls.isEmpty()) {
                    showAdOnImage(adsBean);
                }
                break;
            case 3:
                showAdOnIcon(adsBean);
                setAdBackground();
                break;
            default:
                break;
        }
    }

    //展示大图广告
    private void showAdOnImage(XMAdResponseBean.AdsBean adsBean) {
        // Only the first image URL is loaded; the view stays INVISIBLE until Glide reports it
        // ready.
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = adsBean.getMetaGroup().get(0);
        bannerView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_banner_image, adContainerView, false);
        iv_ad = bannerView.findViewById(R.id.ad_banner_iv);

        bannerView.setVisibility(View.INVISIBLE);
        // Width wraps the image while the height is fixed to the requested height, unlike the
        // other layouts, which use both requested dimensions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        fl_ad.addView(bannerView, params);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(metaGroupBean.getImageUrl().get(0)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    onAdShow(firstWinNoticeUrl(metaGroupBean));
                    setAdViewClickListener(metaGroupBean);
                }
                return false;
            }
        }).into(iv_ad);
    }

    //展示icon广告
    private void showAdOnIcon(XMAdResponseBean.AdsBean adsBean) {
        // Title and the first description, when one exists, are set before the icon loads; the
        // show is counted only when the icon is ready.
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = adsBean.getMetaGroup().get(0);
        bannerView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_banner_icon, adContainerView, false);
        iv_icon = bannerView.findViewById(R.id.ad_banner_iv_icon);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);
        tv_desc = bannerView.findViewById(R.id.ad_banner_tv_desc);

        tv_title.setText(metaGroupBean.getAdTitle());

        if (metaGroupBean.getDescs() != null && !metaGroupBean.getDescs().isEmpty()) {
            tv_desc.setText(metaGroupBean.getDescs().get(0));
        }

        bannerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, params);
        // The icon comes from the first icon URL, falling back to the first image URL. When
        // neither list has an entry the URL stays empty, and the banner only becomes visible if
        // Glide reports a resource ready.
        String iconUrl = "";
        if (metaGroupBean.getIconUrls() != null && !metaGroupBean.getIconUrls().isEmpty()) {
            iconUrl = metaGroupBean.getIconUrls().get(0);
        } else if (metaGroupBean.getImageUrl() != null && !metaGroupBean.getImageUrl().isEmpty()) {
            iconUrl = metaGroupBean.getImageUrl().get(0);
        }
        // Like the image layout, a failed icon load leaves the banner invisible, and no show or
        // click handler is set up.
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(iconUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    onAdShow(firstWinNoticeUrl(metaGroupBean));
                    setAdViewClickListener(metaGroupBean);
                }
                return false;
            }
        }).into(iv_icon);
    }

    //展示文本广告
    private void showAdOnText(XMAdResponseBean.AdsBean adsBean) {
        // Title and the first description, when one exists, fill the text layout; with no image to
        // wait for, this path never hides the view.
        XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = adsBean.getMetaGroup().get(0);
        bannerView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_banner_text, adContainerView, false);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);
        tv_desc = bannerView.findViewById(R.id.ad_banner_tv_desc);

        tv_title.setText(metaGroupBean.getAdTitle());
        if (metaGroupBean.getDescs() != null && !metaGroupBean.getDescs().isEmpty()) {
            tv_desc.setText(metaGroupBean.getDescs().get(0));
        }

        // The text creative is added and reported as shown at once, with the click handlers
        // attached in the same step.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, params);
        // onAdShow still returns early if the container was released or hidden in the meantime.
        onAdShow(firstWinNoticeUrl(metaGroupBean));
        setAdViewClickListener(metaGroupBean);
    }

    //设置广告内容区域背景
    private void setAdBackground() {
        // Text colour comes from a colour resource id in AdParamBean and is applied to both title
        // and description.
        tv_title.setTextColor(ContextCompat.getColor(weakReferenceContext.get(), adParamBean.getTextColor()));
        tv_desc.setTextColor(ContextCompat.getColor(weakReferenceContext.get(), adParamBean.getTextColor()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(params);
        // The background resource arrives as a String and is parsed as an int resource id; a
        // non-numeric value throws NumberFormatException here.
        bannerView.setBackgroundResource(Integer.parseInt(adParamBean.getBackgroundResource()));
    }

    //展示广告标志
    private void showAdSign(XMAdResponseBean.AdsBean adsBean) {
        // Loads the sign image and sign text image from the ad's logo and text URLs, then shows
        // the divider between them.
        iv_sign = bannerView.findViewById(R.id.ad_banner_iv_sign);
        iv_sign_text = bannerView.findViewById(R.id.ad_banner_iv_sign_text);
        view_sign_divider = bannerView.findViewById(R.id.ad_banner_view_sign_divider);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adsBean.getAdlogo()).into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adsBean.getAdtext()).into(iv_sign_text);
        view_sign_divider.setVisibility(View.VISIBLE);
    }

    //广告展示成功回调
    private void onAdShow(String winNoticeUrl) {
        // Skips everything once the container is null or GONE, for example when release ran before
        // a delayed image finished loading.
        if (null == adContainerView || View.GONE == adContainerView.getVisibility()) {
            return;
        }
        AdLog.e("BbAd", placeId + "_XMBannerManager_onAdShow");
        // Hides the member row at show time; it can only appear later through a "Vip" close after
        // its image has loaded.
        rl_account.setVisibility(View.GONE);
        loadAnimation();
        // A successful show clears the failed-platform list shared through AdParamBean, which
        // addFailedPlatform fills on failures.
        clearFailedPlatform();
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
        postXMAdShow(winNoticeUrl);
    }

    //广告动画展示
    private void loadAnimation() {
        // With show direction 0, the close button, member entry and tail ad follow at once; any
        // other value delays them until the 2500 ms animation ends.
        if (animationStyle == 0) {
            if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
            }
            getTailAd();
            return;
        }

        // The same steps run in onAnimationEnd: the close button and member entry only when
        // isShowClose is true, and the tail ad in every case.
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
    }

    //广告展示区域添加点击事件
    private void setAdViewClickListener(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean) {
        // Called only once a creative is visible, so the close button does nothing before that.
        // Without isShowAccount every close releases the whole banner.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "close", place, platform, "");
                // The "close" analytics event above is sent for every close, before the branch
                // decides what happens next.
                if (!isShowAccount) {
                    release();
                    return;
                }
                // closeAction is never null here because init stored it as "" when missing; "" and
                // unknown values fall to default and release.
                switch (closeAction) {
                    // "Vip" removes only the creative, tail and close button; the shell stays, so
                    // the member row can be revealed if its image loaded.
                    case "Vip":
                        removeAdContentView();
                        rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                        break;
                    // "VipPopup" needs closed text and "VipPopupImg" needs a closed image; when
                    // the needed value is empty, closing just releases the banner.
                    case "VipPopup":
                        String closedText = adFillBannerBean.getClosedText();
                        if (TextUtils.isEmpty(closedText)) {
                            release();
                            return;
                        }
                        // The click code 6 is reported before the member dialog opens; the dialog
                        // buttons later report -1.
                        adContract.onAdClick(placeId, 6, "");
                        showAccountDialog("", closedText, "banner会员2入口", "banner会员2关闭");
                        break;
                    case "VipPopupImg":
                        String closedImg = adFillBannerBean.getClosedImg();
                        if (TextUtils.isEmpty(closedImg)) {
                            release();
                            return;
                        }
                        adContract.onAdClick(placeId, 6, "");
                        showAccountDialog(closedImg, "", "banner会员2入口", "banner会员2关闭");
                        break;
                    default:
                        release();
                        break;
                }
            }
        });

        // A banner click branches on the interaction type: 1 opens the web page, 2 starts a
        // download, and any other value is only reported and counted.
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clickUrl = metaGroupBean.getClickUrl();
                AdLog.e("BbAd", placeId + "_XMBannerManager_onAdClick: " + clickUrl);
                // Type 1 starts CommonWebViewActivity with the ad title and click URL; the
                // transition call casts the context, so it must be an Activity.
                int interactionType = metaGroupBean.getInteractionType();
                switch (interactionType) {
                    case 1:
                        // For type 1 the click is counted and the click notice sent right away,
                        // since no confirmation step exists on this path.
                        Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                        intent.putExtra("title", metaGroupBean.getAdTitle());
                        intent.putExtra("url", clickUrl);
                        weakReferenceContext.get().startActivity(intent);
                        ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        adContract.onAdClick(placeId, 0, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postXMAdClick(metaGroupBean);
                        break;
                    case 2:
                        // With confirmation, code 2 is reported now, and the click is counted and
                        // noticed only if the user confirms. Without it, the dialog field stays
                        // null when passed to DownloadUtil.
                        if (isShowConfirm) {
                            adContract.onAdClick(placeId, 2, "");
                        }
                        SystemDownloadBean bean = new SystemDownloadBean();
                        bean.setName(metaGroupBean.getBrandName());
                        bean.setUrl(clickUrl);
                        bean.setDesc(metaGroupBean.getAdTitle());
                        bean.setDownloadConfirm(isShowConfirm);
                        bean.setShowNotification(true);
                        // The dialog is handed to the contract through onDialogShow as soon as it
                        // is created, before DownloadUtil uses it.
                        if (isShowConfirm) {
                            dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                            adContract.onDialogShow(dialog);
                        }
                        // The click count and the click notice are sent only from onConfirm;
                        // onCancel reports -1 and nothing else.
                        DownloadUtil.startDownload(weakReferenceContext.get(), bean, dialog, new DownloadDialogInterface() {
                            @Override
                            public void onConfirm() {
                                adContract.onAdClick(placeId, -1, "");
                                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                                postXMAdClick(metaGroupBean);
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
                        postXMAdClick(metaGroupBean);
                        break;
                }
            }
        });
    }

    //展示会员二次弹窗
    private void showAccountDialog(String imageUrl, String text, final String confirmAction, final String cancelAction) {
        // Confirm reports the "account" event, a -1 click and onAccountClick, then releases the
        // banner. Cancel reports a close and releases.
        accountDialog = new AccountDialog(weakReferenceContext.get(), imageUrl, text, new AccountDialogInterface() {
            @Override
            public void onConfirm() {
                AdLog.e("BbAd", placeId + "_XMBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, confirmAction);
                adContract.onAdClick(placeId, -1, "");
                adContract.onAccountClick(placeId, confirmAction);
                release();
            }

            @Override
            public void onCancel() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, cancelAction);
                adContract.onAdClick(placeId, -1, "");
                release();
            }

            // Dismiss reports the same close event as cancel but leaves the banner in place.
            @Override
            public void onDismiss() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, cancelAction);
                adContract.onAdClick(placeId, -1, "");
            }
        }, isHideVirtualKey);
        // The dialog is shown first and only then passed to onDialogShow, and it is kept in
        // accountDialog so that resume can reach it.
        accountDialog.show();
        adContract.onDialogShow(accountDialog);
    }

    //加载会员入口图片
    private void loadAccount() {
        // The member image loads only when the account entry is enabled, the close action is "Vip"
        // and a closed image is configured; otherwise isAccountLoaded stays false.
        boolean isLoad = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_XMBannerManager_loadAccount: " + isLoad);
        final String closedImg = adFillBannerBean.getClosedImg();
        if (isLoad && !TextUtils.isEmpty(closedImg)) {
            // The row stays INVISIBLE while the image loads; a later "Vip" close decides its
            // visibility from isAccountLoaded.
            rl_account.setVisibility(View.INVISIBLE);
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(closedImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    isAccountLoaded = false;
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Click handlers are attached only after the image is ready, so a failed load
                    // leaves the row without them.
                    isAccountLoaded = true;
                    setAccountViewClickListener();
                    return false;
                }
            }).into(iv_account);
        }
    }

    //会员权益区域添加点击事件
    private void setAccountViewClickListener() {
        // Closing the member row only hides it and reports the event, while tapping the image
        // reports an account click with the row's fixed label.
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_account.setVisibility(View.GONE);
                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
            }
        });
        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_XMBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");
                adContract.onAccountClick(placeId, "banner会员1入口");
            }
        });
    }

    //加载底部广告
    private void getTailAd() {
        // Without any tail place ids there is no tail ad. Otherwise only the first id is used; for
        // {12, 34}, the tail request goes to place 12.
        int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || placeIds.length == 0) {
            return;
        }
        AdParamBean.Builder builder = new AdParamBean.Builder();
        // The tail ad is rendered into fl_tail with the same height as this banner.
        builder.setPlaceId(placeIds[0])
                .setAdContainerView(fl_tail)
                .setHeight(height);
        AdParamBean tailAdParamBean = builder.build();
        // The tail ad shares this banner's close button and learns which platform showed before
        // it, then is handed back to the contract for loading.
        tailAdParamBean.setCloseView(iv_close);
        tailAdParamBean.setLastPlatform(platform);
        adContract.onAdShow(placeId, tailAdParamBean);
    }

    //展示回调，延迟1s后上报
    /** The meta group's first win notice URL, or "" when it has none: the banner then shows without a show notice. */
    private static String firstWinNoticeUrl(XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean) {
        List<String> urls = metaGroupBean.getWinNoticeUrls();
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    /**
     * An empty notice URL, meaning the meta group had none, sends nothing. Otherwise the report
     * starts one second later.
     */
    private void postXMAdShow(String winNoticeUrl) {
        if (TextUtils.isEmpty(winNoticeUrl)) {
            return;
        }
        // delay emits on RxJava's computation scheduler by default, so postXMAdShow2 is called
        // from there; its own subscribeOn moves the request to io.
        Observable.just(true)
                .delay(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        postXMAdShow2(winNoticeUrl);
                    }
                });
    }

    //展示回调
    private void postXMAdShow2(String winNoticeUrl) {
        // Sends the show notice. The response body is only logged, and a failure is reported as a
        // "failed_show" analytics event.
        new XMAdHttpClient()
                .reportShow(winNoticeUrl)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) throws Exception {
                        AdLog.e("BbAd", placeId + "_XMBannerManager_getXMAdShow_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        String errorMessage = ExceptionUtil.getExceptionMessage(throwable, placeId + "_XMBannerManager_getXMAdShow_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_show", place, platform, errorMessage);
                    }
                });
    }

    //点击回调
    private void postXMAdClick(XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean) {
        // Only the first click notice URL is reported. A null or empty list sends nothing, while
        // the local click count has already been posted by the caller.
        if (metaGroupBean.getWinCNoticeUrls() == null || metaGroupBean.getWinCNoticeUrls().isEmpty()) {
            return;
        }
        // Runs on io with the callbacks on the main thread; a failure becomes a "failed_click"
        // analytics event.
        new XMAdHttpClient()
                .reportClick(metaGroupBean.getWinCNoticeUrls().get(0))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) throws Exception {
                        AdLog.e("BbAd", placeId + "_XMBannerManager_getXMAdClick_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        String errorMessage = ExceptionUtil.getExceptionMessage(throwable, placeId + "_XMBannerManager_getXMAdClick_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_click", place, platform, errorMessage);
                    }
                });
    }

    //加载推广入口
    private void loadExtend() {
        // Returns early when the screen ratio is below 1.86 and the device type is "1". A 1.78
        // ratio with type "1" stops here; a 2.0 ratio, or the same 1.78 with another type,
        // continues.
        if (adParamBean.getScreenRatio() < 1.86F && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            return;
        }

        // The promote entry needs the account entry enabled, promote action "Vip" and a promote
        // image; missing any of them leaves iv_extend unloaded.
        boolean isLoad = isShowAccount && "Vip".equals(extendAction);
        AdLog.e("BbAd", placeId + "_XMBannerManager_loadExtend: " + isLoad);
        String promoteImg = adFillBannerBean.getPromoteImg();
        // The click handler is set only after the promote image is ready, so a failed load leaves
        // the entry inert.
        if (isLoad && !TextUtils.isEmpty(promoteImg)) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(promoteImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    setExtendViewClickListener();
                    return false;
                }
            }).into(iv_extend);
        }
    }

    //推广入口区域添加点击事件
    private void setExtendViewClickListener() {
        // The promote entry reports as an "account" event with its own label and calls
        // onAccountClick with that same label.
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_XMBannerManager_onExtendClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");
                adContract.onAccountClick(placeId, "banner会员1推广入口");
            }
        });
    }

    //移除所有广告view
    private void removeAdContainerView() {
        // Removes everything in the container, the shell included, then cancels the request and
        // image loads through removeAd.
        if (null != adContainerView && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    //移除广告内容view
    private void removeAdContentView() {
        // Used by the "Vip" close action: it hides the creative, tail, promote entry and close
        // button but keeps the shell and member row in the container.
        AdLog.e("BbAd", placeId + "_XMBannerManager_removeAdContentView");
        if (null != iv_extend) {
            iv_extend.setVisibility(View.GONE);
        }
        if (null != fl_tail) {
            if (fl_tail.getChildCount() > 0) {
                fl_tail.removeAllViews();
            }
            fl_tail.setVisibility(View.GONE);
        }

        // Removing fl_ad's children detaches the creative before removeAd drops the bannerView
        // reference.
        if (null != fl_ad && fl_ad.getChildCount() > 0) {
            fl_ad.removeAllViews();
        }
        removeAd();
        if (null != fl_ad) {
            fl_ad.setVisibility(View.GONE);
        }

        if (null != iv_close) {
            iv_close.setVisibility(View.GONE);
        }
    }

    //移除广告
    private void removeAd() {
        // A pending ad request is cancelled first, so a response arriving after removal cannot
        // render into removed views.
        if (null != loadAdDisposable && !loadAdDisposable.isDisposed()) {
            loadAdDisposable.dispose();
        }

        // Clearing each image view cancels its pending Glide load; views never inflated for this
        // creative type are still null and are skipped.
        if (iv_ad != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if (iv_ad2 != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad2);
        }
        if (iv_ad3 != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad3);
        }
        if (iv_icon != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_icon);
        }
        // With bannerView null, an image listener that fires late skips showing, counting and
        // click setup.
        if (null != bannerView) {
            bannerView = null;
        }
    }

    //记录加载失败的渠道
    private void addFailedPlatform() {
        // The failed list lives on AdParamBean and is created on first use, so failures add up
        // across managers sharing the same params.
        List<AdLoadFailedBean> adLoadFailedBeanList;
        if (null == adParamBean.getLoadFailedBeanList()) {
            adLoadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeanList);
        } else {
            adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        // Every failure appends an entry, duplicates included; two failures of the same platform
        // leave two equal entries and log a count of 2.
        adLoadFailedBeanList.add(new AdLoadFailedBean(platform, type, style));
        AdLog.i("AdTest", placeId + "_获取banner信息失败" + adLoadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    //清除加载失败的渠道
    private void clearFailedPlatform() {
        // Called from onAdShow; a successful show empties the shared list, keeping the same list
        // object on AdParamBean.
        if (null != adParamBean && null != adParamBean.getLoadFailedBeanList()) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }
}

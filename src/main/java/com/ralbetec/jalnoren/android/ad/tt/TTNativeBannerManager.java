/*
 * Shows one native banner ad from the ad SDK inside a host container and reports its life cycle to
 * an AdContract. init parses the fill config, inflates a shell layout into the container and
 * requests one ad. onNativeAdLoad inflates the content, and once Glide has drawn the image the
 * banner becomes visible, animates, gets its action button and is registered for clicks. After the
 * animation it adds the close button, an optional membership image and a tail ad. Closing either
 * releases everything or swaps the ad for a membership entry or dialog, and load failures go into
 * the failed-platform list shared through AdParamBean.
 */
package com.ralbetec.jalnoren.android.ad.tt;

import android.app.Activity;
import android.content.Context;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.dialog.AccountDialog;
import com.ralbetec.jalnoren.android.ad.interfaces.AccountDialogInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.tt.util.TTAdInitHelper;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲头条原生banner
 */
@Keep
public class TTNativeBannerManager implements TTAdNative.NativeAdListener, TTNativeAd.AdInteractionListener, AdManagerInterface {

    /**
     * Every use calls get(), and onAdShow2 casts the result to Activity, so a download-type ad
     * needs init to have received an Activity.
     */
    private WeakReference<Context> weakReferenceContext;

    private AdContract adContract;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;

    /**
     * Pixel size from AdParamBean, used for the banner layout params, the entry animation and the
     * tail ad's height.
     */
    private int width, height;
    private AdFillBean adFillBean;
    /**
     * placeId, place and platform tag every analytics event; platform, type and style form the
     * entry recorded when a load fails.
     */
    private int placeId, place, platform, type, style;
    private String platformAppId, platformPlaceId;
    /**
     * True only when the fill's closeIsShow value is exactly 1.
     */
    private boolean isShowClose;
    private AdFillBannerBean adFillBannerBean;
    private int animationStyle;
    /**
     * Gates both the membership entry on close and the extend image in loadExtend.
     */
    private boolean isShowAccount;
    /**
     * Never null: a blank config value becomes "", which the close switch sends to its default
     * branch.
     */
    private String closeAction, extendAction;
    private boolean isHideVirtualKey;
    private AccountDialog accountDialog;
    private AdInfoBean adInfoBean;
    /**
     * Set by the Glide listener in loadAccount and read when a "Vip" close decides whether to show
     * rl_account.
     */
    private boolean isAccountLoaded;

    /**
     * Content view inflated per load; removeAd nulls it, and the image callback checks it before
     * showing anything.
     */
    private View bannerView;
    private FrameLayout fl_ad;
    private RelativeLayout rl_action;
    private TextView tv_action;
    private ImageView iv_icon, iv_sign, iv_sign_text, iv_close;
    private TextView tv_title, tv_desc;
    private ImageView iv_account, iv_account_close, iv_extend;
    private RelativeLayout rl_account;
    private FrameLayout fl_tail;

    /**
     * Created in loadAd; this field and both listener fields are nulled by removeAd.
     */
    private TTAdNative ttAdNative;
    private TTAdNative.NativeAdListener nativeAdListener;
    private TTNativeAd.AdInteractionListener adInteractionListener;

    /**
     * 初始化广告
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);

        this.adContract = adContract;
        this.adParamBean = adParamBean;
        // The container must already exist, since the shell layout is added to it below and
        // release hides it.
        this.adContainerView = adParamBean.getAdContainerView();

        this.width = adParamBean.getWidth();
        this.height = adParamBean.getHeight();
        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        // These come from the fill bean, not AdParamBean, so one manager instance describes a
        // single fill.
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.type = adFillBean.getFillAdType();
        this.style = adFillBean.getFillStyle();
        this.platformAppId = adFillBean.getFillKey();
        this.platformPlaceId = adFillBean.getFillPlaceID();
        this.isShowClose = adFillBean.getCloseIsShow() == 1;

        // The next line dereferences the parsed bean, so the fill config must hold a JSON object
        // matching AdFillBannerBean.
        Gson gson = new Gson();
        Type type = new TypeToken<AdFillBannerBean>() {
        }.getType();
        this.adFillBannerBean = gson.fromJson(adFillBean.getFillConfig(), type);
        this.animationStyle = adFillBannerBean.getShowDirection();
        // The confirm flag is only logged; nothing else here reads it.
        if (adFillBannerBean.getIsConfirm() == 1) {
            AdLog.i("AdTest", "头条广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        // Identifies the fill when click and view counts are posted through CommonUtil.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(this.platform);
        this.adInfoBean = adInfoBean;

        this.closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        this.isShowAccount = adParamBean.isShowAccount();
        this.extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        this.isHideVirtualKey = adParamBean.isHideVirtualKey();

        // Inflated against the container for its layout params but not attached, then added
        // explicitly below.
        View adBannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_banner, adContainerView, false);
        fl_ad = adBannerView.findViewById(R.id.ad_banner_fl);
        iv_close = adBannerView.findViewById(R.id.ad_banner_iv_close);
        rl_account = adBannerView.findViewById(R.id.ad_account_rl);
        iv_account = adBannerView.findViewById(R.id.ad_account_iv);
        iv_account_close = adBannerView.findViewById(R.id.ad_account_iv_close);
        fl_tail = adBannerView.findViewById(R.id.ad_tail_fl);
        iv_extend = adBannerView.findViewById(R.id.ad_extend_iv);

        // The shell must be in place before loadAd, because onNativeAdLoad adds the content into
        // fl_ad.
        adContainerView.addView(adBannerView);

        // Results arrive later through onNativeAdLoad or onError on this instance.
        loadAd();

        this.adContract.onAdAnalyse(this.placeId, "load", this.place, this.platform, "_native");
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        // 恢复时重新隐藏弹窗的虚拟键
        if (isHideVirtualKey && accountDialog != null && accountDialog.isShowing()) {
            // Only acts while a membership dialog exists and is showing.
            VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
    }

    /**
     * 展示广告view
     */
    @Override
    public void showView(AdBean adBean, View adView) {
        // The ad view arguments are ignored; showing only triggers the optional extend image.
        if (adContainerView != null) {
            loadExtend();
        }
    }

    /**
     * 点击广告view
     */
    @Override
    public void clickView(AdBean adBean, List<View> adViewList) {
    }

    /**
     * 关闭
     */
    @Override
    public void close() {
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // Removes every view and drops SDK references, then hides the container; onAdShow treats a
        // GONE container as released and ignores late show callbacks.
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_release");

        removeAdContainerView();

        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_loadAd: " + platformPlaceId);

        // App id and name go onto the shared builder before the helper is initialized and the
        // native loader is created.
        BbAd.Builder.getDefault().setTtAppId(platformAppId);
        BbAd.Builder.getDefault().setTtAppName(adParamBean.getAppName());
        TTAdInitHelper.init(weakReferenceContext.get().getApplicationContext());
        ttAdNative = TTAdInitHelper.getInstance().createAdNative(weakReferenceContext.get().getApplicationContext());

        // Requests exactly one ad and only ever uses the first one returned.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platformPlaceId)
                .setSupportDeepLink(true)
                // 单位px
                .setImageAcceptedSize(228, 150)
                //用来区分feed流和banner广告
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

        // The listener reference is kept in a field so removeAd can drop it.
        nativeAdListener = this;
        ttAdNative.loadNativeAd(adSlot, nativeAdListener);
    }

    /**
     * 获取广告信息失败
     */
    private void getAdError(String error) {
        AdLog.i("AdTest", placeId + "_获取头条原生banner信息失败: " + error);
        AdLog.i("AdTest", "------------------------------------------------------------");

        // An empty message becomes "失败", so the analytics suffix always carries text; for example
        // onError(5, "timeout") is reported as "5-timeout_原生".
        if (TextUtils.isEmpty(error)) {
            error = "失败";
        }

        adContract.onAdAnalyse(placeId, "failed", place, platform, error + "_原生");

        // The failure entry is added before release, which does not touch the failed list.
        addFailedPlatform();

        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAdFailed: " + error);

        // The container is emptied and hidden before the contract hears about the failure.
        release();

        adContract.onAdFailed(placeId);
    }

    /**
     * 错误回调
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onError: " + errorMessage);

        getAdError(errorCode + "-" + errorMessage);
    }

    /**
     * 广告请求成功回调
     */
    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (tv_action != null) {
            tv_action = null;
        }

        // Null, empty, or a null first element are all treated as a failed load.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onBannerAdLoad: 广告数据为空");
            getAdError("广告数据为空");

            return;
        }
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onBannerAdLoad");

        // The contract receives a single AdBean whose position is this placeId.
        List<AdBean> adBeanList = new ArrayList<>();
        AdBean adBean = new AdBean();
        adBean.setPosition(placeId);
        adBeanList.add(adBean);

        adContract.onAdLoad(adBeanList);

        // showAdOnIcon must run first: it inflates bannerView and the text views that
        // setAdBackground and showAdSign dereference.
        showAdOnIcon(ads.get(0));
        setAdBackground();
        showAdSign(ads.get(0));
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // Both click callbacks report click type 4 and post a click count, so one tap may be
        // counted by each if the SDK fires both.
        if (ad != null) {
            AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAdClicked: " + ad.getInteractionType());

            adContract.onAdClick(placeId, 4, "");

            CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        }
    }

    /**
     * 广告创意点击回调
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (ad != null) {
            AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAdCreativeClick: " + ad.getInteractionType());

            adContract.onAdClick(placeId, 4, "");

            CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        }
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdShow(TTNativeAd ad) {
        if (ad != null) {
            // GONE (8) means release already ran, so late shows are neither reported nor counted.
            if (adContainerView == null || 8 == adContainerView.getVisibility()) {
                return;
            }

            AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAdShow: " + ad.getInteractionType());

            // The membership entry stays hidden while the ad itself is on screen.
            rl_account.setVisibility(View.GONE);

            // A successful show resets the failed-platform list for this placement.
            clearFailedPlatform();

            adContract.onAdShow(placeId);

            CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        } else {
            // A show callback without an ad goes through the same failure path as an empty load.
            AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAdShow: 广告数据为空");
            getAdError("广告数据为空");
        }
    }

    /**
     * Builds the content view, fills its texts and starts the image load that gates everything
     * visible.
     */
    private void showAdOnIcon(TTNativeAd ad) {
        bannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_banner_icon, adContainerView, false);
        iv_icon = bannerView.findViewById(R.id.ad_banner_iv_icon);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);
        tv_desc = bannerView.findViewById(R.id.ad_banner_tv_desc);
        rl_action = bannerView.findViewById(R.id.ad_banner_rl_action);
        tv_action = bannerView.findViewById(R.id.ad_banner_tv_action);

        tv_title.setText(ad.getTitle());
        tv_desc.setText(ad.getDescription());

        // INVISIBLE keeps layout space but shows nothing until the image is ready.
        bannerView.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams bannerViewLP = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, bannerViewLP);

        // Uses the first valid image, else the icon; if neither is valid the URL stays empty.
        String imageUrl = "";
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                imageUrl = image.getImageUrl();
            }
        }

        // 没有大图时退回使用图标
        if (TextUtils.isEmpty(imageUrl)) {
            TTImage icon = ad.getIcon();
            if (icon != null && icon.isValid()) {
                imageUrl = icon.getImageUrl();
            }
        }

        // If the load fails, onLoadFailed makes nothing visible, so the banner stays hidden and is
        // never registered for clicks.
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(imageUrl).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return onAccountImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            public boolean onAccountImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // bannerView is null once removeAd has run, which turns a late image callback into
                // a no-op.
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);

                    // Order matters: visible first, then the entry animation, then SDK click
                    // registration and action label, then the close button listener.
                    loadAnimation();

                    onAdShow2(ad);

                    setAdViewClickListener();
                }

                // Returning false lets Glide still set the drawable on iv_icon.
                return false;
            }
        }).into(iv_icon);
    }

    private void setAdBackground() {
        // getTextColor is used as a color resource id.
        tv_title.setTextColor(ContextCompat.getColor(weakReferenceContext.get().getApplicationContext(), adParamBean.getTextColor()));
        tv_desc.setTextColor(ContextCompat.getColor(weakReferenceContext.get().getApplicationContext(), adParamBean.getTextColor()));

        // Replaces the RelativeLayout params set in showAdOnIcon with FrameLayout params of the
        // same size.
        FrameLayout.LayoutParams bannerViewLP = new FrameLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(bannerViewLP);
        // The background is stored as a string and must parse as an integer resource id, otherwise
        // NumberFormatException is thrown.
        bannerView.setBackgroundResource(Integer.parseInt(adParamBean.getBackgroundResource()));
    }

    private void showAdSign(TTNativeAd ad) {
        iv_sign = bannerView.findViewById(R.id.ad_banner_iv_sign);
        iv_sign_text = bannerView.findViewById(R.id.ad_banner_iv_sign_text);
        iv_sign.setImageResource(R.drawable.ad_sign_tt_logo);
    }

    private void onAdShow2(TTNativeAd ad) {
        // Type 4 is download, needs an Activity and keeps the layout's own button text; 5 shows
        // "立即拨打"; 2 and 3 show "查看详情"; any other type hides the button.
        switch (ad.getInteractionType()) {
            case 4:
                ad.setActivityForDownloadApp((Activity) weakReferenceContext.get());

                rl_action.setVisibility(View.VISIBLE);

                setDownloadListener(ad);
                break;
            case 5:
                rl_action.setVisibility(View.VISIBLE);
                tv_action.setText("立即拨打");
                break;
            case 3:
            case 2:
                rl_action.setVisibility(View.VISIBLE);
                tv_action.setText("查看详情");
                break;
            default:
                rl_action.setVisibility(View.GONE);
                break;
        }

        // The whole banner is the click view and the action button is the creative view, so the
        // SDK calls onAdClicked or onAdCreativeClick respectively.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(bannerView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(rl_action);

        adInteractionListener = this;
        // The content layout's root must be a ViewGroup for this cast.
        ad.registerViewForInteraction((ViewGroup) bannerView, clickViews, creativeViews, adInteractionListener);
    }

    /**
     * banner入场动画
     */
    private void loadAnimation() {
        // Style 0 skips the 2500 ms animation; both branches then run the same steps.
        if (animationStyle != 0) {
            AnimationUtil.loadAnimation(bannerView, animationStyle, width, height, 2500L, new AnimationInterface() {
                @Override
                public void onAnimationEnd() {
                    // The close button and membership image appear only if the fill allows
                    // closing; the tail ad is requested either way.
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

    private void setAdViewClickListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is logged before any branch runs.
                adContract.onAdAnalyse(placeId, "close", place, platform, "_native");

                // Without membership mode a close always releases the whole banner.
                if (!isShowAccount) {
                    release();
                } else {
                    switch (closeAction) {
                        // "Vip" removes the ad content but keeps the shell, showing the membership
                        // image only if it finished loading.
                        case "Vip":
                            removeAdContentView();

                            rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                            break;
                        case "VipPopupImg":
                            String closedImg = adFillBannerBean.getClosedImg();
                            // Popup modes need their image or text; when it is missing the close
                            // just releases.
                            if (TextUtils.isEmpty(closedImg)) {
                                release();
                                return;
                            }

                            // Click type 6 is reported before the popup opens.
                            adContract.onAdClick(placeId, 6, "");
                            showAccountDialog(closedImg, "", "banner会员2入口", "banner会员2关闭");
                            break;
                        case "VipPopup":
                            String closedText = adFillBannerBean.getClosedText();
                            if (TextUtils.isEmpty(closedText)) {
                                release();
                                return;
                            }

                            adContract.onAdClick(placeId, 6, "");
                            showAccountDialog("", closedText, "banner会员2入口", "banner会员2关闭");
                            break;
                        // Unknown actions, including "", release the banner.
                        default:
                            release();
                            break;
                    }
                }
            }
        });
    }

    private void showAccountDialog(String accountUrl, String accountText, String confirmAction, String cancelAction) {
        // Confirm and cancel both release the banner; dismiss only logs, so the banner stays.
        accountDialog = new AccountDialog(weakReferenceContext.get(), accountUrl, accountText, new AccountDialogInterface() {
            @Override
            public void onConfirm() {
                AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, confirmAction);

                // Each dialog outcome reports click type -1.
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

            @Override
            public void onDismiss() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, cancelAction);

                adContract.onAdClick(placeId, -1, "");
            }
        }, isHideVirtualKey);

        accountDialog.show();

        // The contract receives the dialog once it is showing.
        adContract.onDialogShow(accountDialog);
    }

    private void setDownloadListener(TTNativeAd ad) {
        // Every download callback only logs, and only while the action button reference is set.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (rl_action != null) {
                    AdLog.e("BbAd", placeId + "_TTNativeBannerManager_点击图片开始下载");
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (rl_action != null) {
                    AdLog.e("BbAd", placeId + "_TTNativeBannerManager_下载中，点击图片暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (rl_action != null) {
                    AdLog.e("BbAd", placeId + "_TTNativeBannerManager_下载暂停，点击图片继续");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (rl_action != null) {
                    AdLog.e("BbAd", placeId + "_TTNativeBannerManager_下载失败，点击图片重新下载");
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (rl_action != null) {
                    AdLog.e("BbAd", placeId + "_TTNativeBannerManager_点击图片安装");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (rl_action != null) {
                    AdLog.e("BbAd", placeId + "_TTNativeBannerManager_安装完成，点击图片打开");
                }
            }
        });
    }

    private void loadAccount() {
        // The membership image loads only in membership mode with a "Vip" close action and a
        // non-empty closed image.
        boolean isShowAd = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_loadAccount: " + isShowAd);

        String imageUrl = adFillBannerBean.getClosedImg();
        if (isShowAd && !TextUtils.isEmpty(imageUrl)) {
            // It stays invisible while loading; only a later "Vip" close makes it visible.
            rl_account.setVisibility(View.INVISIBLE);

            Glide.with(weakReferenceContext.get().getApplicationContext()).load(imageUrl).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return onAccountImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // On failure no click listeners are set and a "Vip" close keeps the entry
                    // gone.
                    isAccountLoaded = false;

                    return false;
                }

                public boolean onAccountImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    isAccountLoaded = true;

                    // Listeners are attached only after the image has arrived.
                    setAccountViewClickListener();

                    return false;
                }
            }).into(iv_account);
        }
    }

    private void setAccountViewClickListener() {
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the entry leaves the rest of the shell in place.
                rl_account.setVisibility(View.GONE);

                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
            }
        });

        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");

                // The entry label tells the contract which membership entry was used.
                adContract.onAccountClick(placeId, "banner会员1入口");
            }
        });
    }

    /**
     * 获取尾部广告
     */
    private void getTailAd() {
        // Only the first configured tail placement is used; null or empty means no tail ad.
        int[] tailPlaceIds = adParamBean.getPlaceIds();
        if (tailPlaceIds == null || tailPlaceIds.length == 0) {
            return;
        }

        // The local params shadow the field and describe the tail ad: fl_tail as container, this
        // banner's height, its close button and this platform as the last one.
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setPlaceId(tailPlaceIds[0]).setAdContainerView(fl_tail)
                .setHeight(height);
        AdParamBean adParamBean = builder.build();
        adParamBean.setCloseView(iv_close);
        adParamBean.setLastPlatform(platform);

        // This overload of onAdShow carries the tail params rather than just reporting a show.
        adContract.onAdShow(placeId, adParamBean);
    }

    /**
     * 扩展广告
     */
    private void loadExtend() {
        // A screen ratio below 1.86 together with device type "1" skips the extend image; for
        // example 1.78 is skipped and 2.0 continues.
        if (adParamBean.getScreenRatio() < 1.86F && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");

            return;
        }

        // The extend image needs membership mode and a "Vip" promote action.
        boolean isShowAd = isShowAccount && "Vip".equals(extendAction);
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_loadExtend: " + isShowAd);

        String imageUrl = adFillBannerBean.getPromoteImg();
        if (isShowAd && !TextUtils.isEmpty(imageUrl)) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(imageUrl).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return onPromoteImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                public boolean onPromoteImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The extend click listener is attached only once the promote image has
                    // loaded.
                    setExtendViewClickListener();

                    return false;
                }
            }).into(iv_extend);
        }
    }

    private void setExtendViewClickListener() {
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_TTNativeBannerManager_onExtendClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");

                adContract.onAccountClick(placeId, "banner会员1推广入口");
            }
        });
    }

    /**
     * 移除广告view
     */
    private void removeAdContainerView() {
        // Removes the whole shell, including the close button, tail and membership views, then
        // drops ad references.
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }

        removeAd();
    }

    /**
     * Used by a "Vip" close: clears the extend, tail, ad content and close button but keeps
     * rl_account inside the shell.
     */
    private void removeAdContentView() {
        AdLog.e("BbAd", placeId + "_TTNativeBannerManager_removeAdContentView");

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

        // References are dropped after the content views are removed, and before fl_ad is hidden.
        removeAd();

        if (fl_ad != null) {
            fl_ad.setVisibility(View.GONE);
        }

        if (iv_close != null) {
            iv_close.setVisibility(View.GONE);
        }
    }

    private void removeAd() {
        if (iv_icon != null) {
            // Clearing the Glide request on the icon cancels a pending load and releases the
            // loaded image.
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_icon);
        }

        if (nativeAdListener != null) {
            nativeAdListener = null;
        }
        if (adInteractionListener != null) {
            adInteractionListener = null;
        }

        if (tv_action != null) {
            tv_action = null;
        }
        // A null bannerView stops the image callback from showing or registering the banner.
        if (bannerView != null) {
            bannerView = null;
        }
        if (ttAdNative != null) {
            ttAdNative = null;
        }
    }

    /**
     * 添加广告加载失败的平台
     */
    private void addFailedPlatform() {
        // The list is created lazily and stored on AdParamBean, so failures accumulate across
        // fills sharing those params.
        List<AdLoadFailedBean> adLoadFailedBeanList;
        if (adParamBean.getLoadFailedBeanList() == null) {
            adLoadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeanList);
        } else {
            adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }

        AdLoadFailedBean adLoadFailedBean = new AdLoadFailedBean(platform, type, style);
        // Duplicate entries are allowed; each failure appends one, and the logged count is the
        // list size.
        adLoadFailedBeanList.add(adLoadFailedBean);
        AdLog.i("AdTest", placeId + "_获取banner信息失败" + adLoadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * 清除广告加载失败过的平台
     */
    private void clearFailedPlatform() {
        // Clears the shared list in place rather than replacing it, so any holder of the same list
        // sees it empty.
        if (adParamBean != null && adParamBean.getLoadFailedBeanList() != null) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }

}

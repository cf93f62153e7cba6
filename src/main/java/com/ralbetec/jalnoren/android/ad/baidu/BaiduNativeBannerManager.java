/*
 * Shows a native banner ad from the Baidu ad SDK inside a host container and reports each stage
 * back through AdContract. init reads the fill settings from AdParamBean, inflates the banner
 * frame into the container and starts one ad request. The SDK answers through onNativeLoad or
 * onNativeFail on this same object. On success, one of four layouts is built for the first
 * returned ad and kept hidden until its images load. It is then revealed, animated, and given
 * close, click, account and tail-ad behaviour. Failures and closes end in release, which empties
 * and hides the container and drops the SDK object, so later SDK callbacks find nothing to act on.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.baidu.a.a.a_2;
import com.baidu.a.a.d_2;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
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
import com.ralbetec.jalnoren.android.ad.dialog.AccountDialog;
import com.ralbetec.jalnoren.android.ad.interfaces.AccountDialogInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonDialogUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the SDK listener (a_2.a_3, whose callbacks here are onNativeLoad and
 * onNativeFail) and the shared ad-manager contract, so one instance receives lifecycle calls from
 * the host and load results from the SDK. init must run first, because it fills the context,
 * container, config and banner views that the other methods read.
 */
public class BaiduNativeBannerManager implements a_2.a_3, AdManagerInterface {
    /**
     * Held weakly so the manager does not keep the host alive; each use calls get(), and most uses
     * take the application context from it.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    /**
     * Host view supplied by the caller. The banner root is added to it in init. release empties it
     * and sets it to GONE, which onAdShow checks so that a released banner is never counted as
     * shown.
     */
    private ViewGroup adContainerView;
    private AdParamBean adParamBean;
    /**
     * The layout built by whichever show method ran last; the Glide callbacks test it for null
     * before revealing it.
     */
    private View bannerView;
    /**
     * Fill style from the config; only the value 600 lets showAd choose the multi-image layout.
     */
    private int style;

    /**
     * Frame inside the banner root that holds bannerView; removeAdContentView empties and hides it
     * while leaving the root, with its account row, in place.
     */
    private FrameLayout fl_ad;
    private TextView tv_title;
    private TextView tv_desc;
    private ImageView iv_close;
    private ImageView iv_sign;
    private ImageView iv_sign_text;
    private ImageView iv_icon;
    private ImageView iv_ad;
    private ImageView iv_ad2;
    private ImageView iv_ad3;
    /**
     * Account entry row. onAdShow hides it, it is INVISIBLE while its image loads, and the "Vip"
     * close makes it visible only when isAccountLoaded is true.
     */
    private RelativeLayout rl_account;
    private ImageView iv_account;
    private ImageView iv_account_close;
    private ImageView iv_extend;
    /**
     * Container passed to the tail ad requested in getTailAd.
     */
    private FrameLayout fl_tail;
    /**
     * Normalised to an empty string when unset, because a switch on a null String throws
     * NullPointerException.
     */
    private String closeAction;
    private String extendAction;
    private boolean isShowClose;
    private boolean isShowAccount;
    /**
     * Written by the Glide callbacks in loadAccount and read by the "Vip" branch of the close
     * handler.
     */
    private boolean isAccountLoaded;
    /**
     * Comes from the config's isConfirm flag; when set, clicks where nativeResponse.j() is true go
     * through a confirmation dialog first.
     */
    private boolean isShowConfirm;
    private boolean isHideVirtualKey;
    private int animationStyle;
    private int width;
    private int height;
    /**
     * Kept in a field so resume can hide the virtual keys again while this dialog is still
     * showing.
     */
    private AlertDialog dialog;
    private AccountDialog accountDialog;

    /**
     * The live SDK request object. removeAd calls a() on it and sets it to null, and both SDK
     * callbacks return early once it is null.
     */
    private a_2 baiduNative;
    private a_2.a_3 baiduNativeNetworkListener;

    private AdInfoBean adInfoBean;
    private AdFillBean adFillBean;
    private AdFillBannerBean adFillBannerBean;
    /**
     * Copied from the fill bean in init and repeated in every analytics call and failure record.
     */
    private int placeId, place, platform, type;
    private String platformAppId, platformPlaceId;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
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
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        // Only the exact value 1 enables the close button; any other value, including 0, leaves it
        // hidden.
        isShowClose = 1 == adFillBean.getCloseIsShow();
        adFillBannerBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillBannerBean>() {
        }.getType());
        animationStyle = adFillBannerBean.getShowDirection();

        // Only the value 1 turns confirmation on; the log lines that follow only print notes and
        // change no state.
        isShowConfirm = 1 == adFillBannerBean.getIsConfirm();
        if (isShowConfirm) {
            AdLog.i("AdTest", "百度原生广告没有下载弹窗: ");
            AdLog.i("AdTest", "1、百度广告不会下发下载类广告，已跟百度沟通过");
            AdLog.i("AdTest", "2、如果百度广告下发下载类广告，而没有展示下载弹窗，则是因为下发的广告没有告知是下载类广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        // 数据上报
        adInfoBean = new AdInfoBean();
        // Report bean sent with the view count in onAdShow and with the click counts in the click
        // handlers.
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        isShowAccount = adParamBean.isShowAccount();
        // The promote action gets the same empty-string normalisation and is read later by
        // loadExtend.
        extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        isHideVirtualKey = adParamBean.isHideVirtualKey();

        // Inflated with attachToRoot false, so the container is used only for layout params; the
        // root is added explicitly once its child views have been looked up.
        View rootView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_banner, adContainerView, false);
        fl_ad = rootView.findViewById(R.id.ad_banner_fl);
        iv_close = rootView.findViewById(R.id.ad_banner_iv_close);
        rl_account = rootView.findViewById(R.id.ad_account_rl);
        iv_account = rootView.findViewById(R.id.ad_account_iv);
        iv_account_close = rootView.findViewById(R.id.ad_account_iv_close);
        fl_tail = rootView.findViewById(R.id.ad_tail_fl);
        iv_extend = rootView.findViewById(R.id.ad_extend_iv);

        adContainerView.addView(rootView);

        // loadAd only starts the request; the outcome arrives through onNativeLoad or
        // onNativeFail, while the "load" analytics event below is sent right after the request is
        // started.
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_init: " + platformAppId + "-" + platformPlaceId);

        // 加载广告
        loadAd();
        // 数据统计
        this.adContract.onAdAnalyse(placeId, "load", place, platform, "_native");
    }

    @Override
    public void pause() {
    }

    /**
     * Re-applies the hidden virtual-key state to whichever of the two dialogs is still showing; it
     * does nothing when isHideVirtualKey is false.
     */
    @Override
    public void resume() {
        if (isHideVirtualKey && dialog != null && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
        if (isHideVirtualKey && accountDialog != null && accountDialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
        }
    }

    /**
     * Only loads the promote image; the banner itself is shown from the SDK callback, not from
     * here.
     */
    @Override
    public void showView(AdBean adBean, View closeView) {
        if (adContainerView != null) {
            loadExtend();
        }
    }

    @Override
    public void clickView(AdBean adBean, List<View> viewList) {

    }

    @Override
    public void close() {

    }

    /**
     * Empties the container, clears the images and drops the SDK object through
     * removeAdContainerView, then hides the container. The GONE state makes any later onAdShow
     * return early. A second call only repeats the Glide clears.
     */
    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_release");
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * First calls the static a_2.a with the app id. It then creates the request object for the
     * platform place id with this object as listener, and starts it with the parameters built from
     * f.a_2. The object and the listener are both kept in fields so removeAd can detach them.
     */
    private void loadAd() {
        f requestParameters = new f.a_2().c(4).a();
        a_2.a(weakReferenceContext.get().getApplicationContext(), platformAppId);
        baiduNativeNetworkListener = this;
        baiduNative = new a_2(weakReferenceContext.get().getApplicationContext(), platformPlaceId, baiduNativeNetworkListener);
        baiduNative.a(requestParameters);
    }

    /**
     * Ignores results that arrive after removeAd has dropped baiduNative. A null or empty list
     * counts as a failure: it records the platform, releases, and asks the contract for the next
     * plan through onAdFailed. Otherwise it reports one AdBean for this place and shows only the
     * first ad in the list.
     */
    @Override
    public void onNativeLoad(List<e> list) {
        if (baiduNative == null) {
            return;
        }
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onNativeLoad");
        if (list == null || list.isEmpty()) {
            AdLog.i("AdTest", placeId + "_获取百度原生banner信息失败: " + "无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed", place, platform, "无广告_原生");
            addFailedPlatform();
            AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onAdFailed: onNativeLoad_onNoAd");
            // 释放请求的广告
            release();
            // 回调请求下一个方案广告
            adContract.onAdFailed(placeId);
            return;
        }

        // 结果回调
        List<AdBean> adBeanList = new ArrayList<>();
        // A single AdBean carrying only the place id is reported, whatever the number of ads
        // returned.
        AdBean adBean = new AdBean();
        adBean.setPosition(placeId);
        adBeanList.add(adBean);
        adContract.onAdLoad(adBeanList);

        // 广告展示
        showAd(list.get(0));
    }

    /**
     * Takes the same failure path as an empty result. String.valueOf turns a null error into the
     * text "null", so the fallback text is used only when the error's own string is empty.
     */
    @Override
    public void onNativeFail(d_2 nativeAdError) {
        if (baiduNative == null) {
            return;
        }
        AdLog.i("AdTest", placeId + "_获取百度原生banner信息失败: " + nativeAdError);
        AdLog.i("AdTest", "------------------------------------------------------------");
        String errorText = TextUtils.isEmpty(String.valueOf(nativeAdError)) ? "失败" : String.valueOf(nativeAdError);
        adContract.onAdAnalyse(placeId, "failed", place, platform, errorText + "_原生");
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onAdFailed: onNativeFail_" + nativeAdError);
        // 释放请求的广告
        release();
        // 回调请求下一个方案广告
        adContract.onAdFailed(placeId);
    }

    /**
     * With style 600 and a non-empty list from k(), the multi-image layout is used; otherwise
     * showAdOnCommon decides by image presence and shape. showAdSign runs on whichever bannerView
     * was just built, so it has to follow the layout call.
     */
    private void showAd(e nativeResponse) {
        // 1.根据策略ID，百度广告返回多图的时候展示多图
        if (600 == style) {
            if (nativeResponse.k() == null || nativeResponse.k().isEmpty()) {
                showAdOnCommon(nativeResponse);
            } else {
                showAdOnMultiImage(nativeResponse);
            }
        } else {
            // 2.根据百度广告返回的尺寸，
            showAdOnCommon(nativeResponse);
        }

        // 展示标签图片
        showAdSign(nativeResponse);
    }

    /**
     * Loads at most three entries of k() into iv_ad, iv_ad2 and iv_ad3 and attaches the reveal
     * listener to the last request only. With five entries, indices 0 to 2 load and the listener
     * sits on index 2; with one entry it sits on index 0. The banner stays INVISIBLE until that
     * image is ready.
     */
    private void showAdOnMultiImage(e nativeResponse) {
        bannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_banner_multi_image, adContainerView, false);
        iv_ad = bannerView.findViewById(R.id.ad_banner_iv);
        iv_ad2 = bannerView.findViewById(R.id.ad_banner_iv2);
        iv_ad3 = bannerView.findViewById(R.id.ad_banner_iv3);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);
        tv_title.setText(nativeResponse.a());

        bannerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, relativeLayout);

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling; the banner stays
                // invisible, and neither onAdShow nor the click listeners are set up.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    // 回调加载完成
                    onAdShow(nativeResponse);
                    setAdViewClickListener(nativeResponse);
                }
                // Returning false lets Glide still place the drawable into the target view.
                return false;
            }
        };

        int size = Math.min(nativeResponse.k().size(), 3);
        for (int index = 0; index < size; index++) {
            RequestBuilder<Drawable> request = Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.k().get(index));
            if (index == size - 1) {
                request.listener(requestListener);
            }
            switch (index) {
                case 0:
                    request.into(iv_ad);
                    break;
                case 1:
                    request.into(iv_ad2);
                    break;
                case 2:
                    request.into(iv_ad3);
                    break;
            }
        }
    }

    private void showAdOnCommon(e nativeResponse) {
        // A non-empty d() whose ratio e()/f() is at least 6.6666665 gets the image layout. A lower
        // ratio, or no d() but a non-empty c(), gets the icon layout; having neither gets the text
        // layout. For example, 640 by 96 gives about 6.67 and the image layout, while 640 by 100
        // gives 6.4 and the icon layout. setAdBackground follows each non-image layout because it
        // needs the tv_title, tv_desc and bannerView those methods set.
        if (!TextUtils.isEmpty(nativeResponse.d())) {
            // 宽高比
            float rate = nativeResponse.e() * 1.0f / nativeResponse.f();
            // 当大于等于最低倍数时，才展示大图
            if (rate >= 6.6666665F) {
                showAdOnImage(nativeResponse);
            } else {
                showAdOnIcon(nativeResponse);
                setAdBackground();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.c())) {
            showAdOnIcon(nativeResponse);
            setAdBackground();
        } else {
            showAdOnText(nativeResponse);
            setAdBackground();
        }
    }

    /**
     * Image-only layout with no text. It is revealed, counted as shown and made clickable only
     * once Glide has loaded d() into iv_ad.
     */
    private void showAdOnImage(e nativeResponse) {
        bannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_banner_image, adContainerView, false);
        iv_ad = bannerView.findViewById(R.id.ad_banner_iv);

        bannerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, relativeLayout);

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    // 回调加载完成
                    onAdShow(nativeResponse);
                    setAdViewClickListener(nativeResponse);
                }
                return false;
            }
        };
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.d()).listener(requestListener).into(iv_ad);
    }

    /**
     * Fills the title from a() and the description from b(). The icon uses d() when it is present
     * and falls back to c(), so an image whose ratio missed the threshold still appears, as an
     * icon.
     */
    private void showAdOnIcon(e nativeResponse) {
        bannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_banner_icon, adContainerView, false);
        iv_icon = bannerView.findViewById(R.id.ad_banner_iv_icon);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);
        tv_desc = bannerView.findViewById(R.id.ad_banner_tv_desc);
        tv_title.setText(nativeResponse.a());
        tv_desc.setText(nativeResponse.b());

        bannerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, relativeLayout);

        String iconUrl = TextUtils.isEmpty(nativeResponse.d()) ? nativeResponse.c() : nativeResponse.d();
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    // 回调加载完成
                    onAdShow(nativeResponse);
                    setAdViewClickListener(nativeResponse);
                }
                return false;
            }
        };
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(iconUrl).listener(requestListener).into(iv_icon);
    }

    /**
     * There is no image to wait for, so the view is added visible, and onAdShow and the click
     * listeners run at once.
     */
    private void showAdOnText(e nativeResponse) {
        bannerView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_native_banner_text, adContainerView, false);
        tv_title = bannerView.findViewById(R.id.ad_banner_tv_title);
        tv_desc = bannerView.findViewById(R.id.ad_banner_tv_desc);
        tv_title.setText(nativeResponse.a());
        tv_desc.setText(nativeResponse.b());

        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, relativeLayout);
        // 回调加载完成
        onAdShow(nativeResponse);
        setAdViewClickListener(nativeResponse);
    }

    /**
     * Colours both text views from the colour resource id in AdParamBean and sets the background
     * from a resource id stored as a string; Integer.parseInt throws NumberFormatException if that
     * string is not a number. The FrameLayout params replace the RelativeLayout params given when
     * the view was added.
     */
    private void setAdBackground() {
        tv_title.setTextColor(ContextCompat.getColor(weakReferenceContext.get().getApplicationContext(), adParamBean.getTextColor()));
        tv_desc.setTextColor(ContextCompat.getColor(weakReferenceContext.get().getApplicationContext(), adParamBean.getTextColor()));
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(frameLayout);
        bannerView.setBackgroundResource(Integer.parseInt(adParamBean.getBackgroundResource()));
    }

    /**
     * Looks up the sign views in the current bannerView and loads i() and h() into them, with no
     * listener, so a failed sign image does not affect showing.
     */
    private void showAdSign(e nativeResponse) {
        iv_sign = bannerView.findViewById(R.id.ad_banner_iv_sign);
        iv_sign_text = bannerView.findViewById(R.id.ad_banner_iv_sign_text);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.i()).into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.h()).into(iv_sign_text);
    }

    /**
     * Returns with no effect when the container is missing or GONE, which keeps a banner released
     * during an image load from counting as shown. Otherwise it hides the account row, starts the
     * animation, and clears the failure list because this plan succeeded. It then calls a() on the
     * ad with the container, notifies the contract and posts the view count.
     */
    private void onAdShow(e nativeResponse) {
        if (adContainerView == null || View.GONE == adContainerView.getVisibility()) {
            return;
        }

        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onAdShow");

        rl_account.setVisibility(View.GONE);
        // 加载动画
        loadAnimation();
        // 清除失败的渠道
        clearFailedPlatform();
        // 调用百度的方法，百度返回后，告诉百度广告展示成功
        nativeResponse.a(adContainerView);
        // 回调展示
        adContract.onAdShow(placeId);
        // 广告展示量上报
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
    }

    /**
     * With animationStyle 0, the close button, account entry and tail ad are set up at once. Any
     * other value plays the AnimationUtil animation with 2500L and does the same work in
     * onAnimationEnd, so the close button appears only after the animation ends.
     */
    private void loadAnimation() {
        if (animationStyle != 0) {
            AnimationUtil.loadAnimation(bannerView, animationStyle, width, height, 2500L, new AnimationInterface() {
                @Override
                public void onAnimationEnd() {
                    // loadAccount runs only when the close button is shown, since the account row
                    // is revealed only from the close handler.
                    if (isShowClose) {
                        iv_close.setVisibility(View.VISIBLE);
                        loadAccount();
                    }

                    // 聚合
                    getTailAd();
                }
            });
        } else {
            if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
            }

            // 聚合
            getTailAd();
        }
    }

    /**
     * Binds close handling to iv_close and ad clicks to the whole container rather than to
     * bannerView.
     */
    private void setAdViewClickListener(e nativeResponse) {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContract.onAdAnalyse(placeId, "close", place, platform, "_native");
                // Without the account feature, closeAction is not consulted and the ad is simply
                // released.
                if (!isShowAccount) {
                    // 不开启账号体系，关闭广告
                    release();
                    return;
                }
                switch (closeAction) {
                    case "Vip":
                        // "Vip" keeps the banner root in the container. Only the ad content, tail,
                        // promote image and close button go, leaving rl_account to show the
                        // account image if it loaded.
                        removeAdContentView();
                        // 如果账号图片请求失败，则关闭广告
                        rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                        break;
                    case "VipPopup":
                        // "VipPopup" and "VipPopupImg" open the account dialog with text or with
                        // an image, and fall back to release when that content is empty; any other
                        // action also releases.
                        String closedText = adFillBannerBean.getClosedText();
                        if (TextUtils.isEmpty(closedText)) {
                            // 没有文字图片，关闭广告
                            release();
                        } else {
                            // 文字账号点击回调
                            adContract.onAdClick(placeId, 6, "");
                            // 展示文字账号弹窗
                            showAccountDialog("", closedText, "banner会员2入口", "banner会员2关闭");
                        }
                        break;
                    case "VipPopupImg":
                        String closedImg = adFillBannerBean.getClosedImg();
                        if (TextUtils.isEmpty(closedImg)) {
                            // 没有图片图片，关闭广告
                            release();
                        } else {
                            // 图片账号点击回调
                            adContract.onAdClick(placeId, 6, "");
                            // 展示图片型账号弹窗
                            showAccountDialog(closedImg, "", "banner会员2入口", "banner会员2关闭");
                        }
                        break;
                    default:
                        // 无点击效果，关闭广告
                        release();
                        break;
                }
            }
        });

        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onAdClick");
                // When j() is true and isShowConfirm is set, b(v) runs only after the user
                // confirms. The code passed to onAdClick depends on the path: 2 when the dialog
                // opens, -1 on confirm or cancel, 4 without confirmation, and 0 when j() is false.
                if (nativeResponse.j()) {
                    if (isShowConfirm) {
                        // banner广告下载类二次确认点击
                        adContract.onAdClick(placeId, 2, "");
                        // 展示确认下载的提示
                        String applicationName = nativeResponse.g();
                        // A name such as Foo is quoted inside the question; an empty or null name
                        // gives the generic question.
                        String confirmText = !TextUtils.isEmpty(applicationName) ? ("确认下载\"" + applicationName + "\"应用?") : "确认下载该应用?";

                        // Built from the context held weakly rather than the application context,
                        // since a dialog needs a window token. It is kept in a field so resume can
                        // re-hide the virtual keys.
                        dialog = new AlertDialog.Builder(weakReferenceContext.get(), 5).create();
                        adContract.onDialogShow(dialog);
                        CommonDialogUtil.showDialog(weakReferenceContext.get(), confirmText, dialog, new DownloadDialogInterface() {
                            // The click count is posted only after confirmation; cancelling
                            // reports the click callback but posts no count.
                            @Override
                            public void onConfirm() {
                                // 执行原生广告的点击事件，可兼容原生广告所有的交互类型
                                nativeResponse.b(v);
                                // 回调点击
                                adContract.onAdClick(placeId, -1, "");
                                // 点击上报
                                CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                            }

                            @Override
                            public void onCancel() {
                                // 回调取消下载弹窗
                                adContract.onAdClick(placeId, -1, "");
                            }
                        }, isHideVirtualKey);
                    } else {
                        // 执行原生广告的点击事件，可兼容原生广告所有的交互类型
                        nativeResponse.b(v);
                        // 回调点击
                        adContract.onAdClick(placeId, 4, "");
                        // 点击上报
                        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                    }
                } else {
                    // 执行原生广告的点击事件，可兼容原生广告所有的交互类型
                    nativeResponse.b(v);
                    // 回调点击
                    adContract.onAdClick(placeId, 0, "");
                    // 点击上报
                    CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }
            }
        });
    }

    /**
     * Confirm and cancel both report and then release the ad, while a dismiss only reports and
     * leaves the banner in place. The dialog is shown before it is handed to onDialogShow, and it
     * is kept in a field for resume.
     */
    private void showAccountDialog(String imgPath, String text, String analyseEnter, final String analyseClose) {
        accountDialog = new AccountDialog(weakReferenceContext.get(), imgPath, text, new AccountDialogInterface() {
            @Override
            public void onConfirm() {
                AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onAccountClick");
                // 统计账号点击量
                adContract.onAdAnalyse(placeId, "account", place, platform, analyseEnter);
                // 回调点击
                adContract.onAdClick(placeId, -1, "");
                // 执行回调
                adContract.onAccountClick(placeId, analyseEnter);
                // 释放广告
                release();
            }

            @Override
            public void onCancel() {
                // 统计账号关闭量
                adContract.onAdAnalyse(placeId, "account_close", place, platform, analyseClose);
                // 回调点击
                adContract.onAdClick(placeId, -1, "");
                // 释放广告
                release();
            }

            @Override
            public void onDismiss() {
                // 统计账号关闭量
                adContract.onAdAnalyse(placeId, "account_close", place, platform, analyseClose);
                // 回调点击
                adContract.onAdClick(placeId, -1, "");
            }
        }, isHideVirtualKey);
        accountDialog.show();
        adContract.onDialogShow(accountDialog);
    }

    /**
     * Prepares the account row only when the account feature is on, the close action is "Vip" and
     * the closed image is non-empty. The row is INVISIBLE while loading. Its click listeners and
     * isAccountLoaded=true are set only on success; a failure sets the flag to false, so the "Vip"
     * close hides the row.
     */
    private void loadAccount() {
        boolean isLoadAccount = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_loadAccount: " + isLoadAccount);
        String closedImg = adFillBannerBean.getClosedImg();
        if (isLoadAccount && !TextUtils.isEmpty(closedImg)) {
            rl_account.setVisibility(View.INVISIBLE);
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    isAccountLoaded = false;
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    isAccountLoaded = true;
                    setAccountViewClickListener();
                    return false;
                }
            };
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(closedImg).listener(requestListener).into(iv_account);
        }
    }

    /**
     * Closing the row hides it without releasing the ad, and tapping the image calls
     * onAccountClick while leaving the banner as it is.
     */
    private void setAccountViewClickListener() {
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_account.setVisibility(View.GONE);
                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
            }
        });

        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onAccountClick");
                // 统计账号点击量
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");
                // 执行回调
                adContract.onAccountClick(placeId, "banner会员1入口");
            }
        });
    }

    /**
     * Requests a second ad into fl_tail when AdParamBean lists further place ids; only the first
     * id is used, and an absent or empty array does nothing. The new bean shares this banner's
     * height and close button, names this platform as the last one, and is handed to the
     * contract's onAdShow. The local adParamBean shadows the field, which stays unchanged.
     */
    private void getTailAd() {
        int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || placeIds.length == 0) {
            return;
        }

        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setPlaceId(placeIds[0])
                .setAdContainerView(fl_tail)
                .setHeight(height);
        AdParamBean adParamBean = builder.build();
        adParamBean.setCloseView(iv_close);
        adParamBean.setLastPlatform(platform);
        adContract.onAdShow(placeId, adParamBean);
    }

    /**
     * Stops when the screen ratio is below 1.86 and DeviceUtil reports device type "1"; any other
     * type, or a ratio of 1.86 or more, continues. For example, a ratio of 1.78 with type "1"
     * stops here, while 2.1 goes on. The promote image then loads only with the account feature
     * on, the "Vip" promote action and a non-empty image, and clicks are bound only after it
     * loads.
     */
    private void loadExtend() {
        // 小于1.86这个机型不展示，而且不是平板
        if (adParamBean.getScreenRatio() < 1.86F && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            return;
        }

        boolean isLoadExtend = isShowAccount && "Vip".equals(extendAction);
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_loadExtend: " + isLoadExtend);
        String promoteImg = adFillBannerBean.getPromoteImg();
        if (isLoadExtend && !TextUtils.isEmpty(promoteImg)) {
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 设置广告点击
                    setExtendViewClickListener();
                    return false;
                }
            };
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(promoteImg).listener(requestListener).into(iv_extend);
        }
    }

    /**
     * Reports under the "account" event with its own entry label and calls onAccountClick without
     * closing the banner.
     */
    private void setExtendViewClickListener() {
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_onExtendClick");
                // 统计推广点击量
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");
                // 执行回调
                adContract.onAccountClick(placeId, "banner会员1推广入口");
            }
        });
    }

    /**
     * Full teardown used by release: removes the banner root and everything in it, then clears the
     * images and the SDK object.
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * Partial teardown for the "Vip" close. It empties and hides the promote image, the tail and
     * the ad frame and hides the close button, but it keeps the root so rl_account can stay on
     * screen.
     */
    private void removeAdContentView() {
        AdLog.e("BbAd", placeId + "_BaiduNativeBannerManager_removeAdContentView");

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

    /**
     * Clears Glide on each ad image view that was set, cancelling its pending request. It then
     * drops the listener reference and calls a() on the SDK object before nulling it; that null is
     * what makes onNativeLoad and onNativeFail return early afterwards.
     */
    private void removeAd() {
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
        if (baiduNativeNetworkListener != null) {
            baiduNativeNetworkListener = null;
        }
        if (baiduNative != null) {
            baiduNative.a();
            baiduNative = null;
        }
    }

    /**
     * Creates the list on the shared AdParamBean at the first failure so later plans see the same
     * list, then appends platform, type and style. Repeated failures add repeated entries; two
     * failed plans, for example, leave two entries and log a count of 2.
     */
    private void addFailedPlatform() {
        List<AdLoadFailedBean> loadFailedBeanList;
        // 初始化广告失败渠道信息
        if (adParamBean.getLoadFailedBeanList() == null) {
            loadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(loadFailedBeanList);
        } else {
            loadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        // 添加失败平台
        loadFailedBeanList.add(new AdLoadFailedBean(platform, type, style));
        AdLog.i("AdTest", placeId + "_获取banner信息失败" + loadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * Empties the shared failure list once an ad is shown; it does nothing when the bean or the
     * list is null.
     */
    private void clearFailedPlatform() {
        if (adParamBean != null && adParamBean.getLoadFailedBeanList() != null) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }
}

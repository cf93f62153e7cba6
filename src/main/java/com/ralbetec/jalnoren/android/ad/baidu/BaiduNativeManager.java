/*
 * Loads native ads for one ad slot through a third-party SDK, then either renders the first result
 * into a supplied container or hands the results to the caller as AdBean items. init reads the
 * fill settings into fields and starts the request, and the SDK calls back onNativeLoad or
 * onNativeFail, which pick the path. With a container, showAd sizes it and Glide loads the main
 * image; the sign images, close button, entrance animation and click handling are set up only once
 * that image is ready. Without a container, onAdLoad builds AdBean objects that the caller later
 * passes back to showView and clickView. Each failure reports analytics, calls release and then
 * notifies AdContract.onAdFailed.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.a.a.a_2;
import com.baidu.a.a.d_2;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonDialogUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the SDK callback interface a_2.a_3 so that this instance is the listener given to the
 * a_2 object created in loadAd; every setting it needs is copied into fields during init.
 */
public class BaiduNativeManager implements a_2.a_3, AdManagerInterface {
    /**
     * Held weakly; image loading and the SDK use its application context, while the download
     * dialog is built on the context itself.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    private View view;
    private ImageView iv_ad;
    /**
     * 关闭
     */
    private ImageView iv_close;
    /**
     * 标示
     */
    private ImageView iv_sign;
    /**
     * 标示文字
     */
    private ImageView iv_sign_text;
    /**
     * Taken from the params in init; width is derived from it in showAd and both are reused by the
     * entrance animation.
     */
    private int height;
    private int width;
    private AdContract adContract;
    private AdFillBean adFillBean;
    /**
     * 广告代码位id
     */
    private int placeId;
    /**
     * 广告代码位类型
     */
    private int place;
    /**
     * 第三方平台
     */
    private int platform;
    /**
     * 广告类型
     */
    private int type;
    /**
     * 广告展示样式
     */
    private int style;
    /**
     * 商户app id
     */
    private String platformAppId;
    /**
     * 商户广告位id
     */
    private String platformPlaceId;
    /**
     * 是否展示关闭按钮，默认不展示
     */
    private boolean isShowClose;
    /**
     * 是否展示下载弹窗，默认不展示
     */
    private boolean isShowConfirm;
    /**
     * 是否隐藏虚拟按键
     */
    private boolean isHideVirtualKey;
    /**
     * 展示的位置
     */
    private List<String> showPositionList = new ArrayList<>();
    /**
     * Filled by onAdLoad; showView acts only on beans found in this list, so beans built elsewhere
     * are ignored.
     */
    private List<AdBean> adBeanList = new ArrayList<>();
    /**
     * 广告日志快照
     */
    private AdInfoBean adInfoBean;
    /**
     * 广告重点分析日志中统计广告大小
     */
    private String size = "";
    /**
     * Kept so that resume can hide the virtual keys again while the download dialog is showing.
     */
    private AlertDialog dialog;
    /**
     * Created in loadAd; removeAd calls a() on it and drops both references, so both fields are
     * null after release.
     */
    private a_2 baiduNative;
    private a_2.a_3 baiduNativeNetworkListener;

    @Override
    public void init(Context context, AdContract iAdFill, AdParamBean adParamBean) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = iAdFill;
        this.adParamBean = adParamBean;
        this.adContainerView = adParamBean.getAdContainerView();
        this.height = adParamBean.getHeight();
        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();

        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        // The close button is enabled only when the value is exactly 1; any other value hides it.
        isShowClose = (1 == adFillBean.getCloseIsShow());
        // The fill config is a JSON string that Gson parses into AdFillNativeBean; confirmation is
        // enabled only when its isConfirm value equals 1.
        AdFillNativeBean adFillNativeBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillNativeBean>() {
        }.getType());
        isShowConfirm = (1 == adFillNativeBean.getIsConfirm());
        // These lines only log; the flag is still honoured by onAdLoad and by the click handler.
        if (isShowConfirm) {
            AdLog.i("AdTest", "百度原生广告没有下载弹窗: ");
            AdLog.i("AdTest", "1、百度广告不会下发下载类广告，已跟百度沟通过");
            AdLog.i("AdTest", "2、如果百度广告下发下载类广告，而没有展示下载弹窗，则是因为下发的广告没有告知是下载类广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        // Example: "3,8" gives positions "3" and "8", so at most two beans are built; an empty
        // value falls back to the single position "100".
        if (!TextUtils.isEmpty(adFillNativeBean.getShowPlaceID())) {
            showPositionList = Arrays.asList(adFillNativeBean.getShowPlaceID().split(","));
        } else {
            showPositionList.add("100");
        }
        // This snapshot carries the fill id, place id and platform id, and the same object is
        // posted with every view and click count.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;
        isHideVirtualKey = adParamBean.isHideVirtualKey();
        loadAd();
        // Style 500 gives the small-image suffix, any other nonzero style the large-image suffix,
        // and style 0 leaves it empty; the suffix is appended to every failure reason reported
        // later.
        if (style != 0) {
            size = 500 == style ? "_小图" : "_大图";
        }
        adContract.onAdAnalyse(placeId, "load", place, platform, size);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Only acts when the params asked for hidden virtual keys and the download dialog is
        // currently open.
        if (isHideVirtualKey && dialog != null && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
    }

    @Override
    public void showView(AdBean adBean, View adContainerView) {
        // Acts only on a bean built by this manager, not yet exposed, with a non-null container.
        // The bean is then marked exposed, so later calls return early. A failed cast is only
        // printed, and the bean is still marked exposed and its listener posts the view count.
        if (adBean != null && adBean.getPlatformBean() != null && adBeanList.contains(adBean)) {
            if (adContainerView == null || adBean.isExposed()) {
                return;
            }
            try {
                e nativeAd = (e) adBean.getPlatformBean();
                nativeAd.a(adContainerView);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
            adBean.setExposed(true);
            adBean.getAdListener().onAdShow();
        }
    }

    @Override
    public void clickView(AdBean adBean, List<View> adContainerViewList) {
        // Only the first view in the list is passed to the SDK object; the click is counted only
        // when the cast succeeds, because onAdClick sits inside the try.
        if (adBean == null || adBean.getPlatformBean() == null || adContainerViewList == null || adContainerViewList.isEmpty()) {
            return;
        }
        try {
            e nativeAd = (e) adBean.getPlatformBean();
            nativeAd.b(adContainerViewList.get(0));
            adBean.getAdListener().onAdClick();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void release() {
        // Removes the child views, clears the Glide request on iv_ad, releases the SDK object and
        // hides the container. It runs on every failure path and from the close button.
        AdLog.e("BbAd", placeId + "_BaiduNativeManager_release");
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }

    }


    private void loadAd() {
        // The request is built with the f.a_2 builder. The static a_2.a call receives the app id
        // before the instance is created with the place id and this listener, and
        // a(requestParameters) then starts the load.
        f requestParameters = new f.a_2().c(4).a();
        a_2.a(weakReferenceContext.get().getApplicationContext(), platformAppId);
        baiduNativeNetworkListener = this;
        baiduNative = new a_2(weakReferenceContext.get().getApplicationContext(), platformPlaceId, baiduNativeNetworkListener);
        baiduNative.a(requestParameters);
    }

    @Override
    public void onNativeLoad(List<e> list) {
        AdLog.e("BbAd", placeId + "_BaiduNativeManager_onNativeLoad: " + (500 == style ? "小图" : "大图"));
        // A null or empty result counts as a failure with the "no ad" reason, just like an SDK
        // error.
        if (list == null || list.isEmpty()) {
            AdLog.i("AdTest", placeId + "_获取百度原生信息失败: " + "无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed", place, platform, "无广告" + size);
            addFailedPlatform();
            AdLog.e("BbAd", placeId + "_BaiduNativeManager_onAdFailed: onNativeLoad_onNoAd" );
            release();
            adContract.onAdFailed(placeId);
            return;
        }
        // The path depends on whether init received a container. With one, only the first response
        // is rendered; without one, beans are built from as many responses as there are positions.
        if (adContainerView != null) {
            showAd(list.get(0));
        } else {
            onAdLoad(list);
        }

    }

    @Override
    public void onNativeFail(d_2 nativeAdError) {
        AdLog.i("AdTest", placeId + "_获取百度原生信息失败: " + nativeAdError);
        AdLog.i("AdTest", "------------------------------------------------------------");
        // The reason is the error's string form, or the generic failure text when that is empty,
        // followed by the size suffix.
        adContract.onAdAnalyse(placeId, "failed", place, platform, (TextUtils.isEmpty(String.valueOf(nativeAdError)) ? "失败" : String.valueOf(nativeAdError)) + size);
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_BaiduNativeManager_onAdFailed: onNativeFail_" + nativeAdError);
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * 请求其他接口时组装广告信息
     */
    private void onAdLoad(List<e> responseInfoList) {
        int count = responseInfoList.size();
        AdLog.i("AdTest", placeId + "_获取百度原生信息条数: " + count);
        AdLog.i("AdTest", "------------------------------------------------------------");
        // Caps the bean count at the number of positions. Example: 5 responses and 2 positions
        // give 2 beans; a showPlaceID of "," splits to no positions, so an empty list is reported.
        count = (count > showPositionList.size()) ? showPositionList.size() : count;
        for (int i = 0; i < count; i++) {
            e nativeResponse = responseInfoList.get(i);
            AdBean adBean = new AdBean();
            // Beans carry platform id 1002. A response whose j() is true gets type 2, a name from
            // a() and the confirmation flag; otherwise it gets type 0. The same j() test selects
            // the download branch in the click handler.
            adBean.setPlatform(1002);
            if (nativeResponse.j()) {
                adBean.setType(2);
                adBean.setName(nativeResponse.a());
                adBean.setDownloadConfirm(isShowConfirm);
            } else {
                adBean.setType(0);
            }
            adBean.setIcon(nativeResponse.c());
            adBean.setTitle(nativeResponse.a());
            adBean.setDesc(nativeResponse.b());
            adBean.setImg(nativeResponse.d());
            adBean.setImgList(nativeResponse.k());
            adBean.setSign(nativeResponse.i());
            adBean.setSignText(nativeResponse.h());
            adBean.setPlatformBean(nativeResponse);
            adBean.setStyle(style);
            adBean.setShowClose(isShowClose);
            // A negative position is clamped to 0 and a non-numeric one becomes 100; the loop
            // index is then added. Example: positions "3" and "x" give 0+3=3 and 1+100=101.
            int position;
            try {
                position = Integer.parseInt(showPositionList.get(i));
                if (position < 0) {
                    position = 0;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                position = 100;
            }
            adBean.setPosition(i + position);
            // These callbacks post the view and click counts when the caller goes through showView
            // and clickView.
            adBean.setAdListener(new AdBean.AdListener() {
                @Override
                public void onAdShow() {
                    AdLog.e("BbAd", placeId + "_BaiduNativeManager_onAdShow: setAdListener");
                    CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }

                @Override
                public void onAdClick() {
                    CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }
            });
            adBeanList.add(adBean);
        }
        // The caller receives the whole accumulated list in a single call.
        adContract.onAdLoad(adBeanList);
    }

    /**
     * 有广告容器时展示百度原生广告
     */
    private void showAd(e nativeResponse) {
        // Inflated without attaching so the container's layout params apply, then added to the
        // container explicitly.
        view = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_tail, adContainerView, false);
        iv_ad = view.findViewById(R.id.ad_tail_iv);
        iv_close = view.findViewById(R.id.ad_tail_iv_close);
        iv_sign = view.findViewById(R.id.ad_tail_iv_sign);
        iv_sign_text = view.findViewById(R.id.ad_tail_iv_sign_text);
        //先隐藏广告标识，图片加载成功后再展示
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);
        adContainerView.addView(view);

        // The ratio is e() divided by f(), capped at 2, and stays 2 when f() is not positive.
        // Example: 1280/720 gives about 1.78, so a height of 100 yields a width of 177; 1000/300
        // gives 3.33, capped to 2, for a width of 200.
        float whRatio = 2.0F;
        if (nativeResponse.f() > 0) {
            whRatio = nativeResponse.e() * 1f / nativeResponse.f();
            if (2.0F < whRatio) {
                whRatio = 2.0F;
            }
        }
        width = (int) (height * whRatio);
        // Assumes the container sits in a RelativeLayout; any other layout params type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) adContainerView.getLayoutParams();
        adLayoutParams.width = width;
        adLayoutParams.height = height;
        adContainerView.setLayoutParams(adLayoutParams);
        showAdOnImage(nativeResponse);
    }

    /**
     * 展示原生广告
     */
    private void showAdOnImage(e nativeResponse) {
        // The main image comes from d(). Both listener methods return false, so Glide still
        // applies its normal handling to iv_ad after each callback.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeResponse.d())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                        AdLog.i("AdTest", placeId + "_获取百度原生信息失败: " + "图片加载失败");
                        AdLog.i("AdTest", "------------------------------------------------------------");
                        adContract.onAdAnalyse(placeId, "failed", place, platform, "图片加载失败" + size);
                        addFailedPlatform();
                        AdLog.e("BbAd", placeId + "_BaiduNativeManager_onAdFailed: Glide_onLoadFailed_图片加载失败" );
                        // Cleared before release so that removeAd skips the Glide clear on this
                        // view.
                        iv_ad = null;
                        release();
                        adContract.onAdFailed(placeId);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The close button, signs, exposure and click handling are wired only
                        // after the image arrives, so a failed image never leaves a clickable ad.
                        if (isShowClose) {
                            iv_close.setVisibility(View.VISIBLE);
                        }
                        showAdSign(nativeResponse);
                        onAdShow(nativeResponse);
                        setAdViewClickListener(nativeResponse);
                        return false;
                    }
                }).into(iv_ad);
    }

    /**
     * 展示原生广告的广告标示
     */
    private void showAdSign(e nativeResponse) {
        // The sign images come from i() and h(); both views are made visible at once, without
        // waiting for those loads to finish.
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.i()).into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(nativeResponse.h()).into(iv_sign_text);
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    /**
     * 原生广告图片加载成功后触发展示
     */
    private void onAdShow(e nativeResponse) {
        // Once release has hidden the container, a late image load neither animates nor reports
        // exposure.
        if (adContainerView == null || View.GONE == adContainerView.getVisibility()) {
            //adContainerView为空或被隐藏时，不做操作
            return;
        }
        AdLog.e("BbAd", placeId + "_BaiduNativeManager_onAdShow");
        loadAnimation();
        clearFailedPlatform();
        // The container is passed to the SDK object's a method here, in the same way showView does
        // for caller-rendered beans.
        nativeResponse.a(adContainerView);
    }

    /**
     * 根据adParamBean的值设置关闭按钮显示状态
     * 展示动画
     */
    private void loadAnimation() {
        // The caller's own close view is hidden while this close button shows; the button's click
        // handler later performs a click on that view, so the caller's close logic still runs.
        if (isShowClose) {
            if (adParamBean.getCloseView() != null) {
                adParamBean.getCloseView().setVisibility(View.GONE);
            }
        }
        // Runs animation type 3 over 250 ms on the inflated view at the computed size;
        // AdContract.onAdShow and the view count happen only when it ends.
        AnimationUtil.loadAnimation(view, 3, width, height, 250L, new AnimationInterface() {
            @Override
            public void onAnimationEnd() {
                adContract.onAdShow(placeId);
                CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
            }
        });
    }

    /**
     * 原生广告不同类型的广告的点击事件
     */
    private void setAdViewClickListener(e nativeResponse) {
        // Releases this ad first, then forwards the click to the caller's close view when one
        // exists.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                if (adParamBean.getCloseView() != null) {
                    adParamBean.getCloseView().performClick();
                }
            }
        });

        // Click codes: with confirmation on, 2 is reported when the dialog opens and 4 when the
        // user confirms or cancels, and the click is counted only on confirm; with confirmation
        // off, j() responses report 4 and all others report 0, both counted at once.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_BaiduNativeManager_onAdClick");
                if (nativeResponse.j()) {
                    if (isShowConfirm) {
                        adContract.onAdClick(placeId, 2, "");
                        // The app name comes from g(); when it is empty a generic download
                        // question is shown.
                        String appName = nativeResponse.g();
                        String msg = "确认下载该应用?";
                        if (!TextUtils.isEmpty(appName)) {
                            msg = "确认下载\"" + appName + "\"应用?";
                        }
                        // The dialog is stored in the field before it is handed to
                        // AdContract.onDialogShow, so resume can reach it.
                        dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                        adContract.onDialogShow(dialog);
                        CommonDialogUtil.showDialog(weakReferenceContext.get(), msg, dialog, new DownloadDialogInterface() {
                            @Override
                            public void onConfirm() {
                                nativeResponse.b(v);
                                adContract.onAdClick(placeId, 4, "");
                                CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                            }

                            @Override
                            public void onCancel() {
                                adContract.onAdClick(placeId, 4, "");
                            }
                        }, isHideVirtualKey);
                    } else {
                        nativeResponse.b(v);
                        adContract.onAdClick(placeId, 4, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                    }
                } else {
                    nativeResponse.b(v);
                    adContract.onAdClick(placeId, 0, "");
                    CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }
            }
        });
    }

    private void removeAdContainerView() {
        // Views are removed only when the container has children; removeAd then runs in either
        // case.
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * 如果广告不为空，则置空原生广告
     */
    private void removeAd() {
        if (iv_ad != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if (baiduNativeNetworkListener != null) {
            baiduNativeNetworkListener = null;
        }
        // a() is called on the SDK object before the reference is dropped, so a later release
        // skips this block.
        if (baiduNative != null) {
            baiduNative.a();
            baiduNative = null;
        }
    }

    private void addFailedPlatform() {
    }

    private void clearFailedPlatform() {
    }
}

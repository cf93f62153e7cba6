/*
 * Shows a full-screen splash ad from the app's own ad inventory inside a caller-supplied container
 * and reports each stage to an AdContract. init parses the fill config for the skip, countdown and
 * download-confirmation settings, looks up the ad info, then loadAd picks an image by screen
 * aspect ratio and creates a SplashHandler whose message 0 inflates the view. Once Glide delivers
 * the image, message 1 ticks a countdown once per second until showTime reaches zero and the ad is
 * dismissed. onClick routes by interaction type, with downloads going through message 2. Each
 * failure path records the platform in the param bean's failed list, calls release, then
 * onAdFailed.
 */
package com.ralbetec.jalnoren.android.ad.own;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdAppInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdDetailBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLinkInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.own.api.OwnAdApi;
import com.ralbetec.jalnoren.android.ad.own.helper.OwnAdHelper;
import com.ralbetec.jalnoren.android.ad.util.AdAnalyseUtil;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自有广告-开屏
 */
@Keep
public class OwnSplashManager implements View.OnClickListener, AdManagerInterface {
    /**
     * Held weakly so this manager does not keep the context alive; SplashHandler releases and
     * stops as soon as get() returns null.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    private AdInfoBean adInfoBean;
    private AdDetailBean adDetailBean;
    private AdFillBean adFillBean;
    /**
     * Filled by loadAd; the empty defaults remain when the ad config gives no value.
     */
    private String linkUrl = "";//点击跳转链接
    private String image = "";
    private String title = "";
    private String describe = "";//描述
    private String appId = "";
    private int placeId;
    private int place;
    private int platform;
    private int type;
    private int style;
    /**
     * Seconds left, decremented before each display. For example, 5 shows 4, 3, 2, 1 and then
     * dismisses about five seconds after the image is ready.
     */
    private int showTime;
    private boolean isShowAdSkipView;
    private boolean isShowConfirm;
    private boolean isHideVirtualKey;
    /**
     * Null until loadAd finds a usable image, so pause, resume and release do nothing before then.
     */
    private Handler handler;
    private LinearLayout ll_skip;
    private TextView tv_second;
    private TextView tv_skip;
    /**
     * Only created on a download click when confirmation is configured; resume dismisses it if it
     * is still showing.
     */
    private AlertDialog dialog;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        // The setup runs synchronously and ends either in loadAd or in the failure callbacks, so
        // the contract must be ready to receive onAdFailed during this call.
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;

        this.adContainerView = adParamBean.getAdContainerView();
        this.adFillBean = adParamBean.getAdFillBean();

        this.placeId = adParamBean.getPlaceId();
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.type = adFillBean.getFillAdType();
        this.style = adFillBean.getFillStyle();

        // The fill config is a JSON string of splash settings. isSkip and isConfirm count as true
        // only when they equal 1.
        AdFillSplashBean adFillSplashBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
        }.getType());
        this.isShowAdSkipView = 1 == adFillSplashBean.getIsSkip();
        this.showTime = adFillSplashBean.getShowTime();
        this.isShowConfirm = 1 == adFillSplashBean.getIsConfirm();

        this.isHideVirtualKey = adParamBean.isHideVirtualKey();

        // "load" is reported before the ad info lookup, so it is also sent for ads that then fail.
        adContract.onAdAnalyse(placeId, "load", place, platform, "");

        // A null result means there is no ad to show, and the else branch reports a request
        // failure.
        this.adInfoBean = OwnAdHelper.getAdInfo(context, adFillBean);
        if (adInfoBean != null) {
            AdLog.e("BbAd", placeId + "_OwnSplashManager_init: " + adFillBean.getAdFillID());

            // Copies the fill's company id onto the ad info, which later goes to the view and
            // click count calls.
            adInfoBean.setFillCompanyID(adFillBean.getFillCompanyID());
            this.adDetailBean = new Gson().fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
            }.getType());
            loadAd();
        } else {
            AdLog.i("AdTest", placeId + "_获取自有闪屏信息失败: ");
            AdLog.i("AdTest", "1、广告配置不正确（当前手机时间不在开始时间-结束时间之间）");
            AdLog.i("AdTest", "2、已经下载过");
            AdLog.i("AdTest", "------------------------------------------------------------");
            // Failure order: report, record the failed platform, clear messages, then notify. No
            // handler exists yet here, so release only logs.
            adContract.onAdAnalyse(placeId, "failed_request", place, platform, "展示日期错误或已下载");
            addFailedPlatform();
            AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdFailed: date_error_or_downloaded");
            release();
            adContract.onAdFailed(placeId);
        }
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_OwnSplashManager_resume");
        // A confirmation dialog left open when the host resumes is dismissed. When configured,
        // virtual keys are hidden on its window first.
        if (dialog != null && dialog.isShowing()) {
            if (isHideVirtualKey) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
            dialog.dismiss();
        }
        if (handler != null) {
            // Resuming does not continue the old count. With 2, the next tick shows 1 and the tick
            // after that dismisses, about two seconds after resume. Pending ticks are cleared
            // first so only one chain runs.
            showTime = 2;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Empty; this manager builds and wires its own view in onAdShow.
     */
    @Override
    public void showView(AdBean adBean, View view) {

    }

    @Override
    public void clickView(AdBean adBean, List<View> views) {

    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_OwnSplashManager_pause");
        // Removing queued ticks freezes the countdown at its current showTime.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_OwnSplashManager_release");
        // Only clears queued messages; the inflated view and any dialog are left as they are.
        // Calling it again is harmless.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void close() {

    }

    private void loadAd() {
        List<AdDetailBean.MainPick> mainPicList;

        this.linkUrl = adDetailBean.getLinkUrl();
        AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdLoad: " + linkUrl);

        int screenWidth = CommonUtil.getCurrentScreenWidth(weakReferenceContext.get());
        int screenHeight = CommonUtil.getCurrentScreenHeight(weakReferenceContext.get());
        // Height over width as a float. A 1080x2340 screen gives about 2.17 and prefers the
        // full-screen list; a 1080x1920 screen gives about 1.78 and prefers the normal list.
        float scale = (float) screenHeight / screenWidth;

        AdLog.i("AdTest", placeId + "_屏幕比例: " + scale);
        if (2.0F <= scale) { // H/W >= 2
            //H/W >= 2 优先取全面屏的图片
            if (adDetailBean.getMainFullPicList() == null) {//没有配置全面屏图片
                mainPicList = adDetailBean.getMainPicList();
            } else {
                mainPicList = adDetailBean.getMainFullPicList();
            }
        } else {
            if (adDetailBean.getMainPicList() == null) {//没有配置普通图片
                mainPicList = adDetailBean.getMainFullPicList();
            } else {
                mainPicList = adDetailBean.getMainPicList();
            }
        }
        if (mainPicList != null && !mainPicList.isEmpty()) {
            // The index from getPickIndex, chosen by show type, goes straight into get, so it must
            // lie within the list.
            int bigIndex = OwnAdHelper.getPickIndex(adInfoBean.getShowType(), mainPicList);
            AdDetailBean.MainPick mainPick = mainPicList.get(bigIndex);
            // Records on the ad info which picture was chosen, before any view or click is
            // counted.
            adInfoBean.setMaterielID(mainPick.getPicID());
            image = mainPick.getPicUrl();

            //图片浏览展示
            AdLinkInfoBean linkInfo = adDetailBean.getLinkInfo();
            // Link info fills title and description first. For interaction type 2, non-empty app
            // info values then replace them.
            if (linkInfo != null) {
                if (!TextUtils.isEmpty(linkInfo.getTitle())) {//填充title
                    this.title = linkInfo.getTitle();
                }
                if (!TextUtils.isEmpty(linkInfo.getDescribe())) {//填充描述
                    this.describe = linkInfo.getDescribe();
                }
            }
            //应用下载展示
            AdAppInfoBean appInfo = adDetailBean.getAppInfo();
            if (2 == adInfoBean.getInvokType() && appInfo != null) {
                if (!TextUtils.isEmpty(appInfo.getName())) {//填充title
                    this.title = appInfo.getName();
                }
                if (!TextUtils.isEmpty(appInfo.getDescribe())) {//填充描述
                    this.describe = appInfo.getDescribe();
                }
                if (!TextUtils.isEmpty(appInfo.getAppID())) {
                    this.appId = appInfo.getAppID();
                }
            }
            // Message 0 runs onAdShow from the handler's queue on the looper of the thread that
            // called init, not inside this call.
            handler = new SplashHandler();
            handler.sendEmptyMessage(0);
        } else {
            AdLog.i("AdTest", placeId + "_获取自有闪屏信息失败: 没有配置大图");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed_request", place, platform, "没有配置大图");
            addFailedPlatform();
            AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdFailed: no_image");
            release();
            adContract.onAdFailed(placeId);
        }
    }

    private void onAdShow() {
        AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdShow: " + image);

        // Inflated without attaching so the layout params come from the container; the view is
        // added explicitly below.
        View item = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_native_splash_full, adContainerView, false);

        ImageView ad_splash_iv = item.findViewById(R.id.ad_splash_iv);
        ImageView ad_splash_iv_sign = item.findViewById(R.id.ad_splash_iv_sign);
        ad_splash_iv_sign.setVisibility(View.GONE);//隐藏标识图片

        ll_skip = item.findViewById(R.id.ad_skip_ll);
        tv_second = item.findViewById(R.id.ad_skip_tv_second);
        tv_skip = item.findViewById(R.id.ad_skip_tv_skip);

        adContainerView.addView(item);
        // FIT_XY stretches the picture to the view's bounds and ignores its aspect ratio.
        ad_splash_iv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The application context ties the Glide request to the application's lifecycle, not to
        // the activity's.
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                adContract.onAdAnalyse(placeId, "failed_show", place, platform, "image_load_failed");
                addFailedPlatform();
                AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdFailed: image_load_failed");
                release();
                adContract.onAdFailed(placeId);
                // Returning false lets Glide continue its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The countdown and the click listener below start only once the image is ready,
                // so taps before that do nothing.
                handler.sendEmptyMessageDelayed(1, 1000);

                adContract.onAdShow(placeId);

                CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
                postAdAnalyseCount("view");

                // The view tracking URL is requested fire-and-forget on the io scheduler; success
                // is only logged.
                String viewUrl = adInfoBean.getViewUrl();
                if (viewUrl != null && !viewUrl.isEmpty()) {
                    String url = OwnAdHelper.buildRequestUrl(weakReferenceContext.get(), viewUrl);
                    new OwnAdApi().requestViewUrl(url)
                            .subscribeOn(Schedulers.io())// 订阅线程
                            .unsubscribeOn(Schedulers.io())// 解除订阅线程
                            .observeOn(Schedulers.io())// 观察线程
                            .subscribe(new Consumer<String>() {

                                @Override
                                public void accept(String data) {
                                    //获取数据成功
                                    AdLog.e("BbAd", placeId + "_OwnSplashManager_getOwnAdView_accept");
                                }
                            }, new Consumer<Throwable>() {

                                @Override
                                public void accept(Throwable data) {
                                    //请求失败
                                    data.printStackTrace();
                                    // A failure is reported twice: the raw throwable under "test",
                                    // then the formatted message as failed_show.
                                    adContract.onAdAnalyse("test", place, platform, data);
                                    String message = ExceptionUtil.getExceptionMessage(data, placeId + "_OwnSplashManager_getOwnAdView_accept_Throwable: ");
                                    adContract.onAdAnalyse(placeId, "failed_show", place, platform, message);
                                }
                            });
                }
                ad_splash_iv.setOnClickListener(OwnSplashManager.this);
                return false;
            }
        }).into(ad_splash_iv);

        // The skip listener is set regardless of the skip setting; the countdown decides whether
        // tv_skip is made visible.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "skip", place, platform, "");
                AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdDismiss: skip");
                release();
                adContract.onAdDismiss(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdClick");
        //按交互类型处理点击
        switch (adInfoBean.getInvokType()) {
            case 1:
                //打开内置网页
                adContract.onAdClick(placeId, 0, "");
                Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", linkUrl);
                // Starting the activity on this context and calling overridePendingTransition
                // require the context to be non-null, and the cast requires it to be an Activity.
                weakReferenceContext.get().startActivity(intent);
                ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postAdAnalyseCount("click");
                break;
            case 2:
                //系统下载
                adContract.onAdClick(placeId, 2, "");
                // The countdown is paused only when a confirmation dialog will appear. For
                // downloads the click is counted in onConfirm, not here.
                if (isShowConfirm) pause();
                // The download starts from the handler's queue, in case 2 of SplashHandler.
                handler.sendEmptyMessage(2);
                break;
            case 4:
                //交给系统打开链接
                adContract.onAdClick(placeId, 1, "");
                Intent intentGoogle = new Intent();
                intentGoogle.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(linkUrl);
                intentGoogle.setData(uri);
                // Only a missing handler activity is caught; the click is still counted below when
                // nothing can open the link.
                try {
                    weakReferenceContext.get().startActivity(intentGoogle);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdClick: activity_not_found");
                }

                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postAdAnalyseCount("click");
                break;
            case 5:
                adContract.onAdClick(placeId, 5, linkUrl);
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postAdAnalyseCount("click");
                break;
            case 3:
                adContract.onAdClick(placeId, 3, "");
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postAdAnalyseCount("click");
                break;
            default:
                adContract.onAdClick(placeId, 4, "");
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postAdAnalyseCount("click");
                break;
        }
        // The click tracking URL is requested for every interaction type, including download
        // clicks before they are confirmed.
        String clickUrl = adInfoBean.getClickUrl();
        if (clickUrl != null && !clickUrl.isEmpty()) {
            String url = OwnAdHelper.buildRequestUrl(weakReferenceContext.get(), clickUrl);
            new OwnAdApi().requestClickUrl(url)
                    .subscribeOn(Schedulers.io())// 订阅线程
                    .unsubscribeOn(Schedulers.io())// 解除订阅线程
                    .observeOn(Schedulers.io())// 观察线程
                    .subscribe(new Consumer<String>() {

                        @Override
                        public void accept(String data) {
                            //获取数据成功
                            AdLog.e("BbAd", placeId + "_OwnSplashManager_getOwnAdClick_accept");
                        }
                    }, new Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable data) {
                            //请求失败
                            data.printStackTrace();
                            adContract.onAdAnalyse("test", place, platform, data);
                            String message = ExceptionUtil.getExceptionMessage(data,
                                    placeId + "_OwnSplashManager_getOwnAdClick_accept_Throwable: ");
                            adContract.onAdAnalyse(placeId, "failed_click", place, platform, message);
                        }
                    });
        }
    }

    /**
     * Adds one entry per failure without checking for duplicates, so repeated failures of one
     * platform each add an entry.
     */
    private void addFailedPlatform() {
        List<AdLoadFailedBean> failedPlatformList;
        if (adParamBean.getLoadFailedBeanList() == null) {
            failedPlatformList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(failedPlatformList);
        } else {
            failedPlatformList = adParamBean.getLoadFailedBeanList();
        }
        // The entry goes into the bean's own list when it has one. Otherwise it goes into a fresh
        // list, which the bean then holds.
        failedPlatformList.add(new AdLoadFailedBean(platform, type, style));
        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + failedPlatformList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    private void postAdAnalyseCount(String type) {
        // Does nothing when the param bean turns off analytics posting; the CommonUtil counts are
        // sent separately.
        if (!adParamBean.isPostAdAnalyse()) return;

        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(this.type);
        adAnalyseBean.setBrand("");

        //按交互类型填充统计信息
        switch (adInfoBean.getInvokType()) {
            case 1:
            case 3:
            case 4:
                adAnalyseBean.setTitle(title);
                adAnalyseBean.setDescribeInfo(describe);
                adAnalyseBean.setImageUrl(image);
                break;
            case 2:
                adAnalyseBean.setTitle(title);
                adAnalyseBean.setDescribeInfo(describe);
                adAnalyseBean.setImageUrl(image);
                break;
            case 5:
                adAnalyseBean.setTitle("业务广告");
                adAnalyseBean.setDescribeInfo("");
                adAnalyseBean.setImageUrl("");
                break;
            default:
                adAnalyseBean.setTitle("");
                adAnalyseBean.setDescribeInfo("");
                adAnalyseBean.setImageUrl("");
                break;
        }
        adAnalyseBean.setCreateDate(System.currentTimeMillis());

        // Any value other than "view" is posted as a click.
        if ("view".equals(type)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        }
    }

    /**
     * Messages: 0 shows the ad, 1 is a countdown tick, 2 starts a system download. Other values
     * are ignored.
     */
    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared context stops all work and drops the queue; nothing is reported to the
            // contract.
            if (weakReferenceContext.get() == null) {
                release();
                return;
            }

            switch (msg.what) {
                case 0:
                    onAdShow();
                    break;
                case 1:
                    showTime--;
                    if (showTime > 0) {
                        // With the skip view on, the bare number is shown and tv_skip is made
                        // visible; without it, the number gets an "s" suffix. Locale.ENGLISH keeps
                        // the digits ASCII.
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
                        if (ll_skip != null) ll_skip.setVisibility(View.VISIBLE);
                        // Each tick schedules the next, so the chain ends only at zero or when the
                        // queue is cleared.
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdDismiss: showTime<=0");
                        release();
                        adContract.onAdDismiss(0);
                    }
                    break;
                case 2:
                    // Passes the title, link and description gathered in loadAd to the download,
                    // with a notification always shown.
                    SystemDownloadBean bean = new SystemDownloadBean();
                    bean.setName(title);
                    bean.setUrl(linkUrl);
                    bean.setDesc(describe);
                    bean.setDownloadConfirm(isShowConfirm);
                    bean.setShowNotification(true);
                    if (isShowConfirm) {
                        // With confirmation off, no dialog is built here and the field stays as it
                        // is when passed to startDownload.
                        dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                        adContract.onDialogShow(dialog);
                    }
                    DownloadUtil.startDownload(weakReferenceContext.get(), bean, dialog, new DownloadDialogInterface() {
                        @Override
                        public void onConfirm() {
                            // A confirmed download counts as the click, reports "download" with
                            // the app id, and ends the splash.
                            CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                            postAdAnalyseCount("click");
                            adContract.onAdAnalyse(placeId, "download", place, platform, appId);
                            AdLog.e("BbAd", placeId + "_OwnSplashManager_onAdDismiss: onConfirm");
                            release();
                            adContract.onAdDismiss(0);
                        }

                        @Override
                        public void onCancel() {
                            // Restarts the one-second tick from the current showTime, which pause
                            // left unchanged.
                            sendEmptyMessageDelayed(1, 1000);
                        }
                    }, isHideVirtualKey);
                    break;
                default:
                    break;
            }
        }
    }
}

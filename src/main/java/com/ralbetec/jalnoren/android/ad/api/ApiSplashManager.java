/*
 * Shows a full-screen splash ad fetched from an HTTP ad API. init reads the fill config and
 * reporting info from the AdParamBean, then loadAd fetches ad data on an IO thread and keeps the
 * first entry that has a main picture. On the main thread that entry is stored and message 0 goes
 * to CountdownHandler, which inflates the splash view. Once Glide has loaded the picture,
 * onImageResourceReady starts a one-second countdown through message 1, sends view reports and
 * installs the click handler. The request-error, image-error, skip and countdown-end paths call
 * release before telling the AdContract onAdFailed or onAdDismiss, and pause and resume stop and
 * restart the countdown.
 */
package com.ralbetec.jalnoren.android.ad.api;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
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
import com.ralbetec.jalnoren.android.ad.api.http.ApiHttpClient;
import com.ralbetec.jalnoren.android.ad.api.util.ApiParamsBuilder;
import com.ralbetec.jalnoren.android.ad.api.bean.AdInfoConfigBean;
import com.ralbetec.jalnoren.android.ad.api.bean.ApiAdRequestBean;
import com.ralbetec.jalnoren.android.ad.api.bean.ApiAdResponseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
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
 * Ad manager for one splash placement; init must run first, since it creates the handler and the
 * state the private methods read, and it starts the request itself.
 */
@Keep
public class ApiSplashManager implements AdManagerInterface {

    /**
     * Held weakly so the manager does not keep the activity alive; CountdownHandler checks it on
     * every message and only releases when it is gone.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private int placeId;//广告位id
    /**
     * Fill place type, passed with platform to every onAdAnalyse call.
     */
    private int place;
    private int platform;
    /**
     * Fill ad type and style; both go into the AdLoadFailedBean on failure, and type also goes
     * into the analytics record.
     */
    private int type;
    private int style;
    private AdInfoBean adInfoBean;//广告信息-上报
    private AdParamBean adParamBean;//广告参数
    private AdFillBean adFillBean;
    //开屏
    private boolean isHideVirtualKey;//是否隐藏虚拟按键
    private boolean isShowAdSkipView;//是否展示跳过按钮
    private boolean isShowConfirm;//确认框
    /**
     * Seconds left in the countdown; each message 1 lowers it before it is shown, and resume
     * overwrites it with 2.
     */
    private int showTime;//默认展示的时间
    private ViewGroup adContainerView;
    /**
     * Created in init, so it runs on that thread's looper; it carries message 0 (build the view)
     * and message 1 (one countdown tick).
     */
    private Handler handler;
    /**
     * Result message of the last API reply, set in the map step and appended to the failure log in
     * onError.
     */
    private String errorMessage = "";

    /**
     * Confirm dialog for download clicks; only created when isShowConfirm is set, and resume
     * dismisses it if it is still showing.
     */
    private AlertDialog dialog;

    @Override
    public void init(Context context, AdContract adContract,
                     AdParamBean adParamBean) {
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

        //开屏配置(是否可跳过、展示时间、是否确认)
        Gson gson = new Gson();
        // The fill config is a JSON string; getIsSkip and getIsConfirm equal to 1 turn on the skip
        // text and the download confirmation, and any other value turns them off.
        AdFillSplashBean adFillSplashBean = gson.fromJson(adFillBean.getFillConfig(),
                new TypeToken<AdFillSplashBean>() {
                }.getType());
        isShowAdSkipView = 1 == adFillSplashBean.getIsSkip();
        showTime = adFillSplashBean.getShowTime();
        isShowConfirm = 1 == adFillSplashBean.getIsConfirm();
        //广告信息-上报
        AdInfoBean adInfoBean = new AdInfoBean();
        // Minimal record for the view and click counters sent through CommonUtil.
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;
        //开屏
        isHideVirtualKey = adParamBean.isHideVirtualKey();
        // The handler must exist before the request can finish, because onNext posts message 0 to
        // it.
        handler = new CountdownHandler();
        //开始请求
        loadAd();
        adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_ApiSplashManager_resume");
        // Returning to the screen first closes a still-open confirm dialog, hiding the virtual
        // keys on its window when configured.
        if (dialog != null && dialog.isShowing()) {
            if (isHideVirtualKey) {
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
            dialog.dismiss();
        }
        if (handler != null) {
            // The countdown restarts with 2: the tick one second later lowers it to 1 and shows
            // it, and the next tick lowers it to 0 and dismisses the ad, so the splash ends about
            // two seconds after resuming.
            showTime = 2;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_ApiSplashManager_pause");
        if (handler != null) {
            // Clearing every message freezes the countdown, and also drops a pending message 0,
            // until resume posts a new tick.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_ApiSplashManager_release");
        // Cancels a request still in flight so its callbacks no longer reach this manager; the
        // view already added to adContainerView is left in place.
        if (loadSplashDisposable != null && !loadSplashDisposable.isDisposed()) {
            loadSplashDisposable.dispose();
        }
        // Clearing the handler stops the countdown, so no later tick can call onAdDismiss after a
        // skip or failure.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void close() {

    }

    /**
     * Left empty, as is clickView; the splash view and its click listener are created internally
     * by onAdShow and onAdClick.
     */
    @Override
    public void showView(AdBean adBean, View showView) {

    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {

    }

    /**
     * Subscription of the current ad request, kept so release can cancel it.
     */
    private Disposable loadSplashDisposable;
    /**
     * The ad chosen from the reply; onAdShow, onAdClick and postAdAnalyseCount all read it, so it
     * must be set before message 0 is handled.
     */
    private ApiAdResponseBean apiAdResponseBean;//解析的api返回信息
    /**
     * Address returned with the reply, passed to replaceUrlParams for every report, landing and
     * download URL.
     */
    private String ip;

    //请求api广告
    private void loadAd() {
        AdLog.e("BbAd", placeId + "_ApiSplashManager_loadAd");
        ApiAdRequestBean apiAdRequestBean = ApiParamsBuilder.buildRequestBean(weakReferenceContext.get(), adParamBean);
        AdLog.e("BbAd", placeId + "_ApiSplashManager_loadAd2: " + new Gson().toJson(apiAdRequestBean));
        ApiHttpClient apiHttpClient = new ApiHttpClient();
        // The fetch runs on an IO thread and the result is observed on the main thread, where the
        // views and the handler are used.
        apiHttpClient.loadAdInfo("https://showapi.example/ad/getApiAdInfo", apiAdRequestBean)
                .map(new Function<AdConfigBean<AdInfoConfigBean>, ApiAdResponseBean>() {
                    @Override
                    public ApiAdResponseBean apply(AdConfigBean<AdInfoConfigBean> adConfigBean) {
                        AdLog.e("BbAd", placeId + "_ApiSplashManager_apply");
                        AdInfoConfigBean adInfoConfigBean = adConfigBean.getData();
                        errorMessage = adConfigBean.getResultMessage();
                        // Only the first ad in the list is used, and only if it has at least one
                        // main picture URL; that first picture is what onAdShow loads.
                        if (adInfoConfigBean != null) {
                            List<ApiAdResponseBean> adInfoList = adInfoConfigBean.getAdInfo();
                            ip = adInfoConfigBean.getIp();
                            if (adInfoList != null && !adInfoList.isEmpty()) {
                                //取第一个元素
                                ApiAdResponseBean apiAdResponseBean = adInfoList.get(0);
                                List<String> urlList = apiAdResponseBean.getMainPicUrl();
                                if (urlList != null && !urlList.isEmpty()) {
                                    return apiAdResponseBean;
                                }
                            }
                        }
                        // Under RxJava 2 a map that returns null ends the stream with a
                        // NullPointerException, so a reply without usable data takes the onError
                        // failure path instead of reaching onNext.
                        return null;//请求成功，数据异常
                    }
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiAdResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AdLog.e("BbAd", placeId + "_ApiSplashManager_onSubscribe");
                        loadSplashDisposable = d;
                    }

                    @Override
                    public void onNext(ApiAdResponseBean apiAdResponseBean) {
                        AdLog.e("BbAd", placeId + "_ApiSplashManager_onNext");
                        ApiSplashManager.this.apiAdResponseBean = apiAdResponseBean;
                        // Posts the show step to the handler, which checks that the context is
                        // still alive before inflating the view.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        e.printStackTrace();
                        // Two reports are made: the raw throwable first, then a failed_request
                        // event whose message joins the exception text with the server's result
                        // message.
                        adContract.onAdAnalyse("test", ApiSplashManager.this.place, platform, e);
                        String analyseMessage = ExceptionUtil.getExceptionMessage(e,
                                ApiSplashManager.this.placeId + "_ApiSplashManager_onError: " + errorMessage
                                        + "-");
                        AdLog.i("AdTest", placeId + "_获取api（madhouse、之行）闪屏信息失败: ");
                        AdLog.i("AdTest", "1、" + analyseMessage);
                        AdLog.i("AdTest", "2、" + errorMessage);
                        AdLog.i("AdTest",
                                "------------------------------------------------------------");
                        adContract.onAdAnalyse(placeId, "failed_request", place,
                                platform, analyseMessage);
                        if (loadSplashDisposable != null && !loadSplashDisposable.isDisposed()) {
                            loadSplashDisposable.dispose();
                        }
                        // Records this platform, type and style in the shared failure list before
                        // onAdFailed, so the list already holds the entry when the caller is
                        // notified.
                        addFailedPlatform();
                        AdLog.e("BbAd", placeId + "_ApiSplashManager_onAdFailed: loadAd_onError");
                        release();
                        adContract.onAdFailed(placeId);
                    }

                    @Override
                    public void onComplete() {
                        AdLog.e("BbAd", placeId + "_ApiSplashManager_onComplete");
                        if (loadSplashDisposable != null && !loadSplashDisposable.isDisposed()) {
                            loadSplashDisposable.dispose();
                        }
                    }
                });
    }

    //获取到广告的控件
    private LinearLayout ll_skip;
    /**
     * Countdown views filled by onAdShow; CountdownHandler checks them for null because a tick can
     * arrive before onAdShow has run, for instance one posted by resume.
     */
    private TextView tv_second;
    private TextView tv_skip;
    /**
     * Ad mark images, made visible only once the picture has loaded.
     */
    private ImageView iv_sign;
    private ImageView iv_sign_text;

    private void onAdShow() {
        // The layout is inflated with the container supplying layout parameters but not attached,
        // then added explicitly.
        View adView = LayoutInflater.from(weakReferenceContext.get())
                .inflate(R.layout.ad_view_native_splash_full, adContainerView, false);
        final ImageView ivSplash = adView.findViewById(R.id.ad_splash_iv);
        ll_skip = adView.findViewById(R.id.ad_skip_ll);
        tv_second = adView.findViewById(R.id.ad_skip_tv_second);
        tv_skip = adView.findViewById(R.id.ad_skip_tv_skip);
        iv_sign = adView.findViewById(R.id.ad_splash_iv_sign);
        iv_sign_text = adView.findViewById(R.id.ad_splash_iv_sign_text);
        adContainerView.addView(adView);

        // Glide gets the application context, so the load follows the application lifecycle; it
        // loads the first main picture URL, which the map step required to exist.
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(apiAdResponseBean.getMainPicUrl().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // No countdown is started on this path; the failure is recorded and
                        // reported, as for a failed request.
                        addFailedPlatform();
                        release();
                        adContract.onAdFailed(placeId);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        ViewGroup.LayoutParams imageParams = ivSplash.getLayoutParams();
                        // Scales the height to keep the picture's aspect ratio at the view's inner
                        // width: a 1080 px wide view with no padding and a 540 by 960 picture
                        // gives scale 2 and height 1920.
                        final float scale =
                                (float) (ivSplash.getWidth() - ivSplash.getPaddingLeft() - ivSplash.getPaddingRight()) / resource
                                        .getIntrinsicWidth();
                        imageParams.height =
                                Math.round(scale * resource.getIntrinsicHeight()) + ivSplash.getPaddingTop()
                                        + ivSplash.getPaddingBottom();
                        ivSplash.setLayoutParams(imageParams);
                        showAdSign();
                        // The countdown, view reports and click handling start only once the
                        // picture is visible.
                        onImageResourceReady();
                        return false;
                    }
                }).into(ivSplash);

        //按钮
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping reports the event, stops the countdown through release and dismisses;
                // the skip text is only made visible when skip is allowed, see CountdownHandler.
                adContract.onAdAnalyse(placeId, "skip", place, platform, "");
                AdLog.e("BbAd", placeId + "_ApiSplashManager_onAdDismiss: skip");
                release();
                adContract.onAdDismiss(0);
            }
        });
    }

    private void onImageResourceReady() {
        // Removing pending ticks first keeps a single countdown chain, even if resume already
        // started one.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
        postAdAnalyseCount("view");
        // Each view-tracking URL has its parameters filled in and is reported separately; a failed
        // report is only logged as failed_show and does not affect the splash.
        List<String> viewUrlList = apiAdResponseBean.getViewUrlList();
        if (viewUrlList != null && !viewUrlList.isEmpty()) {
            for (String viewUrl : viewUrlList) {
                String replaceViewUrl =
                        ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(), viewUrl, ip, adParamBean);
                ApiHttpClient apiHttpClient = new ApiHttpClient();
                apiHttpClient.reportShow(replaceViewUrl)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                //请求成功
                                AdLog.e("BbAd", placeId + "_ApiSplashManager_getXMAdShow_accept");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                adContract.onAdAnalyse("test", place, platform, throwable);
                                String analyseMessage = ExceptionUtil.getExceptionMessage(throwable,
                                        placeId + "_ApiSplashManager_getXMAdShow_accept_Throwable: ");
                                adContract.onAdAnalyse(placeId, "failed_show", place,
                                        platform, analyseMessage);
                            }
                        });
            }
        }
        // The container becomes clickable only after the picture is shown.
        onAdClick();
    }

    private void showAdSign() {
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    private void onAdClick() {
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_ApiSplashManager_onAdClick");
                // The invoke type selects the action: 1 opens the link in CommonWebViewActivity, 2
                // starts a download through DownloadUtil, and any other value only counts the
                // click.
                switch (apiAdResponseBean.getInvokType()) {
                    case 1:
                        Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                        intent.putExtra("title", apiAdResponseBean.getLinkInfo().getTitle());
                        intent.putExtra("url", ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(),
                                apiAdResponseBean.getLinkUrl(), ip, adParamBean));
                        // The context passed to init must be an Activity for this cast and the
                        // slide transition.
                        weakReferenceContext.get().startActivity(intent);
                        ((Activity) weakReferenceContext.get()).overridePendingTransition(
                                R.anim.push_left_in, R.anim.push_left_out);
                        adContract.onAdClick(placeId, 0, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postAdAnalyseCount("click");
                        break;
                    case 2:
                        SystemDownloadBean downloadBean = new SystemDownloadBean();
                        downloadBean.setName(apiAdResponseBean.getAppInfo().getName());
                        downloadBean.setUrl(ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(),
                                apiAdResponseBean.getLinkUrl(), ip, adParamBean));
                        downloadBean.setDesc(apiAdResponseBean.getAppInfo().getDescribe());
                        downloadBean.setDownloadConfirm(isShowConfirm);
                        downloadBean.setShowNotification(true);
                        // With confirmation on, a new dialog is created on each click and handed
                        // to the contract; otherwise dialog stays null, since isShowConfirm is
                        // fixed in init.
                        if (isShowConfirm) {
                            dialog = new AlertDialog.Builder(weakReferenceContext.get(),
                                    5).create();
                            adContract.onDialogShow(dialog);
                        }
                        DownloadUtil.startDownload(weakReferenceContext.get(), downloadBean,
                                dialog, new DownloadDialogInterface() {
                                    @Override
                                    public void onConfirm() {
                                        // For downloads the click is counted in onConfirm rather
                                        // than on the tap itself.
                                        adContract.onAdClick(placeId, 2,
                                                "");
                                        CommonUtil.postAdClickCount(weakReferenceContext.get(),
                                                adInfoBean);
                                        postAdAnalyseCount("click");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, isHideVirtualKey);
                        break;
                    default:
                        adContract.onAdClick(placeId, 4, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postAdAnalyseCount("click");
                        break;
                }

                //调用点击监控链接
                List<String> clickUrlList = apiAdResponseBean.getClickUrlList();
                // Click-tracking URLs are reported on every tap whatever the invoke type,
                // including download taps that are never confirmed; failures are logged as
                // failed_click.
                if (clickUrlList != null && !clickUrlList.isEmpty()) {
                    for (String clickUrl : clickUrlList) {
                        String replaceClickUrl =
                                ApiParamsBuilder.replaceUrlParams(weakReferenceContext.get(), clickUrl, ip, adParamBean);
                        ApiHttpClient apiHttpClient = new ApiHttpClient();
                        apiHttpClient.reportClick(replaceClickUrl)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) {
                                        //请求成功
                                        AdLog.e("BbAd", placeId + "_ApiSplashManager_getXMAdClick_accept");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                        adContract.onAdAnalyse("test", place, platform, throwable);
                                        String analyseMessage = ExceptionUtil.getExceptionMessage(throwable,
                                                placeId + "_ApiSplashManager_getXMAdClick_accept_Throwable: ");
                                        adContract.onAdAnalyse(placeId, "failed_click", place,
                                                platform, analyseMessage);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Message 0 builds the view, and message 1 is one countdown tick that reposts itself every
     * second until showTime reaches 0.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared context stops everything without telling the contract.
            if (weakReferenceContext.get() == null) {
                release();
                return;
            }
            switch (msg.what) {
                case 0:
                    onAdShow();
                    break;
                case 1:
                    // Trace with showTime 5 and skip on: the first tick shows 4 and the skip text,
                    // later ticks show 3, 2 and 1, and the tick that reaches 0 releases and
                    // dismisses, about five seconds after the picture appeared.
                    showTime--;
                    if (showTime > 0) {
                        if (isShowAdSkipView) {
                            if (tv_second != null && tv_skip != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without skip, only the seconds are shown with an s suffix, for
                            // example 4s, and the skip text keeps its layout visibility.
                            if (tv_second != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                            }
                        }
                        if (ll_skip != null) ll_skip.setVisibility(View.VISIBLE);
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        AdLog.e("BbAd",
                                placeId + "_ApiSplashManager_onAdDismiss: weakReferenceContext");
                        release();
                        adContract.onAdDismiss(0);
                    }
                    break;
            }
        }
    }

    private void addFailedPlatform() {
        // The failure list lives on adParamBean and is created lazily, so entries from earlier
        // failures accumulate and the logged count includes them.
        AdLoadFailedBean loadFailedBean = new AdLoadFailedBean(platform, type, style);
        List<AdLoadFailedBean> loadFailedBeanList;
        if (adParamBean.getLoadFailedBeanList() == null) {
            loadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(loadFailedBeanList);
        } else {
            loadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        loadFailedBeanList.add(loadFailedBean);
        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + loadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    //广告统计上报
    private void postAdAnalyseCount(String attribute) {
        // Does nothing unless the parameters ask for analytics.
        if (!adParamBean.isPostAdAnalyse()) return;
        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(type);
        adAnalyseBean.setBrand("");
        // Title, description and icon come from the link info for type 1 and from the app info for
        // type 2, and are empty strings otherwise.
        switch (apiAdResponseBean.getInvokType()) {
            case 1:
                adAnalyseBean.setTitle(apiAdResponseBean.getLinkInfo().getTitle());
                adAnalyseBean.setDescribeInfo(apiAdResponseBean.getLinkInfo().getDescribe());
                adAnalyseBean.setImageUrl(apiAdResponseBean.getLinkInfo().getIco());
                break;
            case 2:
                adAnalyseBean.setTitle(apiAdResponseBean.getAppInfo().getName());
                adAnalyseBean.setDescribeInfo(apiAdResponseBean.getAppInfo().getDescribe());
                adAnalyseBean.setImageUrl(apiAdResponseBean.getAppInfo().getIco());
                break;
            default:
                adAnalyseBean.setTitle("");
                adAnalyseBean.setDescribeInfo("");
                adAnalyseBean.setImageUrl("");
                break;
        }
        adAnalyseBean.setCreateDate(System.currentTimeMillis());
        // Any attribute other than view is sent as a click.
        if ("view".equals(attribute)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(),
                    adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(),
                    adAnalyseBean);
        }
    }
}

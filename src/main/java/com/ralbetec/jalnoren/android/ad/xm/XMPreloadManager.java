/*
 * Preloads one ad for a placement. init copies the placement and fill settings out of the
 * AdParamBean, and then loadAd builds a request and sends it over HTTP with RxJava. The request
 * runs on the io scheduler, and its callbacks run on the Android main thread. If the response has
 * error code "0" and its first ad has a non-empty image list, the first image is warmed into
 * Glide's cache and the ad is stored with a timestamp in AdPreloadHelper. Any other outcome goes
 * through getAdError, which reports "failed" and calls onAdFailed. The subscription's Disposable
 * is kept in a field so that release can cut off a request that is still pending.
 */
package com.ralbetec.jalnoren.android.ad.xm;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;
import com.ralbetec.jalnoren.android.ad.helper.AdPreloadHelper;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdResponseBean;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.ad.xm.request.XMAdRequestFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>
 * Description：鑫传媒预加载广告
 * <p>
 */
@Keep
public class XMPreloadManager implements AdManagerInterface {
    /**
     * The context is held weakly so that a pending request does not keep it alive, which means
     * get() may return null by the time the response arrives.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    //广告Bean
    private AdParamBean adParamBean;
    private AdFillBean adFillBean;
    //广告位Id
    private int placeId;
    //平台
    private int platform;
    //广告位类型
    private int place;
    //异步实例
    private Disposable loadAdDisposable;
    //鑫传媒AppId
    private String platformAppId;
    //鑫传媒广告位id
    private String platformPlaceId;

    @Override
    public void init(Context context, final AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
        //预加载广告
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        //广告信息Bean
        adFillBean = adParamBean.getAdFillBean();
        // Every field is filled before loadAd runs, because the request factory, the analytics
        // calls and the callbacks all read them. adParamBean.getAdFillBean() must not be null
        // here, since its getters are called straight away.
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        AdLog.e("BbAd", placeId + "_XMPreloadManager_init: " + platformAppId + "-" + platformPlaceId);
        // loadAd returns as soon as it has subscribed, so the "load" event below is reported after
        // the request starts, not after it finishes.
        loadAd();
        //广告事件回传
        adContract.onAdAnalyse(placeId, "load", place, platform, "_preload");
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_XMPreloadManager_release");
        removeAd();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void close() {

    }

    @Override
    public void showView(AdBean adBean, View view) {

    }

    @Override
    public void clickView(AdBean adBean, List<View> list) {

    }

    /**
     * 通过http请求广告数据
     */
    private void loadAd() {
        AdLog.e("BbAd", placeId + "_XMPreloadManager_loadAd");
        //1、创建请求数据
        XMAdRequestBean requestBean = XMAdRequestFactory.createRequestBean(weakReferenceContext.get(), adParamBean);
        //2、通过App要求的域名发送广告数据请求，返回的是一个被观察者
        //3、订阅，并在子线程中请求网络，在主线程中处理回调
        new XMAdHttpClient().requestAds("http://api.xcmad.com/ad-server/ad/getAds", requestBean)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                AdLog.e("BbAd", placeId + "_XMPreloadManager_onSubscribe");
                //订阅成功，将disposable保存至全局变量，中途停止的时候dispose，断开联系
                loadAdDisposable = d;
            }

            @Override
            public void onNext(Object responseBean) {
                //广告信息处理
                handleResponse((XMAdResponseBean) responseBean);
            }

            /**
             * 广告信息处理
             *
             * @param responseBean 广告信息
             */
            public void handleResponse(XMAdResponseBean responseBean) {
                //获取状态码
                String errorCode = responseBean.getErrorCode();
                AdLog.e("BbAd", placeId + "_XMPreloadManager_onNext: " + errorCode);
                //状态码为“0”请求成功
                if ("0".equals(errorCode)) {
                    //获取广告数据
                    List<XMAdResponseBean.AdsBean> adsList = responseBean.getAds();
                    //显示广告
                    if (adsList != null && !adsList.isEmpty()) {
                        showAd(adsList);
                    } else {
                        //显示获取广告信息错误
                        getAdError("没有广告数据");
                    }
                } else {
                    getAdError(errorCode);
                }
            }

            @Override
            public void onError(Throwable e) {
                //发生异常
                e.printStackTrace();
                String error = ExceptionUtil.getExceptionMessage(e, placeId + "_XMPreloadManager_onError: ");
                //广告失败停止请求
                if (loadAdDisposable != null && !loadAdDisposable.isDisposed()) {
                    loadAdDisposable.dispose();
                }
                //显示广告失败
                getAdError(error);
            }

            @Override
            public void onComplete() {
                AdLog.e("BbAd", placeId + "_XMPreloadManager_onComplete");
                //请求完成不必要再留住disposable
                if (loadAdDisposable != null && !loadAdDisposable.isDisposed()) {
                    loadAdDisposable.dispose();
                }
            }
        });
    }

    /**
     * 获取广告信息失败
     */
    private void getAdError(String errorMsg) {
        AdLog.i("AdTest", placeId + "_预加载万裕（鑫传媒）视频信息失败: " + errorMsg);
        AdLog.i("AdTest", "------------------------------------------------------------");
        //广告事件回传
        adContract.onAdAnalyse(placeId, "failed", place, platform, errorMsg);
        AdLog.e("BbAd", placeId + "_XMPreloadManager_onAdFailed: " + errorMsg);
        //显示广告报错
        release();
        // release runs before onAdFailed, so the subscription is already cut when the caller is
        // told about the failure.
        adContract.onAdFailed(placeId);
    }

    /**
     * 显示广告
     *
     * @param adsList 广告信息
     */
    private void showAd(List<XMAdResponseBean.AdsBean> adsList) {
        //获取广告信息
        XMAdResponseBean.AdsBean adInfoBean = adsList.get(0);
        List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroupList = adInfoBean.getMetaGroup();
        // Only the first ad and the first meta group entry are checked. For example, if the
        // response has two ads and the first has an empty image list, the preload fails with
        // "没有广告数据" even though the second ad has images.
        if (metaGroupList != null && !metaGroupList.isEmpty()
                && metaGroupList.get(0).getImageUrl() != null && !metaGroupList.get(0).getImageUrl().isEmpty()) {
            XMAdResponseBean.AdsBean.MetaGroupBean metaGroupBean = metaGroupList.get(0);
            //通过Glide预加载图片，从而预加载广告
            Context context = weakReferenceContext.get();
            // If the context has been collected, the image warm-up is skipped, but the ad is still
            // stored as preloaded below.
            if (context != null) {
                // The application context ties the Glide request to the application's lifetime
                // instead of a screen's. preload() only fetches the image into the cache and never
                // displays it.
                Glide.with(context.getApplicationContext()).load(metaGroupBean.getImageUrl().get(0)).preload();
            }
            //将预加载信息存入数组
            AdPreloadBean adPreloadBean = new AdPreloadBean(placeId, adInfoBean, System.currentTimeMillis(), adFillBean);
            AdPreloadHelper.getDefault().setAdPreloadBeanList(adPreloadBean);
            AdLog.i("AdTest", placeId + "_预加载视频广告成功");
            //释放请求
            release();
        } else {
            //显示获取广告信息错误
            getAdError("没有广告数据");
        }
    }

    /**
     * 移除信息异步
     */
    private void removeAd() {
        // The guard makes removeAd a no-op when no subscription exists yet or it was already
        // disposed, so release can be called more than once.
        if (loadAdDisposable != null && !loadAdDisposable.isDisposed()) {
            loadAdDisposable.dispose();
        }
    }
}

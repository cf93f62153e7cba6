/*
 * Loads ad place configuration into the local database, then builds and drives one ad adapter per
 * place id for splash, banner, interstitial, native and wake placements. getAdConfigByPlaceIds
 * must succeed, or leave earlier stored data, before any load method can find place data, because
 * every load method reads the place bean back from the database through AdDataUtil. Each load
 * picks one fill entry per place with getAdFillBean, which filters by network, permissions,
 * earlier failures and platform switching, then ranks by level or random weight. CommonUtil turns
 * that entry into an AdManagerInterface, which is registered in adManager and given this presenter
 * as its callback. Adapter events come back through the onAd* methods, which consult the per-place
 * timer in timerManager and then forward to the weakly held view.
 */
package com.ralbetec.jalnoren.android.ad.mvp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPlaceBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPlaceConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;
import com.ralbetec.jalnoren.android.ad.helper.AdPreloadHelper;
import com.ralbetec.jalnoren.android.ad.manager.AdManager;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.timer.BannerTimer;
import com.ralbetec.jalnoren.android.ad.timer.InterstitialTimer;
import com.ralbetec.jalnoren.android.ad.timer.SplashTimer;
import com.ralbetec.jalnoren.android.ad.timer.TimerCallbackInterface;
import com.ralbetec.jalnoren.android.ad.timer.TimerManager;
import com.ralbetec.jalnoren.android.ad.timer.TimerManagerInterface;
import com.ralbetec.jalnoren.android.ad.util.AdDataUtil;
import com.ralbetec.jalnoren.android.ad.util.AdFillRecordUtil;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.NetworkUtil;
import com.ralbetec.jalnoren.android.ad.util.PermissionUtil;
import com.ralbetec.jalnoren.android.ad.util.PhoneUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;
import com.ralbetec.android.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter side of the ad contract, and also the callback sink handed to every adapter's init, so
 * each adapter event passes through here before reaching the view. The view and context are held
 * weakly, so the presenter never keeps them alive. Once detachView has run, the view, timer and
 * adapter holders are released and set to null.
 */
@Keep
public class AdPresenter implements AdContract {
    /**
     * Weak, so the presenter does not keep the caller's context alive. Database, permission and
     * settings calls use its application context, while adapters receive the context itself.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdModel adModel;
    /**
     * Weak so a destroyed screen can be collected; every forwarding callback checks isAttachView
     * first, because get() returns null once the view is cleared or collected.
     */
    private WeakReference<AdView> adView;
    /**
     * Holds the per-place timers, keyed by place id, plus the subscription of the configuration
     * timeout countdown; interstitial loads register one shared timer under two ids.
     */
    private TimerManager timerManager;
    /**
     * Holds the configuration request's subscription and the current adapter for each place id;
     * every load path removes the old adapter for its id before registering a new one.
     */
    private AdManager adManager;
    /**
     * Seconds allowed for the configuration fetch, and also the total budget that the splash timer
     * shares with it.
     */
    private static final int SHOWTIME = 5;

    /**
     * Countdown ticks elapsed since runShowTimer last reset it; a successful fetch stops the
     * countdown but leaves this value, which loadSplashAd later subtracts from SHOWTIME.
     */
    private int showTime = 0;

    public AdPresenter(Context context, AdView adView) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adModel = new AdModel();
        this.adView = new WeakReference<>(adView);
        this.adManager = new AdManager();
        this.timerManager = new TimerManager();
    }

    /**
     * Clears preloaded interstitial fills, starts the timeout countdown, then fetches
     * configuration; the map step emits true when fresh data was stored or older place data is
     * still in the database. Only one outcome reaches the view, because the success and failure
     * paths stop the countdown and the countdown cancels the request.
     */
    @Override
    public void getAdConfigByPlaceIds(String placeIds) {
        // Preloaded fills were chosen from the previous configuration, so they are dropped before
        // new place data can replace it.
        AdPreloadHelper.getDefault().setAdPreloadBeanList(null);
        // The countdown starts before the request so that time spent subscribing and on the
        // network counts against the SHOWTIME budget.
        runShowTimer();//超时计时：达到SHOWTIME秒仍未获取到配置则视为失败
        // The map step runs on the io scheduler, off the main thread, because it does DB deletes and
        // inserts. Only the Boolean result is observed on the main thread.
        adModel.getAdConfigs(placeIds).map(new Function<Object, Boolean>() {
            @Override
            public Boolean apply(Object o) {
                AdLog.e("BbAd", "getAdConfigByPlaceIds_apply");
                boolean isGetSuccess = false;
                // A null bean, or any result code other than the two accepted here, skips the
                // delete and insert, leaving whatever place data the table already had.
                AdConfigBean<AdPlaceConfigBean> bean = (AdConfigBean<AdPlaceConfigBean>) o;
                if (null != bean &&
                        ("0".equals(bean.getResultCode()) ||
                        "VerClose".equals(bean.getResultCode()))) {
                    AdLog.i("AdTest", "清空所有广告位置数据");
                    AdLog.i("AdTest", "------------------------------------------------------------");
                    //删除原有的广告位数据
                    AdDataUtil.deleteAdPlaceBeanList(weakReferenceContext.get().getApplicationContext());

                    AdPlaceConfigBean apc = bean.getData();//点位请求结果集
                    if (null != apc) {
                        //请求成功更新当前用户的ip
                        BbAd.Builder.getDefault().setIp(apc.getIp());
                        List<AdPlaceBean> adPlaceData = apc.getAdPlaceData();
                        if (null != adPlaceData && !adPlaceData.isEmpty()) {
                            AdDataUtil.insertAdPlaceBeanList(weakReferenceContext.get().getApplicationContext(),
                                    adPlaceData);
                            isGetSuccess = true;
                        }
                    }
                }

                //广告位置配置数据在DB中是否存在
                boolean isDataExist = isGetSuccess;
                // Fallback example: a network error ends in onError instead, but a response with a
                // rejected result code gives isGetSuccess false, and the result is then true only
                // if older place rows are still stored.
                if (!isDataExist) {//缓存数据DB，失败之后，使用原表数据
                    isDataExist = AdDataUtil.isAdPlaceDataExist(weakReferenceContext.get().getApplicationContext());
                }
                return isDataExist;
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AdLog.e("BbAd", "getAdConfigByPlaceIds_onSubscribe");
                        // Registering the request here lets the timeout, onError and onComplete
                        // all cancel it through adManager.clearDisposables.
                        adManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        AdLog.e("BbAd", "getAdConfigByPlaceIds_onNext: " + aBoolean);
                        //网络请求或DB数据存在
                        if (aBoolean) {
                            // On success the countdown is stopped, not reset, so showTime keeps
                            // the number of whole seconds already used; loadSplashAd relies on
                            // this.
                            if (isAttachView()) {
                                timerManager.stopTimers();
                                adView.get().getAdConfigSuccess();
                            } //不处理else
                        } else {
                            //点位数据在DB不存在
                            if (isAttachView()) {
                                AdLog.i("AdTest", "获取所有广告信息失败: 获取信息异常");
                                AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
                                AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
                                AdLog.i("AdTest", "------------------------------------------------------------");
                                // Place id 0 is reported because the request covers several place
                                // ids at once; placeType 1 is the code this class uses for splash
                                // reports.
                                onAdAnalyse(0, "failed", 1, 0, "无数据（请求）");
                                timerManager.stopTimers();
                                adView.get().getAdConfigFailed("获取数据异常");
                            } //不处理else
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AdLog.e("BbAd", "getAdConfigByPlaceIds_onError");
                        e.printStackTrace();
                        // The throwable is reported once in raw form and once as a message; the
                        // request subscription is then cleared, and the view hears of the failure
                        // only if it is still attached.
                        onAdAnalyse("test", 1, 0, e);
                        String msg = ExceptionUtil.getExceptionMessage(e, "getAdConfigByPlaceIds_onError: ");
                        AdLog.i("AdTest", "获取所有广告信息失败: " + msg);
                        AdLog.i("AdTest", "------------------------------------------------------------");
                        onAdAnalyse(0, "failed", 1, -1, msg);
                        adManager.clearDisposables();
                        if (isAttachView()) {
                            timerManager.stopTimers();
                            adView.get().getAdConfigFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        AdLog.e("BbAd", "getAdConfigByPlaceIds_onComplete");
                        // Once the single result has been handled the request subscription is no
                        // longer needed, so it is removed from adManager.
                        adManager.clearDisposables();
                    }
                });
    }

    /**
     * Ticks once per second on the main thread, the same thread where onNext of the configuration
     * request and loadSplashAd read showTime. With SHOWTIME 5, the fifth tick, about five seconds
     * after the start, reports failure unless a result arrived first.
     */
    private void runShowTimer() {
        showTime = 0;
        Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Putting the countdown into timerManager lets timerManager.stopTimers,
                        // called by every outcome of the fetch, end it.
                        timerManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        showTime++;
                        AdLog.e("BbAd", "runShowTimer_showTime: " + showTime);
                        // The comparison uses greater-or-equal, so the countdown fires on the tick
                        // where showTime reaches 5 and stops itself in the same step.
                        if (SHOWTIME <= showTime) {
                            AdLog.i("AdTest", "获取所有广告信息失败: 超时");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                            onAdAnalyse(0, "failed", 1, 0, "超时（请求前）");
                            timerManager.stopTimers();
                            // Cancelling the request here means a response that arrives late is
                            // never delivered, so the view cannot get a success after this
                            // failure.
                            adManager.clearDisposables();
                            if (isAttachView()) {
                                AdLog.e("BbAd", "runShowTimer_getAdConfigFailed: 超时");
                                adView.get().getAdConfigFailed("获取所有广告信息失败: 超时");
                            } //不处理else
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Error and completion both stop the countdown so no further ticks touch
                        // showTime.
                        timerManager.stopTimers();
                    }

                    @Override
                    public void onComplete() {
                        timerManager.stopTimers();
                    }
                });
    }

    /**
     * Native loads use no timer: the old adapter for the place is removed, a fill is chosen, its
     * configuration must parse as native, and a non-preload adapter is created. The adapter is
     * handed to the view and recorded in adManager before init is called with this presenter as
     * callback.
     */
    @Override
    public void loadNativeAd(final AdParamBean adParam) {
        final int placeId = adParam.getPlaceId();
        adManager.removeAdManagerInterface(placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParam);
        if (null != adFillBean) {
            // A fill whose configuration does not parse as native stops the load here, before
            // adParam is updated or any adapter exists.
            if (null == AdDataUtil.getNativeFillConfig(adFillBean.getFillConfig())) {
                AdLog.i("AdTest", placeId + "_原生广告投放配置错误: 无数据");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "loadNativeAd_getAdManagerInterfaceFailed: " + placeId + "_原生广告投放配置错误");
                onAdAnalyse(0, "failed", 4, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(placeId, "原生广告投放配置错误");
                return;
            }
            // The chosen fill is stored on adParam so the adapter receives it through init.
            adParam.setAdFillBean(adFillBean);
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(),
                    adFillBean.getFillCompanyID(),
                    adFillBean.getFillAdType(), false);//非预加载
            //1、广告主或广告类型不存在
            //2、主工程未相应广告主或广告类型
            if (null != adManagerInterface) {
                AdLog.e("BbAd", "loadNativeAd_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                // Success on the view means an adapter exists, not that an ad has loaded; loading
                // outcomes arrive later through onAdLoad, onAdShow and onAdFailed.
                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);
                adManager.addAdManagerInterface(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParam);
            } else {
                AdLog.i("AdTest", placeId + "_获取原生广告失败: ");
                AdLog.i("AdTest", "1、广告商或广告类型不存在");
                AdLog.i("AdTest", "2、主工程未接入该广告商或广告类型");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "loadNativeAd_getAdManagerInterfaceFailed: " + placeId + "_获取原生广告失败");
                onAdAnalyse(0, "failed", 4, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取原生广告失败");
            }
        } else {
            AdLog.i("AdTest", placeId + "_获取原生广告失败: 填充");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "6、步步高家教机");
            AdLog.i("AdTest", "7、展示兼容，平台互斥");
            AdLog.i("AdTest", "8、小于16:9的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "loadNativeAd_getAdManagerInterfaceFailed: " + placeId + "_获取原生广告失败");
            // The same failure report is used whenever getAdFillBean returns null, whether the
            // place is missing, every entry was filtered out, or the weighted draw found nothing.
            onAdAnalyse(0, "failed", 4, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取原生广告失败");
        }
    }

    /**
     * Splash loads run through a SplashTimer that owns retries and the overall timeout. The
     * timer's callbacks load a fill through initSplashAdManagerInterface, and failures come back
     * through onAdFailed, which asks the timer to retry instead of notifying the view.
     */
    @Override
    public void loadSplashAd(final AdParamBean adParam) {
        // A container view is required; ExceptionUtil.throwAdContainerViewNull is invoked when it
        // is missing.
        if (null == adParam.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }
        AdLog.e("BbAd", "loadSplashAd_showTime: " + showTime);
        final int placeId = adParam.getPlaceId();
        // Removing any earlier timer for this id keeps a single timer per place.
        timerManager.removeTimer(placeId);
        AdPlaceBean adPlaceBean = AdDataUtil.queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), placeId);
        if (null != adPlaceBean) {
            // Whether this splash posts analytics comes from the stored place bean, where 1 means
            // yes.
            adParam.setPostAdAnalyse(1 == adPlaceBean.getIsPostView());

            // A configuration that does not parse for splash ends the load before any timer is
            // created.
            if (null == AdDataUtil.getSplashFillConfig(adPlaceBean.getFillConfig())) {
                AdLog.i("AdTest", placeId + "_闪屏广告投放配置错误: 无数据/展示时间<=0");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "loadSplashAd_getAdManagerInterfaceFailed: " + placeId + "_闪屏广告投放配置错误");
                onAdAnalyse(0, "failed", 1, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(placeId, "闪屏广告投放配置错误");
                return;
            }

            //每一个placeId都绑定着一个TimerInterface，且单独工作
            SplashTimer splashTimer = new SplashTimer(SHOWTIME - showTime, new TimerCallbackInterface() {
                @Override
                public void onTimeOut() {
                    // On timeout the view is told the ad was dismissed, not failed, and the timer
                    // and adapter for this id are released.
                    if (isAttachView()) {
                        AdLog.i("AdTest", placeId + "_获取闪屏广告失败: 超时");
                        AdLog.i("AdTest", "1、头条闪屏第2次拉取回调很慢，基本无效");
                        AdLog.i("AdTest", "------------------------------------------------------------");
                        AdLog.e("BbAd", "loadSplashAd_getAdManagerInterfaceFailed: " + placeId + "_超时");
                        onAdAnalyse(0, "failed", 1, 0, "超时（请求后）");
                        adView.get().onAdDismiss(placeId);
                        releaseAdManagerInterface(false);
                    } //不处理else
                }

                @Override
                public void initAdManagerInterface(final AdParamBean bean) {
                    if (isAttachView()) {
                        List<AdLoadFailedBean> failedTimeList = adParam.getLoadFailedBeanList();
                        // Retries continue while fewer than 2 failures are recorded on adParam.
                        // With 2 or more, or with a null list, the view gets onAdFailed and
                        // everything for the id is released.
                        if (null != failedTimeList && 2 > failedTimeList.size()) {
                            initSplashAdManagerInterface(adParam);
                        } else {
                            //失败次数已达上限
                            AdLog.e("BbAd", "loadSplashAd_onAdFailed: " + placeId + "_次数");
                            adView.get().onAdFailed(placeId);
                            releaseAdManagerInterface(false);
                        }
                    }
                }

                @Override
                public void preload(int wattingPid) {
                    //闪屏和banner暂时不需要
                }

                @Override
                public void releaseAdManagerInterface(boolean isFinishSplashTimer) {
                    // Release removes both the timer and the adapter for this id; the null checks
                    // cover a presenter that was already detached, which sets both holders to
                    // null.
                    if (null != timerManager) {
                        timerManager.removeTimer(placeId);//释放Timer
                    }
                    if (null != adManager) {
                        adManager.removeAdManagerInterface(placeId);
                    }
                }
            });
            // The timer is started first and then registered, so that timerManager.getTimer finds
            // it for later callbacks such as onAdShow and onAdFailed.
            splashTimer.startTimer(null);
            timerManager.putTimer(placeId, splashTimer);
        } else {
            AdLog.i("AdTest", placeId + "_没有闪屏广告数据: 位置");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "loadSplashAd_getAdConfigFailed: " + placeId + "_没有闪屏广告数据");
            onAdAnalyse(0, "failed", 1, 0, "无数据（位置）");
            // A missing place row is reported as a configuration failure, not an adapter failure,
            // matching how the fetch failure is reported.
            adView.get().getAdConfigFailed("没有闪屏广告数据");
        }
    }

    /**
     * Called by the splash timer for each attempt. It picks a fill with getAdFillBean, which reads
     * earlier failures from adParam to skip failed entries, then sets the splash background before
     * handing a non-preload adapter to the view and adManager.
     */
    private void initSplashAdManagerInterface(final AdParamBean adParam) {
        final int placeId = adParam.getPlaceId();
        adManager.removeAdManagerInterface(placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParam);
        if (null != adFillBean) {
            adParam.setAdFillBean(adFillBean);
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(),
                    adFillBean.getFillCompanyID(),
                    adFillBean.getFillAdType(), false);
            //1、广告主或广告类型不存在
            //2、主工程未相应广告主或广告类型
            if (null != adManagerInterface) {
                // The background is applied before the adapter is created or shown, so it is in
                // place when the ad itself appears.
                AdDataUtil.setSplashBackgroundResource(weakReferenceContext.get().getApplicationContext(), adParam);
                AdLog.e("BbAd", "initSplashAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);
                adManager.addAdManagerInterface(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParam);
            } else {
                AdLog.i("AdTest", placeId + "_获取闪屏广告失败: ");
                AdLog.i("AdTest", "1、广告商或广告类型不存在");
                AdLog.i("AdTest", "2、主工程未接入该广告商或广告类型");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "initSplashAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取闪屏广告失败");
                onAdAnalyse(0, "failed", 1, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取闪屏广告失败");
            }
        } else {
            AdLog.i("AdTest", placeId + "_获取闪屏广告失败: 填充");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "6、步步高家教机");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "initSplashAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取闪屏广告失败");
            onAdAnalyse(0, "failed", 1, 0, "无数据（填充）");
            //缺少广告位或填充配置初始化界面失败
            adView.get().getAdManagerInterfaceFailed(placeId, "获取闪屏广告失败");
        }
    }

    /**
     * Banner loads run through a BannerTimer started with the parsed banner configuration. The
     * timer is passed to the view through onAdInit, and its callbacks reload the banner whenever
     * it reports that a cycle has finished.
     */
    @Override
    public void loadBannerAd(final AdParamBean adParam) {
        if (null == adParam.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }
        final int placeId = adParam.getPlaceId();
        timerManager.removeTimer(placeId);
        AdPlaceBean adPlaceBean = AdDataUtil.queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), placeId);
        if (null != adPlaceBean) {
            // The parsed banner configuration is kept in a final variable so that every reload
            // reuses its background list without parsing again.
            final AdFillBannerBean bannerFill = AdDataUtil.getBannerFillConfig(adPlaceBean.getFillConfig());
            if (null == bannerFill) {
                AdLog.i("AdTest", placeId + "_banner广告投放配置错误: 无数据/展示时间<=0");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "loadBannerAd_getAdManagerInterfaceFailed: " + placeId + "_banner广告投放配置错误");
                // Unlike splash and native, banner failures are reported with the real place id
                // and placeType 2.
                onAdAnalyse(placeId, "failed", 2, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(adParam.getPlaceId(), "banner广告投放配置错误");
                return;
            }
            BannerTimer bannerTimer = new BannerTimer(weakReferenceContext.get().getApplicationContext(), adParam, new TimerCallbackInterface() {
                @Override
                public void onTimeOut() {

                }

                @Override
                public void initAdManagerInterface(final AdParamBean bean) {
                    if (isAttachView()) {
                        List<AdLoadFailedBean> failedBeanList = adParam.getLoadFailedBeanList();
                        // A reload is attempted only while fewer than 3 failures are recorded;
                        // beyond that, or with a null list, nothing happens and the view receives
                        // no further callback from this path.
                        if (null != failedBeanList && 3 > failedBeanList.size()) {
                            initBannerAdManagerInterface(adParam, bannerFill);
                        }
                    }
                }

                @Override
                public void preload(int wattingPid) {

                }

                @Override
                public void releaseAdManagerInterface(boolean isFinishBannerTimer) {
                    if (null != adManager) {
                        adManager.removeAdManagerInterface(placeId);
                    }
                    //需要时重新加载
                    if (isFinishBannerTimer) {
                        // When the timer reports a finished cycle, the old adapter is removed
                        // above and a new load starts immediately.
                        initAdManagerInterface(null);
                    }
                }
            });
            bannerTimer.startTimer(bannerFill);
            timerManager.putTimer(placeId, bannerTimer);
            AdLog.e("BbAd", placeId + "_loadBannerAd_onAdInit");
            // The view receives the running timer, so it can drive or inspect banner rotation
            // itself.
            adView.get().onAdInit(placeId, bannerTimer);
        } else {
            AdLog.i("AdTest", placeId + "_没有banner广告数据: 位置");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "loadBannerAd_getAdConfigFailed: " + placeId + "_没有banner广告数据");
            onAdAnalyse(placeId, "failed", 2, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有banner广告数据");
        }
    }

    /**
     * Same selection steps as the splash variant, but the background comes from the banner
     * configuration's background list captured by loadBannerAd.
     */
    private void initBannerAdManagerInterface(final AdParamBean adParam, final AdFillBannerBean bannerFill) {
        final int placeId = adParam.getPlaceId();
        adManager.removeAdManagerInterface(placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParam);
        if (null != adFillBean) {
            adParam.setAdFillBean(adFillBean);
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(),
                    adFillBean.getFillCompanyID(),
                    adFillBean.getFillAdType(), false);
            //1、广告主或广告类型不存在
            //2、主工程未相应广告主或广告类型
            if (null != adManagerInterface) {
                AdDataUtil.setBannerBackgroundResource(weakReferenceContext.get().getApplicationContext(), adParam, bannerFill.getBgInfoList());
                AdLog.e("BbAd", "initBannerAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                adView.get().getAdManagerInterfaceSuccess(adParam.getPlaceId(), adManagerInterface);
                adManager.addAdManagerInterface(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParam);
            } else {
                AdLog.i("AdTest", placeId + "_获取banner广告失败: ");
                AdLog.i("AdTest", "1、广告商或广告类型不存在");
                AdLog.i("AdTest", "2、主工程未接入该广告商或广告类型");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "initBannerAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取banner广告失败");
                onAdAnalyse(placeId, "failed", 2, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取banner广告失败");
            }
        } else {
            AdLog.i("AdTest", placeId + "_获取banner广告失败: 填充");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "6、步步高家教机");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "initBannerAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取banner广告失败");
            onAdAnalyse(placeId, "failed", 2, 0, "无数据（填充）");
            //缺少广告位或填充配置初始化界面失败
            adView.get().getAdManagerInterfaceFailed(placeId, "获取banner广告失败");
        }
    }

    /**
     * Interstitial loads need exactly two place ids, both served by one InterstitialTimer. Its
     * callbacks handle the overall timeout, normal loads, and optional preloading for the waiting
     * id.
     */
    @Override
    public void loadInterstitialAd(final AdParamBean adParam) {
        if (null == adParam.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }

        int[] ids = adParam.getPlaceIds();
        // Anything other than exactly two ids triggers ExceptionUtil.throwPlaceIdsNull.
        if (null == ids || 2 != ids.length) {
            ExceptionUtil.throwPlaceIdsNull();
        }

        AdPlaceBean adPlaceBean = null;
        int placeId = adParam.getPlaceId();
        // The ids are tried in order, and the first one with a stored place row supplies the fill
        // configuration; if neither has one, the method reports missing data.
        for (int pid : ids) {
            timerManager.removeTimer(placeId);
            adPlaceBean = AdDataUtil.queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), pid);
            if (null != adPlaceBean) {
                break;
            }
        }

        if (null != adPlaceBean) {
            // placeId stays the id from adParam even when the configuration came from the other
            // id; logs, analytics and the timer use that id.
            final AdFillInterstitialBean fillConfig = AdDataUtil.getInterstitialFillConfig(adPlaceBean.getFillConfig());
            if (null == fillConfig) {
                AdLog.i("AdTest", placeId + "_视频广告投放配置错误: 无数据/图文显示时间<=0");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "loadInterstitialAd_getAdManagerInterfaceFailed: " + adPlaceBean.getPlaceID() + "_插屏广告投放配置错误");
                onAdAnalyse(placeId, "failed", 3, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(adParam.getPlaceId(), "插屏广告投放配置错误");
                return;
            }

            InterstitialTimer interstitialTimer = new InterstitialTimer(weakReferenceContext.get().getApplicationContext(), placeId, new TimerCallbackInterface() {
                @Override
                public void onTimeOut() {//总超时
                    AdLog.e("BbAd", placeId + "_InterstitialTimerManager_totalTimeOut");
                    // The overall timeout is forwarded to the view as onAdTimeOut for the main
                    // place id.
                    onAdTimeOut(placeId);
                }

                @Override
                public void initAdManagerInterface(AdParamBean adParam) {
                    // If the settings flag says the app was closed while an interstitial was
                    // showing, the flag is cleared and this one attempt is reported as failed, so
                    // only the next attempt loads normally.
                    if (BbAd.Setting.getDefault(weakReferenceContext.get().getApplicationContext()).isDestroyedOnInterstitialAdShowing()) {
                        BbAd.Setting.getDefault(weakReferenceContext.get().getApplicationContext()).setDestroyedOnInterstitialAdShowing(false);
                        AdLog.e("BbAd", placeId + "_destroyedOnInterstitialAdShowing");
                        AdLog.i("AdTest", placeId + "_获取视频广告失败: 视频广告展示时退出，下次进入第一次不展示");
                        AdLog.i("AdTest", "------------------------------------------------------------");
                        // onAdFailed looks up the shared timer and, for code 3, restarts its
                        // interval timer, then tells the view.
                        onAdFailed(adParam.getPlaceId());
                    } else {
                        if (isAttachView()) {
                            // The bean passed by the timer is used here, not the outer adParam,
                            // because the parameter of the same name hides it.
                            initInterstitialAdManagerInterface(adParam);
                        } //不处理else
                    }
                }

                @Override
                public void preload(int wattingPid) {
                    if (isAttachView()) {
                        // Preloading runs only when the interstitial configuration sets
                        // isPreloading to 1; otherwise the reason is logged and nothing else
                        // happens.
                        if (1 == fillConfig.getIsPreloading()) {//预加载
                            // This writes the waiting id into the shared adParam, so any later use
                            // of the same object sees the waiting id as its place id.
                            adParam.setPlaceId(wattingPid);
                            initPreloadInterstitialAdManagerInterface(adParam);
                        } else {
                            AdLog.i("AdTest", wattingPid + "_预加载视频广告失败: 配置");
                            AdLog.i("AdTest", "1、未开启预加载");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                        }
                    } //不处理else
                }

                @Override
                public void releaseAdManagerInterface(boolean isFinishInterstitialTimer) {
                    // Release removes the adapters for both ids, since either may hold the current
                    // or the preloaded adapter.
                    for (int pid : ids) {
                        if (null != adManager) {
                            adManager.removeAdManagerInterface(pid);
                        }
                    }
                }
            });
            interstitialTimer.startTimer(fillConfig);
            for (int id : ids) {
                // The timer is stored under each id, so timerManager.getTimer returns the same
                // timer whichever id an adapter reports.
                timerManager.putTimer(id, interstitialTimer);//两个广告位共用同一个计时器
            }
            AdLog.e("BbAd", placeId + "_loadInterstitialAd_onAdInit");
            adView.get().onAdInit(placeId, interstitialTimer);
        } else {
            AdLog.i("AdTest", placeId + "_没有视频广告数据: 位置");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "loadInterstitialAd_getAdConfigFailed: " + placeId + "_没有插屏广告数据");
            onAdAnalyse(placeId, "failed", 3, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有插屏广告数据");
        }
    }

    /**
     * Wake ads skip timers and container checks: a fill is picked, its configuration must parse
     * with the splash parser, and a non-preload adapter is created and handed to the view.
     * Failures are reported with placeType 0 and place id 0.
     */
    @Override
    public void initWakeAd(AdParamBean adParam) {
        final int placeId = adParam.getPlaceId();
        final AdFillBean adFillBean = getAdFillBean(placeId, adParam);
        if (null != adFillBean) {
            // Wake fills use the splash configuration format, so the splash parser validates them.
            if (null == AdDataUtil.getSplashFillConfig(adFillBean.getFillConfig())) {
                AdLog.i("AdTest", placeId + "_唤醒广告投放配置错误");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "initWakeAd_getAdManagerInterfaceFailed: " + placeId + "_唤醒广告投放配置错误");
                onAdAnalyse(0, "failed", 0, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(placeId, "唤醒广告投放配置错误");
                return;
            }
            adParam.setAdFillBean(adFillBean);
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(),
                    adFillBean.getFillCompanyID(),
                    adFillBean.getFillAdType(), false);
            if (null != adManagerInterface) {
                AdLog.e("BbAd", "initWakeAd_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);
                adManager.addAdManagerInterface(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParam);
            } else {
                AdLog.i("AdTest", placeId + "_获取唤醒广告失败: ");
                AdLog.i("AdTest", "1、广告商或广告类型不存在");
                AdLog.i("AdTest", "2、主工程未接入该广告商或广告类型");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "initWakeAd_getAdManagerInterfaceFailed: " + placeId + "_获取唤醒广告失败");
                onAdAnalyse(0, "failed", 0, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取唤醒广告失败");
            }
        } else {
            AdLog.i("AdTest", placeId + "_获取唤醒广告失败: 填充");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、步步高家教机");
            AdLog.i("AdTest", "6、展示兼容，平台互斥");
            AdLog.i("AdTest", "7、小于16:9的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "initWakeAd_getAdManagerInterfaceFailed: " + placeId + "_获取唤醒广告失败");
            onAdAnalyse(0, "failed", 0, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取唤醒广告失败");
        }
    }

    /**
     * 加载插屏广告，优先使用预加载的填充数据
     *
     * @param adParam
     */
    private void initInterstitialAdManagerInterface(final AdParamBean adParam) {
        final int placeId = adParam.getPlaceId();
        AdLog.e("BbAd", "initInterstitialAdManagerInterface: " + placeId);
        adManager.removeAdManagerInterface(placeId);
        AdFillBean adFillBean = null;
        // A preloaded fill is used only when a preload bean exists for this id and carries a fill;
        // in every other case a fresh selection runs.
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (null != adPreloadBean) {
            if (null == adPreloadBean.getAdFillBean()) {
                adFillBean = getAdFillBean(placeId, adParam);
            } else {
                adFillBean = adPreloadBean.getAdFillBean();
            }
        } else {
            adFillBean = getAdFillBean(placeId, adParam);
        }

        if (null != adFillBean) {
            adParam.setAdFillBean(adFillBean);
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(),
                    adFillBean.getFillCompanyID(),
                    adFillBean.getFillAdType(), false);
            //1、广告主或广告类型不存在
            //2、主工程未相应广告主或广告类型
            if (null != adManagerInterface) {
                AdLog.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);
                adManager.addAdManagerInterface(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParam);
            } else {
                AdLog.i("AdTest", placeId + "_获取视频广告失败: ");
                AdLog.i("AdTest", "1、广告商或广告类型不存在");
                AdLog.i("AdTest", "2、主工程未接入该广告商或广告类型");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏广告失败");
                onAdAnalyse(placeId, "failed", 3, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取插屏广告失败");
            }
        } else {
            AdLog.i("AdTest", placeId + "_获取视频广告失败: 填充");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "6、步步高家教机");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏广告失败");
            onAdAnalyse(placeId, "failed", 3, 0, "无数据（填充）");
            //缺少广告位或填充配置初始化界面失败
            adView.get().getAdManagerInterfaceFailed(placeId, "获取插屏广告失败");
        }
    }

    /**
     * 预加载视频广告
     */
    private void initPreloadInterstitialAdManagerInterface(final AdParamBean adParam) {
        final int placeId = adParam.getPlaceId();
        AdLog.e("BbAd", "initPreloadInterstitialAdManagerInterface: " + placeId);
        // Only one preload per id: if a preload bean already exists, this call does nothing, not
        // even removing the current adapter.
        if (null != AdPreloadHelper.getDefault().getAdPreloadBean(placeId)) {
            AdLog.i("AdTest", placeId + "_预加载视频广告已存在");
            return;
        }
        adManager.removeAdManagerInterface(placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParam);
        if (null != adFillBean) {
            adParam.setAdFillBean(adFillBean);
            // The true flag asks CommonUtil for a preload adapter instead of a display adapter.
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(),
                    adFillBean.getFillCompanyID(),
                    adFillBean.getFillAdType(), true);//预加载

            //1、广告主或广告类型不存在
            //2、主工程未相应广告主或广告类型
            if (null != adManagerInterface) {
                AdLog.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                // The view is not told about a preload adapter; it is only registered in adManager
                // and initialised, and failures only reach analytics.
                adManager.addAdManagerInterface(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParam);
            } else {
                AdLog.i("AdTest", placeId + "_预加载视频广告失败: ");
                AdLog.i("AdTest", "1、广告商或广告类型不存在");
                AdLog.i("AdTest", "2、主工程未接入该广告商或广告类型");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_预加载插屏广告失败");
                onAdAnalyse(placeId, "failed", 3, 0, "广告类型不存在");
            }
        } else {
            AdLog.i("AdTest", placeId + "_预加载视频广告失败: 填充");
            AdLog.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            AdLog.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            AdLog.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制/版本不正确）");
            AdLog.i("AdTest", "4、没有权限");
            AdLog.i("AdTest", "5、会员无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            AdLog.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_预加载插屏广告失败");
            onAdAnalyse(placeId, "failed", 3, 0, "无数据（填充）");
        }
    }


    /**
     * Loaded ad data goes straight to the view with no timer involvement.
     */
    @Override
    public void onAdLoad(List<AdBean> beanList) {
        if (isAttachView()) {
            adView.get().onAdLoad(beanList);
        }
    }

    @Override
    public void onAdShow(int placeId) {
        if (isAttachView()) {
            // A place that has no timer, such as native or wake, skips the switch and is only
            // forwarded.
            TimerManagerInterface timerInterface = timerManager.getTimer(placeId);
            if (null != timerInterface) {
                switch (timerInterface.getPlace()) {
                    case 1:
                        //闪屏展示时停止计时
                        timerInterface.stopTimer();
                        break;
                    default:
                        break;
                }
            }
            adView.get().onAdShow(placeId);
        } //不处理else
    }

    /**
     * The overload with a bean forwards it as-is, with no timer handling.
     */
    @Override
    public void onAdShow(int placeId, AdParamBean bean) {
        if (isAttachView()) {
            adView.get().onAdShow(placeId, bean);
        } //不处理else
    }

    @Override
    public void onAdDismiss(int placeId) {
        if (isAttachView()) {
            TimerManagerInterface timerInterface = timerManager.getTimer(placeId);
            if (null != timerInterface) {
                switch (timerInterface.getPlace()) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        // For timer code 3 a dismiss restarts the interval timer, which schedules
                        // the next attempt; codes 1 and 2 take no timer action.
                        timerInterface.runIntervalTimer();
                        break;
                    default:
                        break;
                }
            }
            adView.get().onAdDismiss(placeId);
        } //不处理else
    }

    /**
     * Failure handling depends on the timer code of the place: code 1 retries silently, code 2
     * retries and still informs the view, code 3 restarts the interval timer and informs the view,
     * and places without a timer only inform the view.
     */
    @Override
    public void onAdFailed(int placeId) {
        if (isAttachView()) {
            boolean flag = false;
            TimerManagerInterface timerInterface = timerManager.getTimer(placeId);
            if (null != timerInterface) {
                switch (timerInterface.getPlace()) {
                    case 1:
                        // For code 1 the view is not told; the retry limit inside the splash
                        // timer's initAdManagerInterface decides when the view finally hears
                        // onAdFailed.
                        flag = true;
                        // Passing null is fine for the splash timer because its callback reads the
                        // outer adParam instead of the argument.
                        timerInterface.initAdManagerInterface(null);//重新拉取
                        break;
                    case 2:
                        timerInterface.initAdManagerInterface(null);//重新拉取
                        break;
                    case 3:
                        timerInterface.runIntervalTimer();
                        break;
                    default:
                        break;
                }
            }
            // flag is set only in case 1, so every other case, including a missing timer, forwards
            // the failure.
            if (!flag) {
                adView.get().onAdFailed(placeId);
            }
        } //不处理else
    }

    @Override
    public void onAdClick(int placeId, int positionId, String title) {
        if (isAttachView()) {
            adView.get().onAdClick(placeId, positionId, title);
        } //不处理else
    }

    @Override
    public void onAdTimeOut(int placeId) {
        if (isAttachView()) {
            adView.get().onAdTimeOut(placeId);
        } //不处理else
    }

    /**
     * The numeric platform id is turned into a text label with getPlatformName before reaching the
     * view; placeId 0 marks reports that are not tied to one place.
     */
    @Override
    public void onAdAnalyse(int placeId, String status, int placeType, int platformType, String title) {
        if (isAttachView()) {
            adView.get().onAdAnalyse(placeId, status, placeType, getPlatformName(platformType), title);
        } //不处理else
    }

    /**
     * Exception reports carry a tag and the throwable; the platform id is turned into a label the
     * same way.
     */
    @Override
    public void onAdAnalyse(String tag, int placeType, int platformType, Throwable throwable) {
        if (isAttachView()) {
            adView.get().onAdAnalyse(tag, placeType, getPlatformName(platformType), throwable);
        } //不处理else
    }

    @Override
    public void onAccountClick(int statusCode, String title) {
        if (isAttachView()) {
            adView.get().onAccountClick(statusCode, title);
        } //不处理else
    }

    /**
     * Forwards to the view, then releases all timers and adapters but keeps the holders, so unlike
     * detachView this presenter can still start new loads.
     */
    @Override
    public void onAccountDetachView() {
        if (isAttachView()) {
            adView.get().onAccountDetachView();
        } //不处理else
        timerManager.release();
        adManager.release();
    }

    @Override
    public void onDialogShow(Dialog dialog) {
        if (isAttachView()) {
            adView.get().onDialogShow(dialog);
        }
    }

    /**
     * Raw Comparator whose arguments are cast to AdFillBean, so sorting a list with any other
     * element type throws ClassCastException.
     */
    private class FillBeanComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            AdFillBean adFillBean1 = (AdFillBean) o1;
            AdFillBean adFillBean2 = (AdFillBean) o2;
            return compareBeans(adFillBean1, adFillBean2);
        }

        /**
         * Orders fills for selection: levels ascend, level 0 goes last, and repair fills come
         * first within a level.
         */
        public int compareBeans(AdFillBean adFillBean1, AdFillBean adFillBean2) {
            int level1 = adFillBean1.getFillLevel();
            int level2 = adFillBean2.getFillLevel();
            // Between equal levels, a repair fill sorts before a non-repair fill.
            if (level1 == level2) {
                // Example: two level-2 fills, the first with repair count 1 and the second with 0,
                // give 0 - 1 = -1, so the repair fill sorts first; two repair fills give 0 and
                // keep their relative order.
                return (1 == adFillBean1.getIsRepairCount() ? 0 : 1) - (1 == adFillBean2.getIsRepairCount() ? 0 : 1);
            }
            return compareLevelAndRepair(level1, level2, adFillBean1.getIsRepairCount());
        }

        /**
         * 级别升序排列，级别0（加权）排在最后；同级别时补位的排在前面
         *
         * @param level1
         * @param level2
         * @param isRepair
         * @return
         */
        private int compareLevelAndRepair(int level1, int level2, int isRepair) {
            // Example: levels 1 and 2 return -1, so 1 sorts first; levels 0 and 2 return 1, so 0
            // moves after 2. A list with levels 0, 2, 1 sorts to 1, 2, 0.
            if (level1 < level2) {
                return (0 == level1) ? 1 : -1;
            } else if (level1 == level2) {
                return (1 == isRepair) ? -1 : 1;
            } else {
                // Example: levels 3 and 0 return -1, keeping 3 ahead of 0, while levels 3 and 2
                // return 1, putting 2 first.
                return (0 == level2) ? -1 : 1;
            }
        }
    }

    /**
     * False both after detachView cleared the reference and after the view was collected, so one
     * check covers both cases.
     */
    private boolean isAttachView() {
        return null != adView && null != adView.get();//判断adView是否已经解绑
    }

    /**
     * Clears the view reference and releases and nulls both holders; the null checks make repeated
     * calls harmless.
     */
    @Override
    public void detachView() {
        if (null != adView) {
            adView.clear();
            adView = null;
        }//不处理else
        if (null != timerManager) {
            timerManager.release();
            timerManager = null;
        }//不处理else
        if (null != adManager) {
            adManager.release();
            adManager = null;
        }//不处理else
    }

    /**
     * Picks the fill to show for a place. Entries are removed from the place's fill list when the
     * network does not match, required permissions are missing, they failed earlier, the device is
     * excluded, or platform switching rules them out. The rest are sorted and chosen by level or
     * by weight. Returns null when the place is missing, nothing survives, or the draw finds
     * nothing.
     */
    private AdFillBean getAdFillBean(int placeId, AdParamBean adParam) {
        AdFillBean adFillBean = null;
        List<AdLoadFailedBean> failedTimeList = adParam.getLoadFailedBeanList();
        int prevPid = adParam.getLastPlatform();
        float screenRatio = adParam.getScreenRatio();
        // Rules read from adParam: earlier failures, the last platform shown, and the screen
        // ratio.
        AdPlaceBean adPlaceBean = AdDataUtil.queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), placeId);
        if (null != adPlaceBean) {
            List<AdFillBean> list = adPlaceBean.getAdFillInfo();
            // listSize is taken before any removal, so the failed-entry rule below compares
            // against the original count.
            final int listSize = list.size();
            boolean hasPermission = true;
            int index = 0;
            int pid = 0;
            for (Iterator<AdFillBean> iterator = list.iterator(); iterator.hasNext(); ) {
                adFillBean = iterator.next();
                // index counts removals. Later checks run only while it still equals indexBefore,
                // because calling iterator.remove twice for the same entry throws
                // IllegalStateException.
                final int indexBefore = index;
                pid = adFillBean.getFillCompanyID();
                int adType = adFillBean.getFillAdType();
                int fillStyle = adFillBean.getFillStyle();
                String netString = adFillBean.getFillNet();//逗号分隔的网络类型
                // FillNet is split on commas. An entry is kept only if the current network's category
                // ("1" Wi-Fi, "2".."5" mobile data by generation) is listed, or the "9999" route in
                // isAuthorizedNetwork applies.
                List netList = Arrays.asList(netString.split(","));
                if (null != netList && !netList.isEmpty() &&
                        (netList.contains(NetworkUtils.getNetworkCategory(weakReferenceContext.get().getApplicationContext())) || isAuthorizedNetwork(netList))) {
                    switch (pid) {
                        case 1001:
                        case 1002:
                        case 1004:
                        case 1009:
                            // These company ids need all three permissions; one missing permission
                            // drops the entry and marks the place for a permission report.
                            if (PermissionUtil.checkPermission(weakReferenceContext.get().getApplicationContext(), "android.permission.READ_PHONE_STATE") &&
                                    PermissionUtil.checkPermission(weakReferenceContext.get().getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") &&
                                    PermissionUtil.checkPermission(weakReferenceContext.get().getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION")) {//敏感权限整合
                                // For placeType 1 or 2, an entry matching an earlier failure
                                // (compared with AdLoadFailedBean.equals through contains) is
                                // dropped only while index < listSize - 1. Example: two entries
                                // that both failed; the first is dropped (0 < 1), the second is
                                // kept (1 < 1 is false), so this rule never drops the last
                                // remaining candidate.
                                if ((1 == adFillBean.getPlaceType() || 2 == adFillBean.getPlaceType()) &&
                                        index < listSize - 1 &&
                                        null != failedTimeList && !failedTimeList.isEmpty() &&
                                        failedTimeList.contains(new AdLoadFailedBean(pid, adType, fillStyle))) {
                                    iterator.remove();
                                    index++;
                                }//不处理else
                            } else {
                                hasPermission = false;
                                iterator.remove();
                                index++;
                            }
                            break;
                        case 1014:
                            // This company id needs only storage permission; the failed-entry rule
                            // is otherwise the same as above.
                            if (PermissionUtil.checkPermission(weakReferenceContext.get().getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                if ((1 == adFillBean.getPlaceType() || 2 == adFillBean.getPlaceType()) &&
                                        index < listSize - 1 &&
                                        null != failedTimeList && !failedTimeList.isEmpty() &&
                                        failedTimeList.contains(new AdLoadFailedBean(pid, adType, fillStyle))) {
                                    iterator.remove();
                                    index++;
                                }//不处理else
                            } else {
                                hasPermission = false;
                                iterator.remove();
                                index++;
                            }
                            break;
                        default:
                            if ((1 == adFillBean.getPlaceType() || 2 == adFillBean.getPlaceType()) &&
                                    index < listSize - 1 &&
                                    null != failedTimeList && !failedTimeList.isEmpty() &&
                                    failedTimeList.contains(new AdLoadFailedBean(pid, adType, fillStyle))) {
                                iterator.remove();
                                index++;
                            }//不处理else
                            break;
                    }

                    // Entries for company id 1002 are dropped when PhoneUtil.isTutoringMachine
                    // reports true, unless this entry was already removed.
                    if (index == indexBefore && 1002 == pid && PhoneUtil.isTutoringMachine()) {
                        iterator.remove();
                        index++;
                    }

                    //原生广告特殊处理
                    if (0 != prevPid && index == indexBefore) {
                        // 1.7777778 is 16 / 9. Example: a ratio of 1.5 on a device whose type is
                        // "1" drops the entry, while a ratio of 2.0 goes on to the switch rules.
                        if (screenRatio < 1.7777778F &&
                                "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
                            iterator.remove();
                            index++;
                        } else {
                            //平台切换处理
                            Gson gson = new Gson();
                            // The fill configuration is parsed as native configuration for each
                            // entry; a null result leaves the entry in place.
                            AdFillNativeBean fillNativeBean = gson.fromJson(adFillBean.getFillConfig(),
                                    new TypeToken<AdFillNativeBean>() {
                                    }.getType());
                            if (null != fillNativeBean) {
                                switch (fillNativeBean.getSwitchType()) {
                                    case 2://与上次平台相同时移除
                                        if (prevPid == pid) {
                                            iterator.remove();
                                            index++;
                                        }
                                        break;
                                    case 3://与上次平台不同时移除
                                        if (prevPid != pid) {
                                            iterator.remove();
                                            index++;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                } else {//网络不符合
                    // Entries whose network list does not match are always removed, whatever the
                    // platform.
                    iterator.remove();
                    index++;
                }
            }

            if (!hasPermission) {
                // pid holds the company id of the last entry examined, and that id is the label
                // used in the permission report.
                onAdAnalyse(placeId, "failed", adPlaceBean.getPlaceType(), 0, getPlatformName(pid) + "_没有权限");
            }

            if (!list.isEmpty()) {
                // After sorting, a level-0 entry can only come first if every entry is level 0.
                Collections.sort(list, new FillBeanComparator());
                //区分加权或级别
                if (0 == list.get(0).getFillLevel()) {
                    // All entries are level 0 here, so selection is purely by weight.
                    adFillBean = getAdFillBeanByWeight(list);
                } else {
                    // Level choice returns the first level entry that is either a repair fill or
                    // has a stored record; if none qualifies, the weighted draw runs over the
                    // whole sorted list, level entries included.
                    adFillBean = getAdFillBeanByLevel(list);
                    if (null == adFillBean) {
                        adFillBean = getAdFillBeanByWeight(list);
                    }else{
                        //记录按级别选中的填充
                        AdFillRecordUtil.insertAdFillRecordBean(weakReferenceContext.get().getApplicationContext(),
                                adFillBean.getPlaceID(), adFillBean.getFillUpdateMd5(), adFillBean.getAdFillID());
                    }
                }
            } else {
                // An empty list after filtering yields null, which callers report as a fill
                // failure.
                adFillBean = null;
                AdLog.e("BbAd", "getAdFillBean_noNet_or_noPermission");
            }
        }//不处理else
        return adFillBean;
    }

    /**
     * The "9999" entry authorises a fill only when the current network counts as metered traffic,
     * the view is attached, and the view itself grants it; a detached view always yields false.
     */
    private boolean isAuthorizedNetwork(List<String> netList) {
        return (netList.contains("9999") &&
                NetworkUtil.isTrafficNetwork(weakReferenceContext.get().getApplicationContext()) && isAttachView() &&
                adView.get().isAuthorizedNetwork());
    }

    /**
     * Walks the sorted list and returns the first entry with a level above 0 that is a repair fill
     * or for which AdFillRecordUtil finds a stored record matching its place id, update hash and
     * fill id. Returns null when no entry qualifies.
     */
    private AdFillBean getAdFillBeanByLevel(List<AdFillBean> list) {
        AdFillBean tempFill = null;

        for (Iterator<AdFillBean> iterator = list.iterator(); iterator.hasNext(); ) {
            tempFill = iterator.next();
            if (0 < tempFill.getFillLevel() &&
                    (1 == tempFill.getIsRepairCount() ||
                            AdFillRecordUtil.queryAdFillRecordBean(weakReferenceContext.get().getApplicationContext(), tempFill.getPlaceID(),
                                    tempFill.getFillUpdateMd5(), tempFill.getAdFillID()))) {
                return tempFill;
            } //不处理else
        }

        return null;
    }

    /**
     * Draws an entry at random in proportion to its weight; n falls in 0 to weightSum - 1, and
     * each entry owns a span of its own weight.
     */
    private AdFillBean getAdFillBeanByWeight(List<AdFillBean> list) {
        AdFillBean adFillBean = null;
        int weightSum = 0;
        for (AdFillBean sb : list) {
            weightSum += sb.getFillWeightValue();
        }
        // Example: weights 3 and 1 give a sum of 4, so n is 0 to 3; n from 0 to 2 picks the first
        // entry and n of 3 picks the second. With a sum of 0, n is 0 and no span contains it, so
        // null is returned.
        int n = (int) (Math.random() * weightSum);
        int m = 0;
        for (AdFillBean sb : list) {
            if (m <= n && n < m + sb.getFillWeightValue()) {
                adFillBean = sb;
                break;
            }
            m += sb.getFillWeightValue();
        }

        return adFillBean;
    }

    /**
     * Turns a platform id into the short label used in analytics; 0 maps to "other", 1000 to
     * "own", and any id not listed keeps the default "network".
     */
    private String getPlatformName(int pid) {
        String name = "network";
        switch (pid) {
            case 0:
                name = "other";
                break;
            case 1000:
                name = "own";
                break;
            case 1001:
                name = "gdt";
                break;
            case 1002:
                name = "baidu";
                break;
            case 1003:
                name = "madhouse";
                break;
            case 1004:
                name = "tt";
                break;
            case 1005:
                name = "xm";
                break;
            case 1008:
                name = "zx";
                break;
            case 1009:
                name = "zhaocai";
                break;
            case 1012:
                name = "pear_wake";
                break;
            case 1014:
                name = "dangbei";
                break;
            default:
                break;
        }

        return name;
    }
}

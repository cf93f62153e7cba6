/*
 * Runs one interstitial place's countdown. startTimer takes the place's fill configuration and
 * starts one RxJava timer of its total seconds. When that timer fires on the main thread, it
 * cancels every pending timer and tells the callback to time out and release the ad. Only the
 * total and interval steps do work; refresh, show and visibility are empty. All timers sit in one
 * CompositeDisposable, so stopTimer cancels them together while the object stays usable.
 */
package com.ralbetec.jalnoren.android.ad.timer;

import android.content.Context;

import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * An interstitial place's timer: its total time ends the place (onTimeOut); after an ad it
 * preloads the next ad for the place.
 */
public class InterstitialTimer implements TimerManagerInterface {
    private final int placeId;
    private final TimerCallbackInterface callback;
    /**
     * CompositeDisposable.clear disposes the timers but, unlike dispose, still accepts new ones
     * afterwards, so the place can be started again after stopTimer.
     */
    private final CompositeDisposable timers = new CompositeDisposable();
    private AdFillInterstitialBean fillConfig;

    public InterstitialTimer(Context context, int placeId, TimerCallbackInterface callback) {
        this.placeId = placeId;
        this.callback = callback;
    }

    @Override
    public void initAdManagerInterface(AdParamBean adParamBean) {
        callback.initAdManagerInterface(adParamBean);
    }

    @Override
    public void startTimer(Object adContainerObject) {
        // Any other container object keeps the configuration from an earlier start; if none was
        // ever given, runTotalTimer does nothing.
        if (adContainerObject instanceof AdFillInterstitialBean) {
            fillConfig = (AdFillInterstitialBean) adContainerObject;
        }
        runTotalTimer();
    }

    @Override
    public void stopTimer() {
        timers.clear();
    }

    @Override
    public void runTotalTimer() {
        // With no configuration, or a total time of zero or less, the place never times out by
        // itself.
        if (fillConfig == null || fillConfig.getTotalTime() <= 0) {
            return;
        }
        timers.add(Observable.timer(fillConfig.getTotalTime(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // E.g. with a total time of 30, thirty seconds after start every pending timer
                    // is cleared first, then onTimeOut and releaseAdManagerInterface(true) follow
                    // in that order.
                    stopTimer();
                    callback.onTimeOut();
                    callback.releaseAdManagerInterface(true);
                }));
    }

    @Override
    public void runRefreshTimer() {
    }

    @Override
    public void runIntervalTimer() {
        // The next ad is preloaded at once, with no delay, and the place id is the value handed to
        // preload.
        preload(placeId);
    }

    @Override
    public void runShowTimer() {
    }

    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    public void preload(int time) {
        callback.preload(time);
    }

    @Override
    public int getPlace() {
        return 3;
    }
}

/*
 * Drives a banner place by time: startTimer reads the refresh seconds, asks the callback to create
 * the wrapper, then starts an interval. On each tick, on the main thread, the wrapper is released
 * if the banner was last reported VISIBLE. visibility starts at 0, which equals View.VISIBLE, so
 * ticks act even before setVisibility is first called.
 */
package com.ralbetec.jalnoren.android.ad.timer;

import android.content.Context;

import com.ralbetec.jalnoren.android.ad.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A banner place's timer: loads the banner, then replaces it every refresh time of its configuration.
 */
public class BannerTimer implements TimerManagerInterface {
    private final AdParamBean adParam;
    private final TimerCallbackInterface callback;
    /**
     * Stays 0 when startTimer gets anything other than an AdFillBannerBean, and then no refresh
     * runs.
     */
    private int refreshSeconds;
    private int visibility;
    private Disposable refreshTimer;

    public BannerTimer(Context context, AdParamBean adParam, TimerCallbackInterface callback) {
        this.adParam = adParam;
        this.callback = callback;
    }

    @Override
    public void initAdManagerInterface(AdParamBean adParamBean) {
        // A null argument falls back to the param given to the constructor.
        callback.initAdManagerInterface(adParamBean != null ? adParamBean : adParam);
    }

    @Override
    public void startTimer(Object adContainerObject) {
        if (adContainerObject instanceof AdFillBannerBean) {
            // For example, refreshTime 30 gives ticks at 30 s, 60 s, 90 s and so on after start.
            refreshSeconds = ((AdFillBannerBean) adContainerObject).getRefreshTime();
        }
        initAdManagerInterface(adParam);
        runRefreshTimer();
    }

    @Override
    public void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.dispose();
            refreshTimer = null;
        }
    }

    /**
     * Empty, like runIntervalTimer and runShowTimer: a banner uses only the refresh interval.
     */
    @Override
    public void runTotalTimer() {
    }

    /**
     * Each refresh releases the shown banner; the presenter's release callback loads the next one.
     */
    @Override
    public void runRefreshTimer() {
        // Stopping first keeps at most one interval alive when this is called again.
        stopTimer();
        if (refreshSeconds <= 0) {
            return;
        }
        refreshTimer = Observable.interval(refreshSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // A hidden banner skips the tick instead of delaying it: with a 30 s refresh,
                    // a banner hidden at 30 s and shown again at 40 s is released at 60 s.
                    if (visibility == android.view.View.VISIBLE) {
                        callback.releaseAdManagerInterface(true);
                    }
                });
    }

    @Override
    public void runIntervalTimer() {
    }

    @Override
    public void runShowTimer() {
    }

    @Override
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public void preload(int time) {
        callback.preload(time);
    }

    @Override
    public int getPlace() {
        return 2;
    }
}

/*
 * Counts down a splash place's seconds with one RxJava timer, held in totalTimer so that stopTimer
 * can cancel it. startTimer starts the countdown before it asks the callback to load the ad, so
 * the load time counts against the same seconds. When the countdown ends on the main thread, the
 * callback hears onTimeOut and then releases the ad.
 */
package com.ralbetec.jalnoren.android.ad.timer;

import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A splash place's timer: loads the ad at once and times out when the seconds left are up,
 * unless the ad showed first (stopTimer).
 */
public class SplashTimer implements TimerManagerInterface {
    private final int seconds;
    private final TimerCallbackInterface callback;
    private Disposable totalTimer;

    public SplashTimer(int seconds, TimerCallbackInterface callback) {
        this.seconds = seconds;
        this.callback = callback;
    }

    @Override
    public void initAdManagerInterface(AdParamBean adParamBean) {
        callback.initAdManagerInterface(adParamBean);
    }

    @Override
    public void startTimer(Object adContainerObject) {
        runTotalTimer();
        initAdManagerInterface(null);
    }

    @Override
    public void stopTimer() {
        // The null check lets stopTimer run before any start, or twice in a row.
        if (totalTimer != null) {
            totalTimer.dispose();
            totalTimer = null;
        }
    }

    @Override
    public void runTotalTimer() {
        // Cancelling first keeps a single countdown alive: a second start replaces the first
        // instead of producing two timeouts.
        stopTimer();
        // A negative seconds value is clamped to 0, so, for example, -3 behaves like 0 and the
        // timeout fires almost at once.
        totalTimer = Observable.timer(Math.max(seconds, 0), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    callback.onTimeOut();
                    callback.releaseAdManagerInterface(true);
                });
    }

    @Override
    public void runRefreshTimer() {
    }

    @Override
    public void runIntervalTimer() {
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
        return 1;
    }
}

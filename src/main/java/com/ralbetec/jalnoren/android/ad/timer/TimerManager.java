/*
 * Keeps the presenter's place timers in a SparseArray keyed by place id, and its other RxJava
 * countdowns in one CompositeDisposable. stopTimers cancels all of them but keeps the
 * registrations for later use; release also forgets every timer.
 */
package com.ralbetec.jalnoren.android.ad.timer;

import android.util.SparseArray;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The presenter's timers by place id (two places may share one), and its own countdowns.
 */
public class TimerManager {
    private final SparseArray<TimerManagerInterface> timers = new SparseArray<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public TimerManagerInterface getTimer(int placeId) {
        return timers.get(placeId);
    }

    public void putTimer(int placeId, TimerManagerInterface timer) {
        timers.put(placeId, timer);
    }

    public void removeTimer(int placeId) {
        // When one timer is registered under two place ids, removing one id stops the timer for
        // the other id as well, but that other id stays registered.
        TimerManagerInterface timer = timers.get(placeId);
        if (timer != null) {
            timer.stopTimer();
            timers.remove(placeId);
        }
    }

    /**
     * Stops the countdowns, the timers stay registered.
     */
    public void stopTimers() {
        disposables.clear();
        for (int i = 0; i < timers.size(); i++) {
            timers.valueAt(i).stopTimer();
        }
    }

    public void release() {
        stopTimers();
        timers.clear();
    }
}

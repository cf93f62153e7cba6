/*
 * Keeps one presenter's ad wrappers by place id in a SparseArray and its RxJava subscriptions in a
 * CompositeDisposable; release tears down both.
 */
package com.ralbetec.jalnoren.android.ad.manager;

import android.util.SparseArray;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The presenter's live ad wrappers by place id, and its pending requests.
 */
public class AdManager {
    private final SparseArray<AdManagerInterface> managers = new SparseArray<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addAdManagerInterface(int placeId, AdManagerInterface adManagerInterface) {
        // Putting a place that already has a wrapper replaces it without calling release on the
        // old one.
        managers.put(placeId, adManagerInterface);
    }

    /**
     * Releases and forgets the wrapper of the place.
     */
    public void removeAdManagerInterface(int placeId) {
        AdManagerInterface manager = managers.get(placeId);
        if (manager != null) {
            manager.release();
            managers.remove(placeId);
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clearDisposables() {
        // clear disposes each held subscription but leaves the container usable for later adds,
        // unlike dispose.
        disposables.clear();
    }

    public void release() {
        for (int i = 0; i < managers.size(); i++) {
            managers.valueAt(i).release();
        }
        managers.clear();
        disposables.clear();
    }
}

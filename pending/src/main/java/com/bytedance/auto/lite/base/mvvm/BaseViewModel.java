package com.bytedance.auto.lite.base.mvvm;

import androidx.lifecycle.c0;

import h.a.a0.a;
import h.a.a0.b;

/**
 * Holds the view model's disposables until onCleared disposes them all.
 */
public class BaseViewModel extends c0 {

    private a compositeDisposable = null;

    public void addDisposable(b disposable) {
        // Created on first use and replaced once disposed, so a later add still gets a live
        // container.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new a();
        }
        compositeDisposable.b(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}

/*
 * ViewModel base that gathers RxJava subscriptions in one CompositeDisposable and disposes them
 * all when the ViewModel is cleared.
 */
package com.bytedance.auto.lite.base.mvvm;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends ViewModel {

    private CompositeDisposable compositeDisposable = null;

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it right away, so a fresh one
        // is made here.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Dropping the reference means a later addDisposable starts a new container.
            compositeDisposable = null;
        }
    }
}

/*
 * Presenter base that references its view only weakly, so a presenter that outlives its page
 * cannot keep the view alive; callers must null-check getView().
 */
package com.ralbetec.android.mvp;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly and lets it go when the owning page is destroyed; getView()
 * then returns null.
 */
public class BasePresenter<V extends IBaseView> implements IPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        // Attaching null drops any earlier view instead of wrapping null.
        viewRef = view == null ? null : new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        // A second call finds viewRef null and does nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @CallSuper
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removing the observer stops further lifecycle callbacks before the view is dropped.
        owner.getLifecycle().removeObserver(this);
        detachView();
    }
}

/*
 * Base presenter that binds request lifetimes to an Android lifecycle owner. The constructor
 * registers the presenter as an observer of the owner's lifecycle, addSubscription records each
 * response observer before subscribing it, and onDestroy releases every recorded observer and then
 * unregisters. The owner is held only weakly, and the view helpers forward to a BaseView2 only
 * when it is non-null.
 */
package com.ralbetec.android.account.base.mvp;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger2;

import com.ralbetec.android.account.base.interfaces.IPresenter;
import com.ralbetec.ccc.nfc.Releasable;
import com.ralbetec.jalnoren.network.ResponseObserver;
import com.ralbetec.jalnoren.network.RxCachePolicies;

import errors.ApiError;

import app.view.base.BaseView2;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasePresenter implements IPresenter {
    private WeakReference<LifecycleOwner> lifecycleOwnerRef;
    private final List<Releasable> requests = new ArrayList<>();

    /**
     * With a null owner nothing is registered, so onDestroy and the other callbacks run only if
     * called directly.
     */
    public BasePresenter(LifecycleOwner lifecycleOwner) {
        if (null != lifecycleOwner) {
            lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    // 隐藏加载提示后回退
    protected void finishRequest(BaseView2 view2) {
        if (view2 != null) {
            hideLoading(view2);

            view2.onBack();
        }
    }

    public void cancelAll() {
        if (requests != null) {
            // Removing through the iterator lets each handle be dropped during the walk without a
            // ConcurrentModificationException; the list ends empty.
            for (Iterator<Releasable> iterator = requests.iterator(); iterator.hasNext();) {
                Releasable requestHandle = iterator.next();
                requestHandle.release();
                iterator.remove();
            }
        }
    }

    protected void addSubscription(Observable observable, ResponseObserver observer) {
        // Observers stay in the list until cancelAll, even after their stream finishes; adding
        // before subscribing keeps the observer tracked even if the stream emits at once.
        requests.add(observer);
        observable.compose(RxCachePolicies.loadingTransformer())
                .subscribe(observer);
    }

    @Override
    @CallSuper
    public void onDestroy(LifecycleOwner owner) {
        Logger2.d("BasePresenter", "BasePresenter: onDestroy");
        cancelAll();

        // The weak reference may already be cleared, in which case unregistering is skipped.
        if (lifecycleOwnerRef != null && lifecycleOwnerRef.get() != null) {
            lifecycleOwnerRef.get().getLifecycle().removeObserver(this);
        }
    }

    protected void showError(ApiError apiError, BaseView2 view2) {
        if (view2 != null && apiError != null){
            view2.onResult(apiError);
        }
    }

    protected void hideLoading(BaseView2 view2) {
        if (view2 != null){
            view2.hideLoadingDialog();
        }
    }

    protected void showLoading(BaseView2 view2) {
        if (view2 != null){
            // Delegates to the view's refresh(); the matching dismissal is hideLoading, which
            // finishRequest also calls.
            view2.refresh();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Logger2.d("BasePresenter", "BasePresenter: onCreate");
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Logger2.d("BasePresenter", "BasePresenter: onLifecycleChanged event=" + event.name());
    }

    @Override
    public void onPause() {
        Logger2.d("BasePresenter", "BasePresenter: onPause");
    }

    @Override
    public void onResume() {
        Logger2.d("BasePresenter", "BasePresenter: onResume");
    }

    @Override
    public void onStart() {
        Logger2.d("BasePresenter", "BasePresenter: onStart");
    }

    @Override
    public void onStop() {
        Logger2.d("BasePresenter", "BasePresenter: onStop");
    }
}

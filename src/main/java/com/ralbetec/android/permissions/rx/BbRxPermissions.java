/*
 * Runs runtime permission requests for a FragmentActivity through RxPermissions and fires a
 * one-shot granted callback when the request emits. Callers set the callback with
 * setGrantedInnerCallback and then call requests, which removes any leftover RxPermissions
 * fragment before subscribing. release disposes the subscription and drops the callback. One
 * Disposable and one callback field are shared across calls, so a new request disposes an earlier
 * one that is still running.
 */
package com.ralbetec.android.permissions.rx;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

import callback.GrantedCallback;

import app.ui.dialog.PermissionRequests;

import io.reactivex.disposables.Disposable;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Keep
public final class BbRxPermissions implements PermissionRequests {
    /**
     * Subscription of the current request; it is disposed before each new request and on release.
     */
    private Disposable disposable;
    /**
     * One-shot: cleared after it fires or after an error, so later emissions or requests do not
     * call it again until it is set anew.
     */
    private GrantedCallback onGrantedInnerCallback;

    private void requestPermissionsByRx(FragmentActivity activity, String[] permissions) {
        // Disposing first stops an earlier pending request from delivering into the shared
        // callback.
        resetDisposable();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Results are observed on the main thread, so the callback runs there.
        this.disposable = new RxPermissions(activity).request(permissions).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Boolean isGranted) {
                if (BbRxPermissions.this.onGrantedInnerCallback != null) {
                    BbRxPermissions.this.onGrantedInnerCallback.onGranted();
                    BbRxPermissions.this.onGrantedInnerCallback = null;
                }
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable t) {
                t.printStackTrace();
                // The callback is dropped on error as well, so the caller must set it again before
                // the next request.
                BbRxPermissions.this.onGrantedInnerCallback = null;
            }
        });
    }

    /**
     * The field keeps pointing at the disposed object; the isDisposed check makes repeated calls
     * do nothing.
     */
    private void resetDisposable() {
        Disposable disposable = this.disposable;
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        this.disposable.dispose();
    }

    @Override // app.ui.dialog.PermissionRequests
    public void release() {
        resetDisposable();
        this.onGrantedInnerCallback = null;
    }

    @Override // app.ui.dialog.PermissionRequests
    public void requests(@NonNull FragmentActivity activity, @NonNull String... permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            // Drop a leftover permission fragment before issuing a new request
            try {
                // The lookup tag is the RxPermissions simple class name; commitAllowingStateLoss
                // lets the removal go through even after the activity state was saved, and any
                // exception is only printed so the request still proceeds.
                Fragment fragment = fm.findFragmentByTag(RxPermissions.class.getSimpleName());
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null array stops here, after the fragment cleanup has already run.
        if (permissions == null) {
            return;
        }
        requestPermissionsByRx(activity, permissions);
    }

    @Override // app.ui.dialog.PermissionRequests
    public PermissionRequests setGrantedInnerCallback(@NonNull GrantedCallback callback) {
        // Returns this so the call can be chained straight into requests.
        this.onGrantedInnerCallback = callback;
        return this;
    }
}

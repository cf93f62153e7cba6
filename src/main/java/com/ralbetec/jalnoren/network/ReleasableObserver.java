package com.ralbetec.jalnoren.network;

import com.ralbetec.ccc.nfc.Releasable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer whose subscription its owner can cancel ({@link #release}) when it goes away. */
public abstract class ReleasableObserver<T> implements Observer<T>, Releasable {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void release() {
        Disposable d = disposable;
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}

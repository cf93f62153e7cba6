package com.ralbetec.android.mvp.ifs;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A presenter holds its view while attached and follows the lifecycle of the page that added it
 * as an observer.
 */
public interface IPresenter<V extends IBaseView> extends DefaultLifecycleObserver {

    void attachView(V view);

    void detachView();

    V getView();
}

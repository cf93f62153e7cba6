/*
 * Fragment counterpart of BaseActivity's state handling: subclasses supply a presenter through
 * initPresenter, and loading and error states go to StateViewManager, with retry calling loadData.
 */
package com.ralbetec.jalnoren.core.service;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

import errors.ApiError;
import stateview.RetryListener;
import stateview.StateViewManager;

public abstract class BaseFragment<P extends IPresenter<V>,V extends BaseView> extends com.ralbetec.jalnoren.core.mvp.BaseFragment<P,V> {

    /**
     * The pages of this base name their presenter in initPresenter.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected P createPresenter() {
        // The cast is unchecked, and with the default initPresenter the presenter is null.
        return (P) initPresenter();
    }

    /**
     * Returns null by default; pages override it to supply their presenter.
     */
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void showLoadingView() {
        StateViewManager.getInstance().showLoading(commonState);
    }

    @Override
    public void showErr(ApiError apiError) {
    }

    @Override
    public void showErrorView() {
        StateViewManager.getInstance().showError(commonState, "", new RetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    public void showErrorView(String msg) {
        StateViewManager.getInstance().showError(commonState, msg, new RetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }
}

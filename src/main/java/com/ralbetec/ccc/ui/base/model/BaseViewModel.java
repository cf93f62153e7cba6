/*
 * Base ViewModel that tracks network subscriptions and publishes loading state to the UI through
 * two LiveData fields. Subclasses call subscribe to start a request, which records the callback so
 * onCleared can release every recorded one when the ViewModel is destroyed. mLoadState carries the
 * page-level LOADING, LOAD_SUCCESS or LOAD_FAILED strings, while mLightLoadState drives a blocking
 * wait overlay. Every setter uses postValue, so it may be called from any thread.
 */
package com.ralbetec.ccc.ui.base.model;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetec.jalnoren.network.ReleasableObserver;
import com.ralbetec.jalnoren.network.RxCachePolicies;

import app.netmonitor2.ResponseCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:所有ViewModel的基类
 */

public abstract class BaseViewModel extends ViewModel {
    /**
     * Holds the callbacks registered by subscribe; only releaseObserver empties it.
     */
    private final List<ReleasableObserver> mObservers = new ArrayList<>();
    public MutableLiveData<String> mLoadState = new MutableLiveData<>();
    /**
     * null hides the light overlay, an empty string shows it without text, and any other string
     * shows it with that text.
     */
    public MutableLiveData<String> mLightLoadState = new MutableLiveData<>();
    public static final String LOAD_STATE_LOADING = "LOADING";
    public static final String LOAD_STATE_SUCCESS = "LOAD_SUCCESS";
    public static final String LOAD_STATE_FAILED = "LOAD_FAILED";
    /**
     * 注意千万别对此参数进行强持有如Activity。
     * 可用Application代替,避免内存泄露，有特殊情况再做处理
     */
    protected final Application mApp;
    protected final LifecycleOwner mLifecycleOwner;

    public BaseViewModel(Context context, LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        // Only the application context is kept, so a passed Activity is not retained by this
        // field.
        mApp = (Application) context.getApplicationContext();
    }

    /**
     * dispose掉ViewModel的Observer防止ViewModel被回收时，还在执行网络请求。
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        releaseObserver();
    }

    /**
     * 显示带文字的强阻断的等待框
     */
    protected void onShowLightLoading(String message) {
        mLightLoadState.postValue(message);
    }

    /**
     * 释放并移除所有observer
     */
    protected void releaseObserver() {
        // Walking from the end lets each remove(i - 1) drop the last element without shifting ones
        // not yet visited; an empty list skips the loop.
        for (int i = mObservers.size(); i > 0; i--) {
            mObservers.get(i - 1).release();
            mObservers.remove(i - 1);
        }

    }

    /**
     * ViewModel的订阅操作
     */
    protected void subscribe(Observable<?> observable, ResponseCallback observer) {
        mObservers.add(observer);
        observable
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe(observer);
    }

    /**
     * 关闭带文字的强阻断的等待框
     */
    protected void onHideLightLoading() {
        mLightLoadState.postValue(null);
    }

    /**
     * 显示不带文字的强阻断的等待框
     */
    protected void onShowLightLoading() {
        mLightLoadState.postValue("");
    }

    /**
     * 没有任何网络请求的数据加载成功回调
     */
    public void onLoadSuccess() {
        mLoadState.postValue(LOAD_STATE_SUCCESS);
    }

    /**
     * 没有任何网络请求的数据加载失败回调
     */
    public void onLoadFailed() {
        mLoadState.postValue(LOAD_STATE_FAILED);
    }

    /**
     * 没有任何网络请求的数据加载前调用
     */
    protected void onLoading() {
        mLoadState.postValue(LOAD_STATE_LOADING);
    }

    /**
     * 获取当前的application
     */
    public Application getApplication() {
        return mApp;
    }
}

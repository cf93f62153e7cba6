/*
 * Base RxJava Observer for network calls that routes stream callbacks to three abstract hooks. The
 * subclass gets the Disposable in onAddDisposable, each item in onSuccess and each error in
 * onFailed. Errors are first sorted by type the same way NetError does, and completion does
 * nothing.
 */
package com.bytedance.auto.lite.network.request;

import com.bytedance.auto.lite.base.util.LogUtils;
import com.bytedance.auto.lite.base.util.ToastUtils;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class NetObserver<T> implements Observer<T> {

    private static final String TAG = "NetObserver";

    @Override
    public void onSubscribe(Disposable d) {
        // Hands the Disposable to the subclass, which then owns it and decides when to dispose.
        onAddDisposable(d);
    }

    protected abstract void onAddDisposable(Disposable d);

    @Override
    public void onNext(T data) {
       // Called once per emitted item, so a stream of three items gives three onSuccess calls.
       onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // Same ordered checks as NetError.e, and only the no-network case shows a toast. onFailed
        // then runs for every error, whether or not a branch matched.
        if (e instanceof JsonParseException) {
            //数据解析异常
            LogUtils.d(TAG, "----数据解析异常----");
        } else if (e instanceof ConnectException) {
            //网络连接异常
            LogUtils.d(TAG, "----网络连接异常----");
        } else if (e instanceof UnknownHostException) {
            //网络连接失败
            LogUtils.d(TAG, "----网络连接失败----");
        } else if (e instanceof SocketTimeoutException) {
            //连接超时
            LogUtils.d(TAG,"----连接超时----");
        } else if (e instanceof NetworkNotAvailabeException) {
            //没有连接网络
            LogUtils.d(TAG, "----没有连接网络----");
            ToastUtils.show("没有连接网络");
        }
        onFailed(e);
    }

    /**
     * Left empty, so subclasses get no callback when a stream completes normally; after onError,
     * RxJava does not call onComplete.
     */
    @Override
    public void onComplete() {

    }

    /**
     * 成功回调
     */
    protected abstract void onSuccess(T result);

    protected abstract void onFailed(Throwable throwable);

}

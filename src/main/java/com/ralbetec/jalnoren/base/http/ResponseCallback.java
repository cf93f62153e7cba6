package com.ralbetec.jalnoren.base.http;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.network.ReleasableObserver;

/**
 * Callback of a presenter's request. A successful answer goes to {@link #onSuccess}; an answer that
 * reports a failure, or a request that got none, goes to {@link #onError(NetworkError)} and
 * {@link #onFail}. {@link #onFinish} follows either end, unless a subclass takes over {@link #onComplete}.
 */
public abstract class ResponseCallback<T> extends ReleasableObserver<ResponseWrapper<T>> {

    @Override
    public void onNext(ResponseWrapper<T> response) {
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else {
            fail(response == null ? new NetworkError(NetworkError.CODE_PARSE, "empty response")
                    : new NetworkError(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(NetworkError.from(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    private void fail(NetworkError error) {
        onError(error);
        onFail(error);
    }

    public abstract void onSuccess(ResponseWrapper<T> response);

    public void onError(NetworkError error) {
    }

    public void onFail(NetworkError error) {
    }

    public void onFinish() {
    }
}

package com.ralbetec.jalnoren.story.network;

import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.network.ReleasableObserver;

/**
 * Callback of a story screen's request: a successful answer goes to {@link #onSuccess}, a failed answer or
 * a request without one to {@link #onError(NetworkError)}; {@link #onFinish} follows either end.
 */
public abstract class ResponseCallback<T> extends ReleasableObserver<ApiResponse<T>> {

    @Override
    public void onNext(ApiResponse<T> response) {
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else {
            onError(response == null ? new NetworkError(NetworkError.CODE_PARSE, "empty response")
                    : new NetworkError(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(NetworkError.from(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(ApiResponse<T> response);

    public void onError(NetworkError error) {
    }

    public void onFinish() {
    }
}

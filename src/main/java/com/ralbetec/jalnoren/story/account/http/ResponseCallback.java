/*
 * Routes an account request's outcome to two hooks. A successful body goes to onSuccess. A null
 * body, a body that reports failure, or a stream error all end in onError(NetworkError).
 */
package com.ralbetec.jalnoren.story.account.http;

import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.network.ReleasableObserver;

/** Callback of an account request: success to {@link #onSuccess}, failure to {@link #onError(NetworkError)}. */
public abstract class ResponseCallback<T> extends ReleasableObserver<BaseResponse<T>> {

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else {
            // A null body becomes a parse error with a fixed message. Any other failed body keeps
            // the server's own code and message.
            onError(response == null ? new NetworkError(NetworkError.CODE_PARSE, "empty response")
                    : new NetworkError(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream exceptions are converted by NetworkError.from, so subclasses handle both failure
        // kinds in one place.
        onError(NetworkError.from(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(BaseResponse<T> response);

    /**
     * Does nothing unless a subclass overrides it, so failures are dropped by default.
     */
    public void onError(NetworkError error) {
    }
}

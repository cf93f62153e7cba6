package com.ralbetec.jalnoren.network;

import errors.ApiError;

/**
 * Observer of one request answered as an {@link ApiResponse}: each answer ({@link #onNext}) reaches
 * {@link #onData}, unless a subclass sorts it into {@link #onData} or {@link #onError(ApiError)}; a failed request reaches
 * {@link #onError(ApiError)} too, and {@link #onAfter} runs once the request has ended either way.
 */
public abstract class ResponseObserver<T> extends ReleasableObserver<ApiResponse<T>> {

    public abstract void onData(ApiResponse<T> response);

    /** Hands every answer to {@link #onData}; a subclass that sorts answers overrides this. */
    @Override
    public void onNext(ApiResponse<T> response) {
        onData(response);
    }

    public void onError(ApiError error) {
    }

    public void onAfter() {
    }

    /** The message shown for a failed request; the exception's own message unless overridden. */
    public String handleErrorMsg(Throwable e) {
        return e.getMessage();
    }

    @Override
    public void onError(Throwable e) {
        ApiError error = ApiError.from(e);
        error.message = handleErrorMsg(e);
        onError(error);
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }
}

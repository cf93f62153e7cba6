package app.netmonitor2;

import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.ReleasableObserver;

import errors.ApiError;

/**
 * Callback of a request: every answer of the server, success or not, goes to {@link #onData}; a request
 * that got no answer goes to {@link #onError(ApiError)}. {@link #onAfter} follows either end.
 */
public abstract class ResponseCallback<T> extends ReleasableObserver<ApiResponse<T>> {

    @Override
    public void onNext(ApiResponse<T> response) {
        onData(response);
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiError.from(e));
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }

    public abstract void onData(ApiResponse<T> response);

    public void onError(ApiError error) {
    }

    public void onAfter() {
    }
}

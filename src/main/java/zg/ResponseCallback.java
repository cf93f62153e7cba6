package zg;

import app.download.task.DownloadTask;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.network.ReleasableObserver;

import errors.ApiError;

/**
 * Callback of a request whose failures come as {@link DownloadTask} errors: success to {@link #onSuccess},
 * a failed answer or a request without one to {@link #onError(DownloadTask)}; {@link #onAfter} follows
 * either end.
 */
public abstract class ResponseCallback<T> extends ReleasableObserver<ResponseWrapper<T>> {

    @Override
    public void onNext(ResponseWrapper<T> response) {
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else {
            onError(response == null ? new DownloadTask(ApiError.CODE_PARSE, "empty response", null)
                    : new DownloadTask(response.getCode(), response.getMessage(), null));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(new DownloadTask(ApiError.codeOf(e), String.valueOf(e), e.getMessage()));
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }

    public abstract void onSuccess(ResponseWrapper<T> response);

    public void onError(DownloadTask error) {
    }

    public void onAfter() {
    }
}

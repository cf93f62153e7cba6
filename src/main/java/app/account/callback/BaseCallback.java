package app.account.callback;

import errors.ApiError;

public interface BaseCallback {
    /**
     * VipCallbacks passes the caller's login callback here, which may be null. Unless a callback
     * handles it itself, the error goes the shared way of {@link ResultHandler}.
     */
    default ApiError intercept(ApiError error, LoginErrorCallback callback) {
        return ResultHandler.handleResult(this, error, callback);
    }

    void onFailure(String code, String message, Object error);

}

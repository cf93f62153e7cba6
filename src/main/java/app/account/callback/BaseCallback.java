package app.account.callback;

import errors.ApiError;

public interface BaseCallback {
    /**
     * VipCallbacks passes the caller's login callback here, which may be null.
     */
    ApiError intercept(ApiError error, LoginErrorCallback callback);

    void onFailure(String code, String message, Object error);

}

/*
 * Normalizes an error, then reports it: a null error becomes a new "Unknown" one; otherwise a
 * non-empty message is kept, else detail is copied into message, else a default unknown-error text
 * is used. A "Login" code first reaches the optional login callback, then onFailure runs and the
 * error is returned.
 */
package app.account.callback;

import android.text.TextUtils;

import errors.ApiError;

public final class ResultHandler {

    public static ApiError handleResult(BaseCallback callback, ApiError error, LoginErrorCallback loginCallback) {
        String defaultDetail = "未知错误";
        if (error != null) {
            String defaultCode = error.code;
            if (!TextUtils.isEmpty(error.message)) {
                defaultDetail = error.message;
            } else if (!TextUtils.isEmpty(error.detail)) {
                defaultDetail = error.detail;
            }
            error.code = defaultCode;
            error.message = defaultDetail;
        } else {
            error = new ApiError("Unknown", "未知错误");
        }

        if ("Login".equals(error.code) && loginCallback != null) {
            loginCallback.onLoginError(error.message);
        }
        callback.onFailure(error.code, error.message, error.detail);
        return error;
    }
}

package com.ralbetec.jalnoren.core.network;

import errors.ApiError;

/** The error that the presenters' response callbacks report: an {@link ApiError} under the name they use. */
public class NetworkError extends ApiError {

    public NetworkError(String code, String message) {
        super(code, message);
    }

    public NetworkError(String code, String message, String detail) {
        super(code, message, detail);
    }

    public static NetworkError from(Throwable e) {
        return new NetworkError(codeOf(e), String.valueOf(e), e.getMessage());
    }

    public String getErrorMessage() {
        return message;
    }
}

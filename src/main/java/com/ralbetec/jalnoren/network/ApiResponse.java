package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

/**
 * The server's answer: a code, a message, whether it succeeded, its time and the data (the fields of
 * {@link ResponseWrapper}, the same answer as the presenters' callbacks read it).
 */
public class ApiResponse<T> extends ResponseWrapper<T> implements ApiResponse2<T> {
    /** What the server sends beside the data, handed on as it came. */
    public Object extra;
    /** Set when the response was read from the local cache instead of the server. */
    public boolean fromCache;
    /** Set when the server could not be reached and this answer is the kept (cached) one. Not stored. */
    public transient boolean isNetworkUnavailable;

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }
}

/*
 * Contract for a generic API response wrapper: success flag, code, message and typed payload can
 * be set, and the timestamp can only be read.
 */
package com.ralbetec.jalnoren.network;

/**
 * 返回的基类
 */
public interface ApiResponse2<T> {

    void setData(T data);

    void setSuccess(boolean success);
    void setCode(String code);
    void setMessage(String message);

    String getMessage();
    String getTimestamp();
    String getCode();
    T getData();
    boolean isSuccess();

}

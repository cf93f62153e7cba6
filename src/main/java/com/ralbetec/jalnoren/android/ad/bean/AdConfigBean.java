package com.ralbetec.jalnoren.android.ad.bean;

/**
 * The ad server's answer: a result code ("0" or "VerClose" are accepted) and its data.
 */
public class AdConfigBean<T> {
    private String resultCode;
    private T data;

    public AdConfigBean(String resultCode, T data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }
}

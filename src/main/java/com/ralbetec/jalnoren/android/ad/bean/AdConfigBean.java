package com.ralbetec.jalnoren.android.ad.bean;

/**
 * An ad server's answer: a result code ("0" or "VerClose" are accepted), its message and its data.
 */
public class AdConfigBean<T> {
    private String resultCode;
    private String resultMessage;
    private T data;

    public AdConfigBean(String resultCode, T data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }
}

package com.ralbetec.jalnoren.base.response;

/** The server's answer as the presenters read it: a code, a message, whether it succeeded and the data. */
public class ResponseWrapper<T> {

    public String code;
    public String message;
    public boolean success;
    public String timestamp;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

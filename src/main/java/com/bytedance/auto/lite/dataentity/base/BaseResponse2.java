/*
 * Response envelope variant whose status is errno, with a typed data payload and a message.
 */
package com.bytedance.auto.lite.dataentity.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse2<T> {

    public final int RESPONSE_OK = 0;

    /**
     * Starts at -1 so a reply without errno is not taken as success; only errno 0 passes
     * isSuccess.
     */
    @SerializedName("errno")
    @Expose
    public int errno = -1;

    @SerializedName("data")
    @Expose
    public T data;

    @SerializedName("msg")
    @Expose
    public String msg;

    public boolean isSuccess() {
        return errno == RESPONSE_OK;
    }
}

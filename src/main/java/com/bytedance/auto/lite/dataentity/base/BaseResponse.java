/*
 * Generic response envelope whose status is the private ret. isSuccess and getCode read ret,
 * getData returns the typed payload, and the paging fields has_more, offset and log_pb sit
 * alongside.
 */
package com.bytedance.auto.lite.dataentity.base;

import com.bytedance.auto.lite.dataentity.audio.LogPb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    public final int RESPONSE_OK = 0;

    private int ret;
    private String msg;
    private String req_id;
    private T data;

    @SerializedName("has_more")
    @Expose
    public boolean hasMore;

    @SerializedName("offset")
    @Expose
    public long offset;

    @SerializedName("log_pb")
    @Expose
    public LogPb logPb;

    /**
     * Success means ret equals 0, so a reply without ret keeps the int default 0 and also counts
     * as success.
     */
    public boolean isSuccess() {
        return ret == RESPONSE_OK;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return ret;
    }

    /**
     * Returns req_id despite the method name.
     */
    public String getRetId() {
        return req_id;
    }
}

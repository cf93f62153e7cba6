/*
 * Holds reading-session figures that Gson serializes: seconds read, scroll count, page number, a
 * state string and an exit second. Each defaults to zero or an empty string.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * 阅读时长
 */
public class ReadData extends BaseModel {

    @SerializedName("ReadSecond")
    public int readTime = 0;

    @SerializedName("ScrollCount")
    public int scrollCount = 0;

    /**
     * Serialized under the key PageNo, not under a name that matches pagingCount.
     */
    @SerializedName("PageNo")
    public int pagingCount = 0;

    @SerializedName("State")
    public String state = "";

    @SerializedName("ExitSecond")
    public int exitSecond = 0;
}

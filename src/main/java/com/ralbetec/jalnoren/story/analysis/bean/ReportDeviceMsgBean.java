/*
 * A LitePal DataSupport model, also mapped by Gson, recording a session id, its duration in
 * seconds and its creation time.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class ReportDeviceMsgBean extends DataSupport {
    @SerializedName("SessionID")
    public String sessionId;
    @SerializedName("Seconds")
    public long durationTime;  //秒为单位
    @SerializedName("CreateDate")
    public long setupTime;
}

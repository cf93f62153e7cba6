/*
 * One user-path report as Gson reads and writes it: session id, event code and creation time, plus
 * nested path, data-argument, event-argument and reading blocks.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class ReportUserPathBean extends BaseBean {

    @SerializedName("SessionID")
    public String sessionId;

    @SerializedName("EventCode")
    public String eventCode;

    @SerializedName("CreateDate")
    public long createTime;

    @SerializedName("PathData")
    public PathData path;

    @SerializedName("DataArgs")
    public DataArgs data;

    @SerializedName("EventArg")
    public EventArg event;

    @SerializedName("Read")
    public ReadData readData;

}

/*
 * Gson model of one reported event with its time, session id and event code, plus nested event,
 * path, data and read parts, each written under the capitalized key shown.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * Description: 上报数据结构
 * <p>
 */
public class ReportUserPathBean extends BaseBean {
    @SerializedName("CreateDate")
    public long createTime;
    @SerializedName("SessionID")
    public String sessionId;
    @SerializedName("EventCode")
    public String eventCode;
    @SerializedName("EventArg")
    public EventArg event;
    @SerializedName("PathData")
    public PathData path;
    @SerializedName("DataArgs")
    public DataArgs data;
    @SerializedName("Read")
    public ReadData readData;

}

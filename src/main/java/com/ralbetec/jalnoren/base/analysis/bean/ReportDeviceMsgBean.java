/*
 * Gson model of a session id plus two longs; setupTime maps to the key CreateDate and durationTime
 * to Seconds.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * Description: 设备信息
 * <p>
 */
public class ReportDeviceMsgBean extends BaseBean {

    @SerializedName("SessionID")
    public String sessionId;
    @SerializedName("CreateDate")
    public long setupTime;
    @SerializedName("Seconds")
    public long durationTime;

}

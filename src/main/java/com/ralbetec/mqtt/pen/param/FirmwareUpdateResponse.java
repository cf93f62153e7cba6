package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 固件更新结果
 *
 */
@Keep
public class FirmwareUpdateResponse {
    /**
     * 固件版本号
     */
    public String version;
    /**
     * 更新前的固件版本号
     */
    public String oldVersion;

    /**
     * 更新时间
     */
    public int duration;
    /**
     * 失败原因
     */
    public String failedReason;

}

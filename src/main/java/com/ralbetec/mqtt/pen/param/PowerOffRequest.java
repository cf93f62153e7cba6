/*
 * Asks the device to power off, either at once or after a countdown, as chosen by controlType.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 设备关机
 *
 */
@Keep
public class PowerOffRequest {
    /**
     * 立即关机
     */
    public static final int TYPE_IM = 1;

    /**
     * 倒计时关机
     */
    public static final int TYPE_TIMING = 2;

    /**
     * 关机类型
     */
    public int controlType;

    /**
     * controlType为{@link #TYPE_TIMING}时, 表示倒计时时间.
     */
    public long timeSpan;

    /**
     * Both values are required for either type, so a TYPE_IM caller still passes a timeSpan, for
     * example 0.
     */
    public PowerOffRequest(int controlType, long timeSpan) {
        this.controlType = controlType;
        this.timeSpan = timeSpan;
    }
}

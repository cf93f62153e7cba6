/*
 * Reports a device going offline, carrying only a type code set at construction.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 设备离线回调
 *
 */
@Keep
public class DeviceInfoOffline implements Serializable {
    /**
     * 离线类型
     */
    public int type;

    public DeviceInfoOffline(int type) {
        this.type = type;
    }
}

/*
 * Names the firmware version to install; the version is final and fixed at construction.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 更新固件
 *
 */
@Keep
public class FirmwareUpdateRequest {
    /**
     * 固件版本号
     */
    public final String version;

    public FirmwareUpdateRequest(String version) {
        this.version = version;
    }
}

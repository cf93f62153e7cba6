/*
 * Carries one power reading as a Serializable int value.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 设备电量通知
 *
 */
@Keep
public class DeviceInfoPower implements Serializable {
    public int value;
}

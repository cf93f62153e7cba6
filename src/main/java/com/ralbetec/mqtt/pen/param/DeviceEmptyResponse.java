package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 空响应
 *
 */
@Keep
public class DeviceEmptyResponse {

}

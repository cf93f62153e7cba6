package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 空请求
 *
 */
@Keep
public class DeviceEmptyRequest {

}

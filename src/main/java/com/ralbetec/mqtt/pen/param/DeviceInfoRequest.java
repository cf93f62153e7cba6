package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 查询设备信息
 *
 */
@Keep
public class DeviceInfoRequest {

}

package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * Description:获取设备信息v2
 */
@Keep
data class DeviceInfoRequestV2(val state: String = "")

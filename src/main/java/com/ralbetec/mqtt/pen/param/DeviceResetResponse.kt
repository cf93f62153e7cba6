/*
 * Reply to a device reset, carrying only the device's ID.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class DeviceResetResponse(val deviceID: String)

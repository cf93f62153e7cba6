/*
 * Carries a schedule ID and a task ID, both as strings.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class DeviceJalrivelResponse(
    val scheduleID: String,
    val taskID: String,
)

/*
 * Wraps a list of per-device online statuses; the list itself may be null.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class DeviceStatusResp(
    val deviceStatus: List<DeviceStatus>?,
)

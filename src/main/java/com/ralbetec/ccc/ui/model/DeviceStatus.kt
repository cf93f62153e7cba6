/*
 * Pairs a device ID, which may be null, with an integer online status code.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class DeviceStatus(
    val deviceID: String?,
    val onlineStatus: Int,
)

/*
 * Holds a device's ID, custom name and an integer name status; both strings may be null.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class DeviceNameResp(
    val deviceID: String?,
    val customName: String?,
    val customNameStatus: Int,
)

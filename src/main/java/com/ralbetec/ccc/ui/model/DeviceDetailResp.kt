/*
 * Wraps a single DeviceDetailInfoResp in the deviceInfo field, and @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class DeviceDetailResp(
    val deviceInfo: DeviceDetailInfoResp
)

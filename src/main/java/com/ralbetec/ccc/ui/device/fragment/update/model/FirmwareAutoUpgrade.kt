/*
 * Request body for the auto-upgrade setting; on and off set the flag to 1 or 0.
 */
package com.ralbetec.ccc.ui.device.fragment.update.model

import androidx.annotation.Keep

/**
 * 设置自动更新
 */
@Keep
data class FirmwareAutoUpgrade(
    val deviceID: String = "",
    var firmwareAutoUpgrade: Int = 0
) {
    fun off() {
        firmwareAutoUpgrade = 0
    }

    fun on() {
        firmwareAutoUpgrade = 1
    }


}

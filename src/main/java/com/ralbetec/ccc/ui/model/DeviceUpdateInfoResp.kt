/*
 * Describes whether new firmware is available. Gson reads the JSON key description into
 * versionDesc, and firmwareAutoUpgrade stores the auto-upgrade flag as an integer.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeviceUpdateInfoResp(
    var hasNewFirmware: Boolean = false,
    var version: String? = null,
    @SerializedName("description")
    var versionDesc: String? = "",
    var latestVersion: String? = "",
    var firmwareAutoUpgrade: Int = 0,
) {
    fun setFirmwareAutoUpgrade(isFirmwareAutoUpgrade: Boolean) {
        this.firmwareAutoUpgrade = if (isFirmwareAutoUpgrade) 1 else 0
    }

    /**
     * Any nonzero value counts as enabled, not only the 1 that the setter writes.
     */
    fun isFirmwareAutoUpgrade(): Boolean {
        return this.firmwareAutoUpgrade != 0
    }
}

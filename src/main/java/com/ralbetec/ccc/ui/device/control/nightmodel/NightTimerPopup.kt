/*
 * Shows a NightTimerWheelPopup through XPopup and gives it the device ID, the confirm gate and the
 * result callback, returning that popup, or null when the ID is null or blank.
 */
package com.ralbetec.ccc.ui.device.control.nightmodel

import android.content.Context
import com.lxj.xpopup.XPopup

fun Context.showNightTimerPopup(
    deviceId: String?,
    requestAllowBlock: () -> Boolean,
    setBlock : (Int,Int) -> Unit) : NightTimerWheelPopup? {
    deviceId ?: return null
    if (deviceId.isBlank()) return null

    return NightTimerWheelPopup(this).let {
            it.deviceID = deviceId
            it.setBlock = setBlock
            it.requestAllowBlock = requestAllowBlock
            XPopup
                .Builder(this)
                .asCustom(it)
                .show()
            it
    }
}

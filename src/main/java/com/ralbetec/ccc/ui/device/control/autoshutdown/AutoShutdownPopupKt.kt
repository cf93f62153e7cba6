/*
 * Creates, wires and shows the auto-shutdown wheel popup and returns it. For a null or blank
 * device ID it returns null and shows nothing.
 */
package com.ralbetec.ccc.ui.device.control.autoshutdown

import android.content.Context

fun Context.showAutoShutdownPopup(
    deviceID: String?, requestAllowBlock: () -> Boolean, setBlock: (Long) -> Unit,
): AutoShutdownWheelPopup? {
    if (deviceID == null) return null
    if (deviceID.isBlank()) return null
    // 自动关机
    val autoShutdownWheelPopup = AutoShutdownWheelPopup(this)
    autoShutdownWheelPopup.deviceID = deviceID
    autoShutdownWheelPopup.setBlock = setBlock
    autoShutdownWheelPopup.requestAllowBlock = requestAllowBlock
    com.lxj.xpopup.XPopup.Builder(this)
        .asCustom(autoShutdownWheelPopup).show()
    return autoShutdownWheelPopup
}

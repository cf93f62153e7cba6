@file:JvmName("DeviceBusyKt")

package com.ralbetec.ccc.ui.util.ktx

import android.content.Context
import com.ralbetec.ccc.ui.device.model.DeviceRepository

/**
 * True, with a toast, while the device is updating its firmware; the caller then stops.
 */
@Suppress("UnusedReceiverParameter")
fun Context.isDeviceBusy(deviceID: String?): Boolean = DeviceRepository.instance.blockIfUpdating(deviceID)

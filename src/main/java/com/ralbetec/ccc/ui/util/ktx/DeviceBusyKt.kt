@file:JvmName("DeviceBusyKt")

package com.ralbetec.ccc.ui.util.ktx

import android.content.Context
import com.ralbetec.ccc.ui.device.model.DeviceRepository

/**
 * True, with a toast, while the device is updating its firmware; the caller then stops.
 */
@Suppress("UnusedReceiverParameter")
fun Context.isDeviceBusy(deviceID: String?): Boolean = DeviceRepository.instance.blockIfUpdating(deviceID)

/**
 * The device screens stop a command on a device that is updating (with its toast).
 */
fun Context.isDeviceBlocked(deviceID: String?): Boolean = isDeviceBusy(deviceID)

/**
 * True when the phone's Bluetooth stands in the way of controlling a device. This app reaches
 * its devices over MQTT only, with no Bluetooth link to them, so nothing blocks here.
 */
@Suppress("UnusedReceiverParameter")
fun Context.isBluetoothBlocked(): Boolean = false

/**
 * True, with the matching toast, when a control command must not be sent to the device.
 */
fun Context.isDeviceControlBlocked(deviceID: String?, checkBluetooth: Boolean = true): Boolean =
    (checkBluetooth && isBluetoothBlocked()) || isDeviceBlocked(deviceID)

/*
 * Runs readiness checks before a device is controlled, and each check returns true when it fails,
 * usually after a toast. Network state comes from NetworkUtils, the app's MQTT link to a device
 * comes from MqttConnector, and the device's online flag comes from DeviceInfoCache.
 * checkDeviceReady and checkDeviceReadyQuick run network, MQTT and online checks in that order and
 * stop at the first failure.
 */
@file:JvmName("DeviceConnectionKt")

package com.ralbetec.ccc.ui.util.ktx

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import app.toast.ResourceUtils
import app.toast.ToastUtils
import app.utils.PlatformHelper

/**
 * Returns true and toasts when deviceID is null or MqttConnector reports no link to it, so here
 * true means not connected.
 */
fun Context.isDeviceConnected(deviceID: String?) =
    (deviceID != null && MqttConnector.instance.isDeviceConnected(deviceID)).not().also { isConnected ->
        if (isConnected) {
            ToastUtils.showShortToast(getString(R.string.ui_3c_app_device_disconnected_error_toast))
        }
    }

@SuppressLint("MissingPermission")
fun Context.isNetworkConnected() =
    (NetworkUtils.isConnected(this).not()).also {
        if (it) showNetworkError()
    }

fun Context.getNetworkErrorMessage(): String = getString(R.string.ui_3c_app_network_error_toast, PlatformHelper.getPlatformName(this))

fun Context.showNetworkError() {
    ToastUtils.showShortToast(getNetworkErrorMessage())
}

/**
 * True means a check failed; the when stops at the first failure, so at most one toast shows,
 * and none when isShowWarn is false.
 */
@JvmOverloads
fun Context.checkDeviceReady(
    deviceID: String? = null,
    checkNetWorkEnable: Boolean = true,
    checkAppMqttEnable: Boolean = true,
    checkDeviceOnline: Boolean = true,
    isShowWarn: Boolean = true,
) = if (!isShowWarn) when {
    // Runs the same three checks as the branch below, but without toasts. A null deviceID fails
    // the MQTT check.
    checkNetWorkEnable && NetworkUtils.isConnected(this).not() -> true
    checkAppMqttEnable && (deviceID != null && MqttConnector.instance.isDeviceConnected(deviceID)).not() -> true
    // The isEmpty test short-circuits before deviceID!!, so the assertion sees only non-empty IDs.
    // A device missing from the cache counts as offline.
    checkDeviceOnline && (TextUtils.isEmpty(deviceID).not() && DeviceInfoCache.findById(deviceID!!)?.isOnline() ?: false).not() -> true
    else -> false
} else when{
    checkNetWorkEnable && isNetworkConnected() -> true
    checkAppMqttEnable && isDeviceConnected(deviceID) -> true
    // Passes a custom tip, so the offline toast here carries the extra suffix.
    checkDeviceOnline && checkDeviceOnline(deviceID , getString(R.string.ui_3c_device_disconnected_error_toast) + "，联网后才能控制哦") -> true
    else -> false
}

fun Context.checkDeviceReadyQuick(
    deviceID: String? = null,
    checkNetWorkEnable: Boolean = true,
    checkAppMqttEnable: Boolean = true,
    checkDeviceOnline: Boolean = true,
) = when{
    checkNetWorkEnable && isNetworkConnected() -> true
    checkAppMqttEnable && isDeviceConnected(deviceID) -> true
    checkDeviceOnline && checkDeviceOnline(deviceID) -> true
    else -> false
}

/**
 * True means the device is offline or unknown. The toast uses tips when it is given, and the
 * default offline text otherwise.
 */
fun Context.checkDeviceOnline(deviceID: String?, tips: String? = null) =
    (TextUtils.isEmpty(deviceID).not() && DeviceInfoCache.findById(deviceID!!)?.isOnline() ?: false).not().also {
        val msg = if (it) tips ?: getString(R.string.ui_3c_device_disconnected_error_toast) else null
        if (msg != null) {
            ToastUtils.showShortToast(msg)
        }
    }

fun showDeviceDisconnectedToast() {
    ToastUtils.showShortToast(ResourceUtils.getStringSafe(R.string.ui_3c_device_disconnected_error_toast) + "，联网后才能控制哦")
}

/**
 * For a flag already known: true, with the offline toast, when isOnline is false.
 */
fun Context.checkOnlineState(isOnline:Boolean) =
    isOnline.not().also {
        if (it) ToastUtils.showShortToast(getString(R.string.ui_3c_device_disconnected_error_toast))
    }

/*
 * Formats a DeviceInfo's memory and storage sizes, and tests whether a device belongs to an MQTT
 * connection ID. ID-based lookups go through DeviceInfoCache.
 */
@file:JvmName("DeviceInfoKt")

package com.ralbetec.ccc.ui.util.ktx

import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import android.text.TextUtils
import app.text.substringAfterMarker
import app.utils.IdValidator
import app.utils.SizeFormatter

fun DeviceInfo.getMemoryText(): String = SizeFormatter.formatSizeAs(memory, "kb")

fun DeviceInfo.getStorageText():String = SizeFormatter.formatSizeAs(storage, "mb")

fun DeviceInfo.isSameMqttGroup() = IdValidator.areIdsValid(mqttGroupID,deviceID)

fun DeviceInfo?.isMqttInstance(connectID: String):Boolean{
    if (this == null) return false
    // A zero config ID never matches. Otherwise its decimal text must equal the part of connectID
    // after the marker.
    return mqttInstanceConfigID != 0 && "$mqttInstanceConfigID" == connectID.substringAfterMarker()
}

fun String?.isMqttInstanceById(connectID: String): Boolean =
    when (this){
        null -> false
        else -> {
            val info = DeviceInfoCache.findById(this)
            // A cache miss gives null, which isMqttInstance treats as false.
            info.isMqttInstance(connectID)
        }
    }

fun DeviceInfo?.getPlatformNameOrDefault(): String =
    if (this != null && !TextUtils.isEmpty(devicePlatformName)) devicePlatformName else "设备"

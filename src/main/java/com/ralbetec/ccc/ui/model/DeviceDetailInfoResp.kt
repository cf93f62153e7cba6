/*
 * Holds one device's detail fields, with two helpers that turn integer flags into booleans;
 * moduleInfoList may be null, and only customName and customNameStatus can change.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep
import com.ralbetec.ccc.core.model.ModuleInfo

@Keep
data class DeviceDetailInfoResp(
    val deviceInfoID: String,
    val deviceID: String,
    val deviceModelName: String,
    val onlineStatus: Int,
    val power: Int,
    val rssi: Int,
    val ssid: String,
    val offlinePicUrl: String,
    val onlinePicUrl: String,
    val memory: Long,
    val hasNewFirmware: Int,
    val downloadTaskCount: Int,
    val version: String,
    val model: String,
    val appHelpCenterH5: String,
    val moduleInfoList: ArrayList<ModuleInfo>? = null,
    val volume: Int,
    val maxVolume: Int,
    val brightness: Int,
    val isJalrivelMisOperate: Int,
    val isNightMode: Int,
    val jalrivelScheduleDataCount: Int,
    val jalrivelScheduleIneffectiveCount: Int,
    val addVipID: Int,
    var customName: String = "",
    var customNameStatus: Int = 0
) {
    /**
     * True only when hasNewFirmware equals 1; 0, 2 or any other value gives false.
     */
    fun isNewFirmware() = hasNewFirmware == 1

    /**
     * Only onlineStatus 1 counts as online; every other value reads as offline.
     */
    fun isOnline() = onlineStatus == 1
}

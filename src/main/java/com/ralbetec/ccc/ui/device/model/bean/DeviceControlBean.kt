/*
 * Holds one device's control and status values as mutable properties, with -1 as the default for
 * volume, power, wifiRssi and autoShutdownRemain. copyOf builds a partial copy. equals and
 * hashCode cover all thirteen properties, so two beans match only when every field does.
 */
package com.ralbetec.ccc.ui.device.model.bean

import androidx.annotation.Keep

@Keep
data class DeviceControlBean(
    var deviceID: String = "",
    var volume: Int = -1, // 当前音量
    var maxVolume: Int = 5, //最大音量
    var brightness: Int = 2, // 亮度
    var updateState: Int = 0,
    var isJalrivelMisOperate: Int = 0, // 手操防护
    var isChildLock: Int = 0, // 是否 禁止手操
    var powerOffAllowed: Int = 0, // 是否 允许关机
    var autoShutdownRemain: Long = -1L, // 自动关机 剩余倒计时
    var isNightMode: Int = 0, //当前是否开启夜间模式
    var power: Int = -1, // 电量
    var wifiSSID: String = "",
    var wifiRssi: Int = -1
){

    /**
     * 拷贝 部分可识别属性
     */
    fun copyOf(): DeviceControlBean {
        // Only nine fields are carried over; deviceID, isChildLock, powerOffAllowed and
        // autoShutdownRemain fall back to "", 0, 0 and -1L. So copying a bean with isChildLock 1
        // gives a copy with 0, and equals between original and copy returns false.
        return DeviceControlBean(
            volume = volume,
            maxVolume = maxVolume,
            brightness = brightness,
            updateState = updateState,
            isJalrivelMisOperate = isJalrivelMisOperate,
            isNightMode = isNightMode,
            power = power,
            wifiSSID = wifiSSID,
            wifiRssi = wifiRssi
        )
    }

    /**
     * Checks identity, then type, then each property in declaration order, and returns false at
     * the first mismatch. It covers the same fields as hashCode, so equal beans always hash alike.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        if (any !is DeviceControlBean) return false

        if (deviceID != any.deviceID) return false
        if (volume != any.volume) return false
        if (maxVolume != any.maxVolume) return false
        if (brightness != any.brightness) return false
        if (updateState != any.updateState) return false
        if (isJalrivelMisOperate != any.isJalrivelMisOperate) return false
        if (isChildLock != any.isChildLock) return false
        if (powerOffAllowed != any.powerOffAllowed) return false
        if (autoShutdownRemain != any.autoShutdownRemain) return false
        if (isNightMode != any.isNightMode) return false
        if (power != any.power) return false
        if (wifiSSID != any.wifiSSID) return false
        if (wifiRssi != any.wifiRssi) return false

        return true
    }

    /**
     * Folds each property in with multiplier 31. Int fields are added as raw values, while the
     * Long and the Strings go through hashCode(). Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = deviceID.hashCode()
        result = 31 * result + volume
        result = 31 * result + maxVolume
        result = 31 * result + brightness
        result = 31 * result + updateState
        result = 31 * result + isJalrivelMisOperate
        result = 31 * result + isChildLock
        result = 31 * result + powerOffAllowed
        result = 31 * result + autoShutdownRemain.hashCode()
        result = 31 * result + isNightMode
        result = 31 * result + power
        result = 31 * result + wifiSSID.hashCode()
        result = 31 * result + wifiRssi
        return result
    }

}

/*
 * Accepts a power reading once per device. The first reading from 4 to 20 inclusive is stored and
 * returns true, and every later call for that device returns false. Out-of-range readings return
 * false and store nothing, so the device can still pass later.
 */
package com.ralbetec.ccc.mall.player.common.helper

import java.util.HashMap

/**
 * 功率值检测类
 */
class PowerRangeChecker {
    companion object {
        // 最小值
        private const val MIN_POWER_VALUE = 4

        //最大值
        private const val MAX_POWER_VALUE = 20

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PowerRangeChecker()
        }
    }

    // 设备id -> 功率
    private val bleDeviceMap = HashMap<String, Int>()

    /**
     * 检测当前的功率值是否在正常范围
     * @param bleDeviceId 设备id
     * @param powerValue 功率值
     * @return true在正常范围且该设备未记录过 false不在正常范围或该设备已记录过
     */
    fun checkPower(bleDeviceId: String, powerValue: Int): Boolean {
        if (bleDeviceMap[bleDeviceId] != null) {
            return false
        }
        return if (powerValue in MIN_POWER_VALUE..MAX_POWER_VALUE) {
            bleDeviceMap[bleDeviceId] = powerValue
            true
        } else {
            bleDeviceMap.remove(bleDeviceId)
            false
        }
    }

}

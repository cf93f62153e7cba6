/*
 * Keeps at most one countdown timer per device id in one process-wide instance. Starting a timer
 * for an id cancels and replaces the old one, and cancelTimer stops it and forgets it.
 * removeCallback detaches a listener from every timer without stopping any timer.
 */
package com.ralbetec.ccc.mall.player.common.helper

import java.util.HashMap

/**
 * 设备倒计时管理器，管理所有设备的倒计时
 */
class DeviceCountdownManager {
    // 设备id与计时器的映射关系
    private val timers = HashMap<String, DeviceCountdownTimer>()

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceCountdownManager()
        }
    }

    fun startTimer(deviceId: String, millisInFuture: Int, callback: TimerCallback) {
        timers[deviceId]?.cancel()
        // Takes an Int duration, so the length is limited to Int range before widening to Long.
        timers[deviceId] = DeviceCountdownTimer(deviceId, millisInFuture.toLong(), callback)
        timers[deviceId]?.start()
    }

    // 设置计时器回调函数
    fun setCallback(deviceId: String, callback: TimerCallback) {
        timers[deviceId]?.setCallback(callback)
    }

    fun cancelTimer(deviceId: String) {
        timers[deviceId]?.cancel()
        timers.remove(deviceId)
    }

    fun removeCallback(callback: TimerCallback) {
        for ((_, value) in timers) {
            if (value.getCallback() == callback) {
                // 清除计时器的回调函数
                value.setCallback(null)
            }
        }
    }

}

/*
 * Listener for the per-device tick and finish events sent by DeviceCountdownTimer.
 */
package com.ralbetec.ccc.mall.player.common.helper

/**
 * 定时器的回调接口，定义了每秒更新和计时结束的方法
 */
interface TimerCallback {
    fun onTimerTick(deviceId: String?, millisUntilFinished: Long)
    fun onTimerFinished(deviceId: String?)
}

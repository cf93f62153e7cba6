/*
 * Counts down one device's auto-stop time in one-second ticks, keeping the device's play info and
 * a listener in step. On each tick, when CastDeviceManager knows the device and its autoStop type
 * is 3, it writes the remaining whole seconds into valueRemain, then reports the tick. On finish
 * it resets a type-3 autoStop to type 1 with zero values, reports the finish, and removes itself
 * from DeviceCountdownManager.
 */
package com.ralbetec.ccc.mall.player.common.helper

import android.os.CountDownTimer
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import java.lang.ref.WeakReference

class DeviceCountdownTimer(
    private val deviceId: String,
    millisInFuture: Long,
    callback: TimerCallback
) :
    CountDownTimer(millisInFuture, 1000) {
    // 剩余时间，单位为毫秒
    private var millisUntilFinished: Long = 0
    private var callbackRef: WeakReference<TimerCallback?> = WeakReference(callback)
    private var callback: TimerCallback? = null

    init {
        callbackRef = WeakReference(callback)
        this.callback = callback
    }

    public fun  getCallback(): TimerCallback? {
        return callback
    }

    /**
     * Passing null detaches the listener; ticks go on but report nothing.
     */
    fun setCallback(callback: TimerCallback?) {
        this.callback = callback
        callbackRef = WeakReference(callback)
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    override fun onTick(millisUntilFinished: Long) {
        this.millisUntilFinished = millisUntilFinished
        if (CastDeviceManager.instance.containsDevice(deviceId)) {
            // 获取当前播放信息
            val currentPlayInfo: AudioPlayInfoResponse =
                DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId)
            if (currentPlayInfo.autoStop.type == 3) {
                // E.g. 59500 ms left gives 59, since integer division drops the fraction.
                currentPlayInfo.autoStop.valueRemain = (millisUntilFinished / 1000).toInt()
            }
        }

        if (callbackRef!=null) {
            val tempCallback = callbackRef.get()
            tempCallback?.onTimerTick(deviceId, millisUntilFinished)
        }
    }

    /**
     * Callback fired when the time is up.
     */
    override fun onFinish() {
        if (CastDeviceManager.instance.containsDevice(deviceId)) {
            // 获取当前播放信息
            val currentPlayInfo: AudioPlayInfoResponse =
                DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId)
            if (currentPlayInfo.autoStop.type == 3) {
                currentPlayInfo.autoStop.type = 1
                currentPlayInfo.autoStop.valueSet = 0
                currentPlayInfo.autoStop.valueRemain = 0
            }
        }
        if (callbackRef!=null) {
            val tempCallback = callbackRef.get()
            tempCallback?.onTimerFinished(deviceId)
        }
        // Removing itself from the manager lets a later startTimer for this device begin with a
        // fresh entry.
        DeviceCountdownManager.instance.cancelTimer(deviceId)
    }

}

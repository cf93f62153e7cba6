/*
 * Wraps a CountDownTimer that reports the whole intervals left and keeps a running flag; start
 * always restarts from the full duration.
 */
package com.ralbetec.ccc.ui.util

import android.os.CountDownTimer

class CountdownTimerHelper(millisInFuture: Long, countDownInterval: Long) {

    private var onTickListener: ((Long) -> Unit)? = null

    private var onFinishListener: (() -> Unit)? = null
    var running = false

    private val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division: with a 1000 ms interval and 4500 ms left this reports 4.
            val ticks = millisUntilFinished / countDownInterval
            onTickListener?.invoke(ticks)
        }

        override fun onFinish() {
            running = false
            onFinishListener?.invoke()
        }
    }

    fun setOnTickListener(listener: (Long) -> Unit) {
        onTickListener = listener
    }

    fun setOnFinishListener(listener: () -> Unit) {
        onFinishListener = listener
    }

    /** 取消 */
    fun stop() {
        timer.cancel()
        running = false
    }

    /** 开始 */
    fun start() {
        // Cancelling first resets any countdown in progress, so start restarts from the full
        // duration.
        stop()
        timer.start()
        running = true
    }
}

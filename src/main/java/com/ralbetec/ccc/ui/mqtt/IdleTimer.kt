/*
 * Reports whether five seconds have passed since the last start: start arms a 5000 ms countdown
 * only while idle, so calls while busy never extend it, and either the timer finishing or reset
 * restores idle.
 */
package com.ralbetec.ccc.ui.mqtt

import android.os.CountDownTimer

class IdleTimer {

    var isIdle = true
        private set

    private val timer = object :
        CountDownTimer(
            5000L,
            100L
        ) {
        override fun onFinish() {
            isIdle = true
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    fun reset() {
        timer.cancel()
        isIdle = true
    }

    fun start() {
        if (isIdle) {
            timer.cancel()
            timer.start()
            isIdle = false
        }
    }

    companion object {
        private val lazyInstance =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IdleTimer() }

        fun getInstance() = lazyInstance.value
    }


}

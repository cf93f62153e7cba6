/*
 * Holds the minutes left on the auto-shutdown timer; code outside this class can only read them.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
class PowerAutoShutdownResponse {
    /**
     * 关闭自动关机计时时间剩余分钟数
     */
    var autoShutdownRemain: Long = 0
        private set
}

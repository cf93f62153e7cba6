package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * Range 0-255 is documented but not enforced here; 0 disables auto-shutdown.
 */
@Keep
data class PowerAutoShutdownRequest(
    /**
     * 设置自动关机时间(分钟为单位) 字典ID：5（自动关机） 单位：分钟 范围：0-255 0为不自动关机 默认：0
     */
    val valueSet: Long = 0,
)

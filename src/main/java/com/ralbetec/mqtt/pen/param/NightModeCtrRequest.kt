package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * 护眼模式请求的数据实体类
 */
@Keep
data class NightModeCtrRequest(
    /**
     * true 启动, false 禁用
     */
    val nightModeEnabled: Boolean = false,
    /**
     * 护眼模式实效开始时间(此时间前 护眼模式无效)
     */
    val start: Long? = null,
    /**
     * 护眼模式实效结束时间(此时间前 护眼模式有效)
     */
    val end: Long? = null
)

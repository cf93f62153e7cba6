package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * 护眼模式相关请求的数据实体类
 */
@Keep
data class NightModeResponse(

    /**
     * true 启动, false 禁用
     */
    val nightModeEnabled: Boolean = false
)

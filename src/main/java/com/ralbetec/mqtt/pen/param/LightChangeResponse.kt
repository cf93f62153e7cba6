package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * Description:点灯档位消息
 */
@Keep
class LightChangeResponse {
    //亮度
    @JvmField
    val level: Int = 2
}

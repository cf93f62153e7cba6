package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 播放参数配置
 *
 */
@Keep
public class PlayInfoRequest {
}

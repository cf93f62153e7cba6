package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 调节灯光
 *
 */
@Keep
public class LightCtrRequest {
    /**
     * 灯光等级，默认2
     */
    public int level = 2;
}

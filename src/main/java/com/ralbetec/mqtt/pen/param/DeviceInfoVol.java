package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 修改音量
 *
 */
@Keep
public class DeviceInfoVol implements Serializable {
    /**
     * @see {@link ChangeVolRequest#TYPE_SETUP_VOL, #TYPE_MUTE, #TYPE_UN_MUTE}
     */
    public int controlType;

    /**
     * 音量大小。
     */
    public int level;
}

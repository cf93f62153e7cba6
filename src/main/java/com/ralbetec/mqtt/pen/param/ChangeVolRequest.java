/*
 * Carries one volume command: a control type fixed at construction, picked from the constants
 * below, and a level.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 调式音量大小
 *
 */
@Keep
public class ChangeVolRequest {
    /**
     * Codes 1, 2 and 3; DeviceInfoVol reports its controlType against these same values.
     */
    public static final int TYPE_SETUP_VOL = 1;
    public static final int TYPE_MUTE = 2;
    public static final int TYPE_UN_MUTE = 3;

    /**
     * @see {@link #TYPE_SETUP_VOL, #TYPE_MUTE, #TYPE_UN_MUTE}
     */
    public final int controlType;

    /**
     * 音量大小。
     */
    public int level;

    public ChangeVolRequest(int controlType, int level) {
        this.controlType = controlType;
        this.level = level;
    }
}

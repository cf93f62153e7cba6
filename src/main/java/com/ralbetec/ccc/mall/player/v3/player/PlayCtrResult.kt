/*
 * Immutable result of one playback command, handed to PlayCtrResultCallback. The constructor is
 * private, so instances come only from from2, and appDeviceId cannot be read from outside.
 */
package com.ralbetec.ccc.mall.player.v3.player

import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse

class PlayCtrResult private constructor(
    val deviceId: String?,
    private val appDeviceId: String,
    val ctrType: Int,
    val success: Boolean,
    val playStatus: AudioPlayInfoResponse?,
    val from: String?
) {
    companion object Factory2 {

        /**
         * When omitted, playStatus defaults to null and from defaults to an empty string.
         */
        fun from2(
            deviceId: String?,
            appDeviceId: String,
            ctrType: Int,
            success: Boolean,
            playStatus: AudioPlayInfoResponse? = null,
            from: String? = "",
        ) = PlayCtrResult(deviceId, appDeviceId, ctrType, success, playStatus, from)
    }
}

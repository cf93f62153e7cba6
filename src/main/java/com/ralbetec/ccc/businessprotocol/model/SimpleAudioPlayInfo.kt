/*
 * Pairs an audio's play URL with its numeric ID for simple playback.
 */
package com.ralbetec.ccc.businessprotocol.model

import androidx.annotation.Keep

@Keep
data class SimpleAudioPlayInfo(val playUrl: String, val audioID: Long)

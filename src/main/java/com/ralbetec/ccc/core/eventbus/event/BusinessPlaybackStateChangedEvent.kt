/*
 * Event carrying a raw playback state code plus a playing check.
 */
package com.ralbetec.ccc.core.eventbus.event

import androidx.annotation.Keep

@Keep
data class BusinessPlaybackStateChangedEvent(
    val state: Int
) {
    // 3 is the playing state
    val isPlaybackPlaying get() = state == 3
}

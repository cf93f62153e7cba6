/*
 * Read-only view of the player: play state, duration, position and playback rate.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

interface PlayerStatus {
    val isPlaying: Boolean
    val duration: Long
    val position: Long
    val playbackRate: Float
}

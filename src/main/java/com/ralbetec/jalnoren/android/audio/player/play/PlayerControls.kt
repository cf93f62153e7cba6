/*
 * Defines the operations a player implementation must provide: playback settings, seeking,
 * skipping, event dispatch and teardown.
 */
package com.ralbetec.jalnoren.android.audio.player.play

interface PlayerControls {

    fun getCurrentPosition(): Long

    fun setSpeed(speed: Float)

    fun setRepeat(repeat: Boolean)

    fun setMuted(muted: Boolean)

    fun seekTo(position: Long)

    fun skipToNext()

    fun skipToPrevious()

    fun dispatch(action: PlayAction)

    /**
     * Callers may omit message, which then defaults to null.
     */
    fun handleStopRequest(
        message: String? = null
    )

    fun playFromUri(uri: String?)

    fun changeBitrate(bitrate: Int)

    fun release()
}

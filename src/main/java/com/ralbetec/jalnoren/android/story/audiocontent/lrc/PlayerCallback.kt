package com.ralbetec.jalnoren.android.story.audiocontent.lrc

/**
 * Player events. Every call except onReset carries the audio id.
 */
interface PlayerCallback {

    fun onLrcLoaded(audioId: Long, lrcText: String, success: Boolean)

    fun onPlayStateChanged(audioId: Long, playing: Boolean)

    fun onProgressChanged(audioId: Long, progress: Float)

    fun onReset()
}

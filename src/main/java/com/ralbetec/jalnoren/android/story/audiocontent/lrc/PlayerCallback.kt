package com.ralbetec.jalnoren.android.story.audiocontent.lrc

/**
 * Player events. Every call except onReset carries the audio id.
 */
interface PlayerCallback {

    fun onLrcLoaded(audioId: Long, lrcText: String?, success: Boolean)

    fun onPlayStateChanged(audioId: Long, playing: Boolean)

    fun onProgressChanged(audioId: Long, progress: Float)

    fun onReset()

    fun setCurrentAudio(audio: PlayerStatus?)

    fun getCurrentAudio(): PlayerStatus?

    /**
     * Moves the lyrics to [position] (ms): a drag by the user only seeks, otherwise the lines go on
     * moving while the current audio plays.
     */
    fun syncPosition(position: Long, fromUser: Boolean) {
        val audio = getCurrentAudio()
        if (fromUser || audio == null || !audio.isPlaying) {
            onPlayStateChanged(position, true)
        } else {
            onPlayStateChanged(position, false)
            onProgressChanged(position, audio.playbackRate)
        }
    }
}

/** The name the lyrics page implements the player events under. */
typealias PlayPositionListener = PlayerCallback

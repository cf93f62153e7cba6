package com.ralbetec.jalnoren.story.answer.media

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one audio address at a time on a MediaPlayer, looping when asked and at the given volume.
 * A new play stops the one before.
 */
class Mp3Player(private val looping: Boolean, private val volume: Float = 1f) {

    /** Every callback is optional; start, completion and error are told under both of their names. */
    interface PlaybackListener {
        fun onStart() {}
        fun onPlayStart() {}
        fun onPause() {}
        fun onStop() {}
        fun onComplete() {}
        fun onPlayComplete() {}
        fun onPlayError() {}
    }

    private var player: MediaPlayer? = null
    private var listener: PlaybackListener? = null
    private var prepared = false

    fun play(context: Context?, url: String, listener: PlaybackListener?) {
        release()
        this.listener = listener
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(url)
            mp.isLooping = looping
            mp.setVolume(volume, volume)
            mp.setOnPreparedListener {
                prepared = true
                it.start()
                listener?.onStart()
                listener?.onPlayStart()
            }
            mp.setOnCompletionListener {
                listener?.onComplete()
                listener?.onPlayComplete()
            }
            mp.setOnErrorListener { _, _, _ ->
                listener?.onPlayError()
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            listener?.onPlayError()
            release()
        }
    }

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    fun pause() {
        if (isPlaying()) {
            player?.pause()
            listener?.onPause()
        }
    }

    /** Goes on after a pause; does nothing when nothing was prepared. */
    fun resume() {
        if (prepared && player?.isPlaying == false) {
            player?.start()
        }
    }

    fun stop() {
        val mp = player ?: return
        if (prepared && mp.isPlaying) mp.stop()
        listener?.onStop()
        release()
    }

    fun release() {
        player?.release()
        player = null
        prepared = false
    }
}

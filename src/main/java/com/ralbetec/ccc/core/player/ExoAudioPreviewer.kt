package com.ralbetec.ccc.core.player

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.protocol.BusinessProtocolProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.ralbetec.android.util.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Plays one audio of an album on this phone as a preview: the play address is asked for by album
 * and audio id, then played on an ExoPlayer. Only one audio is current at a time; the state
 * queries answer for that audio and false for any other. The player is released when the owner
 * is destroyed.
 */
class ExoAudioPreviewer(context: Context, owner: LifecycleOwner) {
    private val appContext = context.applicationContext
    private var player: ExoPlayer? = null
    private var listener: PlayerCallback? = null
    private var onPause: (() -> Unit)? = null
    private var onPlay: (() -> Unit)? = null
    private var fetch: Disposable? = null

    /** The current audio, 0 when none. */
    private var audioId = 0L

    /** True from the request for the play address until the player reports a state. */
    private var fetching = false

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            listener?.onPlayStateChanged(audioId, playbackState)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                onPlay?.invoke()
            } else if (player?.playbackState == Player.STATE_READY) {
                onPause?.invoke()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            listener?.onPlayError(audioId, 4)
        }
    }

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
    }

    fun setListener(listener: PlayerCallback?) {
        this.listener = listener
    }

    fun setOnPauseCallback(callback: () -> Unit) {
        onPause = callback
    }

    fun setOnPlayCallback(callback: () -> Unit) {
        onPlay = callback
    }

    fun play(albumId: Long, audioId: Long) {
        startPreview(albumId, audioId, 0L)
    }

    /**
     * Starts the audio from the beginning, after skipping its head of headDuration seconds.
     */
    fun startPreview(albumId: Long, audioId: Long, headDuration: Long) {
        stop(true)
        this.audioId = audioId
        if (!NetworkUtils.isConnected(appContext)) {
            listener?.onPlayError(audioId, 1)
            return
        }
        fetching = true
        listener?.onPreparing(audioId)
        fetch = BusinessProtocolProvider.getPlayUrl(albumId, audioId, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                fetching = false
                if (this.audioId != audioId) return@subscribe
                val exo = player ?: ExoPlayer.Builder(appContext).build().also {
                    it.addListener(playerListener)
                    player = it
                }
                exo.setMediaItem(MediaItem.fromUri(info.playUrl))
                exo.prepare()
                if (headDuration > 0) exo.seekTo(headDuration * 1000)
                exo.playWhenReady = true
            }, {
                fetching = false
                if (this.audioId == audioId) listener?.onPlayError(audioId, 2)
            })
    }

    /**
     * Stops playback. With resetAudio the current audio is forgotten too, so that every state
     * query answers false.
     */
    fun stop(resetAudio: Boolean) {
        fetch?.dispose()
        fetching = false
        player?.stop()
        if (resetAudio) audioId = 0L
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun pausePlayback() = pause()

    fun play() {
        player?.playWhenReady = true
    }

    fun resumePlayback() = play()

    fun playPrepared() = play()

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.playWhenReady = playWhenReady
    }

    private fun isCurrent(id: Long) = id != 0L && id == audioId

    private fun state(id: Long) = if (isCurrent(id)) player?.playbackState ?: Player.STATE_IDLE else Player.STATE_IDLE

    fun isPlaying(id: Long) = isCurrent(id) && player?.isPlaying == true

    fun isPlayingAudio(id: Long) = isPlaying(id)

    fun isPaused(id: Long) = state(id) == Player.STATE_READY && player?.playWhenReady == false

    fun isReady(id: Long) = state(id) == Player.STATE_READY

    fun isEnded(id: Long) = state(id) == Player.STATE_ENDED

    fun isPlayComplete(id: Long) = isEnded(id)

    fun isLoading(id: Long) = isCurrent(id) && (fetching || state(id) == Player.STATE_BUFFERING)

    fun isLoadingAudio(id: Long) = isLoading(id)

    private fun release() {
        stop(true)
        player?.release()
        player = null
        listener = null
    }
}

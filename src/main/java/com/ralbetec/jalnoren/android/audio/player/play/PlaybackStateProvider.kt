/*
 * Builds PlaybackStateCompat snapshots for a media session from an AudioPlayback. The base class
 * reads position, speed, state and the available actions from the player. Each nested subclass
 * adds one builder for one case: playing with a speed given by the caller, paused, or error with
 * an optional reason and queue item. Every snapshot is stamped with SystemClock.elapsedRealtime so
 * that controllers can extrapolate the position from it.
 */
package com.ralbetec.jalnoren.android.audio.player.play

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import com.ralbetec.jalnoren.android.audio.player.AudioPlayback

open class PlaybackStateProvider(
    protected val player: AudioPlayback
) {

    class PlayingState(player: AudioPlayback) : PlaybackStateProvider(player) {
        fun buildPlaybackState(speed: Float): PlaybackStateCompat {
            return PlaybackStateCompat.Builder()
                .setState(playbackState, playbackPosition, speed, SystemClock.elapsedRealtime())
                .build()
        }
    }

    class PausedState(player: AudioPlayback) : PlaybackStateProvider(player) {
        fun buildPausedState(): PlaybackStateCompat {
            return PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_BUFFERING, playbackPosition, speed, SystemClock.elapsedRealtime())
                .build()
        }
    }

    class ErrorState(player: AudioPlayback) : PlaybackStateProvider(player) {
        fun buildErrorState(queueId: Long, reason: String? = null, token: String? = null): PlaybackStateCompat {
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(playbackActions)

            // A non-blank reason forces STATE_ERROR and chooses the error code by substring:
            // "Intercepted" gives ERROR_CODE_AUTHENTICATION_EXPIRED, "UnSupport" gives
            // ERROR_CODE_NOT_SUPPORTED, and any other reason is sent as a plain message.
            var playerState = player.state
            if (!reason.isNullOrBlank()) {
                playerState = PlaybackStateCompat.STATE_ERROR
                if (reason.contains("Intercepted")) {
                    stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED, reason)
                } else if (reason.contains("UnSupport")) {
                    stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED, reason)
                } else {
                    stateBuilder.setErrorMessage(reason)
                }
            }
            // When there is no reason and the player is in STATE_NONE, a non-null token makes the
            // snapshot report STATE_PAUSED instead.
            stateBuilder.setState(
                if (playerState == PlaybackStateCompat.STATE_NONE && token != null) PlaybackStateCompat.STATE_PAUSED else playerState,
                playbackPosition,
                speed,
                SystemClock.elapsedRealtime()
            )

            // A queueId of -1 means there is no active queue item, so the field is left unset.
            if (queueId != -1L) {
                stateBuilder.setActiveQueueItemId(queueId)
            }

            return stateBuilder.build()
        }
    }

    protected val playbackActions: Long
        protected get() {
            // Always offers play/pause, previous, next, play from media id and search, plus
            // ACTION_PAUSE while playing or ACTION_PLAY otherwise; only the error builder attaches
            // these actions.
            var actions = PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
            actions = (actions or if (player.isPlaying) {
                PlaybackStateCompat.ACTION_PAUSE
            } else {
                PlaybackStateCompat.ACTION_PLAY
            })
            return actions
        }

    protected val speed: Float
        protected get() = player.playbackSpeed

    protected val playbackPosition: Long
        /**
         * The position is PLAYBACK_POSITION_UNKNOWN until the player is connected.
         */
        protected get() = if (player.isConnected) {
            player.position
        } else {
            PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
        }

    protected open val playbackState: Int
        protected get() = player.state

    companion object
}

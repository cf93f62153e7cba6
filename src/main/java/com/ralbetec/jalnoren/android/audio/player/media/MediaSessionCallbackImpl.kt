/*
 * Translates media-session requests (transport controls, media buttons and custom commands) into
 * PlayerControls calls and AudioPlayerController queue changes. Playing from an id or URI,
 * skipping and stopping first report the current item's progress as not completed through
 * PlayReporter, so the outgoing item is recorded before the player or queue changes. Loading a
 * queue is asynchronous: play-from-id dispatches its play action only in loadQueue's callback,
 * while prepare loads without playing. Skips and queue jumps refresh the controller state
 * afterwards.
 */
package com.ralbetec.jalnoren.android.audio.player.media

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import com.ralbetec.jalnoren.android.audio.player.AudioPlayerController
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.PlayReporter
import com.ralbetec.jalnoren.android.audio.player.play.PlayAction
import com.ralbetec.jalnoren.android.audio.player.play.PlayerControls
import io.reactivex.Observable
import logging.Logger2 as TagLogger
import java.util.concurrent.TimeUnit

/**
 *
 * @param mControl 音频播放控制
 */
internal class MediaSessionCallbackImpl(mControl: PlayerControls) :
    MediaSessionCompat.Callback() {

    private val control = mControl
    /**
     * The controller singleton is fetched on first use, not when the callback is constructed.
     */
    private val queueManager by lazy {
        AudioPlayerController.getInstance()
    }

    /**
     * Does nothing without a current item. Every caller here passes false.
     */
    private fun reportCompletion(completed: Boolean) {
        val item = queueManager.getCurrentItem() ?: return
        // The position is read from the player at call time, so this must run before the player
        // switches items.
        val streamProgress: Long = control.getCurrentPosition()
        TagLogger.tag("devlog").log(
            "dispatch Playback Completed item: $item, streamProgress: $streamProgress"
        )
        PlayReporter.getInstance()
            .onPlaybackCompleted(completed, streamProgress)
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        //自定义回调命令：1.改变播放速率，2.改变播放码率
        if (command == null) return
        // A missing extras bundle drops every command, including ones that might not need extras.
        if (extras == null) return
        when (command) {
            "change_play_speed" -> {
                // A missing key falls back to 1F. The bitrate command below likewise falls back to
                // 1.
                val playbackSpeed = extras.getFloat("change_play_speed_extra_key_speed", 1F)
                control.setSpeed(playbackSpeed)
                return
            }
            "change_bitrate" -> {
                val bitrate =
                    extras.getInt("change_quality_value", 1)
                control.changeBitrate(bitrate)
            }
            else -> {

            }
        }
    }


    override fun onCustomAction(action: String?, extras: Bundle?) {
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        // The superclass result is returned unchanged on every path; the delayed handling below is
        // additional.
        val handleMediaAction = super.onMediaButtonEvent(mediaButtonEvent)
        if (mediaButtonEvent == null) return handleMediaAction
        val keyEvent = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            ?: return handleMediaAction
        val keyCode = keyEvent.keyCode
        // 延迟100毫秒后再处理按键
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // Observable.timer emits on RxJava's computation scheduler by default, so resume
                // and onPlay run off the calling thread. The subscription is not kept, so it
                // cannot be cancelled.
                Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribe {
                        MediaManager.getInstance().resume()
                        onPlay()
                    }
            }
            KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribe { onPause() }
            }
            else -> {
            }
        }
        return handleMediaAction
    }

    override fun onPause() {
        control.skipToNext()
    }


    override fun onPlay() {
        dispatchAction(PlayAction.ON_PLAY)
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        reportCompletion(false)
        // The re-enter flag defaults to false when extras or the key is missing.
        control.setRepeat(
            extras?.getBoolean(
                "bundle_key_is_reenter_play_last_record",
                false
            ) ?: false
        )
        // The queue type and retake flag come from extras. Playback starts only after the
        // controller invokes the load callback.
        queueManager.loadQueue(
            extras?.getString("bundle_key_queue_type"),
            extras?.getBoolean("bundle_key_is_retake_queue", false) ?: false, mediaId
        ) {
            dispatchAction(
                PlayAction.ON_PLAY_FROM_MEDIA_ID
            )
        }
    }

    override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
        reportCompletion(false)
        dispatchAction(PlayAction.ON_PLAY_FROM_URI)
    }

    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
        control.setRepeat(
            extras?.getBoolean(
                "bundle_key_is_reenter_play_last_record",
                false
            ) ?: false
        )
        // Same queue load as play-from-id, but the empty callback leaves the player idle.
        queueManager.loadQueue(
            extras?.getString("bundle_key_queue_type"),
            extras?.getBoolean("bundle_key_is_retake_queue", false) ?: false, mediaId
        ) {
        }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
    }

    override fun onSeekTo(position: Long) {
        control.seekTo(position)
    }

    override fun onSetRepeatMode(repeatMode: Int) {
        queueManager.setRepeatMode(repeatMode)
    }

    override fun onSkipToNext() {
        reportCompletion(false)
        // Muting happens before the skip action is dispatched. When skipping is not allowed, the
        // player is stopped with a reason string.
        if (queueManager.canSkip(1)) {
            control.setMuted(true)
            dispatchAction(PlayAction.ON_SKIP_TO_NEXT)
        } else {
            control.handleStopRequest("Cannot skip")
        }
        // Runs on both branches, after either the skip or the stop.
        queueManager.refreshState()
    }

    override fun onSkipToPrevious() {
        reportCompletion(false)
        if (queueManager.canSkipPrevious()) {
            dispatchAction(PlayAction.ON_SKIP_TO_PREVIOUS)
        } else {
            control.handleStopRequest("Cannot skip")
        }
        queueManager.refreshState()
    }

    /**
     * No completion report or play action here; only the controller moves and refreshes its state.
     */
    override fun onSkipToQueueItem(id: Long) {
        queueManager.skipToQueueItem(id)
        queueManager.refreshState()
    }

    override fun onStop() {
        reportCompletion(false)
        // Unlike the skip paths, no reason is passed to the stop request.
        control.handleStopRequest()
    }

    private fun dispatchAction(action: PlayAction) {
        control.dispatch(action)
    }

}

/*
 * Receives events from the playback layer and turns them into player, queue, timer and UI actions.
 * When an episode ends, it notifies completionCallback, resets the stored record, posts a progress
 * reset event and lets the sleep timer react. It then either advances the queue or stops. listener
 * and player are assigned from outside, and every use is null-safe, so events that arrive before
 * assignment do nothing.
 */
package com.ralbetec.jalnoren.android.audio.player

import com.ralbetec.jalnoren.android.audio.player.play.PlayAction
import com.ralbetec.jalnoren.android.audio.player.play.PlayerControls
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import app.model2.ProgressResetEvent
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import app.media.session.MediaCallback
import java.io.File

class PlaybackManager : AudioPlayback.PlaybackCallback {
    var listener: MediaCallback? = null
    var player: PlayerControls? = null
    private val queueManager = AudioPlayerController.getInstance()
    var completionCallback: ((Boolean) -> Unit)? = null
    override fun onPlaybackEnded() {
        completionCallback?.invoke(true)
        MediaManager.getInstance().resetRecord()
        EventBus.getDefault().post(ProgressResetEvent())
        if (TimerManager.getInstance().onEpisodeFinished()) {
            //定时停止
            TimerManager.getInstance().setActive(true)
        }

        listener?.onPlayFinish()

        //自动播放下一集
        if (queueManager.canSkip(9)) {
            // On the auto-advance branch the player is muted before ON_COMPLETION is dispatched,
            // and the queue state is refreshed afterwards. Otherwise the player is stopped with no
            // reason string.
            player?.setMuted(true)
            player?.dispatch(PlayAction.ON_COMPLETION)
            queueManager.refreshState()
        } else {
            player?.handleStopRequest(null)
        }
        player?.playFromUri(null)
    }

    override fun onStateChanged(state: Int) {
        Logger2.d("PlaybackManager", "PlaybackManager onPlaybackStatusChanged $state")
        player?.playFromUri(null)
    }

    override fun onError(error: String?) {
        Logger2.d("PlaybackManager", "PlaybackManager onError $error")
        player?.playFromUri(error)
    }


    override fun onCacheProgress(
        localFile: File?,
        playUrl: String?,
        title: String?,
        percent: Int
    ) {
        // Null URL and title become empty strings because the listener takes non-null values.
        listener?.onSecondaryProgress(localFile, playUrl ?: "", title ?: "", percent)
    }

    override fun onBuffering() {
        player?.skipToPrevious()
    }

    companion object
}

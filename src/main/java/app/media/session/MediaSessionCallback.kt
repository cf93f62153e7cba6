/*
 * Adapts player callbacks to a PlaybackCallback service. Progress and finish events become Bundle
 * extras, and playback start registers the queue item and marks timing. State changes are
 * forwarded before the local onPause hook runs. Shared timing and report state lives in the
 * PlayReporter singleton.
 */
package app.media.session

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.playback2.PlaybackCallback
import com.ralbetec.jalnoren.android.audio.player.PlayReporter
import logging.Logger2
import java.io.File

class MediaSessionCallback(private val service: PlaybackCallback) : BaseMediaCallback() {

    private val player: PlayReporter = PlayReporter.getInstance()


    override fun onSecondaryProgress(
        file: File?,
        progressId: String,
        tag: String,
        progress: Int
    ) {
        val bundle = Bundle()
        bundle.putInt("secondary_progress", progress)
        bundle.putString("secondary_progress_id", progressId)
        service.onExtrasChanged(bundle)
    }

    override fun onPlayFinish(): Boolean {
        val bundle = Bundle()
        bundle.putString("audio_play_finish_key", "audio_play_finish_value")
        service.onExtrasChanged(bundle)
        return false
    }

    override fun onPlaybackStart(item: MediaSessionCompat.QueueItem, reportEnabled: Boolean) {
        service.onQueueItemAdded(item)
        (player.takeIf { reportEnabled })?.scheduleReport(item)
        player.markStartTime()
        // The service's onPause is called before onPlay, so each start passes through a pause call
        // first.
        service.onPause()
        Logger2.logTag("MediaNotificationManager").info("onPlaybackStart 开启前台服务")
        service.onPlay()
    }

    override fun onPlaybackStateChanged(sessionState: PlaybackStateCompat?) {
        if (sessionState != null) {
            val state = sessionState.state
            service.setPlaybackState(sessionState)
            service.onRepeatModeChanged(state)
            when (state) {
                // Only the paused and playing states trigger the onPause hook, which is empty in
                // BaseMediaCallback unless overridden.
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_PLAYING -> {
                    onPause()
                }
            }
        }
    }


    override fun onStop() {
        service.onStop()
    }

}

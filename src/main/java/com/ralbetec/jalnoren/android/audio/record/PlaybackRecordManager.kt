/*
 * Saves the playback position once a second while playback is in the playing state. Each CodedName
 * event, received on an EventBus background thread, checks MediaManager's playback state. It then
 * starts or stops a one-second RxJava interval whose ticks read AudioPlaybackHelper's position and
 * pass it to AudioRecordManager. TimeStamp events save the timestamp they carry directly. register
 * must be called on the shared instance before any of this happens.
 */
package com.ralbetec.jalnoren.android.audio.record

import android.support.v4.media.session.PlaybackStateCompat
import app.model2.CodedName
import app.model2.TimeStamp
import app.rx.scheduler.RxSchedulers
import logging.Logger2
import audio.playback.AudioPlaybackHelper
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class PlaybackRecordManager private constructor() {

    private var positionTimer: Disposable? = null

    fun register() {
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    private fun startPositionTimer() {
        // Stopping first keeps at most one interval alive when repeated playing events arrive.
        stopPositionTimer()
        positionTimer = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(RxSchedulers.trampoline())
            .subscribe { savePosition(it) }
    }

    fun stopPositionTimer() {
        if (positionTimer != null && !positionTimer!!.isDisposed) {
            positionTimer!!.dispose()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBgThread(event: CodedName) {
        if (MediaManager.getInstance().playbackStateValue == PlaybackStateCompat.STATE_PLAYING) {
            startPositionTimer()
        } else {
            stopPositionTimer()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBgThread(event: TimeStamp) {
        AudioRecordManager.getInstance().savePosition(event.timestamp)
    }

    companion object {

        /**
         * The tick count is ignored; the position is read from AudioPlaybackHelper at each tick.
         */
        private fun savePosition(l: Long?) {
            val time = AudioPlaybackHelper.getPlaybackPosition()
            Logger2.log("PlaybackRecordManager", "record playback position: $time")
            AudioRecordManager.getInstance().savePosition(time)
        }


        val instance: PlaybackRecordManager by lazy {
            PlaybackRecordManager()
        }

    }
}

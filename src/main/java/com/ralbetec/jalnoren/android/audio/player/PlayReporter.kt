/*
 * Tracks one listening session for analytics. markStartTime stores the wall-clock start.
 * finishReport turns the elapsed time into one duration report and clears the start;
 * onPlaybackCompleted calls it with the controller's current item. Separately, scheduleReport
 * sends a play-success report 500 ms after an item is set, and any newer call or cancelReport
 * replaces or drops a report that is still pending. A single lazily created shared instance holds
 * this state.
 */
package com.ralbetec.jalnoren.android.audio.player

import android.support.v4.media.AudioProviderUtil
import android.support.v4.media.session.MediaSessionCompat
import com.ralbetec.jalnoren.android.audio.analytics.AudioAnalyticsReporter
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import logging.Logger2
import java.util.concurrent.TimeUnit

class PlayReporter {
    /**
     * Pending delayed play-success report. scheduleReport replaces it, and cancelReport disposes
     * it.
     */
    private var reportDisposable: Disposable? = null
    private var currentItem: MediaSessionCompat.QueueItem? = null
    /**
     * 0 means no session has started. finishReport checks this and resets it after each finish.
     */
    private var playStartTime: Long = 0

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still get the same
         * instance.
         */
        private val instanceLazy = lazy {
            PlayReporter()
        }

        @JvmStatic
        fun getInstance(): PlayReporter {
            return instanceLazy.value
        }

        private fun reportPlaySuccess(lastBean: AudioDetailBean, it: Int?) {
            Logger2.d("reportPlaySuccessDisposable", "report")
            AudioAnalyticsReporter.reportPlayEnd(lastBean)
        }
    }

    private fun reportPlayDuration(
        duration: Long,
        item: MediaSessionCompat.QueueItem,
        progress: Long,
        completed: Boolean
    ) {
        // An item that yields no bean is silently not reported.
        val bean =
            AudioProviderUtil.createAudioDetailBeanFromQueueItem(item) ?: return
        AudioAnalyticsReporter.reportPlayProgress(bean, duration, progress, completed)
    }

    fun onPlaybackCompleted(completed: Boolean, streamProgress: Long) {
        val item = AudioPlayerController.getInstance().getCurrentItem() ?: return
        Logger2.tag("devlog").log(
            "dispatch Playback Completed item: $item, streamProgress: $streamProgress"
        )
        finishReport(item, streamProgress, completed)
    }

    /**
     * 取消播放统计上报
     */
    fun cancelReport() {
        currentItem = null
        reportDisposable?.takeIf { !it.isDisposed }?.let {
            try {
                it.dispose()
                reportDisposable = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //停止统计，上报播放时长
    fun finishReport(
        item: MediaSessionCompat.QueueItem?,
        progress: Long,
        completed: Boolean
    ) {
        item ?: return
        // Without a markStartTime since the last finish, nothing is reported, so a second finish
        // for the same session is a no-op.
        if (playStartTime == 0L) return
        val currentTime = System.currentTimeMillis()
        val playDuration = currentTime - playStartTime
        // Milliseconds are floored to whole seconds for the range check only. 90 500 ms gives 90 s
        // and is reported; 800 ms gives 0 s and is skipped; 28 800 s (eight hours) and above are
        // skipped because the range end is exclusive.
        val durationSeconds = (playDuration / 1000).toInt()
        if (durationSeconds in 1 until (8 * 60 * 60)) {
            reportPlayDuration(playDuration, item, progress, completed)
        }
        // The start is cleared even when the duration was filtered out.
        playStartTime = 0
    }

    @Synchronized
    fun scheduleReport(
        currentItem: MediaSessionCompat.QueueItem?,
    ) {
        this.currentItem = currentItem
        // When auto-play is off, the item is still remembered but no success report is scheduled.
        if (!ExoPlayback.shouldAutoPlay) {
            return
        }
        val bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentItem) ?: return
        // Disposing the earlier pending report means that rapid item changes within 500 ms report
        // only the last item.
        reportDisposable?.takeIf { !it.isDisposed }?.dispose()
        // 延迟500毫秒后上报播放成功
        reportDisposable = Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
            .subscribe { reportPlaySuccess(bean, it) }
    }

    fun markStartTime() {
        playStartTime = System.currentTimeMillis()
    }

}

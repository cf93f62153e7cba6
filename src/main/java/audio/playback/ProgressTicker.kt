/*
 * Publishes playback progress as TimeSpan events on the default EventBus while audio plays.
 * startTimer cancels any earlier subscription, posts one reading at once, then ticks on an
 * interval scaled by playback speed. stopTimer disposes the stored subscription. Each tick reads
 * the position again and drops the event if playback has stopped or no audio is current.
 */
package audio.playback

import app.model2.TimeSpan
import app.rx.scheduler.RxSchedulers
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import org.greenrobot.eventbus.EventBus
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ProgressTicker {

    private var timerDisposable: Disposable? = null

    fun startTimer() {
        // Stopping first keeps only one interval subscription alive.
        stopTimer()
        if (!MediaManager.getInstance().isPlayingOrRadio) return
        // The period shrinks as speed grows: 2.0x gives 500 ms and 0.5x gives 2000 ms.
        val interval = (1000 / MediaManager.getInstance().getPlaybackSpeed()).toLong()
        updateProgress(AudioPlaybackHelper.getPlaybackPosition())
        Observable
            .interval(interval, TimeUnit.MILLISECONDS)
            .subscribeOn(RxSchedulers.trampoline())
            .observeOn(RxSchedulers.trampoline())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timerDisposable = d
                }

                override fun onNext(time: Long) {
                    updateProgress(AudioPlaybackHelper.getPlaybackPosition())
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }
            })
    }

    fun stopTimer() {
        // Skips disposal when nothing is running or the subscription is already disposed.
        timerDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    private fun updateProgress(position: Long) {
        val isPlaying = MediaManager.getInstance().isPlayingOrRadio
        val audio = MediaManager.getInstance().currentAudio?.takeIf { isPlaying } ?: return
        postProgressEvent(
            position.toInt(), audio.audioDuration.toInt(),
            audio.audioId
        )
    }

    private fun postProgressEvent(position: Int, duration: Int, audioId: Int) {
        EventBus.getDefault().post(TimeSpan(position, duration, audioId))
    }

}

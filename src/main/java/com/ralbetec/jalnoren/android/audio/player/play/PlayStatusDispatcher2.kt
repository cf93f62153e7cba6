/*
 * Works out a PlayStatus from MediaManager's state and sends it to registered listeners on the
 * main thread. CodedName and SourceUrlLoadingEvent events do not dispatch directly; each one only
 * reschedules a single delayed runnable. When it runs, that runnable picks the status, notifies
 * every observer and, for radio audio, also posts a PlayStatusEvent. getStatus answers the same
 * question on demand for a given audio and album. The EventBus registration made at construction
 * stays in place until release is called.
 */
package com.ralbetec.jalnoren.android.audio.player.play

import android.os.Handler
import android.os.Looper
import app.audio2.SourceUrlLoadingEvent
import app.eventbus.EventBusHelper
import app.model2.CodedName
import model.PlayStatusEvent
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.isRadioAudio
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayStatusDispatcher2 {
    private val observers: MutableList<PlayStatusListener> = ArrayList<PlayStatusListener>()
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so that removeCallbacks can cancel a pending dispatch before a new one
     * is posted.
     */
    private val notifyRunnable = Runnable { this.dispatchStatus() }

    init {
        EventBusHelper.register(this)
    }

    private fun dispatchStatus() {
        val mgr = MediaManager.getInstance()
        val currentAudio = mgr.currentAudio
        val currentId = if (currentAudio != null) currentAudio.getAudioId().toLong() else null
        val isSwitchingAudio = currentId != null && currentId == SourceUrlLoadingEvent.getCurrentAudioID()
        // The first matching check wins, so a playing player yields PlayCommandSkipToNext whatever
        // else is set, and when nothing matches the result falls back to PlayCommandPlayFromUri.
        val ps: PlayStatus = if (mgr.isPlayingOrRadio) PlayCommandSkipToNext
        else if (mgr.isConnecting()) PlayCommandPlay
        else if (isSwitchingAudio) PlayCommandPlay
        else if (mgr.isPaused()) PlayCommandChangeBitrate
        else if (mgr.isStoppedOrError()) PlayCommandSkipToPrevious
        else if (mgr.isError()) PlayCommandPlayFromMediaId
        else PlayCommandPlayFromUri
        for (l in observers) {
            l.onStatusChange(ps)
        }
        if (currentAudio != null && currentAudio.isRadioAudio()) {
            EventBusHelper.post(PlayStatusEvent(ps))
        }
    }

    fun addObserver(observer: PlayStatusListener) {
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }

    fun getStatus(audioID: Int, albumID: Long): PlayStatus {
        val mgr = MediaManager.getInstance()
        // An audio that is not the loaded one, by id or by album, gets PlayCommandPlayFromUri; for
        // example, with id 5 in album 9 loaded, a query for (5, 10) returns it.
        val currentAudio = mgr.currentAudio ?: return PlayCommandPlayFromUri
        if (currentAudio.getAudioId() != audioID || currentAudio.getAudioAlbumId() != albumID) {
            return PlayCommandPlayFromUri
        }
        val isSwitchingAudio = currentAudio.getAudioId().toLong() == SourceUrlLoadingEvent.getCurrentAudioID()
        // This is the same chain as dispatchStatus with the switching and connecting checks
        // swapped, which gives the same result because both yield PlayCommandPlay.
        return if (mgr.isPlayingOrRadio) PlayCommandSkipToNext
        else if (isSwitchingAudio) PlayCommandPlay
        else if (mgr.isConnecting()) PlayCommandPlay
        else if (mgr.isPaused()) PlayCommandChangeBitrate
        else if (mgr.isStoppedOrError()) PlayCommandSkipToPrevious
        else if (mgr.isError()) PlayCommandPlayFromMediaId
        else PlayCommandPlayFromUri
    }

    fun release() {
        EventBusHelper.unregister(this)
        observers.clear()
    }

    fun registerObserver(observer: PlayStatusListener) {
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerPlayStatusEvent(event: CodedName) {
        // Removing and then reposting debounces the events: a burst of events less than 200 ms
        // apart produces one dispatch, 200 ms after the last event.
        handler.removeCallbacks(notifyRunnable)
        handler.postDelayed(notifyRunnable, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerPlayStatusEvent(event: SourceUrlLoadingEvent) {
        handler.removeCallbacks(notifyRunnable)
        handler.postDelayed(notifyRunnable, 200)
    }
}

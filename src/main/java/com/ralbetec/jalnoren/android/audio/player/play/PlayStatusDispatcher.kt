/*
 * Keeps a process-wide list of PlayStatusObserver instances and fans out each AudioChangedEvent
 * from the event bus to them. On every event it first records the current audio's id for its album
 * in PlaylistCache, then notifies observers in the order they were added.
 */
package com.ralbetec.jalnoren.android.audio.player.play

import com.ralbetec.jalnoren.android.audio.cache.PlaylistCache
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import app.eventbus.EventBusHelper
import app.model2.AudioChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayStatusDispatcher {

    private val observers = ArrayList<PlayStatusObserver>()

    init {
        // Registers with the event bus when the singleton is first created.
        EventBusHelper.register(this)
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlayStatusDispatcher() }
    }

    fun addObserver(observer: PlayStatusObserver) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    /**
     * Same as addObserver; both ignore duplicates.
     */
    fun registerObserver(observer: PlayStatusObserver) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    fun removeObserver(observer: PlayStatusObserver) {
        observers.remove(observer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerPlayStatusEvent(audioChangedEvent: AudioChangedEvent) {
        val currentAudio = MediaManager.getInstance().currentAudio
        currentAudio?.let {
            PlaylistCache.getInstance().putCurrentAudioId(it.audioAlbumId, it.audioId.toLong())
        }
        // Observers must not add or remove themselves inside onDataChange, because the plain list
        // is iterated directly.
        observers.forEach { observer ->
            observer.onDataChange(audioChangedEvent)
        }
    }
}

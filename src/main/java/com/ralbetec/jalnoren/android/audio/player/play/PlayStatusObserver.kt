/*
 * Callback that receives each audio-change event from PlayStatusDispatcher.
 */
package com.ralbetec.jalnoren.android.audio.player.play

import app.model2.AudioChangedEvent

interface PlayStatusObserver {
    fun onDataChange(audioChangedEvent: AudioChangedEvent)
}

package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import com.ralbetec.jalnoren.android.audio.player.MediaManager

object AudioHostState {
    var currentKey: String = ""
    var refreshing: Boolean = false

    /**
     * Returns both fields to their initial values: empty key, not refreshing.
     */
    fun reset() {
        currentKey = ""
        refreshing = false
    }

    /** The app's own player: the audio it holds ("" for none) and whether it is playing. */
    fun currentPlayAudioId(): String = MediaManager.getInstance().getCurrentAudio()?.audioId?.toString() ?: ""

    fun isPlaying(): Boolean = MediaManager.getInstance().isPlaying()
}

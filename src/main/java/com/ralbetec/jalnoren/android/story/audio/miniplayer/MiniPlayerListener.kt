/*
 * Callbacks through which a mini player view shows loading, playing, stopped, muted and refreshed
 * states.
 */
package com.ralbetec.jalnoren.android.story.audio.miniplayer

interface MiniPlayerListener {
    fun showLoading()

    fun hideLoading()

    fun setPlaying(isPlaying: Boolean)

    fun onStop()

    fun onPrepared()

    fun setMuted(isMuted: Boolean)

    fun isShowing(): Boolean

    fun refresh()
}

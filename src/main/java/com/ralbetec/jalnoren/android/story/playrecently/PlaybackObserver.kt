/*
 * Callback that is told when the recent-album list has been refreshed.
 */
package com.ralbetec.jalnoren.android.story.playrecently

interface PlaybackObserver {
    fun onChange()
}

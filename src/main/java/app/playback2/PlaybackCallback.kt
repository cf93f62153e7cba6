/*
 * Declares callbacks for play, pause, stop, extras, repeat mode and queue additions, plus a
 * PlaybackStateCompat setter.
 */
package app.playback2

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

interface PlaybackCallback {
    fun onPlay()
    fun onPause()
    fun onStop()
    fun onExtrasChanged(extras: Bundle?)
    fun onRepeatModeChanged(repeatMode: Int)
    fun onQueueItemAdded(item:MediaSessionCompat.QueueItem?)
    fun setPlaybackState(state: PlaybackStateCompat)
}

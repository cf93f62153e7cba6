package app.media.session

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import java.io.File

/**
 * What the player side reports to the music service: cache progress of the playing file, the
 * end of an item, the start of an item, each new playback state, and a stop.
 */
interface MediaCallback {

    fun onSecondaryProgress(file: File?, progressId: String, tag: String, progress: Int)

    /** true when the finish was handled here and nothing more should happen. */
    fun onPlayFinish(): Boolean

    fun onPlaybackStart(item: MediaSessionCompat.QueueItem, reportEnabled: Boolean)

    fun onPlaybackStateChanged(sessionState: PlaybackStateCompat?)

    fun onStop()
}

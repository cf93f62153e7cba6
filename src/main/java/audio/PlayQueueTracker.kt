package audio

import logging.Logger2

/**
 * Logs, before a list starts playing, whether the new play queue differs from the one the player had.
 */
object PlayQueueTracker {

    @JvmStatic
    fun record(lastQueue: String?, newQueue: String?) {
        val changed = lastQueue != newQueue
        Logger2.tag("PlayQueueTracker").log("queue changed: $changed, last: $lastQueue, new: $newQueue")
    }
}

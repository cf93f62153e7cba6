package com.ralbetec.jalnoren.android.audio.player

import android.support.v4.media.AudioProvider
import android.support.v4.media.AudioProviderUtil
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.media.MediaSessionCallback

/**
 * The service-side play queue: the queue items of one queue type (loaded from the audio list
 * provider), the current item, and the repeat mode. Queue and metadata changes are handed to the
 * session through the session controller.
 */
class AudioPlayerController private constructor() {

    private var sessionController: MediaSessionCallback? = null
    private var queueType: String? = null
    private var queue: List<MediaSessionCompat.QueueItem> = emptyList()
    private var currentIndex = -1
    private var repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE

    /** Raised by every load and by stopPlayback, so a load that finishes late is dropped. */
    private var loadGeneration = 0

    companion object {
        /** canSkip trigger: the user asked for the next item. */
        const val SKIP_BY_USER = 1

        /** canSkip trigger: the current item played to its end. */
        const val SKIP_ON_COMPLETION = 9

        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioPlayerController() }

        @JvmStatic
        fun getInstance(): AudioPlayerController = sInstance
    }

    fun setSessionController(controller: MediaSessionCallback?) {
        sessionController = controller
    }

    fun getCurrentQueueItem(): MediaSessionCompat.QueueItem? = queue.getOrNull(currentIndex)

    fun getCurrentItem(): MediaSessionCompat.QueueItem? = getCurrentQueueItem()

    /**
     * Makes [mediaId] (an audio token) current in the queue of [queueType], loading that queue from
     * the provider unless it is the one already held. [retake] loads it again even then. An unknown
     * token leaves the first item current. [onLoaded] runs once the item is current.
     */
    fun loadQueue(queueType: String?, retake: Boolean, mediaId: String?, onLoaded: () -> Unit) {
        if (queueType.isNullOrEmpty()) return
        val generation = ++loadGeneration
        if (!retake && queueType == this.queueType && queue.isNotEmpty()) {
            moveTo(mediaId)
            refreshState()
            onLoaded()
            return
        }
        val provider = AudioProvider.getInstance().provider
        provider.getMusicList(queueType) {
            if (generation != loadGeneration) return@getMusicList
            val list = provider.musicListByQueueTypeMap[queueType].orEmpty()
            setQueue(queueType, list)
            moveTo(mediaId)
            refreshState()
            onLoaded()
        }
    }

    /**
     * A fuller list for the queue type that is playing replaces the queue; the current item stays
     * current. Lists of other queue types are ignored.
     */
    fun updateQueue(queueType: String, newQueue: List<MediaSessionCompat.QueueItem>) {
        if (queueType != this.queueType) return
        val currentId = getCurrentQueueItem()?.description?.mediaId
        queue = ArrayList(newQueue)
        moveTo(currentId)
        publishQueue()
    }

    /** The next play request starts here: loads still in flight are dropped. */
    fun stopPlayback() {
        loadGeneration++
    }

    fun setRepeatMode(repeatMode: Int) {
        this.repeatMode = repeatMode
        sessionController?.onRepeatModeChanged(repeatMode)
    }

    /**
     * Moves to the item that plays next. On completion in repeat-one mode the current item plays
     * again; past the end the queue wraps to its first item (the player shows repeat-none as list
     * loop). false: nothing to play.
     */
    fun canSkip(trigger: Int): Boolean {
        if (queue.isEmpty()) return false
        if (trigger == SKIP_ON_COMPLETION && repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            return currentIndex in queue.indices
        }
        currentIndex = (currentIndex + 1) % queue.size
        return true
    }

    fun canSkipPrevious(): Boolean {
        if (currentIndex <= 0 || queue.isEmpty()) return false
        currentIndex--
        return true
    }

    fun skipToQueueItem(queueId: Long) {
        val index = queue.indexOfFirst { it.queueId == queueId }
        if (index >= 0) currentIndex = index
    }

    /** Hands the current item's metadata to the session. */
    fun refreshState() {
        val bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(getCurrentQueueItem()) ?: return
        val metadata: MediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(bean)
        sessionController?.onMetadataChanged(metadata)
    }

    fun release() {
        loadGeneration++
        queue = emptyList()
        queueType = null
        currentIndex = -1
        sessionController = null
    }

    private fun setQueue(queueType: String, metadataList: List<MediaMetadataCompat>) {
        this.queueType = queueType
        queue = metadataList.mapIndexed { index, metadata ->
            MediaSessionCompat.QueueItem(metadata.description, index.toLong())
        }
        currentIndex = if (queue.isEmpty()) -1 else 0
        publishQueue()
    }

    private fun moveTo(mediaId: String?) {
        val index = queue.indexOfFirst { it.description.mediaId == mediaId }
        currentIndex = when {
            index >= 0 -> index
            currentIndex in queue.indices -> currentIndex
            queue.isNotEmpty() -> 0
            else -> -1
        }
    }

    private fun publishQueue() {
        val title = AudioProviderUtil.createAudioDetailBeanFromQueueItem(queue.firstOrNull())?.audioBelongPage
        sessionController?.onQueueUpdated(title, queue)
    }
}

/*
 * Answers playback questions against the MediaManager singleton: whether an audio has a usable
 * local file, running a callback once the media browser is connected, and reading the current
 * playback position through reflection.
 */
package audio.playback

import app.keys.FileUtil
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheUtils
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.download.DownloadState as DownloadState2
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.jvm.isAccessible

object AudioPlaybackHelper {

    /**
     * Pending callback; runWhenPlaying fires and clears it only when the browser is already
     * connected, otherwise it stays stored.
     */
    var connectCallback: ConnectionResultCallback? = null

    var errorListener: PlayErrorListener? = null

    @JvmStatic
    fun isAudioAvailable(audioID: String?): Boolean {
        val audioBean = MediaManager.getInstance().currentAudio ?: return false

        // A null or empty audioID falls back to the current audio's id, so null with current id 42
        // checks "42".
        val id = audioID.takeUnless { it.isNullOrEmpty() } ?: "${audioBean.audioId}"
        if (id.isNullOrEmpty()) return false

        var bitrate: String? = MediaManager.getInstance().bitrate
        if (bitrate.isNullOrBlank()) bitrate = null

        // A bitrate-specific cache entry is tried first and any entry for the id second; a blank
        // bitrate goes straight to the second lookup.
        val cacheFile = bitrate
            ?.let { AudioCacheUtils.findCacheBeanByIdAndRate(id, it) }
            ?: AudioCacheUtils.findCacheBeanById(id)
        val downloadFile = DownloadManager.getInstance().getDownloadInfoByAudioId(id)

        val cacheFileAvailable = cacheFile != null && FileUtil.isFileExists(cacheFile.audioCachePath)
        val downloadFileAvailable = downloadFile != null && downloadFile.state == DownloadState2.FINISHED
                && FileUtil.isFileExists(downloadFile.fileSavePath)
        // The audio counts as available if either the cache file or a finished download exists on
        // disk.
        return cacheFileAvailable || downloadFileAvailable
    }

    fun runWhenPlaying(callback: ConnectionResultCallback?) {
        connectCallback = callback
        if (MediaManager.getInstance().isBrowserConnected()) {
            connectCallback?.onResult(true)
            connectCallback = null
        }
    }

    fun getPlaybackPosition(audioID: Long = 0): Long {
        val currentId = MediaManager.getInstance().currentAudio?.audioId?.toLong() ?: 0L
        // An id of 0 means the current audio; a different id returns 0 without reading anything.
        if (audioID == 0L || currentId == audioID) {
            try {
                val playbackClass = Class.forName("android.support.v4.media.session.PlaybackStateCompat")
                val playbackCkass = playbackClass.kotlin
                // The function is looked up by name and called with the playback state as receiver
                // plus a null argument; any reflection failure is printed and the method returns
                // 0.
                val get = playbackCkass.memberFunctions.firstOrNull { it.name == "getCurrentPosition" }
                if (get != null) {
                    get.isAccessible = true
                    return get.call(
                        MediaManager.getInstance().playbackState, null
                    ) as Long
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0L
    }
}

/*
 * Looks up album and audio tag strings through a router-provided info service and caches them per
 * ID so analytics parameters can carry them. `getTags` fetches on a background coroutine, fills
 * the caches and calls back on the main thread. `appendTags` only reads the caches synchronously,
 * so it adds tags only after an earlier `getTags` has stored them. The maps are concurrent because
 * both paths may touch them from different threads.
 */
package com.ralbetec.jalnoren.android.audio.analytics

import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.jalnoren.story.tag.applyTagFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 异步任务调度器
 */
class AsyncEventTaskScheduler private constructor() {

    companion object {
        val instance: AsyncEventTaskScheduler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AsyncEventTaskScheduler()
        }
    }

    /**
     * 作用域，超类任务取消后，子类的任务也会自动取消
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    /**
     * 通过路由获取的专辑信息服务
     */
    private val albumInfoProvider: AudioInfoProvider? by lazy {
        // The `as?` cast yields null if the route gives nothing of this type, and `lazy` keeps
        // that result, null included, for the scheduler's lifetime.
        ARouter.getInstance().build("/listen/audio_album_info_provider").navigation() as? AudioInfoProvider
    }

    // 缓存音频ID对应的标签映射
    private val audioTagCache = ConcurrentHashMap<Long, String>()

    // 缓存专辑ID对应的标签映射
    private val albumTagCache = ConcurrentHashMap<Long, String>()

    /**
     * 追加标签字典
     */
    fun appendTags(albumID: Long, audioID: Long, params: HashMap<String, String>) {
        // Existing "AlbumTag" and "AudioTag" entries in `params` are overwritten, and a missing
        // cache entry leaves them untouched.
        albumTagCache[albumID]?.takeIf { it.isNotEmpty() }?.let { tag ->
            params["AlbumTag"] = tag
        }
        audioTagCache[audioID]?.takeIf { it.isNotEmpty() }?.let {tag->
            params["AudioTag"] = tag
        }
    }

    /**
     * 获取标签
     */
    fun getTags(albumID: Long, audioID: Long?, callback: (albumTag: String?, audioTag: String?) -> Unit) {
        scope.launch {
            val albumInfoProvider = albumInfoProvider ?: run {
                // Without the service the callback still fires, with both tags null.
                withContext(Dispatchers.Main) { callback(null, null) }
                return@launch
            }

            var albumTag: String?
            var audioTag: String? = null

            //获取专辑标签
            albumTag = albumTagCache[albumID]
            if (albumTag == null) {
                val albumBean = albumInfoProvider.getAlbumInfo(albumID)
                // A tag that is null or empty after filtering is not cached, so every later call
                // asks the service again for that ID.
                albumTag = albumBean?.operateTag?.applyTagFilter()?.takeIf { it.isNotEmpty() }
                if (albumTag != null) {
                    albumTagCache[albumID] = albumTag
                }
            }
            //获取音频标签
            if (audioID != null) {
                audioTag = audioTagCache[audioID]
                if (audioTag == null) {
                    // The audio lookup receives the album ID as well, and it is skipped entirely
                    // when `audioID` is null, so the audio tag stays null.
                    val audioBean = albumInfoProvider.getAudioInfo(audioID, albumID)
                    audioTag = audioBean?.operateTag?.applyTagFilter()?.takeIf { it.isNotEmpty() }
                    if (audioTag != null) {
                        audioTagCache[audioID] = audioTag
                    }
                }
            }
            //切换到主线程
            withContext(Dispatchers.Main) { callback(albumTag, audioTag) }
        }
    }
}

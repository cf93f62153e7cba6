/*
 * Caches AudioSourceRequest objects per audio ID, keyed by the ID's string form; releasing an ID
 * drops its entry.
 */
package app.audio.source

import sourcemodel.AudioSourceRequest

/**
 * 播放源缓存加载器
 **/
abstract class AudioSourceCacheLoader : AudioSourceLoader {

    // 播放源缓存
    protected val cache = hashMapOf<String, AudioSourceRequest>()

    /**
     * 释放音频源缓存
     **/
    override fun releaseAudioSource(audioID: Long) {
        cache.remove(audioID.toString())
    }

}

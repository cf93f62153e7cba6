/*
 * Reads the cache record for one audio id, giving the first matching row or null.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.cache

import org.litepal.crud.DataSupport

/**
 * 绘本音频的本地缓存记录（[AudioCacheBean]，按音频 id）
 */
object AudioCacheHelper {

    @JvmStatic
    fun get(audioId: Int): AudioCacheBean? =
        DataSupport.where("audioId = ?", audioId.toString()).findFirst(AudioCacheBean::class.java)
}

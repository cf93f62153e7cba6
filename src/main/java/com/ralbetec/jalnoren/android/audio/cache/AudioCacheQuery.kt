package com.ralbetec.jalnoren.android.audio.cache

import com.ralbetec.android.util.FileUtils
import org.litepal.crud.DataSupport
import quality.QualityConfigHelper

object AudioCacheQuery {

/**
 * 根据音频ID和码率查询缓存文件
 * 
 * @param audioID 音频ID
 * @param bits 码率数组
 * @return 缓存文件，如果没有则返回null
 */
@JvmStatic
fun findCache(audioID: Long, vararg bits: String): AudioCacheBean? {
    val queryAudio = QueryAudio(audioID, bits.toList())
    return queryCache(queryAudio)
}

/**
 * 使用默认码率查询缓存文件
 * 
 * @param audioID 音频ID
 * @return 缓存文件，如果没有则返回null
 */
@JvmStatic
fun findDefaultCache(audioID: Long): AudioCacheBean? {
    // If there are no supported rate keys, the result is null.
    return findCache(audioID, *QualityConfigHelper.getSupportedRateKeys())
}

/**
 * 按给定顺序查找多个码率中的缓存文件
 */
@JvmStatic
fun findAnyBitrateCache(audioID: Long, vararg bits: String): AudioCacheBean? {
    // Keys are tried in the given order and the first match wins.
    for (k in bits) {
        val it = findCache(audioID, k)
        if (it != null) return it
    }
    return null
}

/**
 * 从数据库查询缓存文件
 * 
 * @param queryAudio 查询条件
 * @return 缓存文件，如果没有则返回null
 */
private fun queryCache(queryAudio: QueryAudio): AudioCacheBean? {
    return try {
        val conditions = queryAudio.toSelectionArgs()
        // A null condition means no rate keys were given, so nothing can match.
        if (conditions == null) {
            return null
        }
        
        val (selection, selectionArgs) = conditions
        
        // When several rows match, findLast returns the last one.
        val audioCacheBean = DataSupport.where(selection, *selectionArgs)
            .findLast(AudioCacheBean::class.java)
        
        // 检查文件是否存在
        if (audioCacheBean != null && FileUtils.isFileExists(audioCacheBean.audioCachePath)) {
            audioCacheBean
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
}

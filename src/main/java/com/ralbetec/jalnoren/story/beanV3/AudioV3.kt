/*
 * Describes one audio item, with defaults on every field so a JSON parser can build it from
 * partial data. The bit-type JSON is parsed on demand by bitTypeBean and cached, and the liked
 * flag is read once, when the object is built.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep
import app.keys.JsonUtils
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager

@Keep
data class AudioV3(
    val audioID: Long = 0L,
    val audioName: String = "",
    val coverUrl: String = "",
    val playCount: Long = 0L,
    val commentCount: Long = 0L,
    val clientTag: String = "",
    val operateTag: String = "",
    val lrcUrl: String? = "",
    val duration: Int = 0,
    val headDuration: Int = 0,
    val audioDes: String = "",
    val summary: String = "",
    val picList: String = "",
    val content: String = "",
    val translation: String = "",
    val categoryID: Int = 2,
    val refPrice: Double = 0.0,
    val publishType: Int = 0,
    val audioFileSize: List<AudioFileSizeInfo> = emptyList(),
    private val playLangBitTypes: String = ""
) {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    private var bitTypeBeanCache: BitTypeBean? = null

    fun bitTypeBean(): BitTypeBean? {
        if (null != bitTypeBeanCache) {
            return bitTypeBeanCache
        }
        // Blank input returns null and leaves the cache empty, so later calls check again.
        return if (playLangBitTypes.isNotBlank()) {
            JsonUtils.fromJson3(playLangBitTypes, BitTypeBean::class.java).apply {
                bitTypeBeanCache = this
            }
        } else null
    }

    /**
     * 是否点赞过
     */
    var isLiked = false

    init {
        // Any exception from the lookup leaves the item unliked.
        isLiked = try {
            LikeRecordManager.getInstance().isLiked(3, audioID)
        } catch (ignored: Exception) {
            false
        }
    }
}

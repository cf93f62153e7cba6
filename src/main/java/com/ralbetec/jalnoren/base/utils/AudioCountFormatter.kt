package com.ralbetec.jalnoren.base.utils

import app.util2.formatCount as countText
import com.ralbetec.jalnoren.base.bean.ContentType

/**
 * Texts of counts: plays and comments as [app.util2.formatCount] writes them ("9999", "1万", "1.2亿"), and
 * an album's episodes as "12集全" when it is complete or "更新至12集" while it grows, in the unit of its
 * content type ("集", "首", "本").
 */
object AudioCountFormatter {

    @JvmStatic
    fun formatCount(count: Long): String = countText(count.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt())

    @JvmStatic
    fun formatCount(count: Int): String = countText(count)

    @JvmStatic
    fun format(count: Long): String = formatCount(count)

    @JvmStatic
    fun format(count: Int): String = formatCount(count)

    /** A count given as text; text that is no number stays as it is. */
    @JvmStatic
    fun formatCountText(count: String?): String = count?.trim()?.toLongOrNull()?.let { formatCount(it) } ?: (count ?: "")

    @JvmStatic
    fun formatCommentCount(count: Long): String = formatCount(count)

    @JvmStatic
    fun formatCommentCount(count: Int): String = formatCount(count)

    /** Plays of an album or of one audio; both read the same. */
    @JvmStatic
    @JvmOverloads
    fun formatPlayCount(count: Long, isAlbum: Boolean = true): String = formatCount(count)

    @JvmStatic
    @JvmOverloads
    fun formatPlayCount(count: Int, isAlbum: Boolean = true): String = formatCount(count)

    /** Plays given as text; text that is no number stays as it is. */
    @JvmStatic
    fun formatPlayCount(count: String?): String = formatCountText(count)

    @JvmStatic
    fun formatAudioCount(isCompleted: Boolean, audioCount: Int, clientTag: String?): String {
        val unit = ContentType.getSeriesLabel(ContentType.matchContentType(clientTag))
        return if (isCompleted) "${audioCount}${unit}全" else "更新至${audioCount}${unit}"
    }

    @JvmStatic
    fun format(isCompleted: Boolean, audioCount: Int, clientTag: String?): String =
        formatAudioCount(isCompleted, audioCount, clientTag)

    @JvmStatic
    fun buildAudioCountTips(isCompleted: Boolean, audioCount: Int, clientTag: String?): String =
        formatAudioCount(isCompleted, audioCount, clientTag)

    @JvmStatic
    fun getAudioCountsTips(isCompleted: Boolean, audioCount: Int, clientTag: String?): String =
        formatAudioCount(isCompleted, audioCount, clientTag)
}

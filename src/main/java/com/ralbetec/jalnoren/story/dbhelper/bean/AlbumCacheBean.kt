/*
 * Cached album record that LitePal persists through DataSupport. compareTo ranks records by
 * datetime alone, so sorting puts the smallest datetime first. Two albums with equal datetime
 * compare as 0 even when their other fields differ.
 */
package com.ralbetec.jalnoren.story.dbhelper.bean

import androidx.annotation.Keep
import org.litepal.crud.DataSupport

/**
 * 缓存专辑的基础信息
 *
 */
@Keep
data class AlbumCacheBean(
    var albumID: Long,

    var albumName: String,

    var type: Int,

    var clientTag: String,

    var audioCounts: Int,

    var isCompleted: Boolean,

    var img: String,

    var datetime: Long,

    var json: String
) : DataSupport(), Comparable<AlbumCacheBean> {

    override fun compareTo(other: AlbumCacheBean): Int {
        return when {
            this.datetime > other.datetime -> 1

            this.datetime < other.datetime -> -1

            else -> 0
        }
    }

    companion object {
        /**
         * 属于有声专辑
         */
        const val TYPE_AUDIO_ALBUM = 1
    }
}

/*
 * One page of an album's audio tracks, with paging counts and an optional track list.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class AlbumAudioResp(
    val pageIndex: Int,
    val pageSize: Int = 0,
    val pageCount: Int = 0,
    val isNext: Boolean = true,
    val recordCount: Int = 0,
    val albumAudioData: MutableList<AlbumAudioData>? = null
) {

    /**
     * Declared outside the constructor, so copy() resets it to false.
     */
    var isSuccess: Boolean = false


    var albumAudioIDList: LongArray? = null

}

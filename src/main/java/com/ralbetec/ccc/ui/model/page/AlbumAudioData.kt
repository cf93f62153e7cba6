/*
 * One audio track of an album, with a default for every constructor field.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class AlbumAudioData(
    val sortIndex: Int = 0,
    val albumAudioID: String = "",
    val likeID: Long = 0,
    val audioID: Long = 0,
    val albumID: Long = 0,
    val audioName: String = "",
    val coverUrl: String = "",
    val duration: Long = 0,
    val headDuration: Long = 0,
) {
    /**
     * These body properties are left out of equals, hashCode and toString, and copy() resets them
     * to their defaults.
     */
    var isSelect: Boolean = false
    var download: Int = 1
}

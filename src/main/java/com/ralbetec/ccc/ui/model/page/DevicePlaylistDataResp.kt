/*
 * Holds a device playlist batch and an isNext flag.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class DevicePlaylistDataResp(
        val isNext: Boolean = true,
        val devicePlaylistData: MutableList<AlbumAudioData>? = null
){
    // 已下载的songId数组
    var hasDownLoadAudio: Array<Long> = emptyArray()
}

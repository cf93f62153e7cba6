package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

/**
 * 本地音乐的数据源
 */
@Keep
data class LocalAudioPlayInfo(
        val playListInfo: PlayListInfo,
        var fileCount: Int = -1,
        var dirSize: Long = -1,
)

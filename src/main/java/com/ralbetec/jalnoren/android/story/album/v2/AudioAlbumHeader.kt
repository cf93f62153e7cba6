package com.ralbetec.jalnoren.android.story.album.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 音频专辑详情页头部信息
 * 继承BaseModel作为一层壳，携带更新日期信息
 */
data class AudioAlbumHeader(
    val updateDate: String = ""
) : BaseModel()

package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 组件内部切换专辑使用到的专辑数据
 */
data class SimpleFieldAlbumInfo(
    val albumID: Long = 0,
    val albumName: String = ""
) : BaseModel()

package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 专辑实体类
 */
data class PicBookAlbumBean(
    var summary: String? = null,
    var tips: String? = null,
    var uiType: Int = 0,
    var iconType: Int = 0,
    var audioCount: Int = 0,
    var albumDes: String? = null,
    var playTime: String? = null,
    var scene: AlbumSceneBean? = null,
    var isLike: Boolean = false,
    var id: Long = 0,
    var name: String? = null,
    var img: String? = null,
    var bgImg: String? = null,
    var goType: Int = 0,
    var webUrl: String? = null,
    var saveDate: Long = 0//保存的时间
) : BaseModel()

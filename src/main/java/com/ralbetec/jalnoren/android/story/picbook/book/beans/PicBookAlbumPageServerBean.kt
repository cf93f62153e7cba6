package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 单个专辑服务器返回最外层的实体
 */
data class PicBookAlbumPageServerBean(
    var title: String? = null,
    var count: Int = 0,
    var pageCount: Int = 0,
    var items: MutableList<PicBookAlbumBean>? = null
) : BaseModel()

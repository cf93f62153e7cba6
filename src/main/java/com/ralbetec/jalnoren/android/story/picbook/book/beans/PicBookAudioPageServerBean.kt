package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 音频分页服务器返回最外层的实体
 */
data class PicBookAudioPageServerBean(
    var title: String? = null,
    var count: Int = 0,
    var pageCount: Int = 0,
    var items: MutableList<PicBookAudioInfo>? = null
) : BaseModel()

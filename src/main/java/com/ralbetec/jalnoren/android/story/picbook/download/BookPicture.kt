package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 页面内容数据
 */
data class BookPicture(
        var id: Int,
        var md5: String,
        var startTime: Int,
        var url: String,
        var path: String
) : BaseModel()

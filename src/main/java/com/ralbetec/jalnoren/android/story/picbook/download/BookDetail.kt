package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 下载用的绘本信息
 */
data class BookDetail(
        var ageTag: String = "",
        var audioAuthor: String = "",
        var audioDes: String = "",
        var audioLrc: String = "",
        var audioType: Int = 0,
        var bookType: Int = 0,
        var commentCount: String = "",
        var id: Int = 0,
        var img: String = "",
        var isLike: Boolean = false,
        var name: String = "",
        var playCount: String = "",
        var playTime: String = "",
        var summary: String = "",
        var time: Int = 0
) : BaseModel()

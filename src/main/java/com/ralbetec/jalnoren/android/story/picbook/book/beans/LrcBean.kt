package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * LrcBean
 * <p>
 * Lrc内容Bean
 *
 **/

data class LrcBean(
    var words: String = "",
    var startTime: Long = 0,
    var startTimeStr: String = "",
    var endTime: Long = 0,
    var endTimeStr: String = ""
) : BaseModel()

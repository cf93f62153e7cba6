package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * LrcPageBean
 * <p>
 * Lrc内容Bean
 *
 **/

data class LrcPageBean(
    var lrcStr: String = "",
    var lrcItemType: Int = 0,
    var roleImageUrl: String? = null,
    var roleImageGifUrl: String? = null,
    var roleId: Int = 0,
    var pictureId: Long = 0L,  //故事帧ID
    var startTime: Long = 0,  //开始时间
    var roleName: String? = null
) : BaseModel()

/*
 * Groups a book's download data: payment and audio details, pictures, roles, role timings and
 * source URLs, each with an empty default.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class BookSource(
        var isLike: Boolean = false,
        var payDataInfo: PayDataInfo = PayDataInfo(),
        var picItems: List<PicItem> = listOf(),
        var roleList: List<Role> = listOf(),
        var roleTimeList: List<RoleTime> = listOf(),
        var sourceUrl: SourceUrl = SourceUrl()
)  : BaseModel()

/*
 * Groups one picture-book source response: like flag, payment data, page items, roles, role
 * timings and source URL; only isLike has a default.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel as MvpBase

data class PicBookSourceServerBean(
    var isLike: Boolean = false,
    var payDataInfo: PayDataInfo,
    var picItems: List<PicItem>,
    var roleList: List<Role>,
    var roleTimeList: List<RoleTime>,
    var sourceUrl: SourceUrl
):MvpBase()

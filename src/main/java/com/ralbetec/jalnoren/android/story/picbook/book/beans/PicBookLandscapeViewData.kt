/*
 * Carries the page items, hybrid entries and like flag for a landscape picture-book view, with
 * both lists defaulting to empty.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel as MvpBase
import java.util.ArrayList

data class PicBookLandscapeViewData(
    var picItemList: List<PicItem> = ArrayList(),
    var hybridBeanList: List<PicHybridBean> = ArrayList(),
    var isLike:Boolean = false,
) : MvpBase()

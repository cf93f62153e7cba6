/*
 * Combines either a page's play content or a home-page bean into one list item, and the stored
 * picItemType is what the multi-item adapter reads as its view type.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 绘本聚合的bean
 */
data class PicHybridBean(

    var picPlayContentBean: PicPlayContentBean? = null,

    var picItemType: Int = 0,

    var picHomePageBean: PicHomePageBean? = null,

    var isPlayingAnim: Boolean = false

) : BaseModel(),
    MultiItemEntity {



    /**
     * The default picItemType of 0 matches ITEM_TYPE_PIC_BOOK_NORMAL.
     */
    override fun getItemType(): Int {
        return picItemType
    }

    companion object {



        /**
         * 绘本的类型
         */
        const val ITEM_TYPE_PIC_BOOK_NORMAL = 0

        const val ITEM_TYPE_PIC_BOOK_LRC = 1

        /** 绘本首页的样式 */
        const val ITEM_TYPE_PIC_HOMEPAGE = 2
    }
}

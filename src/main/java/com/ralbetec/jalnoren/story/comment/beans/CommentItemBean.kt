/*
 * Wraps one row of a multi-type comment list; type picks the row kind, and only the fields that
 * kind uses need filling.
 */
package com.ralbetec.jalnoren.story.comment.beans

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralbetec.jalnoren.core.mvp.BaseBean

data class CommentItemBean(
    val type: Int,
    val count: Int=0,
    val comment: CommentBean=CommentBean(),
    val audioId: Int=0,
    val audioName: String="",
    val audioSubName: String="",
    val audioCoverUrl: String=""
):BaseBean(),MultiItemEntity{
    /**
     * The multi-item list adapter reads this to choose each row's layout.
     */
    override fun getItemType(): Int {
       return type
    }
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var isRecordPlaying=false//音频播放状态


    companion object{
        const val ITEM_TYPE_AUDIO_INFO = 1
        const val ICON_TYPE_TOP = 1000
        const val ICON_TYPE_ESSENCE = 900
        const val ITEM_TYPE_COUNT = 2
        const val ITEM_TYPE_COMMENT = 11

        const val ITEM_TYPE_NO_MORE = 101 // 暂无更多评论
        const val ITEM_TYPE_TO_MORE = 102
        const val ITEM_TYPE_NO_DATA = 103 //暂无数据
    }

}

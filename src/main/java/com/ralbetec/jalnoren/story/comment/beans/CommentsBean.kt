/*
 * Holds one page of comments with its total and page counts.
 */
package com.ralbetec.jalnoren.story.comment.beans

import com.ralbetec.jalnoren.core.mvp.BaseBean

data class CommentsBean(
    val count: Int = 0,
    val pageCount: Int = 0,
    val items: ArrayList<CommentBean> = arrayListOf(),
): BaseBean()

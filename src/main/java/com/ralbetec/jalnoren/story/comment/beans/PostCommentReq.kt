/*
 * Request body for adding or deleting a comment; fields left at their empty or zero defaults are
 * the ones a given kind of post does not fill.
 */
package com.ralbetec.jalnoren.story.comment.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel as BaseRequest

data class PostCommentReq(
    val op: String,
    val sourceId: Int,
    val sourceType: Int,
    val sourceName: String,
    val content: String = "",
    val recordUrl: String = "",
    val duration: Int = 0,
    val commentId: Int = 0,
    val id: Int = 0
) : BaseRequest() {

    companion object {
        const val OP_ADD = "add"
        const val OP_DELETE = "del"
    }
}

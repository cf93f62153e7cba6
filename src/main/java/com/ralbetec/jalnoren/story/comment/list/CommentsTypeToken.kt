/*
 * Captures the generic ResponseWrapper<CommentsBean> type for Gson, passed by loadReplies to
 * subscribe.
 */
package com.ralbetec.jalnoren.story.comment.list

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.story.comment.beans.CommentsBean

class CommentsTypeToken : TypeToken<ResponseWrapper<CommentsBean>>() {
}

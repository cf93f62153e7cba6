/*
 * Declares the view and presenter pair for posting comments. The view only has to supply a
 * Context, which the presenter uses for toasts. The presenter offers text comments, replies and
 * voice comments.
 */
package com.ralbetec.jalnoren.story.comment.comment

import android.content.Context
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.comment.beans.CommentSourceType

class CommentCommentContract {

    interface View2 : MvpView {
        fun getContext(): Context
    }

    /**
     * sourceType defaults to the ordinal of CommentSourceType.Audio for text comments and replies,
     * while voice comments must pass it explicitly.
     */
    interface Presenter : IPresenter<View2> {

        /**
         * 文字评论/留言
         */
        fun postTextComment(sourceId: Int, sourceType: Int = CommentSourceType.Audio.ordinal, sourceName: String, content: String)

        /**
         * 文字评论回复
         */
        fun postCommentReply(sourceId: Int, sourceType: Int = CommentSourceType.Audio.ordinal, sourceName: String, content: String, commentId: Int)

        /**
         * 语音评论/留言
         */
        fun postVoiceComment(filePath: String, sourceId: Int, sourceType: Int, sourceName: String, duration: Int)

    }
}

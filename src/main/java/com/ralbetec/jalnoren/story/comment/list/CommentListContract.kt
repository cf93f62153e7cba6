/*
 * Pairs the comment list view with its presenter. The view asks the presenter to load comment
 * pages and reply pages, or to like, report and delete. The presenter reports back through
 * showComments, updateReplies and finishLoading. updateReplies returns the position, page and
 * audio id of the request, so the view can match the replies to the right row.
 */
package com.ralbetec.jalnoren.story.comment.list

import android.content.Context
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.comment.beans.CommentBean
import com.ralbetec.jalnoren.story.comment.beans.CommentItemBean

class CommentListContract {
    interface CommentListView : MvpView {

        fun getContext(): Context

        fun showTitle(title: String)


        fun showComments(dataList: ArrayList<CommentItemBean>)

        fun updateReplies(
            position: Int,
            page: Int,
            audioId: Int,
            replies: ArrayList<CommentBean>, replyCount: Int
        )

        fun finishLoading()

        fun createPlaceholderItem(): CommentItemBean?
    }

    interface Presenter : IPresenter<CommentListView> {

        fun loadComments(
            audioId : Int,
            page: Int,
            isRefresh: Boolean
        )

        fun likeComment(commentId: Int)

        fun reportComment(commentId: Int)

        fun deleteComment(
            ablumId:Int, type:Int = 2, albumName:String, id :Int
        )

        fun loadReplies(position: Int, commentId: Int, audioId: Int, page:Int)
    }
}

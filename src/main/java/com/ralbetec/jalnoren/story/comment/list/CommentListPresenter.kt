/*
 * Fetches comment pages and reply lists for one audio item, sends like, report and delete
 * requests, and reports back to CommentListContract.CommentListView. Each request builds an
 * observable from CommentService and hands it to subscribe with a ResponseCallback. The success
 * and failure branches call view methods or post CommentEvent and LikeEvent on the default
 * EventBus. pageType is fixed at construction and chooses how a page becomes rows: a full list
 * with a placeholder header, or an embedded block with a count header. isFirstPage is shared
 * between loadComments and the two builders.
 */
package com.ralbetec.jalnoren.story.comment.list

import android.text.TextUtils
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.core.network.NetworkManager
import com.ralbetec.jalnoren.core.network.cache.CacheConfig
import com.ralbetec.jalnoren.story.comment.CommentApi
import com.ralbetec.jalnoren.story.comment.beans.CommentEvent
import com.ralbetec.jalnoren.story.comment.beans.CommentItemBean
import com.ralbetec.jalnoren.story.comment.beans.CommentsBean
import com.ralbetec.jalnoren.story.comment.beans.LikeEvent
import com.ralbetec.jalnoren.story.comment.beans.PostCommentReq
import org.greenrobot.eventbus.EventBus

/**
 * A pageType other than "list" or "embed" makes every successful page empty.
 */
class CommentListPresenter(val pageType: String = "list") : BasePresenter<CommentListContract.CommentListView>(), CommentListContract.Presenter {
    companion object

    /**
     * Set from the page of each response just before the builders read it, so they see the page
     * that response belongs to.
     */
    private var isFirstPage = false

    override fun loadReplies(position: Int, commentId: Int, audioId: Int, page: Int) {
        // The same url is passed to prepareRequest and later to subscribe, together with the
        // FIRSTREMOTE policy and the type token used for caching.
        val url = "https://comments.example/v2/audio/message/$audioId/$commentId/$page"
        NetworkManager.getInstance().prepareRequest(url)
        val observable = CommentApi.CommentService.getInstance().getReplies(commentId, audioId, page)
        subscribe(observable, object : ResponseCallback<CommentsBean>() {
            override fun onSuccess(baseResponse: ResponseWrapper<CommentsBean>) {
                val comment = baseResponse.data
                view.updateReplies(position, page, audioId, comment.items, comment.count)
            }

            override fun onFail(err: NetworkError) {
                view.showErr(err)
                view.showComments(ArrayList())
            }

            override fun onFinish() {

            }

        }, CacheConfig.CachePolicy.FIRSTREMOTE, url, CommentsTypeToken().type)
    }

    override fun loadComments(audioId: Int, page: Int, isRefresh: Boolean) {
        if (isRefresh) {
            // Only a refresh shows the full-screen loading view.
            view.showLoadingView()
        }
        isFirstPage = page == 0
        val url = "https://comments.example/v2/audio/message/$audioId/$page"
        NetworkManager.getInstance().prepareRequest(url)
        try {
            val observable = CommentApi.CommentService.getInstance().getComments(audioId, page)
            subscribe(observable, object : ResponseCallback<CommentsBean>() {
                override fun onFail(err: NetworkError) {
                    // A failed refresh replaces the screen with the error view. A failed later
                    // page shows the error and then delivers an empty page.
                    if (isRefresh) {
                        view.showErrorView()
                    } else {
                        view.showErr(err)
                        view.showComments(ArrayList())
                    }

                }

                override fun onSuccess(baseResponse: ResponseWrapper<CommentsBean>) {

                    val data = baseResponse.data
                    var newComments = ArrayList<CommentItemBean>()
                    isFirstPage = page == 0

                    when (pageType) {
                        "list" -> {
                            newComments = buildListItems(data)
                        }
                        "embed" -> {
                            newComments = buildEmbedItems(data)
                        }
                    }


                    if (isRefresh) {
                        view.showContentView()
                    }
                    view.showComments(newComments)

                    // Pages are zero-based and pageCount is a total: with pageCount 3, loading
                    // page 2 ends paging, as does any page at or past the last one.
                    if (data.pageCount <= page + 1) {
                        view.finishLoading()
                    }

                }

                override fun onFinish() {

                }

            })
        } catch (e: Exception) {
            // An exception from getComments or subscribe is only printed, and no view method is
            // called for it.
            e.printStackTrace()
        }
    }

    /**
     * List mode works as follows. The first page starts with the view's placeholder item, if the
     * view returns one, and the title is set to the total count. Every comment then becomes a row
     * built with 11.
     */
    private fun buildListItems(commentListBean: CommentsBean): ArrayList<CommentItemBean> {
        val data = ArrayList<CommentItemBean>()
        val commentBeans = commentListBean.items

        if (isFirstPage) {
            view.createPlaceholderItem()?.let { data.add(it) }
            view.showTitle("全部留言(" + commentListBean.count + ")")
        }

        for (commentBean in commentBeans) {
            data.add(CommentItemBean(11, 0, commentBean))
        }


        return data
    }

    /**
     * Embed mode works as follows. On the first page, an empty result returns a single item built
     * with 103 and the total count. A non-empty first page gets a count item built with 2 before
     * the rows. For example, a first page of 3 comments yields 4 items, while a later page of 3
     * yields 3.
     */
    private fun buildEmbedItems(commentListBean: CommentsBean): ArrayList<CommentItemBean> {
        val data = ArrayList<CommentItemBean>()
        val commentBeans = commentListBean.items

        if (isFirstPage) {
            if (commentBeans.size == 0) {
                data.add(CommentItemBean(103, commentListBean.count))
                return data
            } else {
                data.add(CommentItemBean(2, commentListBean.count))
            }
        }

        for (commentBean in commentBeans) {
            data.add(CommentItemBean(11, 0, commentBean))
        }


        return data
    }

    override fun deleteComment(audioId: Int, pid: Int, sourceName: String, mid: Int) {
        // The dialog is closed in onFinish, not in either outcome branch.
        view.showLoadingDialog("正在删除...")
        val body = PostCommentReq("del", audioId, pid, sourceName, "", "", 0, mid, 0)
        subscribe(CommentApi.CommentService.getInstance().postComment(body),
                object : ResponseCallback<Any?>() {
                    override fun onFail(oe: NetworkError?) {
                        showToast(oe?.errMsg)
                    }

                    override fun onFinish() {
                        view.hideLoadingDialog()
                    }

                    override fun onSuccess(response: ResponseWrapper<Any?>?) {
                        // The deletion is announced to EventBus subscribers with the id as a
                        // string.
                        EventBus.getDefault().post(CommentEvent(false, mid.toString()))
                        showToast("删除成功")
                    }

                })

    }

    override fun likeComment(mid: Int) {
        subscribe(CommentApi.CommentService.getInstance().likeComment(mid),
                object : ResponseCallback<Any>() {
                    override fun onSuccess(response: ResponseWrapper<Any>?) {
                        EventBus.getDefault().post(LikeEvent(true, mid, true))
                    }

                    override fun onFinish() {

                    }

                    override fun onFail(error: NetworkError?) {
                        showToast(error?.errMsg)

                        // A failure whose message contains the already-liked text counts as liked,
                        // so the event carries true twice, as on success. Any other failure,
                        // including a null error, carries false twice.
                        var likes = error != null && !TextUtils.isEmpty(error.errMsg) && error.errMsg.indexOf("已经点赞过") > -1

                        EventBus.getDefault().post(LikeEvent(likes, mid, likes))

                    }

                })

    }

    override fun reportComment(mid: Int) {
        subscribe(CommentApi.CommentService.getInstance().reportComment(mid),
                object : ResponseCallback<Any>() {
                    override fun onFail(error: NetworkError?) {
                        showToast(error?.errMsg)
                    }

                    override fun onFinish() {

                    }

                    override fun onSuccess(response: ResponseWrapper<Any>?) {
                        showToast("举报成功")
                    }

                })

    }

    /**
     * Uses the view's context, which in CommentListFragment is its activity.
     */
    private fun showToast(msg: String?) {
        ToastUtils.show(view.getContext(), msg)
    }
}

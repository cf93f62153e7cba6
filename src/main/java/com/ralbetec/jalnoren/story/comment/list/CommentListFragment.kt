/*
 * Shows the paged comment list of one audio item inside CommentListActivity and forwards user
 * actions to CommentListPresenter. initView reads the audio fields from the arguments, and
 * loadData then asks the presenter for page 0. The presenter answers through showTitle,
 * showComments, finishLoading, updateReplies and createPlaceholderItem. Liking, opening replies,
 * reporting and deleting are presenter calls keyed by the comment id, and the long-press dialog
 * chooses among report, copy and delete. Every load is refused while audioId is still 0.
 */
package com.ralbetec.jalnoren.story.comment.list

import android.app.AlertDialog
import android.content.ClipData
import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView
import com.ralbetec.jalnoren.core.mvp.BaseMvpActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.account.manager.AccountHolder
import com.ralbetec.jalnoren.story.comment.BaseCommentPagingFragment
import com.ralbetec.jalnoren.story.comment.R
import com.ralbetec.jalnoren.story.comment.beans.CommentBean
import com.ralbetec.jalnoren.story.comment.beans.CommentItemBean

class CommentListFragment : BaseCommentPagingFragment(), CommentListContract.CommentListView {
    override val smartRefreshLayout: SmartRefreshLayout by lazy {
        rootView.findViewById(R.id.comment_crlf_refreshLayout) as SmartRefreshLayout
    }
    override val recyclerView: RecyclerView by lazy {
        rootView.findViewById(R.id.comment_crlf_recyclerView) as RecyclerView
    }
    override val refreshLayoutFooter: LoadingMoreFooterView by lazy {
        rootView.findViewById(R.id.comment_crlf_recyclerView_footer) as LoadingMoreFooterView
    }

    /**
     * These fields are set once in initView from the fragment arguments. audioSubName and
     * audioCover only reach the placeholder item, while audioName also goes into the delete
     * request.
     */
    private var audioId: Int = 0
    private var audioName: String = ""
    private var audioSubName: String = ""
    private var audioCover: String = ""
    private var loadMoreEnabled = true
    /**
     * Guards the jump in showComments so that only the first page delivered triggers it.
     */
    private var initialScrollDone = false


    override fun getContext(): BaseMvpActivity<*, *> = mActivity
    override fun initPresenter() = CommentListPresenter()
    override fun hasMoreData() = loadMoreEnabled

    override fun loadData() {
        // Starts from page 0 with refresh set, so the presenter uses the full-screen loading and
        // error views.
        loadData(0, 10, true)
    }

    /**
     * Only page and refresh reach the presenter; the size argument is not forwarded.
     */
    override fun loadData(page: Int, size: Int, refresh: Boolean) {
        if (audioId == 0) {
            ToastUtils.show(mActivity, "参数错误，请重试")
            return
        }
        (mPresenter as CommentListContract.Presenter).loadComments(audioId, page, refresh)
    }


    override fun getLayoutId(): Int {
        return R.layout.comment_common_refresh_layout_fragment_no_toolbar
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            audioId = getInt("audioId", 0)
            audioName = getString("audioName", "")
            audioSubName = getString("audioSubName", "")
            audioCover = getString("audioCover", "")
        }
    }

    override fun showTitle(title: String) {
        (mActivity as CommentListActivity).setTitle(title)
    }

    /**
     * The presenter also calls this with an empty list after a failed paging load.
     */
    override fun showComments(comments: ArrayList<CommentItemBean>) {
        onPageLoaded(comments)

        if (!initialScrollDone) {
            initialScrollDone = true
            recyclerView.scrollToPosition(6)
        }
    }

    override fun finishLoading() {
        showLoadMoreFooter()
    }

    /**
     * The presenter's list builder calls this on the first page. It carries the audio fields, so
     * initView must have run first.
     */
    override fun createPlaceholderItem(): CommentItemBean {
        return CommentItemBean(1, 0, CommentBean(), audioId, audioName, audioSubName, audioCover)
    }

    override fun onCommentRemoved(commentItemBean: CommentItemBean) {
        (mPresenter as CommentListContract.Presenter).deleteComment(audioId, 0, audioName, commentItemBean.comment.id.toInt())

    }

    override fun canLike(position: Int): Boolean {
        if (super.canLike(position)) {
            val (_, _, comment) = comments[position] as CommentItemBean
            (mPresenter as CommentListContract.Presenter).likeComment(comment.id.toInt())
        }
        return true
    }


    override fun canOpenReplies(position: Int): Boolean {
        if (super.canOpenReplies(position)) {
            val (_, _, comment) = comments[position] as CommentItemBean
            (mPresenter as CommentListContract.Presenter).loadReplies(position, comment.id.toInt(), audioId, 0)
        }
        return true
    }

    /**
     * Drops results whose audioId differs from this fragment's. Otherwise it replaces the stored
     * replies and count of the item at position and redraws only that row.
     */
    override fun updateReplies(position: Int, commentId: Int, audioId: Int, replies: ArrayList<CommentBean>, count: Int) {
        if (audioId == this.audioId) {
            (comments[position] as CommentItemBean).comment.items.clear()
            (comments[position] as CommentItemBean).comment.replayCount = count
            (comments[position] as CommentItemBean).comment.items.addAll(replies)
            adapter.notifyItemChanged(position)
        }
    }


    override fun onCommentLongPress(anchor: String, position: Int, commentItemBean: CommentItemBean): Boolean {
        val (_, _, comment) = commentItemBean

        // Labels are added in a fixed order, and the click listener maps which back into this same
        // list. A text anchor on the user's own comment gives report, copy and delete at indices 0
        // to 2. On another user's comment, delete is absent.
        val items = arrayListOf("举报")
        if ("TEXT" == anchor) {
            items.add("复制")
        }
        // Delete is offered only when the account manager matches both the comment's account id
        // and its device id.
        if (AccountHolder.AccountManager.getInstance().isSameAccount(comment.accountID, comment.productDeviceID)) {
            items.add("删除")
        }

        val listener = DialogInterface.OnClickListener { dialog, which ->
            val type = items[which]
            when (type) {
                "复制" -> {
                    val cmb = clipboardManager
                    cmb.primaryClip = ClipData.newPlainText("text", comment.content)
                    ToastUtils.show(mActivity, "已复制到粘贴板")
                }
                "举报" -> {
                    (mPresenter as CommentListContract.Presenter).reportComment(comment.id.toInt())
                }
                "删除" -> {
                    // Deletion goes through the base fragment's deleteItem with the row position
                    // rather than calling the presenter directly.
                    deleteItem(position)
                }
            }
        }
        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle("")
        builder.setItems(items.toArray(arrayOfNulls<CharSequence>(items.size)), listener)
        builder.create().show()

        return true
    }
}

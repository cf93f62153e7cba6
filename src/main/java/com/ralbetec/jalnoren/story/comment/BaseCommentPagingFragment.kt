package com.ralbetec.jalnoren.story.comment

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.story.comment.beans.CommentEvent
import com.ralbetec.jalnoren.story.comment.beans.CommentItemBean
import com.ralbetec.jalnoren.story.comment.beans.CommentPostResultEvent
import com.ralbetec.jalnoren.story.comment.beans.CommentSubmitEvent
import com.ralbetec.jalnoren.story.comment.list.CommentListContract
import com.ralbetec.jalnoren.story.comment.route.LoginNavigator
import com.ralbetec.jalnoren.story.comment.route.UserLoginChecker
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The paging base of the comment lists: the rows (CommentCommonAdapter) in the page's list, a pull to refresh
 * that loads page 0 and a load more that loads the next page while there is more. A row's like, reply, replies,
 * delete and long press go to the page; the header's "写留言" asks the input for a new comment. A comment posted
 * or deleted reloads or drops its row.
 */
abstract class BaseCommentPagingFragment :
    BaseFragment<CommentListContract.Presenter, CommentListContract.CommentListView>() {

    abstract val smartRefreshLayout: SmartRefreshLayout
    abstract val recyclerView: RecyclerView
    abstract val refreshLayoutFooter: LoadingMoreFooterView

    protected val adapter: CommentCommonAdapter by lazy { CommentCommonAdapter(ArrayList()) }

    /** The rows shown, the adapter's own list. */
    protected val comments: MutableList<CommentItemBean> get() = adapter.data

    protected val clipboardManager: ClipboardManager
        get() = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private var page = 0

    abstract fun loadData(page: Int, size: Int, refresh: Boolean)

    abstract fun onCommentRemoved(commentItemBean: CommentItemBean)

    abstract fun onCommentLongPress(anchor: String, position: Int, commentItemBean: CommentItemBean): Boolean

    open fun hasMoreData(): Boolean = true

    /** Whether the row's comment may be liked: a signed-in user (else the login opens) who has not liked it. */
    open fun canLike(position: Int): Boolean {
        if (!UserLoginChecker.isLogin()) {
            LoginNavigator.startLogin(Bundle())
            return false
        }
        return !comments[position].comment.isLike
    }

    /** Whether the row's comment has replies to load. */
    open fun canOpenReplies(position: Int): Boolean = comments[position].comment.replayCount > 0

    open fun onLoadMoreClick() {
    }

    open fun onAdapterBound() {
    }

    /** A comment page loads once made: the full list stands in its activity, where no pager tells it it is shown. */
    override fun isLazyLoad() = false

    override fun bindEventListener() {
        EventBus.getDefault().register(this)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            if (comments[position].itemType == CommentItemBean.ITEM_TYPE_TO_MORE) {
                onLoadMoreClick()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position -> onRowClick(view.id, position) }
        adapter.setOnItemChildLongClickListener { _, view, position ->
            val anchor = if (view.id == R.id.comment_item_tv_commentContent) "TEXT" else "VOICE"
            onCommentLongPress(anchor, position, comments[position])
        }
        onAdapterBound()
        smartRefreshLayout.setOnRefreshListener(OnRefreshListener {
            refreshLayoutFooter.setNoMoreData(false)
            smartRefreshLayout.setEnableLoadMore(true)
            loadData(0, PAGE_SIZE, false)
        })
        smartRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            if (hasMoreData()) {
                loadData(page + 1, PAGE_SIZE, false)
            } else {
                showLoadMoreFooter()
            }
        })
    }

    private fun onRowClick(id: Int, position: Int) {
        val comment = comments[position].comment
        when (id) {
            R.id.comment_item_iv_starCount, R.id.comment_item_tv_starCount -> canLike(position)
            R.id.comment_item_tv_commentReply_leaveCount -> canOpenReplies(position)
            R.id.comment_item_tv_commentDelete -> showDeleteDialog(position)
            R.id.comment_item_toComment -> EventBus.getDefault().post(CommentPostResultEvent("", false, "", 1))
            R.id.comment_item_tv_commentTo ->
                EventBus.getDefault().post(CommentPostResultEvent(comment.id, true, comment.nickName, 2))
        }
    }

    /** The rows of a loaded page: page 0 replaces the list (a placeholder leads it), a later page goes after it. */
    protected fun onPageLoaded(items: List<CommentItemBean>) {
        val first = items.firstOrNull()
        val isFirstPage = first == null && comments.isEmpty() ||
                first != null && (first.itemType == CommentItemBean.ITEM_TYPE_AUDIO_INFO ||
                first.itemType == CommentItemBean.ITEM_TYPE_COUNT || first.itemType == CommentItemBean.ITEM_TYPE_NO_DATA)
        if (isFirstPage) {
            page = 0
            adapter.setNewData(ArrayList(items))
        } else if (items.isNotEmpty()) {
            page++
            adapter.addData(items)
        }
        finishRefresh()
    }

    protected fun appendComments(items: List<CommentItemBean>) = onPageLoaded(items)

    protected fun finishRefresh() {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /** No page follows: the footer says so and loading more stops. */
    protected fun showLoadMoreFooter() {
        finishRefresh()
        refreshLayoutFooter.setNoMoreData(true)
        smartRefreshLayout.setEnableLoadMore(false)
    }

    protected fun deleteItem(position: Int) {
        onCommentRemoved(comments[position])
    }

    protected fun showDeleteDialog(position: Int) {
        AlertDialog.Builder(mActivity)
            .setMessage("确定删除这条留言吗？")
            .setPositiveButton("删除") { _, _ -> deleteItem(position) }
            .setNegativeButton("取消", null)
            .create().show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentSubmitEvent) {
        // a posted comment or reply shows with the list's first page
        if (event.isSuccess) {
            smartRefreshLayout.setEnableLoadMore(true)
            loadData(0, PAGE_SIZE, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentEvent) {
        if (!event.isAdd) {
            val index = comments.indexOfFirst { it.itemType == CommentItemBean.ITEM_TYPE_COMMENT && it.comment.id == event.commentId }
            if (index >= 0) {
                adapter.remove(index)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        adapter.unregisterVoiceHolders()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}

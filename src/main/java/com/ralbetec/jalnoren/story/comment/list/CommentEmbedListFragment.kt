/*
 * Shows an embedded, paged comment list for a single audio inside a host screen. Data work goes to
 * a CommentListPresenter, and results come back through the CommentListView callbacks. The audio
 * comes from the fragment arguments in initView and can later be switched with updateAudio, which
 * reloads from page 0. Loaded pages go through showComments into the base paging list. Reply pages
 * are requested per comment position and tracked in replyPageMap, so each tap asks for the next
 * page. Long presses, likes, deletion and voice playback turn into presenter calls, statistics
 * events and a stored preference flag.
 */
package com.ralbetec.jalnoren.story.comment.list

import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener
import com.ralbetec.jalnoren.base.preference.PreferenceHelper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView
import com.ralbetec.jalnoren.core.mvp.BaseMvpActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.story.account.manager.AccountHolder
import com.ralbetec.jalnoren.story.comment.BaseCommentPagingFragment
import com.ralbetec.jalnoren.story.comment.analytics.CommentStatistics
import com.ralbetec.jalnoren.story.comment.CommentRouter
import com.ralbetec.jalnoren.story.comment.R
import com.ralbetec.jalnoren.story.comment.beans.CommentBean
import com.ralbetec.jalnoren.story.comment.beans.CommentItemBean
import com.ralbetec.jalnoren.story.comment.beans.CommentStateEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class CommentEmbedListFragment : BaseCommentPagingFragment(),
    CommentListContract.CommentListView {

    /**
     * Zero means no audio has been set, and loadData refuses to request comments while it stays
     * zero.
     */
    private var audioId: Int = 0
    /**
     * albumId and albumName are set only by updateAudio and are used only in statistics events.
     */
    private var albumId: Long = 0
    private var audioName: String = ""
    private var albumName: String = ""
    private var hasMoreData: Boolean = true
    /**
     * Receives scroll-state changes from the list; it may stay null, in which case nothing is
     * forwarded.
     */
    private var scrollListener: AnswerEntranceListener? = null

    override val smartRefreshLayout: SmartRefreshLayout by lazy {
        val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.comment_crlf_refreshLayout)
        // Pull-to-refresh is turned off, so this list reloads only through loadData calls and not
        // through the user's pull gesture.
        refreshLayout.setEnableRefresh(false)
        refreshLayout
    }

    override val recyclerView: RecyclerView by lazy {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.comment_crlf_recyclerView)
        recyclerView.isNestedScrollingEnabled = true
        // The listener is added once, when recyclerView is first accessed, and is removed again in
        // onDestroy.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 1 = the user is dragging the list
                getScrollListener()?.onScrollStateChanged(newState, newState == 1)
                LogUtils.log("->newState : $newState")
            }
        })
        recyclerView
    }

    override val refreshLayoutFooter: LoadingMoreFooterView by lazy {
        rootView.findViewById<LoadingMoreFooterView>(R.id.comment_crlf_recyclerView_footer)
    }

    override fun getContext(): Context {
        // Hands out the hosting activity rather than the fragment's own context, so callers get
        // the BaseMvpActivity held in mActivity.
        return getBaseActivity()
    }

    override fun initPresenter(): IPresenter<*>? {
        return createPresenter()
    }

    companion object

    fun setScrollListener(scrollListener: AnswerEntranceListener?) {
        this.scrollListener = scrollListener
    }

    fun getScrollListener(): AnswerEntranceListener? {
        return scrollListener
    }

    fun setHasMoreData(hasMoreData: Boolean) {
        this.hasMoreData = hasMoreData
    }

    /**
     * Backs the base class's check and changes only through setHasMoreData.
     */
    override fun hasMoreData(): Boolean = hasMoreData

    fun getBaseActivity(): BaseMvpActivity<*, *> {
        return mActivity
    }


    override fun getLayoutId(): Int {
        return R.layout.comment_common_refresh_layout_fragment_no_toolbar
    }

    override fun createPresenter(): CommentListPresenter {
        return CommentListPresenter("embed")
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            // Missing arguments leave audioId at 0 and audioName empty, which makes the first
            // loadData show the error view.
            audioId = it.getInt("audioId", 0)
            audioName = it.getString("audioName", "")
        }
    }

    override fun loadData() {
        // Starts from page 0 with 10 rows, as a refresh.
        loadData(0, 10, true)
    }

    override fun loadData(page: Int, rows: Int, isRefresh: Boolean) {
        // Without an audio id no request is sent: a toast and the error view are shown instead,
        // and the reply page counters are left as they are.
        if (audioId == 0) {
            ToastUtils.showToast(mActivity, "参数错误，请重试")
            showErrorView()
            return
        }
        // A first-page load restarts every known reply counter at 0, so the next reply tap on any
        // position asks for that comment's first page again.
        if (page == 0) {
            for (item in replyPageMap.entries) {
                replyPageMap[item.key] = 0
            }
        }
        (mPresenter as CommentListContract.Presenter).loadComments(
            audioId,
            page,
            isRefresh
        )
    }

    override fun showComments(dataList: ArrayList<CommentItemBean>) {
        // Posts whether this page had any items, so listeners outside the fragment can react to an
        // empty result.
        EventBus.getDefault().post(CommentStateEvent(dataList.isNotEmpty()))
        // hasMoreData turns false only for a page that is exactly one item of type 103. For an
        // empty list the size check is already true, so dataList[0] is never read. Example: [type
        // 103] gives false, [103, 1] gives true.
        setHasMoreData(dataList.size != 1 || dataList[0].type != 103)
        appendComments(dataList)
    }

    override fun showTitle(title: String) {
        //不显示标题
    }

    override fun onLoadMoreClick() {
        // Opens the full list with a copy of this fragment's arguments (or an empty Bundle when
        // there are none) carrying the current audio.
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putInt("audioId", audioId)
        bundle.putString("audioName", audioName)
        CommentRouter.openCommentList(bundle)
        // Logs the tap with the album and audio ids as strings; albumId shows as "0" until
        // updateAudio has run.
        CommentStatistics.logAudioEvent("点击查看全部留言", albumId.toString(), albumName, audioId.toString(), audioName)
    }

    override fun finishLoading() {
        finishRefresh()
    }

    /**
     * Asks the presenter to delete by passing the current audio id and name, the fixed type 2 and
     * the comment id as Int; the list itself is not changed here.
     */
    override fun onCommentRemoved(commentItemBean: CommentItemBean) {
        (mPresenter as CommentListContract.Presenter).deleteComment(
            audioId,
            2,
            audioName,
            commentItemBean.comment.id.toInt()
        )
    }

    override fun canLike(position: Int): Boolean {
        // The presenter is asked to like only when the base check passes; the statistics event
        // below is logged and true is returned in both cases.
        if (super.canLike(position)) {
            val commentItemBean = comments[position] as CommentItemBean
            (mPresenter as CommentListContract.Presenter).likeComment(commentItemBean.comment.id.toInt())
        }
        CommentStatistics.logAudioEvent("留言点赞", albumId.toString(), albumName, audioId.toString(), audioName)
        return true
    }

    /**
     * Maps an adapter position to the next reply page to request for that comment. Entries are
     * created on the first reply tap and reset to 0 by any page-0 load.
     */
    private var replyPageMap = HashMap<Int, Int>()

    override fun canOpenReplies(position: Int): Boolean {
        if (super.canOpenReplies(position)) {
            // The first tap on a position starts at page 0. Example: three taps at position 3
            // request pages 0, 1 and 2 and leave the counter at 3.
            if (!replyPageMap.containsKey(position)) {
                replyPageMap[position] = 0
            }
            val page = replyPageMap[position]
            val commentItemBean = comments[position] as CommentItemBean
            val presenter = mPresenter as CommentListContract.Presenter
            presenter.loadReplies(
                position,
                commentItemBean.comment.id.toInt(),
                audioId,
                page!!
            )
            // The counter advances as soon as the request is sent, not when the replies arrive.
            replyPageMap[position] = page + 1
        }
        return true
    }

    override fun updateReplies(
        position: Int,
        page: Int,
        audioId: Int,
        replies: ArrayList<CommentBean>,
        replyCount: Int
    ) {
        // Replies for another audio id are dropped, such as a response that arrives after
        // updateAudio switched audio. Position must still point at a CommentItemBean in comments.
        if (audioId == this.audioId) {
            (comments[position] as CommentItemBean).comment.replayCount = replyCount
            // Page 0 replaces the reply list and later pages append at its end. In both cases the
            // reply count is taken from the response and the row is redrawn.
            if (page == 0) {
                (comments[position] as CommentItemBean).comment.items.clear()
                (comments[position] as CommentItemBean).comment.items.addAll(replies)
                adapter.notifyItemChanged(position)
            } else {
                (comments[position] as CommentItemBean).comment.items.addAll(
                    (comments[position] as CommentItemBean).comment.items.size,
                    replies
                )
                adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onCommentLongPress(
        anchor: String,
        position: Int,
        commentItemBean: CommentItemBean
    ): Boolean {
        val c = commentItemBean.comment
        // The menu order sets the index that the click listener reads back. The report entry is
        // always first, copy is added only for a TEXT anchor, and delete only when AccountManager
        // matches the comment's account and device ids to the current account.
        val items = ArrayList<String>()
        items.add("举报")
        if (anchor == "TEXT") {
            items.add("复制")
        }
        if (AccountHolder.AccountManager.getInstance().isSameAccount(
                c.accountID,
                c.productDeviceID
            )
        ) {
            items.add("删除")
        }
        // which is an index into items, so the label at that index decides the action.
        val listener = DialogInterface.OnClickListener { _, which ->
            when (items[which]) {
                "复制" -> {
                    // Puts the comment's content on the system clipboard as plain text.
                    clipboardManager.primaryClip =
                        ClipData.newPlainText("text", c.content)
                    ToastUtils.showToast(mActivity, "已复制到粘贴板")
                }
                "举报" -> (mPresenter as CommentListContract.Presenter).reportComment(c.id.toInt())
                "删除" -> showDeleteDialog(position)
            }
        }
        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle("")
        builder.setItems(items.toTypedArray(), listener)
        builder.create().show()
        // Returning true marks the long press as handled.
        return true
    }

    override fun createPlaceholderItem(): CommentItemBean? {
        return CommentItemBean(1)
    }

    override fun onAdapterBound() {
        // Each voice play logs a statistics event and writes true to the given PreferenceHelper
        // key, on every click.
        adapter.setVoiceClickCallback {
            CommentStatistics.logAudioEvent("点击播放留言录音", albumId.toString(), albumName, audioId.toString(), audioName)
            PreferenceHelper.getInstance().putBoolean(
                "is_audio_play_guide_showed_never_play_voice",
                true
            )
        }
    }

    fun updateAudio(pAlbumId: Long, albumName: String, pAudioId: Int, audioName: String) {
        // Stores all four values on every call but reloads only when the audio id changes.
        // Example: calling again with the same audio id 5 and a new album name updates the names
        // and sends no request.
        var isUpdated = false
        if (audioId != pAudioId) {
            isUpdated = true
        }
        albumId = pAlbumId
        this.albumName = albumName
        audioId = pAudioId
        this.audioName = audioName
        if (isUpdated) {
            // Reloads page 0 with isRefresh false, which also resets the reply counters in
            // loadData.
            loadData(0, 10, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the scroll listener added when recyclerView was first built.
        recyclerView?.clearOnScrollListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}

/*
 * A SmartRefreshLayout that wraps an inflated RecyclerView and pages data through a
 * RefreshCallback, with the adapter supplied by a subclass. When the list end is reached, the
 * layout calls onLoadMore, which asks refreshEvent for the page at pageIndex. The caller returns
 * results through setPageData for the first page or appendPageData for later ones. Both bump
 * pageIndex, replace or extend the adapter data, and finish the footer animation, showing
 * no-more-data when the wrapper reports the last page. A null list in the wrapper counts as a
 * failed request.
 */
package com.ralbetec.ccc.ui.base.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter.RefreshAdapter
import logging.Logger2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import refresh.RefreshRequestWrapper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

abstract class RefreshWrapperView<T : Any> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs), OnRefreshLoadMoreListener {

    /**
     * Pages loaded so far, which is also the index requested next; after a first page it is 1.
     */
    var pageIndex = 0
        private set
    /**
     * While true, load-more answers with the no-more-data footer instead of reaching refreshEvent.
     */
    private var noMoreData = false
    open var refreshEvent: RefreshCallback? = null
    @RecyclerView.Orientation
    protected var mOrientation = RecyclerView.VERTICAL
    /**
     * Filled by setPageData and read by removeItem; index 1 is the view's top in window
     * coordinates.
     */
    val position = IntArray(2)

    var mRecyclerView: RecyclerView

    var mAdapter: RefreshAdapter<T>

    init {
        // Assigned on the ClassicsFooter class rather than on one footer instance.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多内容哦~"
        ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.ui_3c_common_network_error_sub)
        val view = LayoutInflater.from(context).inflate(R.layout.selsaria_refresh_layout, this@RefreshWrapperView)
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.RefreshWrapperView
        )
        // Read before createLayoutManager runs below; falls back to vertical.
        mOrientation = a.getInt(
            R.styleable.RefreshWrapperView_rwv_orientation,
            RecyclerView.VERTICAL
        )

        a.recycle()
        setRefreshHeader(
            ClassicsHeader(context)
        )
        setRefreshFooter(
            ClassicsFooter(context).apply {
                setBackgroundResource(R.color.selsaria_color_white)
                setFinishDuration(0)
            }
        )
        // With pull-to-refresh off, onRefresh runs only if a caller enables it. Load-more fires
        // automatically at the list end, even when the list is shorter than the view.
        setEnableRefresh(false)
        setEnableLoadMoreWhenContentNotFull(true)
        setOnRefreshLoadMoreListener(this@RefreshWrapperView)
        setEnableFooterFollowWhenNoMoreData(false)
        setEnableAutoLoadMore(true)
        mRecyclerView = view.findViewById(R.id.rv_refresh)
        mRecyclerView.layoutManager = createLayoutManager()
        // createAdapter runs during construction, so implementations must not rely on subclass
        // properties, which are not yet initialized.
        mAdapter = createAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
    }

    abstract fun createAdapter(): RefreshAdapter<T>

    private fun updateLoadMoreState(isLastPage: Boolean) {
        noMoreData = isLastPage
        if (noMoreData) {
            Logger2.tag("Refresh").log("finish load more with no more data")
            finishLoadMoreWithNoMoreData()
        } else {
            finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Restarts paging; setPageData replaces the list later.
        pageIndex = 0
        refreshEvent?.onRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (noMoreData) {
            finishLoadMoreWithNoMoreData()
        } else {
            refreshEvent?.onLoadMore(pageIndex)
        }
    }

    open fun showLoading() {
        setEnableLoadMore(true)
    }

    open fun showLoadError() {
        setEnableLoadMore(false)
    }

    open fun onLoadMoreSuccess() {

    }

    open fun onLoadMoreError() {

    }

    fun removeItem(item: T?, callback: (() -> Unit)?) {
        if (item == null) {
            return
        }
        // indexOf compares with equals, so the first equal item is removed; an absent item does
        // nothing.
        val index = mAdapter.data.indexOf(item)
        if (index >= 0) {
            mAdapter.remove(index)
            callback?.invoke()
            // Checks whether the list's bottom edge sits above mScreenHeightPixels. For example, a
            // top of 200 plus a height of 1500 is under 1920, so auto-load is switched off.
            if (mRecyclerView.height + position[1] < mScreenHeightPixels) {
                setEnableAutoLoadMore(false)
                finishRefresh()
            }
        }
    }

    protected open fun onDataError() {
    }

    open fun setPageData(data: RefreshRequestWrapper<T>) {
        // Saves the top position that removeItem's check uses.
        getLocationInWindow(position)
        setEnableAutoLoadMore(true)
        data.list?.let { list ->
            pageIndex = 0
            showLoading()
            // An empty first page on an empty list only disables load-more and leaves pageIndex at
            // 0. An empty page on a non-empty list clears the data and sets pageIndex to 1.
            if (mAdapter.data.isEmpty() && list.isEmpty()) {
                setEnableLoadMore(false)
            } else {
                mAdapter.setNewData(ArrayList(list))
                pageIndex++
                updateLoadMoreState(data.isLastPage)
            }
        } ?: run {
            // A null list is a failed request; the error state appears only when nothing is shown
            // yet.
            finishRefresh(false)
            onDataError()
            if (mAdapter.data.isEmpty()) {
                Logger2.tag("Refresh").log("load data error")
                showLoadError()
            }
        }
        // Runs for success, empty and failure alike.
        closeHeaderOrFooter()
        finishRefresh()
    }

    open fun appendPageData(data: RefreshRequestWrapper<T>) {
        data.list?.let {
            // On failure pageIndex stays unchanged, so the next load-more asks for the same page
            // again.
            mAdapter.addData(it)
            pageIndex++
            onLoadMoreSuccess()
            updateLoadMoreState(data.isLastPage)
        } ?: run {
            Logger2.tag("Refresh").log("load more error")
            onDataError()
            onLoadMoreError()
            finishLoadMore(false)
        }
    }

    fun setEmptyView(emptyView: View) {
        mAdapter.setEmptyView(emptyView)
    }

    fun setOnItemChildClickListener(block: BaseQuickAdapter.OnItemChildClickListener) {
        mAdapter.setOnItemChildClickListener(block)
    }

    fun setOnItemClickListener(block: BaseQuickAdapter.OnItemClickListener) {
        mAdapter.setOnItemClickListener(block)
    }

    /**
     * Throws for an index outside the adapter data.
     */
    fun getItem(position: Int): T = mAdapter.data[position]

    fun getDataList(): List<T> = mAdapter.data

    private fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(context, mOrientation, false)
}

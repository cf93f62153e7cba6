// Stand-in for BRV 1.4.x (com.drake.brv.PageRefreshLayout, not served): a pull-to-refresh / load-more
// layout that pages the BindingAdapter of the RecyclerView inside it. The refreshing itself is the served
// SmartRefreshLayout (com.scwang.smart), which it extends.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    companion object {
        /** The index of the first page. */
        @JvmStatic
        var startIndex = 1
    }

    /** The index of the page to load next. */
    var index = startIndex

    /** Load the next page once a row this close to the end is bound. */
    var preloadIndex = 3

    var refreshEnabled: Boolean
        get() = mEnableRefresh
        set(value) {
            setEnableRefresh(value)
        }

    var loadMoreEnabled: Boolean
        get() = mEnableLoadMore
        set(value) {
            setEnableLoadMore(value)
        }

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null
    private var hasMore = true
    private var preloading = false
    private val preloadAdapters = HashSet<BindingAdapter>()

    init {
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = refresh()
            override fun onLoadMore(refreshLayout: RefreshLayout) = loadMore()
        })
    }

    private fun refresh() {
        index = startIndex
        onRefresh?.invoke(this)
    }

    private fun loadMore() {
        (onLoadMore ?: onRefresh)?.invoke(this)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    /** The first RecyclerView inside this layout. */
    val rv: RecyclerView? get() = findRecyclerView(this)

    private fun findRecyclerView(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findRecyclerView(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Shows a loaded page: the first page replaces the adapter's models, a later one is appended. Then the
     * index moves on and the refresh or load-more ends, with no more pages when [hasMore] says so.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val a = adapter ?: rv?.adapter as? BindingAdapter
            ?: throw NullPointerException("PageRefreshLayout has no RecyclerView with a BindingAdapter")
        if (index == startIndex) {
            a.models = data
            if (isEmpty()) {
                showEmpty()
                return
            }
        } else {
            a.addModels(data)
        }
        index += 1
        watchPreload(a)
        finish(true, a.hasMore())
    }

    private fun watchPreload(adapter: BindingAdapter) {
        if (!preloadAdapters.add(adapter)) return
        adapter.onBindViewHolders.add { _, position ->
            if (loadMoreEnabled && hasMore && !preloading && !isRefreshing && !isLoading &&
                position >= adapter.itemCount - preloadIndex
            ) {
                preloading = true
                post { loadMore() }
            }
        }
    }

    /** Ends a refresh or load-more; with [hasMore] false the footer says there is no more. */
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        if (success) this.hasMore = hasMore
        preloading = false
        when {
            isRefreshing -> finishRefresh(0, success, !this.hasMore)
            isLoading -> finishLoadMore(0, success, !this.hasMore)
            else -> setNoMoreData(!this.hasMore)
        }
    }

    fun showContent(hasMore: Boolean = true) {
        finish(true, hasMore)
    }

    fun showEmpty() {
        finish(true, false)
    }

    fun showError() {
        finish(false)
    }

    /** Starts loading the first page. */
    fun showLoading() {
        refresh()
    }
}

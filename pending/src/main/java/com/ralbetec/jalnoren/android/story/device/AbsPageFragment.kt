package com.ralbetec.jalnoren.android.story.device

import android.view.View
import app.recommend.area.RecommendArea
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.applySpanSizeLookup
import com.ralbetec.jalnoren.android.story.recommend.v2.page.RecommendLoadFooter
import com.ralbetec.jalnoren.android.story.recommend.v2.page.RecommendRefreshHeader
import com.ralbetec.jalnoren.base.widget.toastNetworkLoadFailed
import com.ralbetec.jalnoren.base.widget.toastNetworkStatusHint
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.page.PageAware
import app.ui.Dimens
import app.listing.CommonNoMoreDataRvModel

/**
 * 推荐页通用基础 Fragment
 * 抽离 Refresh、RecyclerView 以及 DataAdapter 的配置
 */
abstract class AbsPageFragment<T :BaseViewModel> : PageFragment<T>() {

    /**
     * Lazy so requireActivity() runs only when the header is first needed, not at construction.
     */
    private val refreshHeaderLazy = lazy { RecommendRefreshHeader(requireActivity()) }
    protected open val topPadding = Dimens[12]

    // 滑动到顶部
    private val scrollToTopAction: () -> Unit = {
        getRecyclerView().scrollToPosition(0)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        getRecyclerView().applySpanSizeLookup()
        getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
        getRecyclerView().setPadding(0, topPadding, 0, 0)
        // With clipping off, items scroll through the top padding instead of being cut off below
        // it.
        getRecyclerView().clipToPadding = false
    }

    /**
     * 控制指定类型的item是否需要添加decoration
     */
    protected open fun isDecoratedItem(viewHolder: BindingAdapter.BindingViewHolder, itemViewType: Int): Boolean {
        // These three layouts get no decoration; every other view type does.
        return when (itemViewType) {
            R.layout.recommend_v2_item_play_recently,
            R.layout.recommend_v2_page_bottom_placeholder,
            R.layout.recommend_v2_item_area_line_space -> false
            else -> true
        }
    }

    override fun DefaultDecoration.setDecoration() {
        orientation = com.drake.brv.annotaion.DividerOrientation.HORIZONTAL
        //不分割的holder处理
        onEnabled {
            isDecoratedItem(this, this.itemViewType)
        }
        setDivider(12, true)
    }

    private fun applyPageData(list: List<RecommendArea>) {
        showContent()
        val pageAbility = (viewModel as PageAware).getPageAbility()
        val hasMoreData = pageAbility.isEnabled()
        val isLoading = pageAbility.isLoading()

        // The two toasts never fire together: this one needs a non-empty adapter, the next an
        // empty one plus a non-empty list.
        if (getRecyclerView().bindingAdapter.modelCount != 0 && getRefreshLayout().index == 0 && isLoading) {
            context?.toastNetworkLoadFailed()
        }

        if (getRecyclerView().bindingAdapter.modelCount == 0 && list.isNotEmpty() && isLoading) {
            context?.toastNetworkStatusHint()
        }

        // hasMoreData is read before the data is applied, so the lambda returns that earlier
        // value.
        setPageData(list) { hasMoreData }

        // 页面更新数据成功之后 滑动到顶
        if (getRefreshLayout().index == 1) {
            // While loading, the index goes back to 0; otherwise the list scrolls to top 200 ms
            // later.
            if (isLoading) {
                getRefreshLayout().index = 0
            } else {
                getRecyclerView().removeCallbacks { scrollToTopAction() }
                getRecyclerView().postDelayed({ scrollToTopAction() }, 200)
            }
        }

        if (hasMoreData) {
            getRecyclerView().bindingAdapter.clearFooter()
            getRefreshLayout().setEnableLoadMore(true)
        } else {
            getRefreshLayout().setEnableLoadMore(false)
            //没有更多数据了，添加没有更多数据的提示
            getRecyclerView().bindingAdapter.takeIf { it.footerCount == 0 }
                ?.addFooter(CommonNoMoreDataRvModel())
        }
    }

    /**
     * Set when a result lands while paused; onResume replays the matching state once and clears
     * the flag.
     */
    private var pendingEmptyState = false
    private var pendingDataState = false

    protected val isPendingEmpty: Boolean
        get() = pendingEmptyState

    /**
     * A null list on index 0 with an empty adapter shows the failed page; a null list otherwise
     * keeps current content, toasts and adds 54 bottom padding.
     */
    protected fun onPageResult(list: List<RecommendArea>?) {
        //空数据
        if (getRefreshLayout().index == 0 && getRecyclerView().bindingAdapter.modelCount == 0 && list == null) {
            showFailed()
            if (isPaused) {
                pendingEmptyState = true//挂起
            }
        } else {
            if (list != null) {//有数据
                getRecyclerView().setPadding(0, Dimens[12], 0, Dimens[0])
                applyPageData(list)
                if (isPaused) {
                    pendingDataState = true
                }
            } else {
                //刷新异常处理
                getRecyclerView().setPadding(0, Dimens[12], 0, Dimens[54])
                context?.toastNetworkLoadFailed()
                if (getRefreshLayout().state == com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing) {
                    getRefreshLayout().finishRefresh()
                } else {
                    getRefreshLayout().finishLoadMore()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Empty is checked first; if both flags are set, the data flag survives until the next
        // resume.
        when {
            pendingEmptyState -> {
                showFailed()
                pendingEmptyState = false
            }

            pendingDataState -> {
                showContent()
                pendingDataState = false
            }
        }
    }

    override fun getPageType(): Int {
        return 6
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        getRefreshLayout().index = 0
        getRefreshLayout().preloadIndex = 5
        getRefreshLayout().setRefreshHeader(refreshHeaderLazy.value)
        getRefreshLayout().setHeaderMaxDragRate(2f)
        getRefreshLayout().setRefreshFooter(createLoadFooter())
        getRefreshLayout().setFooterMaxDragRate(3f)
        getRefreshLayout().setEnableAutoLoadMore(true)
        getRefreshLayout().setEnableFooterFollowWhenNoMoreData(true)
    }

    /**
     * 为子类提供配置底部footer的机会
     */
    abstract fun createLoadFooter(): RecommendLoadFooter
}

/*
 * Base fragment for paged recommend lists. It configures the RecyclerView, the divider rules and
 * the refresh layout. It turns each page result a subclass passes to onPageResult into content, a
 * failure view, toasts and the load-more state. applyPageData reads the view model's page ability
 * to decide whether load-more stays on or a no-more-data footer is added, so the view model must
 * implement PageAbilityProvider or the cast fails. When a result arrives while the fragment is
 * paused, a pending flag is set and onResume shows the matching state again.
 */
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
import com.ralbetec.ccc.ui.base.page.PageAbilityProvider as PageAware
import app.ui.Dimens
import app.listing.CommonNoMoreDataRvModel

/**
 * 推荐页通用基础 Fragment
 * 抽离 Refresh、RecyclerView 以及 DataAdapter 的配置
 */
abstract class AbsPageFragment<T :BaseViewModel> : PageFragment<T>() {

    /**
     * The header is built lazily, on first use in setupRefreshLayout, because requireActivity
     * throws unless the fragment is attached.
     */
    private val refreshHeaderLazy = lazy { RecommendRefreshHeader(requireActivity()) }
    /**
     * Top padding in pixels, applied in setupRecyclerView. onPageResult later resets the top
     * padding to a fixed 12dp, whatever a subclass overrides this to.
     */
    protected open val topPadding = Dimens.intDpToPixels(12)

    // 滑动到顶部
    private val scrollToTopRunnable = Runnable { mRv.scrollToPosition(0) }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        applySpanSizeLookup(mRv)
        mRv.overScrollMode = View.OVER_SCROLL_NEVER
        mRv.setPadding(0, topPadding, 0, 0)
        // With clipping off, items scroll through the top padding instead of being cut off at its
        // edge.
        mRv.clipToPadding = false
    }

    /**
     * 控制指定类型的item是否需要添加decoration
     */
    protected open fun isDecoratedItem(viewHolder: BindingAdapter.BindingViewHolder, itemViewType: Int): Boolean {
        // The recent-play, bottom-placeholder and line-space layouts get no divider; every other
        // view type does.
        return when (itemViewType) {
            R.layout.recommend_v2_item_play_recently,
            R.layout.recommend_v2_page_bottom_placeholder,
            R.layout.recommend_v2_item_area_line_space -> false
            else -> true
        }
    }

    override fun DefaultDecoration.configureDivider() {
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
        val hasMoreData = pageAbility.isEnabled
        val isLoading = pageAbility.isLoading

        if (mRv.bindingAdapter.modelCount != 0 && mPageLayout.index == 0 && isLoading) {
            context?.toastNetworkLoadFailed()
        }

        // Both toast checks read modelCount before setPageData adds the new list. This hint
        // appears only on the first fill, when the adapter is empty, the list is non-empty and the
        // ability still reports loading.
        if (mRv.bindingAdapter.modelCount == 0 && list.isNotEmpty() && isLoading) {
            context?.toastNetworkStatusHint()
        }

        setPageData(list) { hasMoreData }

        // 页面更新数据成功之后 滑动到顶
        if (mPageLayout.index == 1) {
            // While still loading, the index goes back to 0 and no scroll happens. Otherwise a
            // scroll to the top is queued for 200 ms later, after cancelling any earlier one, so
            // several results in a row produce only one scroll.
            if (isLoading) {
                mPageLayout.index = 0
            } else {
                mRv.removeCallbacks(scrollToTopRunnable)
                mRv.postDelayed(scrollToTopRunnable, 200)
            }
        }

        // With more data, all footers are cleared and load-more is turned back on. Without more
        // data, the no-more-data footer is added only when there is no footer yet, so repeated
        // last pages do not stack footers.
        if (hasMoreData) {
            mRv.bindingAdapter.clearFooter()
            mPageLayout.setEnableLoadMore(true)
        } else {
            mPageLayout.setEnableLoadMore(false)
            //没有更多数据了，添加没有更多数据的提示
            mRv.bindingAdapter.takeIf { it.footerCount == 0 }
                ?.addFooter(CommonNoMoreDataRvModel())
        }
    }

    /**
     * Both flags are set only while paused. If both are set, onResume handles the empty state
     * first and leaves pendingDataState set until the next resume.
     */
    private var pendingEmptyState = false
    private var pendingDataState = false

    protected val isPendingEmpty: Boolean
        get() = pendingEmptyState

    /**
     * There are three cases. A null result on index 0 with an empty adapter shows the failure
     * view. A non-null list is applied as content. Any other null result gets a toast and ends
     * whichever refresh or load-more indicator is running, leaving the existing items as they are.
     */
    protected fun onPageResult(list: List<RecommendArea>?) {
        //空数据
        if (mPageLayout.index == 0 && mRv.bindingAdapter.modelCount == 0 && list == null) {
            showFailed()
            if (isPaused) {
                pendingEmptyState = true//挂起
            }
        } else {
            if (list != null) {//有数据
                mRv.setPadding(0, Dimens.intDpToPixels(12), 0, Dimens.intDpToPixels(0))
                applyPageData(list)
                if (isPaused) {
                    pendingDataState = true
                }
            } else {
                //刷新异常处理
                mRv.setPadding(0, Dimens.intDpToPixels(12), 0, Dimens.intDpToPixels(54))
                // On failure the bottom padding is 54dp, while on success it is 0.
                context?.toastNetworkLoadFailed()
                // Only an active refresh is ended with finishRefresh; every other state, including
                // idle, calls finishLoadMore.
                if (mPageLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing) {
                    mPageLayout.finishRefresh()
                } else {
                    mPageLayout.finishLoadMore()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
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

    fun getPageType(): Int {
        return 6
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        // applyPageData and onPageResult branch on index values 0 and 1, so the index must start
        // at 0.
        mPageLayout.index = 0
        mPageLayout.preloadIndex = 5
        mPageLayout.setRefreshHeader(refreshHeaderLazy.value)
        mPageLayout.setHeaderMaxDragRate(2f)
        mPageLayout.setRefreshFooter(createLoadFooter())
        mPageLayout.setFooterMaxDragRate(3f)
        mPageLayout.setEnableAutoLoadMore(true)
        mPageLayout.setEnableFooterFollowWhenNoMoreData(true)
    }

    /**
     * 为子类提供配置底部footer的机会
     */
    abstract fun createLoadFooter(): RecommendLoadFooter
}

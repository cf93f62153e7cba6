/*
 * Shows a paged recommend list for one column. It reads the column info and position from the
 * arguments and copies them into viewModel.columnBean in initView. Each value emitted by
 * viewModel.recommendDataLiveData goes through handleRecommendData. A null result on an empty
 * first page shows the failed state. Any other null ends the refresh or load-more with a toast.
 * Data is applied through setPageData, which also turns load-more on or off and manages the
 * end-of-list footer. Pending flags record results that arrive while the fragment is paused, and
 * findViewById lookups are cached until the view is destroyed.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.recommend.area.RecommendArea
import app.recommend.area.TitleInfo
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.page.RecommendLoadFooter
import com.ralbetec.jalnoren.android.story.recommend.v2.page.RecommendRefreshHeader
import com.ralbetec.jalnoren.base.utils.UrlUtils
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.drake.brv.annotaion.DividerOrientation
import com.scwang.smart.refresh.layout.constant.RefreshState
import app.ui.intDpToPixels as dpToPixels
import java.util.Locale

abstract class BasePageFragment<T : BasePageViewModel> : PageFragment<T>() {

    /**
     * Set to true when the first page fails while paused. This class never resets it; subclasses
     * use the getters and setters below.
     */
    private var emptyPending = false
    /**
     * Set to true when data is applied while paused, and only reset through setDataPending.
     */
    private var dataPending = false

    // findViewById 结果缓存
    val viewCache = mutableMapOf<Int, View?>()

    /**
     * Reads the argument as a Parcelable or a Serializable, depending on which one ColumnInfoBean
     * implements. A missing argument or one of the wrong type gives null.
     */
    protected val columnInfoBean by lazy {
        if (Parcelable::class.java.isAssignableFrom(ColumnInfoBean::class.java)) {
            arguments?.getParcelable<Parcelable>("columnInfo") as? ColumnInfoBean
        } else {
            arguments?.getSerializable("columnInfo") as? ColumnInfoBean
        }
    }

    /**
     * Integer is not Parcelable, so the serializable branch runs; a missing or non-Int argument
     * falls back to 0.
     */
    protected val columnPos by lazy {
        (if (Parcelable::class.java.isAssignableFrom(Int::class.javaObjectType)) {
            arguments?.getParcelable<Parcelable>("columnInTabPosition") as? Int
        } else {
            arguments?.getSerializable("columnInTabPosition") as? Int
        }) ?: 0
    }

    /**
     * The whole id is lowercased before the pageid lookup, so both the key match and the returned
     * value come from the lowercased text.
     */
    protected open val pageId: String? by lazy {
        columnInfoBean?.id?.lowercase(Locale.getDefault())?.let { url ->
            UrlUtils.getQueryParam(url, "pageid")
        }
    }

    protected val refreshHeader by lazy {
        // requireActivity throws if the fragment is not attached, so this must first be read after
        // attachment; setupRefreshLayout is the first reader here.
        RecommendRefreshHeader(requireActivity())
    }

    private val loadFooter by lazy {
        RecommendLoadFooter(requireActivity(), columnPos = columnPos)
    }

    /**
     * Held as one instance so setPageData can remove a pending scroll before posting a new one.
     */
    private val scrollToTopRunnable = Runnable { mRv.scrollToPosition(0) }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Missing arguments leave the position at 0 and the name and id as empty strings.
        viewModel.columnBean.pos = columnPos
        viewModel.columnBean.name = columnInfoBean?.columnName ?: ""
        viewModel.columnBean.id = columnInfoBean?.columnID ?: ""
    }

    companion object {

        private fun <T : BasePageViewModel> handleRecommendData(
            fragment: BasePageFragment<T>,
            it: List<RecommendArea>?
        ) {
            // The failed state needs all three conditions. For example, a null that arrives after
            // items are shown takes the else branch below and only shows a toast.
            if (fragment.mPageLayout.index == 0 && fragment.mRv.bindingAdapter.modelCount == 0 && it == null) {
                //判空
                fragment.showFailed()
                if (fragment.isPaused) {
                    fragment.emptyPending = true
                }
                return
            }
            if (it != null) {
                //数据不为空
                fragment.onPageDataLoaded(it)
                // Clears the 54dp bottom padding that an earlier failed load may have set.
                fragment.mRv.setPadding(0, fragment.topPadding, 0, 0.dpToPixels())
                fragment.setPageData(it)
                //页面暂停时标记数据待更新
                if (fragment.isPaused) {
                    fragment.dataPending = true
                }
            } else {
                //没有数据
                fragment.mRv.setPadding(0, fragment.topPadding, 0, 54.dpToPixels())
                fragment.showToast("网络不给力，加载失败")
                // Any state other than Refreshing is treated as a load-more to finish.
                if (fragment.mPageLayout.state == RefreshState.Refreshing) {
                    fragment.mPageLayout.finishRefresh()
                } else {
                    fragment.mPageLayout.finishLoadMore()
                }
            }
        }

    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        viewModel.recommendDataLiveData.observe(this) {
            handleRecommendData(this, it)
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        // Index 0 is what handleRecommendData checks to tell a first-page failure apart.
        mPageLayout.index = 0
        mPageLayout.preloadIndex = 5
        mPageLayout.setRefreshHeader(refreshHeader)
        mPageLayout.setDragRate(1.0f)
        mPageLayout.setHeaderTriggerRate(0.5f)
        mPageLayout.setFooterTriggerRate(0.6f)
        mPageLayout.setRefreshFooter(loadFooter)
        mPageLayout.setFooterMaxDragRate(3.0f)
        mPageLayout.loadMoreEnabled = true
        mPageLayout.setEnableAutoLoadMore(true)
    }


    override fun setupRecyclerView() {
        super.setupRecyclerView()

        // Spans are based on the 6 columns from spanCount().
        applySpanSizeLookup(mRv)

        mRv.overScrollMode = View.OVER_SCROLL_NEVER
        mRv.setPadding(0, topPadding, 0, 0)
        // With the top padding and clipToPadding off, the first item starts below the padding but
        // can scroll up into it.
        mRv.clipToPadding = false
        setupDividers()
    }

    /**
     * Draws the textMargin divider only under header items. configureDivider excludes headers, so
     * the two never decorate the same item.
     */
    protected open fun setupDividers() {
        mRv.divider {
            onEnabled { itemViewType == R.layout.recommend_v2_item_header }
            setDivider(textMargin)
        }
    }

    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.HORIZONTAL
        onEnabled {
            shouldDecorateItem(itemViewType)
        }
        setDivider(cardMargin)
    }

    protected open val topPadding: Int
        get() = if (blueFilterEnabled) 24.dpToPixels() else 12.dpToPixels()

    protected open fun shouldDecorateItem(itemViewType: Int): Boolean {
        return itemViewType != R.layout.recommend_v2_item_play_recently
                && itemViewType != R.layout.recommend_v2_page_bottom_placeholder
                && itemViewType != R.layout.recommend_v2_item_area_line_space
                && itemViewType != R.layout.recommend_v2_item_header
    }

    open fun onPageDataLoaded(it: List<RecommendArea>) {
    }

    protected open fun setPageData(modelList: List<RecommendArea>) {
        showContent()
        val hasMoreData = viewModel.hasMoreData
        // These are snapshotted before setPageData, so the branches below use the values for
        // this batch.
        val oldIsCache = viewModel.isCacheData
        // The lambda always returns the flag captured before this call, even if the view model
        // changes it later.
        setPageData(modelList) { hasMoreData }
        // A cached batch resets index to 0. Otherwise the list scrolls to the top 200 ms later,
        // and any earlier pending scroll is cancelled so only one runs.
        if (mPageLayout.index == 1) {
            if (oldIsCache) {
                //刷新
                mPageLayout.index = 0
            } else {
                mRv.removeCallbacks(scrollToTopRunnable)
                mRv.postDelayed(scrollToTopRunnable, 200)
            }
        }

        // With no more data, load-more is disabled. A TitleInfo is passed to addFooter() only when footerCount is
        // 0.
        if (hasMoreData) {
            // Removes the end-of-list TitleInfo footer added when an earlier batch had no more
            // data.
            mRv.bindingAdapter.clearFooter()
            mPageLayout.setEnableLoadMore(true)
        } else {
            mPageLayout.setEnableLoadMore(false)
            val adapter = mRv.bindingAdapter
            // Checking footerCount stops repeated no-more batches from adding a second footer.
            if (adapter.footerCount == 0) {
                adapter.addFooter(TitleInfo())
            }
        }
    }


    protected fun getDataPending(): Boolean = dataPending
    protected fun getEmptyPending(): Boolean = emptyPending

    protected fun setDataPending(boolean: Boolean) {
        dataPending = boolean
    }

    protected fun setEmptyPending(boolean: Boolean) {
        emptyPending = boolean
    }

    override fun getEmptyBackgroundRes(): Int = R.color.common_white

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Null results are not stored, so a missing id is searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        var targetView: View? = viewCache[viewId]
        if (targetView == null) {
            targetView = view?.findViewById(viewId)
            if (targetView != null) {
                viewCache[viewId] = targetView
            }
        }
        return targetView
    }

    override fun getLoadingMessage(): String {
        // Uses the parent's message when the fragment has no context.
        return context?.getString(R.string.rm_v2_loading_text) ?: super.getLoadingMessage()
    }

    override fun spanCount(): Int = 6
    override fun getHeaderTitle(): String? = null

    open fun isNoMoreData(): Boolean {
        return !viewModel.hasMoreData
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views so they are not held after the view hierarchy is gone.
        clearViewCache()
    }
}

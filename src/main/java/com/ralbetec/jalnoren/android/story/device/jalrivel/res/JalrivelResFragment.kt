/*
 * Shows a paged recommendation list built from the view model's itemLiveData. Each emitted list is
 * copied, gets a spacer column after the count item when a header follows it, and is handed to
 * onPageResult. Page requests go through requestData to mViewModel.getData: page 0 for the first
 * load and for refresh, the page layout's index for later pages. On each resume with models shown,
 * fresh user counts are patched into the row at adapter position 0 without reloading the page.
 * Rich items get their own 6 dp divider through DividerConfigurer.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import android.os.Bundle
import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.divider
import com.ralbetec.jalnoren.android.story.device.AbsPageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.page.RecommendLoadFooter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.recommend.CountItem
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.HeaderArea
import app.recommend.area.RecommendArea
import app.ui.intDpToPixels
import exposure.ExposureAssistantBuilder
import exposure2.ExposureReporter
import com.drake.brv.annotaion.DividerOrientation

class JalrivelResFragment : AbsPageFragment<JalrivelResViewModel>() {

    /**
     * Converted once when the fragment is created and reused as the list's top padding.
     */
    private val itemSpacing = 6.intDpToPixels()

    /**
     * Lazy so that requireActivity runs only on the first createLoadFooter call, after the
     * fragment is attached; every later call returns the same footer.
     */
    private val loadFooter: Lazy<RecommendLoadFooter> = lazy {
        RecommendLoadFooter(
            requireActivity(), columnPos = 0
        )
    }

    // Puts an empty column between the count item and a header that directly follows it.
    private fun insertSpacerAfterHeader(list: MutableList<RecommendArea>?) {
        if (list == null) {
            return
        }
        // Only the first CountItem is checked. For example, [Count, Header, X] becomes [Count,
        // Column, Header, X], while [Count, X, Header] stays unchanged.
        val counterIndex = list.indexOfFirst { it is CountItem }
        if (counterIndex == -1) {
            return
        }

        // A count item in the last slot has no following item, so reading list[counterIndex + 1]
        // would be out of range.
        if (counterIndex == list.size - 1) {
            return
        }

        val nextItem = list[counterIndex + 1]

        if (nextItem !is HeaderArea) {
            return
        }

        list.add(
            counterIndex + 1,
            ColumnOnlyArea(SimpleColumnBean())
        )
    }

    /**
     * The spacer goes in before onPageResult so that the page receives the list with it already in
     * place.
     */
    private fun onItemsChanged(list: MutableList<RecommendArea>?) {
        insertSpacerAfterHeader(list)
        onPageResult(list)
    }

    override fun isDecoratedItem(viewHolder: BindingAdapter.BindingViewHolder, itemViewType: Int): Boolean {
        // Rich items get their own horizontal divider from DividerConfigurer. The user-data row
        // and the header with module code "StoryData_JalrivelCourse" get no default decoration.
        return super.isDecoratedItem(viewHolder, itemViewType)
                && itemViewType != R.layout.listen_jalrivel_res_user_data_item
                && itemViewType != R.layout.recommend_v2_item_jalrivel_rich
                && !(
                    itemViewType == R.layout.recommend_v2_item_header &&
                            (viewHolder._data as? HeaderArea)?.headerInfo?.moduleCode == "StoryData_JalrivelCourse"
                )
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // The list is copied into a new mutable list, so the spacer insertion leaves the list held
        // by itemLiveData unchanged; a null value passes on as null.
        mViewModel.itemLiveData.observe(this) { list ->
            onItemsChanged(list?.toMutableList())
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.divider(DividerConfigurer)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        header?.setBackgroundResource(R.color.story_color_F7FAFC)
        mPageLayout.setBackgroundResource(R.color.story_color_F7FAFC)
        // Exposure tracking for mRv is bound to the view's lifecycle rather than the fragment's.
        ExposureAssistantBuilder(mRv)
            .setLifecycle(viewLifecycleOwner.lifecycle)
            .setVisible(true)
            .setExposureListener(ExposureReporter(mRv))
            .createAssistant()
    }

    override val topPadding: Int
        get() = itemSpacing

    override fun onResume() {
        super.onResume()

        val pendingEmpty = isPendingEmpty

        // Only refresh the user counts when the list already shows data.
        mRv.adapter?.let { adapter ->
            if (!(!pendingEmpty && adapter is BindingAdapter && adapter.modelCount > 0)) {
                null
            } else {
                adapter
            }
        }?.also { adapter ->
            mViewModel.getUserData(false) {
                updateFirstItem(adapter as BindingAdapter, it)
            }
        }
    }

    // Copies the new counts into the item at position 0 and redraws it when they changed.
    private fun updateFirstItem(adapter: BindingAdapter, data: CountItem) {
        // Position 0 can be a header, a footer or a model. Each branch turns it into an index in
        // its own list by subtracting the items before that list, and any row that is not a
        // CountItem gives null.
        val viewCount = when {
            adapter.isHeader(0) -> {
                adapter.headers[0].let { it as? CountItem }
            }

            adapter.isFooter(0) -> {
                // Reached only when position 0 is a footer, so there are no headers or models and
                // the index is 0 - 0 - 0 = 0.
                val adapterIndex = 0 - adapter.headerCount - adapter.modelCount
                adapter.footers[adapterIndex].let { it as? CountItem }
            }

            else -> {
                val data = adapter.models

                if (data == null) {
                    null
                } else {
                    val adapterIndex = 0 - adapter.headerCount
                    // getOrNull gives null instead of throwing when the models list is empty.
                    data.getOrNull(adapterIndex).let { it as? CountItem }
                }
            }
        }

        if (viewCount == null) {
            return
        }
        // Equal counts return early, so a resume does not redraw the row when nothing changed.
        if (viewCount.favCounts == data.favCounts && viewCount.scheduleCounts == data.scheduleCounts) {
            return
        }
        // The existing model is changed in place, so notifyItemChanged(0) rebinds that same object
        // with the new counts.
        viewCount.favCounts = data.favCounts
        viewCount.scheduleCounts = data.scheduleCounts
        adapter.notifyItemChanged(0)
    }

    override fun getHeaderTitle(): String = "熏听馆"

    private fun requestData(index: Int, isRefresh: Boolean) {
        // Only the first load shows a loading indicator; refresh and paging pass false.
        mViewModel.getData(index, showLoading = isRefresh)
    }

    override fun onLoad(index: Int) {
        // The index argument is not used; the page number comes from mPageLayout.index.
        requestData(mPageLayout.index, false)
    }

    override fun onRefreshData() {
        requestData(0, false)
    }

    override fun loadData() {
        requestData(0, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createLoadFooter(): RecommendLoadFooter {
        return loadFooter.value
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        // Fully qualified so that it calls the package-level createPageHandlers, not this
        // override, which would call itself.
        return com.ralbetec.jalnoren.android.story.device.jalrivel.res.createPageHandlers(this)
    }

    /**
     * Holds no state, so one shared instance can configure the decoration for every fragment.
     */
    private object DividerConfigurer : (DefaultDecoration) -> Unit {
        override fun invoke(decoration: DefaultDecoration) {
            decoration.run {
                orientation = DividerOrientation.HORIZONTAL
                onEnabled(RichItemPredicate)
                // Width 6 with true makes the BRV decoration read the value as dp.
                setDivider(6, true)
            }
        }

        /**
         * Only rich items get this divider, which matches their exclusion from the default
         * decoration in isDecoratedItem.
         */
        private object RichItemPredicate : (BindingAdapter.BindingViewHolder) -> Boolean {
            override fun invoke(holder: BindingAdapter.BindingViewHolder): Boolean {
                return holder.itemViewType == R.layout.recommend_v2_item_jalrivel_rich
            }
        }
    }
}

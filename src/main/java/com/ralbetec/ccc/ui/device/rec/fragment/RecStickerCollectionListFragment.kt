/*
 * Shows a paged list of sticker record books, in two columns on tablets and one otherwise, and
 * opens a book's sticker list when its header, cover or background is tapped. loadData asks the
 * view model for the page at pageIndex. The observer registered in onViewModelReady passes each
 * flag-and-response pair to handleResponse. handleResponse chooses between the failure state and
 * renderPage. renderPage shows the empty state, or replaces or appends models, depending on
 * whether pageIndex is zero. Load-more is switched off in initView.
 */
package com.ralbetec.ccc.ui.device.rec.fragment

import android.os.Bundle
import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.addModels
import com.drake.brv.utils.models
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.device.rec.BaseCccPagingFragment
import com.ralbetec.ccc.ui.device.rec.CccItemHandler
import com.ralbetec.ccc.ui.device.rec.ItemChildClickListener
import com.ralbetec.ccc.ui.device.rec.startStickerList
import com.ralbetec.ccc.ui.device.rec.viewmodel.RecStickerCollectionModel
import com.ralbetec.ccc.ui.model.rec.PageEngineCollectionEntity
import com.ralbetec.ccc.ui.model.rec.RecStickerCollectionResponse
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import app.ui.intDpToPixels
import app.view.isTablet
import com.ralbetec.jalnoren.core.util.Logger
import sticker.StickerCollectionBinder
import app.toast.ToastUtils

class RecStickerCollectionListFragment : BaseCccPagingFragment<RecStickerCollectionModel>(),
    ItemChildClickListener {

    /**
     * Zero marks the first page, which replaces the list and shows the full failure or empty
     * state. Any other value appends, and only toasts or logs on failure or an empty result.
     */
    private var pageIndex = 0

    /**
     * Built once per fragment, so the contains check in registerHandlers keeps the same binder
     * from being added twice.
     */
    private val itemHandler by lazy { StickerCollectionBinder(this) }

    override fun registerHandlers(itemHandlerList: MutableList<CccItemHandler>) {
        if (!itemHandlerList.contains(itemHandler)) {
            itemHandlerList.add(itemHandler)
        }
    }

    override fun getHeaderTitle() = getString(R.string.selsaria_mem_rec_title)

    override val layoutType: Int
        get() = if (isTablet()) 2 else 1

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observing with the fragment as owner ties delivery of each response to its lifecycle.
        mViewModel.mRecStickerTypeListLiveData.observe(this) { handleResponse(it) }
    }

    override fun onChildClick(viewId: Int, bindingViewHolder: BindingAdapter.BindingViewHolder) {
        when (viewId) {
            R.id.s_header, R.id.iv_sticker_book_cover, R.id.ccl_background -> {
                // A missing extra becomes an empty id rather than null before it reaches the two
                // checks.
                val deviceId = requireActivity().intent.getStringExtra("key_device_id").orEmpty()
                // A true result from either check ends the click without opening the list; the
                // updating check runs first.
                if (DeviceControlModel2.instance.blockIfUpdating(deviceId)) {
                    return
                }

                if (requireActivity().checkDeviceReady(deviceId)) {
                    return
                }

                // fieldData is asserted non-null, so a model without it throws here instead of
                // opening a list.
                val fieldData = bindingViewHolder.getModel<PageEngineCollectionEntity>().fieldData
                requireActivity().startStickerList(
                    fieldData!!.recordBookID.toString(),
                    deviceId,
                    fieldData.recordBookName.orEmpty()
                )
            }
        }
    }

    override fun onLoadMore() {
        super.onLoadMore()
        Logger.d("加载更多")
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getRecTypeList(pageIndex, true)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        recyclerView.setPadding(10.intDpToPixels(), 0, 10.intDpToPixels(), 0)
        // pageRefreshLayout is nullable, so the safe call skips this when no layout is supplied.
        pageRefreshLayout?.setEnableLoadMore(false)
    }

    private fun handleResponse(pair: Pair<Boolean, RecStickerCollectionResponse?>?) {
        kotlin.run {
            // return@run falls through to the failure branch when the pair, its response or the
            // response's data is null. Otherwise renderPage runs and the plain return leaves
            // handleResponse. For example, a pair of true and a response with null data shows the
            // failure state on page 0.
            val result = pair?.second?.takeIf { it.data != null } ?: return@run
            renderPage(pair.first, result)
            return
        }

        // No usable response: first page shows the failure state, later pages only a toast
        if (pageIndex == 0) {
            showFailed()
        } else {
            ToastUtils.showShortToast("加载失败")
        }
    }

    private fun renderPage(hasMore: Boolean, result: RecStickerCollectionResponse) {
        // The assertion holds because handleResponse only passes responses whose data was checked
        // non-null.
        if (result.data!!.isEmpty()) {
            if (pageIndex == 0) {
                showEmptyDelayed()
            } else {
                Logger.d("加载更多页面数据为空")
            }

            return
        }

        showContent()

        if (pageIndex == 0) {
            // Assigning models replaces the whole list, while addModels below appends after what
            // is already shown.
            recyclerView.models = result.data
        } else {
            recyclerView.addModels(result.data)
        }
        // The first element of the observed pair goes directly to the layout looked up by id in
        // this fragment's view.
        requireView().findViewById<PageRefreshLayout>(R.id.prl_page).setNoMoreData(hasMore)
    }
}

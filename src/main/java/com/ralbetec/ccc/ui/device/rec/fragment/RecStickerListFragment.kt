/*
 * Shows the stickers of one record book, identified by the book id in the intent, and marks which
 * ones already have a recording on the device. loadData starts two requests. The book's sticker
 * list is rendered by renderRecStickers. The device's local record codes are applied by
 * updateRecordedStates, which sets each item's hasRecorded flag and refreshes the usage count.
 * Each observer works on whatever models are present when it runs. A status bar text view reports
 * the local file load; it becomes clickable after a failure, and tapping it re-requests the device
 * list.
 */
package com.ralbetec.ccc.ui.device.rec.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.rec.BaseCccPagingFragment
import com.ralbetec.ccc.ui.device.rec.CccItemHandler
import com.ralbetec.ccc.ui.device.rec.ItemChildClickListener
import com.ralbetec.ccc.ui.device.rec.viewmodel.RecStickerListModel
import com.ralbetec.ccc.ui.model.rec.RecStickerItemEntity
import com.ralbetec.ccc.ui.model.rec.RecStickerListResponse
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import kotlinx.android.synthetic.main.blufi_fragment_rec_sticker_list.*
import app.view.disableChangeAnimations
import sticker.StickerDetailBinder

class RecStickerListFragment : BaseCccPagingFragment<RecStickerListModel>(),
    ItemChildClickListener {

    /**
     * Created once, so registerHandlers' contains check keeps the binder from being added twice.
     */
    private val itemHandler by lazy { StickerDetailBinder() }

    /**
     * Both ids are read from the intent in initView; loadData and the status bar click use them,
     * so they stay empty until initView has run.
     */
    private var bookId = ""
    private var deviceId = ""
    /**
     * Assigned in initView; showStatusBar and hideStatusBar throw if called before that.
     */
    private lateinit var mStatusBarView: TextView

    override fun registerHandlers(itemHandlerList: MutableList<CccItemHandler>) {
        if (!itemHandlerList.contains(itemHandler)) {
            itemHandlerList.add(itemHandler)
        }
    }

    override fun getHeaderTitle() = activity?.intent?.getStringExtra("extra_res_name").orEmpty()

    override fun getStatusLayoutId() = R.layout.selsaria_fragment_rec_sticker_list

    override val layoutType: Int
        get() = 5

    /**
     * No refresh layout is supplied for this list.
     */
    override val pageRefreshLayout: PageRefreshLayout?
        get() = null

    override val recyclerView: RecyclerView
        get() = rv_rec_sticker_list

    override fun onViewModelReady() {
        super.onViewModelReady()
        mViewModel.mRecStickerListLiveData.observe(this) { renderRecStickers(it) }
        mViewModel.mRecStickerLocalListLiveData.observe(this) { updateRecordedStates(it) }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getRecStickerListByBook(bookId)
        mViewModel.getDeviceRecLocalFileList(deviceId)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        bookId = requireActivity().intent.getStringExtra("extra_book_id").orEmpty()
        deviceId = requireActivity().intent.getStringExtra("key_device_id").orEmpty()
        mStatusBarView = rootView.findViewById(R.id.tv_common_status_bar)
        // Tapping the status bar retries loading the device's local record files
        mStatusBarView.setOnClickListener {
            // A true result ends the click without showing the loading text or sending a request.
            if (requireActivity().checkDeviceReady(deviceId)) {
                return@setOnClickListener
            }

            showStatusBar(getString(R.string.selsaria_rec_sticker_status_loading), false)
            mViewModel.getDeviceRecLocalFileList(deviceId)
        }

        recyclerView.setHasFixedSize(true)
        recyclerView.disableChangeAnimations()
    }

    /**
     * Child clicks are received but deliberately ignored.
     */
    override fun onChildClick(viewId: Int, bindingViewHolder: BindingAdapter.BindingViewHolder) {
    }

    private fun renderRecStickers(dataState: Pair<RecStickerListResponse?, List<RecStickerItemEntity>>?) {
        // A null state means the sticker list could not be loaded.
        if (dataState == null) {
            showFailed()
            return
        }

        showContent()
        // ArrayList copies the item list, so the adapter does not share the pair's list instance.
        recyclerView.models = ArrayList(dataState.second)

        tv_sticker_total_counts.text = getString(R.string.selsaria_rec_sticker_total_label, mViewModel.totalRecCounts)
        // The usage count comes from the models just set, not from the response.
        tv_sticker_counts_label.text = getString(R.string.selsaria_rec_sticker_usage_label, countRecorded())

        // 1: loading, 2: failed, 3: done
        when (mViewModel.mStateOfLoadRecFile) {
            // Any state other than 1, 2 or 3 leaves the status bar as it was.
            1 -> {
                showStatusBar(getString(R.string.selsaria_rec_sticker_status_loading), false)
            }
            2 -> {
                showStatusBar(getString(R.string.selsaria_rec_sticker_status_failed), true)
            }
            3 -> {
                hideStatusBar()
            }
        }
    }

    // Syncs the recorded flags with the list of record codes found on the device
    @SuppressLint("NotifyDataSetChanged")
    private fun updateRecordedStates(list: List<String>?) {
        // A null list means the device's files could not be read; the bar is enabled so a tap
        // retries.
        if (list == null) {
            showStatusBar(getString(R.string.selsaria_rec_sticker_status_failed), true)
            return
        }

        hideStatusBar()
        val models = recyclerView.models
        var changedCount = 0
        var recordedCount = 0
        models?.forEach { any ->
            if (any is RecStickerItemEntity) {
                // Codes are compared as strings, so a recCode of 12 matches an entry "12".
                val hasRecord = list.contains(any.recCode.toString())
                // Only real changes are counted, so repeated identical lists leave changedCount at
                // zero.
                if (hasRecord != any.hasRecorded) {
                    any.hasRecorded = hasRecord
                    changedCount++
                }
                if (any.hasRecorded) {
                    // Counts every recorded item after syncing, changed or not; non-sticker models
                    // are skipped.
                    recordedCount++
                }
            }
        }
        // Redraws only when a flag changed. For example, if all five items already match, there is
        // no refresh.
        if (changedCount > 0) {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }

        tv_sticker_counts_label.text = getString(R.string.selsaria_rec_sticker_usage_label, recordedCount)
    }

    private fun showStatusBar(text: String, allowClick: Boolean) {
        mStatusBarView.visibility = View.VISIBLE
        mStatusBarView.text = text
        // Enabling only when allowClick is true keeps the loading text from being tapped into a
        // second request.
        mStatusBarView.isEnabled = allowClick
    }

    private fun hideStatusBar() {
        mStatusBarView.visibility = View.GONE
        mStatusBarView.text = ""
        // A hidden bar is also disabled, so it cannot trigger a retry.
        mStatusBarView.isEnabled = false
    }

    private fun countRecorded() = with(recyclerView.models) {
        var count = 0
        // With no models the count is 0.
        this?.forEach {
            // Unlike the is check in updateRecordedStates, this cast throws on any model that is
            // not a RecStickerItemEntity.
            if ((it as RecStickerItemEntity).hasRecorded) {
                count += 1
            }
        }
        count
    }
}

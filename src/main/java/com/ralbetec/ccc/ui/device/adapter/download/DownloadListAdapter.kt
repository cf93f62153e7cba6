/*
 * Lists download entries through a RefreshAdapter that has a single view type, 0. All binding goes
 * to one DownloadItemProvider, which receives the adapter itself and can reach the optional view
 * model through getViewModel. On tablets, each row is enlarged once when its holder is created.
 */
package com.ralbetec.ccc.ui.device.adapter.download

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.Dimens
import app.view.isTablet
import app.view.ViewStyleKt.scaleText
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter.RefreshAdapter
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.model.DownloadItem
import providers.DownloadItemProvider

class DownloadListAdapter : RefreshAdapter<DownloadItem>(null) {
    private var viewModel: DeviceDownloadMgrViewModel? = null

    init {
        finishInitialize()
    }

    fun getViewModel(): DeviceDownloadMgrViewModel? {
        return viewModel
    }

    fun setViewModel(deviceDownloadMgrViewModel: DeviceDownloadMgrViewModel?) {
        viewModel = deviceDownloadMgrViewModel
    }

    override fun getViewType(item: DownloadItem): Int {
        // Every item is type 0, which is the type that the tablet sizing in onCreateViewHolder
        // checks for.
        return 0
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(
            DownloadItemProvider(
                this
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val helper = super.onCreateViewHolder(parent, viewType)
        // The sizing is applied once when the holder is created, so recycled holders keep it
        // across binds.
        if (viewType == 0 && isTablet()) {
            // The row becomes 126 dp high, and the delete button becomes 114 dp wide at the same
            // height.
            helper.getView<ConstraintLayout>(R.id.cl_item).setLayoutParams(
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Dimens.intDpToPixels(126)
                )
            )
            helper.getView<ConstraintLayout>(R.id.cl_delete_btn).setLayoutParams(
                ViewGroup.MarginLayoutParams(
                    Dimens.intDpToPixels(114),
                    Dimens.intDpToPixels(126)
                )
            )
            val label = helper.getView<TextView>(R.id.tv_book_label)
            val extra = helper.getView<TextView>(R.id.tv_extra)
            val date = helper.getView<TextView>(R.id.tv_book_date)
            // The label, extra and date texts are all scaled by the same factor of 1.25.
            scaleText(1.25f, label, extra, date)
        }
        return helper
    }

    companion object
}

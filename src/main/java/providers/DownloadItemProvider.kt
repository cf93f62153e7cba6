package providers

import app.download3.DownloadStateFactory
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.adapter.download.DownloadListAdapter
import com.ralbetec.ccc.ui.device.model.DownloadItem

/**
 * The row of the device download lists (view type 0): the book's name and the two buttons the
 * pages listen to (status and delete); the rest of the row is drawn by the handler that
 * DownloadStateFactory gives for the item's state. Without a view model on the adapter that part
 * is left as it is.
 */
class DownloadItemProvider(private val adapter: DownloadListAdapter) :
    BaseItemProvider<DownloadItem, BaseViewHolder>() {

    override fun viewType(): Int = 0

    override fun layout(): Int = R.layout.selsaria_item_dev_download_book

    override fun convert(helper: BaseViewHolder, item: DownloadItem, position: Int) {
        helper.setText(R.id.tv_book_label, item.resourceName)
        helper.addOnClickListener(R.id.iv_book_status, R.id.btn_delete)
        val viewModel = adapter.getViewModel() ?: return
        DownloadStateFactory.getState(viewModel, item.downloadState).convert(helper, item)
    }
}

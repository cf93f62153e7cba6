/*
 * Shared base for the per-state row renderers. setLoadingView marks the item as loading and swaps
 * the status icon for a spinner. convert restores that pairing from item.isLoading on each bind
 * and lets the view model decide whether the row can be swiped. Subclasses call super first and
 * then add their own icon, texts and progress bar.
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.model.DownloadItem

abstract class BaseDownloadState : DownloadStateHandler {
    /**
     * Set by the factory on every lookup and null until then, so subclasses reach it only through
     * a null-safe getViewModel call.
     */
    private var viewModel: DeviceDownloadMgrViewModel? = null

    override fun setLoadingView(view: View, item: DownloadItem) {
        item.isLoading = true
        view.findViewById<View>(R.id.pb_loading)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.iv_book_status)?.visibility = View.INVISIBLE
    }

    override fun convert(helper: BaseViewHolder, item: DownloadItem) {
        //显隐Loading
        helper.setGone(R.id.pb_loading, item.isLoading)
        helper.setVisible(R.id.iv_book_status, !item.isLoading)
        // 仅在没有进行中的任务时允许侧滑
        helper.getView<SwipeMenuLayout>(R.id.swipe_menu_layout)?.setSwipeEnableChecker {
            isNoTaskProcessing()
        }
    }

    /**
     * A missing view model counts as no running task, so swiping stays enabled when none has been
     * set.
     */
    private fun isNoTaskProcessing(): Boolean {
        val result = viewModel?.hasProcessingTask() ?: false
        return !result
    }

    override fun setViewModel(viewModel: DeviceDownloadMgrViewModel) {
        this.viewModel = viewModel
    }

    protected fun getViewModel() = viewModel

}

/*
 * Contract for one download state's row behaviour: what a tap does through setLoadingView, which
 * view model it talks to, and how convert fills a row.
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.model.DownloadItem

interface DownloadStateHandler {

    /**
     * 点击View显示Loading
     */
    fun setLoadingView(view: View, item: DownloadItem)

    fun setViewModel(viewModel: DeviceDownloadMgrViewModel)

    /**
     * 根据状态渲染UI
     */
    fun convert(helper: BaseViewHolder, item: DownloadItem)
}

package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.model.DownloadItem

class EmptyDownloadState : DownloadStateHandler {
    override fun setLoadingView(view: View, item: DownloadItem) {
    }

    override fun setViewModel(viewModel: DeviceDownloadMgrViewModel) {
    }

    override fun convert(helper: BaseViewHolder, item: DownloadItem) {
    }

}

/*
 * Renders a queued download that has not started. A tap shows the spinner and calls start on the
 * view model. convert shows the begin icon, the total size alone, a waiting label and the progress
 * bar with reset().
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.download.view.DownloadProgressbar
import com.ralbetec.ccc.ui.device.model.DownloadItem
import app.utils.SizeFormatter

class WaitingState : BaseDownloadState() {
    override fun setLoadingView(view: View, item: DownloadItem) {
        super.setLoadingView(view, item)
        getViewModel()?.start(item.taskInfoID, item.resourceParentID,
            item.resourceType, item.deviceID)
    }

    override fun convert(helper: BaseViewHolder, item: DownloadItem) {
        super.convert(helper, item)
        val context = helper.itemView.context

        //下载重开
        helper.setImageResource(R.id.iv_book_status, R.drawable.selsaria_icon_download_begin)

        //1.日期--totalSize
        helper.setText(R.id.tv_book_date, SizeFormatter.formatMbOrGb(item.getTotalSize()))

        //2.等待下载
        val waiting = context.getString(R.string.selsaria_download_status_waiting)
        helper.setText(R.id.tv_extra, waiting)

        //3.进度条
        val pb = helper.getView<DownloadProgressbar>(R.id.pb_progress)
        // The stored percent is still applied here, even though the size line above never shows
        // downloaded bytes.
        pb.mProgress = item.getDownloadPercent()
        pb.reset()
    }
}

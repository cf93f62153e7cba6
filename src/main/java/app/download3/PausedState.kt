/*
 * Renders a paused download: a tap shows the spinner and asks the view model to start the task
 * again. convert shows the begin icon, the same downloaded/total size text as the downloading
 * state, a paused label and the progress bar at the stored percent.
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.download.view.DownloadProgressbar
import com.ralbetec.ccc.ui.device.model.DownloadItem
import app.utils.SizeFormatter

class PausedState : BaseDownloadState() {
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

        //1.日期--downloadedSize/totalSize
        val downloadedSize = item.getDownloadedFileSize()
        val totalSize = item.getTotalSize()
        // Zero downloaded bytes shows only the total size. Otherwise the line reads
        // "downloaded/total".
        val size = if (downloadedSize == 0L) {
            SizeFormatter.formatMbOrGb(totalSize)
        } else {
            "${SizeFormatter.formatMbOrGb(downloadedSize)}/${
                SizeFormatter.formatMbOrGb(totalSize)
            }"
        }
        helper.setText(R.id.tv_book_date, size)

        //2.已暂停
        val waiting = context.getString(R.string.selsaria_download_status_pause)
        helper.setText(R.id.tv_extra, waiting)

        //3.进度条
        val pb = helper.getView<DownloadProgressbar>(R.id.pb_progress)
        // The percent is assigned before reset(), matching the failed and waiting states.
        pb.mProgress = item.getDownloadPercent()
        pb.reset()
    }
}

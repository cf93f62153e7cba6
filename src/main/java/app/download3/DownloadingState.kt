/*
 * Renders a row that is actively downloading and turns a tap into a pause request. After the
 * shared binding, convert writes the pause icon, a size line, a remaining-time line from a string
 * resource and an animated progress bar, in that order.
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.download.view.DownloadProgressbar
import com.ralbetec.ccc.ui.device.model.DownloadItem
import logging.Logger2
import app.utils.SizeFormatter

class DownloadingState : BaseDownloadState() {
    private fun updateProgress(holder: BaseViewHolder, item: DownloadItem) {
        // The null-safe lookup skips the update when the layout has no pb_progress. Unlike the
        // other states, this calls start() rather than reset().
        holder.getView<DownloadProgressbar>(R.id.pb_progress)?.let {
            it.mProgress = item.getDownloadPercent()
            it.start()
            Logger2.d("" + it.mProgress)
        }
    }

    override fun setLoadingView(view: View, item: DownloadItem) {
        super.setLoadingView(view, item)
        // The spinner is shown before the pause call and stays until a later bind reads
        // item.isLoading as false.
        getViewModel()?.pause(item.taskInfoID, item.resourceParentID,
            item.resourceType, item.deviceID)
    }

    override fun convert(helper: BaseViewHolder, item: DownloadItem) {
        super.convert(helper, item)
        val context = helper.itemView.context

        //下载暂停
        helper.setImageResource(R.id.iv_book_status, R.drawable.selsaria_icon_download_pause)

        //1.日期--downloadedSize/totalSize
        val downloadedSize = item.getDownloadedFileSize()
        val totalSize = item.getTotalSize()
        // With zero bytes downloaded only the total is shown. Any progress gives
        // "downloaded/total", both formatted as MB or GB.
        val size = if (downloadedSize == 0L) {
            SizeFormatter.formatMbOrGb(totalSize)
        } else {
            "${SizeFormatter.formatMbOrGb(downloadedSize)}/${
                SizeFormatter.formatMbOrGb(totalSize)
            }"
        }
        helper.setText(R.id.tv_book_date, size)

        //2.剩余时间--remainTime
        val remainTime = item.calculateTotalTimeInMin()
        val format = context.getString(R.string.selsaria_download_status_downloading_remain_time, remainTime)
        helper.setText(R.id.tv_extra, format)

        //3.进度条
        updateProgress(helper, item)
    }
}

/*
 * Renders a failed download and turns a tap into a start request for the same task. convert shows
 * the reload icon, the total size, the failure reason tinted with a color span, and the progress
 * bar set to the last percent.
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.download.view.DownloadProgressbar
import com.ralbetec.ccc.ui.device.model.DownloadItem
import com.ralbetec.ccc.ui.util.SpannableUtils.withColorSpan
import app.utils.SizeFormatter

class FailedState : BaseDownloadState() {
    override fun setLoadingView(view: View, item: DownloadItem) {
        super.setLoadingView(view, item)
        // Retry goes through start with the same four identifiers that the downloading state
        // passes to pause.
        getViewModel()?.start(item.taskInfoID, item.resourceParentID,
            item.resourceType, item.deviceID)
    }

    override fun convert(helper: BaseViewHolder, item: DownloadItem) {
        super.convert(helper, item)
        val context = helper.itemView.context

        //下载重试
        helper.setImageResource(R.id.iv_book_status, R.drawable.selsaria_icon_download_reload)

        //1.大小--totalSize
        helper.setText(R.id.tv_book_date, SizeFormatter.formatMbOrGb(item.getTotalSize()))

        //2.原因--failedMsg
        helper.setText(R.id.tv_extra, context.getString(R.string.selsaria_download_failed_reason, item.failedMsg)
            .withColorSpan(R.color.selsaria_color_fe603c))

        //3.进度条--downloadPercent
        val pb = helper.getView<DownloadProgressbar>(R.id.pb_progress)
        pb.mProgress = item.getDownloadPercent()
        // The percent is set before reset(), whereas the downloading state calls start() at this
        // step.
        pb.reset()
    }
}

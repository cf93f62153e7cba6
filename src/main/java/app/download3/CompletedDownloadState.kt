/*
 * Renders a finished download: after the shared binding it hides the status icon, extra text and
 * progress bar, and shows the finish date as yyyy/MM/dd.
 */
package app.download3

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.model.DownloadItem
import app.toast.DateUtils2

class CompletedDownloadState : BaseDownloadState() {
    override fun convert(helper: BaseViewHolder, item: DownloadItem) {
        super.convert(helper, item)

        helper.setGone(R.id.iv_book_status, false)
        helper.setGone(R.id.tv_extra, false)
        helper.setGone(R.id.pb_progress, false)
        helper.setText(R.id.tv_book_date, DateUtils2.formatDate("yyyy/MM/dd", item.finishDate))
    }

    /**
     * Left empty so a tap on a completed row neither shows the spinner nor sets item.isLoading.
     */
    override fun setLoadingView(view: View, item: DownloadItem) {
    }
}

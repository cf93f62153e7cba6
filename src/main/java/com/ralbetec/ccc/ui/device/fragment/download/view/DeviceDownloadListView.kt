/*
 * Shows the device's download items in the refreshable list from RefreshWrapperView, with
 * DownloadListAdapter building the rows and DownloadItemDecoration spacing them vertically.
 */
package com.ralbetec.ccc.ui.device.fragment.download.view

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.ccc.ui.base.widget.refreshlayout.RefreshWrapperView
import com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter.RefreshAdapter
import com.ralbetec.ccc.ui.device.adapter.download.DownloadListAdapter
import com.ralbetec.ccc.ui.device.model.DownloadItem

class DeviceDownloadListView(context: Context, attrs: AttributeSet?) :
    RefreshWrapperView<DownloadItem>(context, attrs) {

    init {
        mRecyclerView.addItemDecoration(DownloadItemDecoration())
    }

    override fun createAdapter(): RefreshAdapter<DownloadItem> {
        return DownloadListAdapter()
    }
}

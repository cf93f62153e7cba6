/*
 * Shows a refreshable list of DeviceFile items through MemoryListAdapter and the spacing
 * decoration, and sets either a network-error view or a no-data view as the empty state. showData
 * posts the choice of empty view to the view's message queue, so the placeholder height can be
 * taken from the laid-out view. It hands the page data to the base class straight away. Each
 * placeholder is inflated on first need and cached, and later calls reuse it. Taps on the error
 * view's retry button are throttled and then forwarded to retryBlock.
 */
package com.ralbetec.ccc.ui.device.widget.memory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import app.view.isTablet
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.refreshlayout.RefreshWrapperView
import com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter.RefreshAdapter
import com.ralbetec.ccc.ui.device.adapter.memory.MemoryListAdapter
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.mqtt.pen.param.DeviceFile
import refresh.RefreshRequestWrapper

class MemoryRefreshView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RefreshWrapperView<DeviceFile>(context, attrs) {
    /** 无数据文本 */
    var emptyTipsText : String? = null
    /** 无数据视图 */
    private var noDataView : View? = null
    /** 网络错误视图 */
    private var networkErrorView : View? = null
    /** 重试点击回调 */
    var retryBlock : (() -> Unit)? = null

    init {
        mRecyclerView.addItemDecoration(MemoryItemDecoration())
    }

    private fun View.onRetryClick() {
        // Taps that come too soon after the previous one are dropped, so retryBlock is not fired
        // twice.
        if (ClickThrottle.isCalledTooQuickly()) return
        retryBlock?.invoke()
    }

    override fun onDataError() {
        context.isNetworkConnected()
        mAdapter.addData(mutableListOf())
    }

    override fun createAdapter(): RefreshAdapter<DeviceFile> = MemoryListAdapter()

    /**
     * 显示数据
     */
    fun showData(data: RefreshRequestWrapper<DeviceFile>, showNetWorkError: Boolean) {
        // The posted block runs after setPageData below, so the empty view is swapped in after the
        // data has been handed over.
        post {
            if (showNetWorkError) {
                if (networkErrorView == null) {
                    val errorView = View.inflate(context, R.layout.selsaria_status_network_error, null)
                    // Integer division comes first: height 1000 gives 700, height 15 gives 7, and
                    // height 0 gives 0.
                    errorView.layoutParams = SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 10 * 7)
                    // Fills the string's format placeholder with one of two device words, chosen
                    // by isTablet().
                    val errorStr = String.format(ResourceUtils.getStringSafe(R.string.ui_3c_app_network_error_page), if (isTablet()) "平板" else "手机")
                    errorView.findViewById<TextView>(R.id.tv_error_msg).text = errorStr
                    errorView.findViewById<View>(R.id.btn_retry).setOnClickListener {
                        it.onRetryClick()
                    }
                    networkErrorView = errorView
                }
                networkErrorView?.let {
                    setEmptyView(it)

                }
            } else {
                if (noDataView == null) {
                    val noDataViewTemp = View.inflate(context,
                        R.layout.selsaria_status_no_data, null)
                    noDataViewTemp.layoutParams = SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 10 * 7)
                    if (emptyTipsText != null) {
                        noDataViewTemp.findViewById<TextView>(
                            R.id.tv_no_data_msg
                        ).text = emptyTipsText
                    }
                    noDataView = noDataViewTemp
                }
                noDataView?.let {
                    setEmptyView(it)
                }
            }
        }
        // Runs synchronously, before the posted empty-view block.
        setPageData(data)
    }
}

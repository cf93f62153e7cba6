/*
 * Draws the loading or error row shown below a package's book list from
 * ReadPackageStateHolder.state, and turns a tap on it into a retry. States 1 and 2 show the
 * progress view with a message, and states 3 and 4 show the error group with a network message.
 * When isNeedMqttEngine is false, state 1 is moved to 2 during bind and the row is redrawn. A tap
 * is gated by checkDownloadAllowed and isNetworkAvailable; BookPackageViewModel.getRetryTarget
 * then picks which owner callback runs and which view model reload follows it.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.handler

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.ReadPackageStateHolder
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import com.ralbetec.ccc.ui.util.ktx.checkDeviceOnline
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.utils.PlatformHelper

/**
 * Description: 列表加载状态
 */
class BookPackageLoadStateHandler constructor(private val isNeedMqttEngine: Boolean) :
    BasePageItemHandler<ReadPackageStateHolder>() {
    private val bookViewModel get() = viewModel as? BookPackageViewModel
    private val beanType = ReadPackageStateHolder::class
    private val layoutId = R.layout.selsaria_item_load_state_album_detail
    /**
     * Each retry callback is invoked before the matching view model reload, so the owner can reset
     * its UI before new data arrives.
     */
    var onFileListRetry: (() -> Unit)? = null//重新获取设备资源文件列表
    var onBookInfoRetry: (() -> Unit)? = null//重新获取资源包图书信息

    override fun getViewType() = layoutId
    override fun getItemClass() = beanType
    override fun BindingAdapter.BindingViewHolder.bindData(bean: ReadPackageStateHolder?) {
        if (bean == null) return
        val bookListData = findView<Group>(R.id.gp_book_list_err)
        val loadingIcon = findView<View>(R.id.pb_loading)
        val tvLoadStateText = findView<TextView>(R.id.tv_load_state)
        when (bean.state) {
            1 -> {
                // Without the engine, state 1 is rewritten to 2 on the holder itself, and the
                // redraw is posted rather than called, because the RecyclerView is still binding
                // this row.
                if (!isNeedMqttEngine) {
                    bean.state = 2
                    // Computed before the post so the lambda captures this bind's adapter
                    // position, header count included.
                    val position = modelPosition + adapter.headerCount
                    itemView.post { adapter.notifyItemChanged(position) }
                    return
                }
                bookListData.visibility = View.INVISIBLE
                loadingIcon.visibility = View.VISIBLE
                tvLoadStateText.text = "正在检查设备资源列表..."
            }
            2 -> {
                bookListData.visibility = View.INVISIBLE
                loadingIcon.visibility = View.VISIBLE
                tvLoadStateText.text = "正在获取资源列表..."
            }
            // State 3 uses the device-network text only when isNetworkAvailable is false, which
            // never happens without the engine; otherwise it uses the same platform text as state
            // 4.
            3 -> {
                bookListData.visibility = View.VISIBLE
                loadingIcon.visibility = View.INVISIBLE
                tvLoadStateText.text =
                    if (!isNetworkAvailable(context)) "网络不给力\n请检查设备网络状态"
                    else getNetworkErrorText(context)
            }
            4 -> {
                bookListData.visibility = View.VISIBLE
                loadingIcon.visibility = View.INVISIBLE
                tvLoadStateText.text = getNetworkErrorText(context)
            }
        }
    }

    //网络及设备状态检查均通过时返回true
    private fun checkDownloadAllowed(context: Context, deviceID: String?): Boolean {
        if (context.isNetworkConnected()) return false
        if (context.isDeviceConnected(deviceID)) return false
        return true
    }

    //无需连接设备时直接返回true，否则检查设备在线状态
    private fun isNetworkAvailable(context: Context): Boolean {
        // Without the engine, the result does not depend on any device, and this is also what
        // keeps state 3 on the platform message.
        if (!isNeedMqttEngine) return true
        return !context.checkDeviceOnline(bookViewModel?.deviceID)
    }

    //请检查平台网络状态
    private fun getNetworkErrorText(context: Context) =
        "网络不给力\n请检查${PlatformHelper.getPlatformName(context)}网络状态"

    override fun BindingAdapter.onAttachedAdapter() {
        // A tap does nothing unless both checks pass; a retry target other than 9 or 10 also does
        // nothing.
        onClick(R.id.cl_load_state_item) {
            if (checkDownloadAllowed(context, bookViewModel?.deviceID) &&
                isNetworkAvailable(context)
            ) {
                when (BookPackageViewModel.getRetryTarget()) {
                    9 -> {
                        onBookInfoRetry?.invoke()
                        bookViewModel?.getBookInfoList()
                    }
                    10 -> {
                        onFileListRetry?.invoke()
                        bookViewModel?.getDeviceBookFileList()
                    }
                }
            }
        }
    }
}

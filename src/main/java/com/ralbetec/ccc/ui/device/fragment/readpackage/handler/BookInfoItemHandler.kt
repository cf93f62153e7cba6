/*
 * Binds one book row of a resource package list and turns a tap on it into a download request.
 * bindData fills the cover, the one-based index, the name and the size, then sets three download
 * markers from bean.downloadState, and hides two of them when isNeedMqttEngine is false.
 * onAttachedAdapter routes taps. The delete button hands the row's model to onItemDelete. A tap on
 * a row in state 1 sets it to state 3, redraws that row and asks BookPackageViewModel to queue the
 * book, either for the view model's device or for a device picked in a popup.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.handler

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.device.ext.showDeviceChoosePopup
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import com.ralbetec.ccc.ui.model.BookInfoResp
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.module.control.ModuleType
import app.toast.ClickThrottle

/**
 * Description: 资源包文件-图书条目
 */
class BookInfoItemHandler constructor(private val isNeedMqttEngine: Boolean) :
    BasePageItemHandler<BookInfoResp>() {
    /**
     * Cast again on every read, so it is null whenever the base viewModel is not a
     * BookPackageViewModel; then the calls made through it are skipped and deviceID reads as null.
     */
    private val bookViewModel get() = viewModel as? BookPackageViewModel
    private val beanType = BookInfoResp::class
    private val layoutId = R.layout.selsaria_item_album_book
    /**
     * Set by the owner; while it stays null, the delete button only closes the swipe menu.
     */
    var onItemDelete: ((BookInfoResp) -> Unit)? = null//删除条目

    override fun getViewType() = layoutId
    override fun getItemClass() = beanType
    override fun BindingAdapter.BindingViewHolder.bindData(bean: BookInfoResp?) {
        if (bean == null) return
        // modelPosition counts from zero and the label counts from one, so the first book shows
        // "1".
        val itemIndex = modelPosition + 1
        Glide.with(context)
            .load(bean.coverUrl)
            .placeholder(R.drawable.selsaria_placeholder_book_package)
            .error(R.drawable.selsaria_placeholder_book_package)
            .dontAnimate()
            .into(findView<ImageView>(R.id.iv_book_icon))
        findView<TextView>(R.id.tv_item_index).text = itemIndex.toString()
        findView<TextView>(R.id.tv_book_label).text = bean.bookName
        findView<TextView>(R.id.tv_book_size).text = bean.totalFileSizeFormat
        // Hidden with INVISIBLE rather than GONE, so it still takes up its space in the row.
        findView<View>(R.id.ifv_action).visibility = View.INVISIBLE
        val needDownloadMask = findView<View>(R.id.iv_item_without_download)
        val sdDownloadText = findView<TextView>(R.id.tv_download)
        sdDownloadText.text =
            sdDownloadText.context.getString(R.string.selsaria_book_package_download)
        val requestDownload = findView<View>(R.id.bp_request_download)
        val swipeMenuLayout = findView<SwipeMenuLayout>(R.id.swipe_menu_layout)
        // The checker reads bean.downloadState when a swipe starts, so the delete menu opens only
        // while this row's state is 2, and later changes to the same object count without a
        // rebind.
        swipeMenuLayout.setSwipeEnableChecker { bean.downloadState == 2 }
        //根据下载状态切换下载标记
        when (bean.downloadState) {
            // State 1 shows the download text and the mask and hides the request view; states 2
            // and 4 hide all three, and state 3 shows only the request view.
            1 -> {
                sdDownloadText.visibility = View.VISIBLE
                needDownloadMask.visibility = View.VISIBLE
                requestDownload.visibility = View.INVISIBLE
            }
            2 -> {
                sdDownloadText.visibility = View.INVISIBLE
                needDownloadMask.visibility = View.INVISIBLE
                requestDownload.visibility = View.INVISIBLE
            }
            3 -> {
                sdDownloadText.visibility = View.INVISIBLE
                needDownloadMask.visibility = View.INVISIBLE
                requestDownload.visibility = View.VISIBLE
            }
            4 -> {
                sdDownloadText.visibility = View.INVISIBLE
                needDownloadMask.visibility = View.INVISIBLE
                requestDownload.visibility = View.INVISIBLE
            }
        }
        // Runs after the when block, so for any state it overrides the visibility set there with
        // GONE for the text and the mask, and leaves requestDownload as the state chose.
        if (!isNeedMqttEngine) {
            //不需要与设备连接的情况下隐藏下载状态标记
            sdDownloadText.visibility = View.GONE
            needDownloadMask.visibility = View.GONE
        }
    }

    //网络及设备状态检查均通过时返回true
    private fun checkDownloadAllowed(context: Context, deviceID: String?): Boolean {
        if (context.isNetworkConnected()) return false
        if (context.isDeviceConnected(deviceID)) return false
        return true
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // One listener serves both ids; ClickThrottle drops a tap that follows the previous one
        // too quickly, before either branch runs.
        onClick(R.id.btn_delete, R.id.cl_book_item) { viewId ->
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            when (viewId) {
                R.id.btn_delete -> {
                    val bean = getModel<BookInfoResp>()
                    onItemDelete?.invoke(bean)
                    // The menu is closed after the callback, so the row slides shut even if the
                    // callback removes or changes the item.
                    findView<SwipeMenuLayout>(R.id.swipe_menu_layout).closeMenu()
                }
                R.id.cl_book_item -> {
                    // A tap on a row in any state other than 1 is ignored, which keeps an item
                    // from being queued twice once it has moved to state 3.
                    val item = getModel<BookInfoResp>().takeIf { it.downloadState == 1 }
                        ?: return@onClick
                    // notifyItemChanged works on adapter positions, which include headers: with
                    // one header, modelPosition 0 becomes position 1.
                    val remapItemIndex = modelPosition + this@onAttachedAdapter.headerCount
                    if (isNeedMqttEngine) {
                        // The download goes ahead only when checkDownloadAllowed returns true for
                        // the view model's deviceID.
                        if (!checkDownloadAllowed(context, bookViewModel?.deviceID)) return@onClick
                        // The state is changed before notifyItemChanged, so the rebind shows the
                        // state 3 markers and later taps fail the state 1 check.
                        item.apply { downloadState = 3 }
                        adapter.notifyItemChanged(remapItemIndex)
                        bookViewModel?.addDownTaskList(bookID = item.bookID)
                    } else {
                        // The popup decides when the lambda runs; until a device is chosen, the
                        // item keeps state 1 and nothing is queued.
                        context.showDeviceChoosePopup(
                            ModuleType.DEVICE_FILE_MANAGEMENT,
                            BindTipType.BOOK_PACKAGE,
                            mutableListOf(54)
                        ) { deviceID ->
                            item.apply { downloadState = 3 }
                            adapter.notifyItemChanged(remapItemIndex)
                            // The lambda's deviceID is passed explicitly here, while the branch
                            // above passes only bookID.
                            bookViewModel?.addDownTaskList(deviceId = deviceID, bookID = item.bookID)
                        }
                    }
                }
            }
        }
    }
}

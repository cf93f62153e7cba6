/*
 * Base screen for a device's download task list: it wires the list view, shows a colored status
 * banner in response to numbered handler messages, and applies the results of task-removal
 * requests to the list. Subclasses supply device info and item selection, and are told about
 * online changes and removed tasks through open hooks. The handler, the banner helpers and the
 * removal logic all go through getViewById, which caches views per view lifecycle; the cache is
 * cleared in onDestroyView so that lookups after a view is recreated find the new views.
 */
package com.ralbetec.ccc.ui.device.fragment.download

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.refreshlayout.RefreshCallback
import com.ralbetec.ccc.ui.base.widget.textview.marqueetext.AutoScrollTextView
import com.ralbetec.ccc.ui.device.fragment.download.view.DeviceDownloadListView
import com.ralbetec.ccc.ui.device.model.DownloadItem
import com.ralbetec.ccc.ui.device.model.RemoveTaskResp
import com.ralbetec.ccc.ui.util.ktx.checkDeviceOnline
import com.ralbetec.ccc.ui.util.ktx.getPlatformNameOrDefault
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.config4.ConfigCache
import app.toast.ResourceUtils
import app.toast.ToastUtils
import app.util2.underlineSubstring
import app.view.disableChangeAnimations
import app.view.ViewStyleKt.strokeText
import events.DeviceOnlineEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类：放书列表页面基类
 */
abstract class DeviceBaseDownloadFragment<VM : BaseViewModel>(val deviceID: String) :
    BaseFragment<VM>(), RefreshCallback, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Subclasses keep this count up to date; selectPreviousItem reads it to choose the row to
     * select after a removal.
     */
    protected var pendingCount = 0
    protected var retryCount = 0

    protected var loadingDialog2: BaseDialog? = null
    /**
     * Message 2001 overwrites this with the problem-guide URL from ConfigCache. If device info is
     * null there, it keeps its previous value.
     */
    protected var statusText: String = ""

    protected abstract fun selectItem(position: Int)
    protected open fun onTaskRemoved(downloadItem: DownloadItem) {}

    /**
     * 让选中态向上挪动一格
     */
    private fun selectPreviousItem() {
        // The index is clamped at 0, so a count of 0 or 1 selects row 0 and a count of 3 selects
        // row 2.
        val targetIndex = (pendingCount - 1).coerceAtLeast(0)
        selectItem(targetIndex)
    }

    override fun getStatusLayoutId(): Int = R.layout.selsaria_fragment_dev_download_mgr
    override fun getEmptyMessage(): String = "无下载任务"
    override fun getHeaderTitle(): String? = null

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        getViewById<DeviceDownloadListView>(R.id.rv_download_list)!!.refreshEvent = this
        // Only an offline device triggers this call, so subclasses can show the offline state
        // before any DeviceOnlineEvent arrives. The argument evaluates to false unless
        // getDeviceInfo returns a different object on the second call.
        getDeviceInfo()?.takeIf { !it.isOnline() }?.let {
            onDeviceOnlineChanged(getDeviceInfo()?.isOnline() == true, deviceID)
        }
        getViewById<DeviceDownloadListView>(R.id.rv_download_list)!!
            .setOnItemChildClickListener(this)
        val recyclerView = getViewById<DeviceDownloadListView>(R.id.rv_download_list)!!
        recyclerView.mRecyclerView.disableChangeAnimations()
        val tvTaskCount = getViewById<TextView>(R.id.tv_tasks_counts)!!
        strokeText(0.7f, tvTaskCount)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    protected abstract fun getDeviceInfo(): DeviceInfo?

    open fun onDeviceOnlineChanged(online: Boolean, deviceID: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback, so none of the 2000–2003
        // messages runs after destroy.
        handler.removeCallbacksAndMessages(null)
        loadingDialog2?.dismiss()
    }

    protected val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        @SuppressLint("MissingPermission")
        override fun handleMessage(msg: Message) {
            // Messages can still arrive after the fragment is detached or its view is destroyed;
            // they are ignored then.
            context ?: return
            view ?: return
            val id = msg.what
            when (id) {
                2000 -> {
                    // 下载进度超时
                    setStatusText(
                        R.string.selsaria_download_status_progress_timeout,
                        id.toString(),
                        STATUS_CONTAINER_LEVEL_RED
                    )
                }

                // The banner shows only when a problem-guide URL is configured for the product
                // key. A blank value hides the container, and no message is shown.
                2001 -> {
                    // wifi 连接异常状态
                    val platformName = getDeviceInfo().getPlatformNameOrDefault()
                    getDeviceInfo()?.let {
                        statusText = ConfigCache.getProblemGuideUrl(it.productKey, "bookDownloadSlow")
                    }
                    if (statusText.isBlank()) {
                        getViewById<LinearLayout>(R.id.ll_status_container)!!.visibility = View.GONE
                    } else {
                        getViewById<LinearLayout>(R.id.ll_status_container)!!.visibility = View.VISIBLE
                        // This local shadows the statusText field. The field keeps the URL, and
                        // this holds the formatted message with the platform name.
                        val statusText = getString(
                            R.string.selsaria_download_status_rssi_bad,
                            platformName
                        )
                        showStatus(statusText, id.toString(), STATUS_CONTAINER_LEVEL_RED)
                    }
                }

                2002 -> {
                    // The banner is chosen when the message is handled, not when it is sent. If
                    // the network is back by then, hideStatus clears both the banner and its tag.
                    if (!NetworkUtils.isConnected(requireContext())) {
                        // wifi 连接异常状态
                        val text = if (blueFilterEnabled) {
                            getString(R.string.ccc_core_platform_tab)
                        } else {
                            getString(R.string.ccc_core_platform_phone)
                        }
                        val statusText = getString(
                            R.string.selsaria_download_status_network_error,
                            text
                        )
                        showStatus(statusText, id.toString(), STATUS_CONTAINER_LEVEL_RED)
                    } else {
                        // 恢复 wifi 连接
                        hideStatus()
                    }
                }

                // Blue level with the default empty tag.
                2003 -> {
                    setStatusText(
                        R.string.selsaria_download_status_loading_progress,
                        alertLevel = STATUS_CONTAINER_LEVEL_BLUE
                    )
                }

                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceOnlineStatus(event: DeviceOnlineEvent) {
        onDeviceOnlineChanged(event.isOnline, event.deviceId)
    }

    /**
     * Clearing the tag matters because showStatus stores the message id there (for example
     * "2002"). Reading the tag tells you which status is currently shown.
     */
    protected fun hideStatus() {
        getViewById<LinearLayout>(R.id.ll_status_container)!!.visibility = View.GONE
        getViewById<AutoScrollTextView>(R.id.tv_status)!!.tag = ""
    }

    /**
     * A null response is ignored. A failed response only shows a toast, and no list change is
     * made.
     */
    protected fun onRemoveTaskResult(resp: RemoveTaskResp?) {
        if (resp == null) return
        if (!resp.success) {
            ToastUtils.showShortToastRes(R.string.selsaria_download_remove_task_failed)
            return
        }

        val adapter = getViewById<DeviceDownloadListView>(R.id.rv_download_list)!!.mAdapter
        // A row matches only when both resourceParentID and deviceID equal the response's. When no
        // row matches, a success toast is still shown and the list is left as it is.
        val downloadItemIndex = adapter.data.indexOfFirst { item ->
            item.resourceParentID == resp.resourceParentID && item.deviceID == resp.deviceID
        }.takeIf { it != -1 }

        if (downloadItemIndex == null) {
            ToastUtils.showShortToastRes(R.string.selsaria_download_remove_task_success)
            return
        }

        // Action 3 keeps the row and marks it loading, and action 2 deletes it. Any other value
        // changes nothing.
        when (resp.appAction) {
            3 -> {
                adapter.data[downloadItemIndex]?.let { downloadItem ->
                    downloadItem.isLoading = true
                    adapter.notifyItemChanged(downloadItemIndex)
                }
            }

            2 -> {
                ToastUtils.showShortToastRes(R.string.selsaria_download_remove_task_success)
                // The callback runs in this order: if the list is now empty, the delayed empty
                // state is shown first, then the selection moves to pendingCount - 1, and then the
                // subclass hook runs.
                adapter.data[downloadItemIndex]?.let { downloadItem ->
                    getViewById<DeviceDownloadListView>(R.id.rv_download_list)!!.removeItem(
                        item = downloadItem,
                        callback = {
                            if (adapter.data.isEmpty()) showEmptyDelayed()
                            selectPreviousItem()
                            onTaskRemoved(downloadItem)
                        }
                    )
                }
            }
        }
    }

    /**
     * The tag is stored on the text view so hideStatus and callers can tell which message produced
     * the banner. Any alertLevel other than the two constants leaves the previous colors in place.
     */
    protected fun showStatus(
        statusText: String,
        tag: String = "",
        alertLevel: Int = STATUS_CONTAINER_LEVEL_BLUE
    ) {
        getViewById<AutoScrollTextView>(R.id.tv_status)!!.text = statusText.underlineActions()
        getViewById<AutoScrollTextView>(R.id.tv_status)!!.tag = tag
        getViewById<LinearLayout>(R.id.ll_status_container)!!.visibility = View.VISIBLE
        when (alertLevel) {
            STATUS_CONTAINER_LEVEL_BLUE -> {
                getViewById<AutoScrollTextView>(R.id.tv_status)!!.setTextColor(
                    ResourceUtils.getColorCompat(
                        R.color.selsaria_color_38BCFF
                    )
                )
                getViewById<LinearLayout>(R.id.ll_status_container)!!.setBackgroundColor(
                    ResourceUtils.getColorCompat(
                        R.color.ui_3c_color_E9F7FF
                    )
                )
            }

            STATUS_CONTAINER_LEVEL_RED -> {
                getViewById<AutoScrollTextView>(R.id.tv_status)!!.setTextColor(
                    ResourceUtils.getColorCompat(
                        R.color.selsaria_color_FF891D
                    )
                )
                getViewById<LinearLayout>(R.id.ll_status_container)!!.setBackgroundColor(
                    ResourceUtils.getColorCompat(R.color.selsaria_color_FFF7DC)
                )
            }
        }
    }

    /**
     * Resolves the string resource and shows it through showStatus with the same tag and level.
     */
    protected fun setStatusText(
        resId: Int,
        tag: String = "",
        alertLevel: Int = STATUS_CONTAINER_LEVEL_BLUE
    ) {
        val statusText = getString(resId)
        showStatus(statusText, tag, alertLevel)
    }

    @SuppressLint("MissingPermission")
    protected fun canOperateDevice(): Boolean {
        val isNetworkConnected = requireActivity().isNetworkConnected()
        // Each check returns true when it fails (no network, device not connected, device
        // offline), so this is true only when the network is up and the device connected and online.
        if (isNetworkConnected) return false
        val deviceId = getDeviceInfo()?.deviceID
        val isBleConnected = requireActivity().isDeviceConnected(deviceId ?: "")
        if (isBleConnected) return false
        val isDeviceOnline = requireActivity().checkDeviceOnline(deviceId)
        return !isDeviceOnline
    }

    /**
     * Keywords are tried in list order, and only the first one contained in the text is
     * underlined. With no match, the text is wrapped unstyled.
     */
    private fun String.underlineActions(): SpannableString {
        val keywordList = listOf("点击重试", "点击查看帮助")
        return keywordList.firstOrNull { keyword ->
            this.contains(keyword)
        }?.let {
            this.underlineSubstring(it)
        } ?: SpannableString(this)
    }

    /**
     * Maps a view id to its View. It is filled lazily by getViewById and emptied in onDestroyView.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * A cache hit returns without touching the current root view. On a miss with no root view
     * (before the view is created or after it is destroyed), the method returns null and caches
     * nothing, so a later call searches again.
     */
    fun <T : View> getViewById(id: Int): T? {
        // 从缓存中取出 View
        val cachedView = viewCache[id]
        if (cachedView != null) {
            // The cast is unchecked, so asking for an id with the wrong type fails only where the
            // result is used.
            return cachedView as T
        }

        // 从根布局中查找 View，找不到时返回 null
        val view = view?.findViewById<T>(id) ?: return null
        viewCache[id] = view

        return view
    }

    /**
     * The two values only need to be distinct; showStatus compares alertLevel against them to pick
     * the text and background colors.
     */
    companion object {
        // 警告等级：配置报警容器样式
        private const val STATUS_CONTAINER_LEVEL_BLUE = 1000
        private const val STATUS_CONTAINER_LEVEL_RED = 1001
    }
}

/*
 * Shows the files stored in one memory folder of a connected device, lets the user open
 * subfolders, page through long lists, climb back up and delete files. A list request starts in
 * loadData or requestFileList, goes to the view model's getMemoryFileList, and the answer comes
 * back through the file-list LiveData to onFileListResult, which fills or extends
 * MemoryRefreshView. Deletion runs from the dialog to viewModel.deleteFile, and its answer comes
 * back through delFileLiveData to onDeleteFilesResult, which removes rows and adds the freed size
 * back to the cached DeviceInfo. The folder being browsed is kept in viewModel.currentFolderPath,
 * while currentPath keeps the root folder taken from the arguments. Back presses compare the two
 * to climb one level at a time. readArguments has to run before any list request so the view model
 * knows the device and folder.
 */
package com.ralbetec.ccc.ui.device.fragment.memory

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.browser2.BrowserLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.view.HeaderHelper
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.refreshlayout.RefreshCallback
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.memory.model.DeviceMemoryModel
import com.ralbetec.ccc.ui.device.widget.memory.MemoryRefreshView
import com.ralbetec.ccc.ui.util.ktx.isDeviceBusy
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import com.ralbetec.mqtt.pen.param.DeviceFile
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.config4.ConfigCache
import events.DeviceUnbindEvent
import app.utils.SizeFormatter
import java.io.File
import java.util.ArrayList
import app.imageviewer.SimpleViewerListener
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import refresh.RefreshRequestWrapper
import app.device.response.DeviceResponseWrapper
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder as Folder

class DeviceMemoryFragment : BaseFragment<DeviceMemoryModel>(), RefreshCallback, Header.HeaderListener, BaseQuickAdapter.OnItemChildClickListener {
    private var deviceInfo: DeviceInfo? = null
    /**
     * Root folder path from the "folder" argument; it stays fixed while the user opens subfolders
     * and is what back navigation climbs toward.
     */
    private var currentPath: String = "/"
    /**
     * Held so that shouldInterceptBack can close an open delete dialog before any navigation
     * happens.
     */
    private var currentDialog: BaseDialog? = null
    /**
     * Stays empty unless readArguments finds the music folder; the tips bar is hidden when it is
     * blank.
     */
    private var audioHelpUrl = ""

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Both observers are tied to the fragment's lifecycle, so results that arrive after it
        // stops are not delivered.
        viewModel.getDeviceFileListLiveData().observe(this, { onFileListResult(it) })
        viewModel.delFileLiveData.observe(this, { onDeleteFilesResult(it) })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Must run first, because it sets deviceInfo, viewModel.deviceID and the folder cache that
        // the header, tips and list setup rely on.
        readArguments()
        header.setListener(this)

        requireView().findViewById<CommonConstrainLayout>(R.id.cl_top_tips).setOnClickListener {
            if (ClickThrottle.isCalledTooQuickly()) return@setOnClickListener
            if (requireActivity().isNetworkConnected()) return@setOnClickListener
            // The feedback page opens only while the browsed folder's path equals the music root
            // path.
            if (currentDeviceFile()?.filePath != Folder.MUSIC.path) return@setOnClickListener
            showFeedbackPage()
        }

        requireView().findViewById<MemoryRefreshView>(R.id.refresh_wrapper_view).apply {
            // Read once at setup, so the empty text matches the root folder set by readArguments.
            emptyTipsText = getEmptyMessage()
            refreshEvent = this@DeviceMemoryFragment
            setOnItemChildClickListener(this@DeviceMemoryFragment)
            // Retrying shows the loading overlay again and reruns the whole first-page load.
            retryBlock = {
                showDefaultLoading()
                loadData()
            }
        }
    }

    override fun showDefaultLoading() {
        super.showLoadingWithBackPress(object : SimpleViewerListener() {
            override fun onBackPressed(): Boolean {
                // Back during loading is always consumed; if shouldInterceptHomeUp took the press,
                // which may already have requested the parent folder, the overlay is dismissed
                // after a delay.
                if (shouldInterceptHomeUp()) dismissLoadingDelayed()
                return true
            }
        })
    }

    private fun showFeedbackPage() {
        val bundle = Bundle().apply {
            // The model name and the "feedback" type travel with the help URL to the browser page.
            putString("modelName", deviceInfo?.deviceModelName)
            putString("type", "feedback")
        }

        BrowserLauncher.open(
            requireActivity(),
            bundle,
            getString(R.string.selsaria_detail_faq_title),
            audioHelpUrl,
            true,
            true
        )
    }

    override fun getStatusLayoutId() = R.layout.selsaria_fragment_dev_memory_manager

    override fun onRefresh() = super.onRefresh()

    override fun getHeaderTitle() = getString(R.string.selsaria_page_dev_memory)
    override fun onSubClick() = HeaderHelper.attach(this)
    override fun isBackCallbackEnabled() = true

    override fun loadData() {
        // Offline shows the failed state without a request; online, nothing is requested when the
        // view model has no cached device file.
        if (isOffline()) {
            dismissLoadingDelayed()
            showFailed()
            return
        }
        currentDeviceFile()?.let {
            requestFileList(it, true) {
                showLoadingState()
            }
        }
    }

    private fun requestFileList(
        deviceFile: DeviceFile,
        isRefresh: Boolean,
        showLoadingAction: (() -> Unit)? = null
    ) {
        // Each request is logged with its folder path.
        Logger2.tag("panxxx").info("request path: [${deviceFile.filePath}]")
        val deviceCache = viewModel.getDeviceCache(deviceFile.filePath)
        // True when there is no cache for the path or the cache has no list yet.
        val isListEmpty = deviceCache?.pathList == null
        if (isRefresh) {
            updateTitleForFile(deviceFile)
            showLoadingAction?.invoke()
            // Offline with nothing cached: the path is still recorded so showError and later
            // results refer to this folder, and no request is sent.
            if (isListEmpty && isOffline()) {
                viewModel.currentFolderPath = deviceFile.filePath
                showError()
                return
            }
        }
        //如果是加载更多的就是取最旧的一个item
        val itemCreateTime: Long
        val oldestId: String?
        if (!isRefresh && deviceFile.pathList.isNotEmpty()) {
            val file = deviceFile.pathList.first()
            itemCreateTime = file.fileDate
            oldestId = file.filePath
        } else {
            itemCreateTime = 0L
            oldestId = null
        }
        viewModel.getMemoryFileList(deviceFile.filePath, oldestId, itemCreateTime)
    }

    @SuppressLint("MissingPermission")
    private fun isOffline(): Boolean {
        return !NetworkUtils.isConnected(requireActivity())
    }

    private fun onFileListResult(result: DeviceResponseWrapper<DeviceFilesResponse>) {
        showContent()
        dismissLoadingDialog()
        // Results for a folder the user has already left are dropped here, after the loading UI is
        // cleared.
        if (getCurrentFolderPath() != result.parentPath) return
        updateTopTips(result.parentPath)
        val requestWrapper = RefreshRequestWrapper(ArrayList<DeviceFile>(), false)
        // A null response counts as an error and leaves the wrapper with an empty list and
        // isLastPage false.
        val isError = result.response == null
        val remoteRes = result.response
        if (null != remoteRes) {
            //内存大小和文件大小
            currentDeviceFile()?.let { updateFileStats(it) }
            requestWrapper.list = remoteRes.pathList
            requestWrapper.isLastPage = remoteRes.isLastPage
        }
        val memoryRefreshView = requireView().findViewById<MemoryRefreshView>(R.id.refresh_wrapper_view)
        // A same-folder result is a further page and is appended; otherwise the list is replaced
        // and scrolled to the top when it has rows.
        if (result.isSameFolder) {
            memoryRefreshView.appendPageData(requestWrapper)
        } else {
            memoryRefreshView.showData(requestWrapper, isError)
            requestWrapper.list?.apply {
                if (isNotEmpty()) memoryRefreshView.mRecyclerView.scrollToPosition(0)
            }
        }
    }

    private fun updateFileStats(deviceFile: DeviceFile) {
        // Hidden only for counts -1 and 0; for example 0 gives GONE, while 5 or -2 give VISIBLE.
        val visibility = if (deviceFile.fileCounts >= -1 && deviceFile.fileCounts < 1) View.GONE else View.VISIBLE
        requireView().findViewById<CommonConstrainLayout>(R.id.cl_rec_size).visibility = visibility
        requireView().findViewById<CommonTextView>(R.id.tv_rec_size).text = "/大小${SizeFormatter.formatMb(deviceFile.fileSize)}"

        //文件数量
        val tvRecCounts = requireView().findViewById<CommonTextView>(R.id.tv_rec_counts)
        // The label is chosen by substring, so subfolders of the record, music or book roots get
        // that root's label; any other path shows an empty text.
        tvRecCounts.text = if (deviceFile.filePath.contains(Folder.REC.path)) {
            "${deviceFile.fileCounts}个录音文件"
        } else if (deviceFile.filePath.contains(Folder.MUSIC.path)) {
            "${deviceFile.fileCounts}首歌曲"
        } else if (deviceFile.filePath.contains(Folder.BOOK.path)) {
            "${deviceFile.fileCounts}个点读包"
        } else {
            ""
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //快速点击
        if (ClickThrottle.isCalledTooQuickly()) return
        // The item is looked up before the branch, so both actions use the row at the clicked
        // position.
        val item = requireView().findViewById<MemoryRefreshView>(R.id.refresh_wrapper_view).getItem(position)

        when (view.id) {
            R.id.cl_item -> {
                if (requireActivity().isNetworkConnected()) return
                if (requireActivity().isDeviceConnected(deviceInfo?.deviceID)) return
                if (requireActivity().isDeviceBusy(deviceInfo?.deviceID)) return
                // Tapping a non-folder row does nothing; a folder row becomes the target of a
                // fresh first-page request.
                val targetFolder = if (item.isFolder) item else return

                requestFileList(targetFolder, true) {
                    showLoadingState()
                }
            }
            R.id.btn_delete -> {
                // If the row's swipe layout is not found, nothing happens; the menu is closed
                // before the dialog opens.
                val swipeMenuLayout = adapter.getViewByPosition(position, R.id.swipe_menu_layout) as SwipeMenuLayout? ?: return
                swipeMenuLayout.closeMenu()
                showDeleteDialog(item)
            }
        }
    }

    //弹窗
    @SuppressLint("MissingPermission")
    private fun showDeleteDialog(memoryFile: DeviceFile) {
        // The dialog is kept in currentDialog so the back key can dismiss it.
        currentDialog = DialogUtils.createDialogBuilder(requireActivity())
            .setTitle(getString(R.string.selsaria_mem_mgr_dele_title))
            .setMessage(getString(R.string.selsaria_mem_mgr_dele_msg))
            .setSecondButton(getString(R.string.ui_3c_common_cancel)) { it.dismiss() }
            .setFirstButton(getString(R.string.ui_3c_common_del)) {
                it.dismiss()
                if (requireActivity().isNetworkConnected()) return@setFirstButton
                if (requireActivity().isDeviceConnected(deviceInfo?.deviceID)) return@setFirstButton
                if (requireActivity().isDeviceBusy(deviceInfo?.deviceID)) return@setFirstButton
                // The result arrives later through delFileLiveData and onDeleteFilesResult.
                viewModel.deleteFile(memoryFile)
            }.display()
    }

    private fun onDeleteFilesResult(result: DeviceResponseWrapper<Payload>) {
        dismissLoadingDelayed()
        // Overwrites the wrapper's flag with a comparison against the folder browsed now, which
        // may differ from the one the delete was issued in.
        result.isSameFolder = result.parentPath == getCurrentFolderPath()
        val payload = result.response
        if (payload != null) {
            if (payload.isSuccess) {
                val param = payload.getFirstParam<DeleteFilesResponse>()
                if (param != null) {
                    //通知上一页内存已变化
                    requireActivity().setResult(Activity.RESULT_OK, Intent().also { it.putExtra("change", "memory") })

                    val deleteFilePathList = param.filePathList
                    // With no deleted paths or a negative deleteSize, only the success toast
                    // shows; no row is removed and the memory figure is unchanged.
                    if (deleteFilePathList.isNullOrEmpty() || result.deleteSize < 0) {
                        showDeleteSuccess()
                        return
                    }
                    // The toast depends on the folder, but the removal loop below runs either way.
                    if (result.isSameFolder) {
                        //删除成功
                        showDeleteSuccess()
                    }

                    for (filePath in param.filePathList) {
                        val itemToDelete = requireView().findViewById<MemoryRefreshView>(R.id.refresh_wrapper_view)

                        // Rows are matched by exact filePath, and every list entry is cast to
                        // DeviceFile.
                        val items = itemToDelete.getDataList().filter { (it as DeviceFile).filePath == filePath }

                        val item = items.firstOrNull() ?: continue
                        val deleteSize = result.deleteSize
                        // The callback runs once for each removed path, so with two removed paths
                        // the whole result.deleteSize is added to memory twice.
                        itemToDelete.removeItem(item) {
                            if (itemToDelete.getDataList().isEmpty()) {
                                // An emptied list hides the size bar; otherwise the bar and the
                                // top tips are refreshed.
                                requireView().findViewById<CommonConstrainLayout>(R.id.cl_rec_size).visibility = View.GONE
                            } else {
                                requireView().findViewById<CommonConstrainLayout>(R.id.cl_rec_size).visibility = View.VISIBLE
                                updateTopTips(getCurrentFolderPath())
                            }

                            deviceInfo?.apply {
                                memory += deleteSize
                                Logger2.tag("panxxx").verbose("内存总大小增加了: " + SizeFormatter.formatMb(deleteSize) + " 还有: " + SizeFormatter.formatGb(memory))
                                // The updated total is written back to DeviceInfoCache so other
                                // screens read the new free memory.
                                DeviceInfoCache.saveInfo(this)
                            }

                            currentDeviceFile()?.let { updateFileStats(it) }
                        }
                    }
                }
            } else {
                // A failed delete always shows the error toast, whatever folder is open now.
                showDeleteFailed()
            }
            return
        }
        // A null payload means no answer arrived, and the network toast shows only if the user is
        // still in that folder.
        if (result.isSameFolder) {
            ToastUtils.showShortToast("网络不给力，请检查网络设置")
        }
    }

    override fun showError() {
        showContent()
        val memoryRefreshView = requireView().findViewById<MemoryRefreshView>(R.id.refresh_wrapper_view)
        // Acts only when the cached folder has no list yet; post defers the update until the
        // view's message queue runs.
        if (currentDeviceFile()?.pathList == null) {
            memoryRefreshView.post {
                updateTopTips(getCurrentFolderPath())
                memoryRefreshView.showData(RefreshRequestWrapper(ArrayList<DeviceFile>(), false), true)
            }
        }
    }

    override fun getEmptyMessage(): String {
        // Picks the text from the root folder, so subfolders show the same empty text as their
        // root.
        val message: String = when (currentPath) {
            Folder.MUSIC.path -> {
                "没有内容哦\n快去 宝宝巴士童书官网 下载吧"
            }
            Folder.REC.path -> {
                "没有内容哦\n短按点读笔「录音键」开始录音吧"
            }
            else -> super.getEmptyMessage()
        }
        return message
    }

    override fun onLoadMore(nextPage: Int) {
        if (isOffline()) {
            // Offline ends the load-more spinner as failed without sending a request.
            requireView().findViewById<MemoryRefreshView>(R.id.refresh_wrapper_view).finishLoadMore(false)
            return
        }
        currentDeviceFile()?.let {
            requestFileList(it, false, null)
        }
    }

    override fun shouldInterceptHomeUp(): Boolean {
        // Below the root, the parent of the current path is requested, for example "/music/a"
        // gives "/music"; the check ignores case.
        if (!currentPath.equals(getCurrentFolderPath(), ignoreCase = true)) {
            currentDeviceFile()?.let {
                val parentFile = File(it.filePath).parent
                // The parent is sent as a new DeviceFile that carries only its path, so the
                // request is a refresh with no paging cursor.
                val deviceFile = DeviceFile()
                deviceFile.filePath = parentFile
                Logger2.tag("panxxx").debug("HHHHHomeUp filePath: " + deviceFile.filePath)
                requestFileList(deviceFile, true, null)
                return true
            }
            // Without a cached file, the press is not intercepted and normal back navigation goes
            // ahead.
            return false
        }
        // At the root, back is held only while the loading overlay is showing.
        return isLoadingShowing()
    }

    /**
     * 点击手机返回键是否被拦截
     */
    override fun shouldInterceptBack(): Boolean {
        // An open dialog takes the back press first; the folder climb is tried only when no dialog
        // is showing.
        if (currentDialog?.isShowing() == true) {
            currentDialog?.dismiss()
            currentDialog = null
            return true
        }
        return shouldInterceptHomeUp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindEvent(event: DeviceUnbindEvent) {
        //只处理当前设备
        if (event.deviceId != deviceInfo?.deviceID) return
        // Events for other devices are ignored; unbind type 2 while resumed shows a dialog that
        // closes the activity on confirm, and any other case closes it at once.
        if (!isPaused && event.unbindType == 2) {
            activity?.apply {
                DialogUtils.showUnbindDialog(this, event.deviceId, onConfirm = {
                    it?.dismiss()
                    activity?.finish()
                })
            }
        } else activity?.finish()
    }

    private fun updateTopTips(filePath: String) {
        // Exact root paths are checked first, then any path containing the music root path gets
        // the mp3 hint.
        this.requireView().findViewById<CommonTextView>(R.id.tv_top_tips).text = when (filePath) {
            Folder.MUSIC.path -> "点击查看【音乐】文件夹使用说明 >"
            Folder.BOOK.path -> "仅支持展示bnf格式的文件"
            Folder.REC.path -> "仅支持展示wav格式的文件"
            else -> {
                if (filePath.contains(Folder.MUSIC.path)) {
                    "仅支持展示mp3格式的文件"
                } else {
                    ""
                }
            }
        }
    }

    private fun updateTitleForFile(deviceFile: DeviceFile) {
        // The title is the view model's folder name, then the last path segment, then the page
        // title; for "/" the segment is empty, so the page title is used.
        val folder = viewModel.findFolder(deviceFile.filePath)
        var title: String? = folder?.folderName
        if (title == null) {
            title = deviceFile.filePath.substringAfterLast("/")
            if (title.isBlank()) title = getHeaderTitle()
        }
        setHeaderTitle(title)
    }

    private fun showSvgaToast(stringId: Int, svgaAsset: String) {
        // The animated toast closes itself after 1500 ms.
        DialogUtils.createToastBuilder(requireActivity())
            .setMessage(getString(stringId))
            .setSvgaFileName(svgaAsset)
            .display().dismissAfter(1500)
    }

    private fun showDeleteFailed() {
        showSvgaToast(R.string.selsaria_mem_del_failed, "selsaria_svga_toast_error.svga")
    }

    private fun showDeleteSuccess() {
        showSvgaToast(R.string.selsaria_mem_del_success, "selsaria_svga_toast_succ.svga")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveArguments()
    }

    override fun onDestroyView() = super.onDestroyView()

    /**
     * Gives the view model's cache for the folder now being browsed.
     */
    private fun currentDeviceFile(): DeviceFile? = viewModel.getDeviceCache()

    private fun getCurrentFolderPath() = viewModel.currentFolderPath

    private fun saveArguments() {
        Bundle().apply {
            putAll(arguments)
        }
    }

    private fun readArguments() {
        arguments?.apply {
            // A missing DeviceInfo shows the failed state and leaves productKey empty for the help
            // URL lookup.
            val info = getParcelable<DeviceInfo>("device_info")
            deviceInfo = info
            val productKey: String
            if (info != null) {
                viewModel.deviceID = info.deviceID
                productKey = info.productKey
            } else {
                showFailed()
                productKey = ""
            }

            getSerializable("folder")?.apply {
                val folder = this as Folder

                // The file cache is set up before currentPath and the header title, so
                // getCurrentFolderPath returns this folder for the tips update below.
                viewModel.initFileCache(folder)

                currentPath = folder.path
                setHeaderTitle(folder.folderName)

                updateTopTips(getCurrentFolderPath())

                if (folder.folderName == Folder.MUSIC.folderName) {
                    // The music help URL is looked up by product key and the "audioModule" key,
                    // and the tips bar is shown only when the URL is not blank.
                    audioHelpUrl = ConfigCache.instance.getProblemGuideUrl(productKey, "audioModule")
                    requireView().findViewById<CommonConstrainLayout>(R.id.cl_top_tips).visibility = if (audioHelpUrl.isBlank()) View.GONE else View.VISIBLE
                }
            }
        }
    }
}

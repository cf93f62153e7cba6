/*
 * Shows the books of one read package as a list, lets the user request downloads for them and
 * delete their files from a device, and works in two modes chosen by isNeedMqttEngine. Loading
 * starts in loadData. Results come back through the three LiveData observers registered in
 * onViewModelReady, and each observer updates bookInfoList, the row download states and the footer
 * button. When the engine is used, a ReadPackageStateHolder row inserted at adapter position 1
 * shows progress or retry states until showBookInfoList removes it. The footer button's tag
 * carries the pending download count between calls, and needsRefresh decides whether a refresh
 * event is posted on leaving.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.device.ext.EventReporter
import com.ralbetec.ccc.ui.device.ext.showDeviceChoosePopup
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder
import com.ralbetec.ccc.ui.device.fragment.readpackage.handler.BookInfoItemHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.handler.BookPackageAlbumHeaderHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.handler.BookPackageLoadStateHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import com.ralbetec.ccc.ui.model.BookInfoResp
import com.ralbetec.ccc.ui.model.BookListResp
import com.ralbetec.ccc.ui.model.BookPackageBean
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.popup.AddDownLoadSucPopup
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import app.module.control.ModuleType
import app.route4.RouteNavigator
import app.ui.intDpToPixels
import app.eventbus.EventBusHelper
import com.drake.brv.annotaion.DividerOrientation
import org.greenrobot.eventbus.Subscribe
import kn.ReadPackageRefreshEvent
import download.DownloadCompletedEvent
import analytics.DeviceActivationLogger
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("MissingPermission")
class BookPackageDetailFragment : BaseBookFlowFragment<BookPackageViewModel>() {

    /**
     * Set after a successful delete or download request; navigateUp posts ReadPackageRefreshEvent
     * only when it is true.
     */
    private var needsRefresh = false

    /**
     * Built on first use. skipBlock reads skipWithDeviceId at click time, so handleDownTaskResult
     * sets that field before calling showIn.
     */
    private val addDownPopup by lazy {
        val popup = AddDownLoadSucPopup(requireActivity())
        popup.skipBlock = {
            RouteNavigator.openTopic(popup.skipWithDeviceId)
        }
        popup
    }

    private var bookDialog: BaseDialog? = null

    private var bookPackage: BookPackageBean? = null

    private var bookInfoList: List<BookInfoResp>? = null

    /**
     * Header row whose state value selects what the load-state row shows. loadData inserts it at
     * position 1, which is why every state change notifies item 1.
     */
    private val stateHolder by lazy {
        ReadPackageStateHolder(isNeedMqttEngine)
    }

    private val submitButton by lazy {
        CommonSubmitButton(requireActivity()).apply {
            // tag holds the pending download count as an Int, starting at 0; updateSubmitButton
            // and handleDownTaskResult read and rewrite it.
            tag = 0
            submitClickBlock = submit@{
                // Without the engine the user first picks a device from a popup filtered by module
                // type, bind tip and a fixed id list, and the chosen id is passed to addDownTasks.
                if (!isNeedMqttEngine) {
                    requireActivity().showDeviceChoosePopup(
                        ModuleType.DEVICE_FILE_MANAGEMENT,
                        BindTipType.BOOK_PACKAGE,
                        arrayListOf(54)
                    ) { addDownTasks(it) }
                    return@submit
                }
                // With the engine, addDownTasks runs with no device id, and only when
                // shouldBlockDevice returns true for the current device.
                if (shouldBlockDevice(deviceId = getDeviceId())) {
                    addDownTasks()
                }
            }
        }
    }

    private val loadStateHandler by lazy {
        BookPackageLoadStateHandler(isNeedMqttEngine).apply {
            // Retry moves the state holder back to 2 for book info or 1 for the file list, then
            // redraws row 1.
            onBookInfoRetry = { updateStateAfterRetry(true, false) }
            onFileListRetry = { updateStateAfterRetry(false, true) }
        }
    }

    private val bookInfoHandler by lazy {
        BookInfoItemHandler(isNeedMqttEngine).apply {
            onItemDelete = { showDeleteConfirm(arrayListOf(it)) }
        }
    }

    /**
     * Returns false when the fragment is detached or the network is connected; otherwise returns
     * true when the device with this id is not connected.
     */
    private fun shouldBlockDevice(deviceId: String?): Boolean {
        if (activity == null) return false
        if (requireActivity().isNetworkConnected()) return false
        return !requireActivity().isDeviceConnected(deviceId)
    }

    /**
     * True when the engine is not used or checkDeviceReady reports that the current device is not
     * ready.
     */
    private fun isDeviceNotReady() = !isNeedMqttEngine || !requireActivity().checkDeviceReady(getDeviceId())

    /**
     * Sends one request covering every book that contains non-book packages, with their ids joined
     * into one string and the fixed argument 2; the reply reaches handleDownTaskResult through
     * updateDownTaskLiveData.
     */
    fun addDownTasks(deviceId: String? = null) {
        showDefaultLoading()
        viewModel.addDownTaskList(
            deviceId,
            joinBookIds(filterBooksWithNonBookPackages(
                bookInfoList
            ).map { it.bookID }),
            2
        )
    }

    private fun setupHeader() {
        header.setTintColor(R.color.selsaria_color_283c50)
        header.setSubTitle(getString(R.string.ui_3c_common_del))

        header.setSubTitleSize(14f)
        // The delete subtitle starts hidden; updateSubmitVisibility shows it once a loaded book
        // has a non-book package.
        header.setSubtitleShowEnable(false)
    }

    /**
     * A null reply becomes the book-info failure state (4) with the engine, or the page failure
     * view without it.
     */
    private fun onUpdateBookResult(bookListResp: BookListResp?) {
        if (bookListResp != null) {
            showBookPackage(bookListResp)
        } else if (isNeedMqttEngine) {
            updateStateAfterLoad(true, false)
        } else {
            showFailed()
        }
    }

    /**
     * A null pair shows the timeout toast. Otherwise pair.first counts as success only when it
     * equals "0", and pair.second carries the deleted paths.
     */
    private fun onDelFilesResult(pair: Pair<String, DeleteFilesResponse?>?) {
        dismissLoadingDialog()
        if (pair == null) {
            showToastResource(R.string.selsaria_mqtt_communication_timeout)
            return
        }
        val response = pair.second
        if (response != null) {
            // A row in state 2 drops to 1 only when its packageList is non-null and every package
            // path, built as the BOOK folder path plus "/" plus packageName, is in filePathList;
            // an empty packageList passes. Example: packages a and b, with only BOOK/a in the
            // reply, so the row keeps state 2.
            bookInfoList?.forEach { bookInfo ->
                val allFilesDeleted = response.filePathList?.let { paths ->
                    bookInfo.packageList?.all { entity ->
                        paths.contains(MemoryFolder.BOOK.path + "/" + entity.packageName)
                    } ?: false && bookInfo.packageList != null
                } ?: false
                if (bookInfo.downloadState == 2 && allFilesDeleted) {
                    bookInfo.downloadState = 1
                }
            }
            mRv.bindingAdapter.notifyDataSetChanged()
        }
        val isSuccess = pair.first == "0"
        // The count is recomputed from bookInfoList rather than read from the tag, so it reflects
        // the rows that still hold non-book packages.
        updateSubmitVisibility()
        updateSubmitButton(filterBooksWithNonBookPackages(bookInfoList).size)
        showToast(if (isSuccess) "资源已删除" else "设备异常，删除失败")
        if (isSuccess && !needsRefresh) {
            needsRefresh = true
        }
    }

    /**
     * Acts on the shared packageTypeState: 10 shows the file-list failure state, 9 starts reading
     * book info from the device, and any other value does nothing.
     */
    private fun checkBnfLoadState() {
        if (BookPackageViewModel.packageTypeState == 10) {
            updateStateAfterLoad(false, true)
        } else if (BookPackageViewModel.packageTypeState == 9) {
            loadBookInfoFromDevice()
        }
    }

    private fun handleDownTaskResult(response: AddDownTaskListResp) {
        dismissLoadingDelayed()
        // resourceParentIDs is a comma-separated id list; the result code "In_Downloading" is
        // handled as success too.
        val bookIds = response.resourceParentIDs.split(',')
        val success = response.isSuccess || response.resultCode == "In_Downloading"
        if (success) {
            addDownPopup.skipWithDeviceId = response.skipDownloadPageWithDeviceId
            if (isNeedMqttEngine) {
                // Subtracts the accepted ids from the pending count. Example: tag 3 and ids "a,b"
                // leave 1.
                val currentCount = submitButton.tag as Int
                submitButton.tag = currentCount - bookIds.size
                if (!needsRefresh) {
                    needsRefresh = true
                }
            }
            addDownPopup.showIn(mClPageContainer)
            // DownloadCompletedEvent is posted only for a plain success, not for In_Downloading.
            if (response.isSuccess) {
                EventBusHelper.post(DownloadCompletedEvent())
            }
        }
        val fromMemory = response.downFrom == 1
        val adapter = mRv.bindingAdapter
        bookInfoList?.forEachIndexed { index, bookInfo ->
            val matchedBookId = bookIds.find { it == bookInfo.bookID }
            if (matchedBookId != null) {
                // Matched rows become 4 when the engine is used and the request succeeded,
                // otherwise 1. headerCount shifts the list index to the adapter position.
                bookInfo.downloadState = if (isNeedMqttEngine && success) 4 else 1
                adapter.notifyItemChanged(index + adapter.headerCount)
            }
        }
        // When downFrom is not 1, the button hides on success and shows on failure, keeping the
        // count from the tag. Example: tag 1 after the subtraction above, with success, hides the
        // button.
        if (!fromMemory) {
            updateSubmitButton(visible = !success)
            return
        }
        mRv.bindingAdapter._data?.let { models ->
            val allFinished = models.all { (it as BookInfoResp).downloadState == 4 }
            if (allFinished) {
                updateSubmitButton(visible = false)
            } else {
                updateSubmitButton()
            }
        }
    }

    /**
     * Marks the state holder as loading book info (2) and redraws it before requesting the list.
     */
    private fun loadBookInfoFromDevice() {
        stateHolder.state = 2
        mRv.bindingAdapter.notifyItemChanged(1)
        viewModel.getBookInfoList()
    }

    private fun loadBookInfo() {
        viewModel.getBookInfoList()
    }

    /**
     * Replaces the state header with the real rows and sets the pending count to the number of
     * books with non-book packages.
     */
    private fun showBookInfoList(bookInfoList2: ArrayList<BookInfoResp>) {
        bookInfoList = bookInfoList2
        stateHolder.state = 5
        mRv.bindingAdapter
            .removeHeader(stateHolder)
        mRv.models = bookInfoList2
        updateSubmitButton(filterBooksWithNonBookPackages(bookInfoList).size)
        updateSubmitVisibility()
    }

    private fun updateSubmitVisibility() {
        header.setSubtitleShowEnable(hasNonBookPackageInBooks(bookInfoList))
    }

    // 更新提交按钮的文本、显示状态和待下载数量
    private fun updateSubmitButton(
        count: Int = submitButton.tag as Int,
        visible: Boolean = count > 0
    ) {
        // With the engine, the text embeds count and the tag is overwritten with it, so later
        // calls using the defaults reuse this count. Without the engine the button is always
        // visible with fixed text.
        if (isNeedMqttEngine) {
            submitButton.visibility = if (visible) View.VISIBLE else View.GONE
            val btnText = getString(R.string.selsaria_book_submit_download_msg, count)
            submitButton.setText(btnText)
            submitButton.tag = count
        } else {
            submitButton.setText("下载点读包")
            submitButton.visibility = View.VISIBLE
        }
    }

    private fun showBookPackage(result: BookListResp) {
        if (!isNeedMqttEngine) {
            // Only without the engine is albumInfo added as a header; with it,
            // loadDeviceIdFromIntent adds the BookPackageBean header instead.
            result.albumInfo?.let {
                mRv.bindingAdapter
                    .addHeader(it)
            }
        }
        result.bookList?.let {
            // Books with any non-book package start at state 1, and the rest start at 2.
            it.forEach { book ->
                val hasNonBookPackage = containsNonBookPackage(book.packageList)
                book.downloadState = if (hasNonBookPackage) {
                    1
                } else {
                    2
                }
            }
            showBookInfoList(ArrayList(it))
        } ?: run {
            if (isNeedMqttEngine) {
                updateStateAfterLoad(true, false)
            } else {
                showFailed()
            }
        }
    }

    private fun updateStateAfterLoad(
        infoState: Boolean,
        fileState: Boolean
    ) {
        // If both flags are true, file state 3 wins because it is assigned last.
        if (infoState) stateHolder.state = 4
        if (fileState) stateHolder.state = 3
        mRv.bindingAdapter.notifyItemChanged(1)
    }

    private fun updateStateAfterRetry(infoState: Boolean, fileState: Boolean) {
        if (infoState) stateHolder.state = 2
        if (fileState) stateHolder.state = 1
        mRv.bindingAdapter.notifyItemChanged(1)
    }

    private fun showDeleteConfirm(list: List<BookInfoResp>?) {
        // Prevents a second confirmation dialog from stacking while one is showing.
        if (bookDialog?.isShowing() == true) return
        bookDialog = DialogUtils.createDialogBuilder(requireActivity())
            .setTitle(getString(R.string.selsaria_mem_mgr_dele_title))
            .setMessage(getString(R.string.selsaria_mem_mgr_dele_msg))
            .setSecondButton(getString(R.string.ui_3c_common_cancel)) { it.dismiss() }
            .setFirstButton(getString(R.string.ui_3c_common_del)) { confirmDelete(list, it) }
            .display()
    }
    private fun confirmDelete(list: List<BookInfoResp>?, confirmDialog: CommonDialog) {
        // Deletion is passed to dismissWith, so it is started from the dialog's dismissal rather
        // than before it.
        confirmDialog.dismissWith {
            deleteBooks(list)
        }
    }
    private fun deleteBooks(list: List<BookInfoResp>?) {
        // Returns early unless shouldBlockDevice is true and isDeviceNotReady is false for the
        // current device.
        if (!shouldBlockDevice(deviceId = getDeviceId()) || !isDeviceNotReady()) return
        list?.let {
            val filePaths = mutableListOf<String>()
            it.forEach { bookInfo ->
                bookInfo.packageList?.forEach { entity ->
                    filePaths.add(MemoryFolder.BOOK.path + "/" + entity.packageName)
                }
                // One analytics event is reported per book, even for a book with no packages.
                EventReporter.reportEvent("设备资源-移除资源",
                    "点读包",
                    null,
                    null,
                    bundleOf(Pair("BookID", bookInfo.bookID)),
                    "从我的点读包中移除")
            }
            // No request is sent when no paths were collected; otherwise the result reaches
            // onDelFilesResult through delBnfFileLiveData.
            if (filePaths.isNotEmpty()) {
                viewModel.delBnfFiles(*filePaths.toTypedArray())
            }
        }
    }

    private fun reportPageView() {
        val pageName = if (isNeedMqttEngine) "本地点读包详情页" else "点读包详情页"
        DeviceActivationLogger.trackPage(pageName)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewModelReady() {
        super.onViewModelReady()
        // The observers are bound to the fragment's own lifecycle, so they stop when it is
        // destroyed.
        viewModel.updateBookLiveData.observe(this) { onUpdateBookResult(it) }
        viewModel.delBnfFileLiveData.observe(this) { onDelFilesResult(it) }
        viewModel.updateDownTaskLiveData.observe(this) { handleDownTaskResult(it) }
        // 注册消息回调
        viewModel.registerMessageCallback()
    }
    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        // Pull-to-refresh and paging are both off, which is why onLoad is empty.
        mPageLayout.setEnableRefresh(false)
        mPageLayout.setEnableLoadMore(false)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Bottom padding with clipToPadding off lets the last row scroll clear of the edge.
        mRv.clipToPadding = false
        mRv.setPadding(0, 0, 0, 16.intDpToPixels())
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        setupHeader()
        addPageFooter(submitButton)
        // The button stays hidden until updateSubmitButton sets its visibility from loaded data.
        submitButton.visibility = View.GONE
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> = arrayListOf(
        BookPackageAlbumHeaderHandler(),
        loadStateHandler,
        bookInfoHandler
    )

    override fun loadData() {
        super.loadData()
        // albumId is set before either branch, so both book-info requests use it.
        viewModel.albumId = bookPackage?.albumID
        if (!isNeedMqttEngine) {
            showLoadingState()
            loadBookInfo()
            return
        }
        showContent()
        viewModel.deviceID = getDeviceId()
        mRv.bindingAdapter
            .addHeader(stateHolder, 1)
        // At packageTypeState 1 or below nothing is checked here; onBnfLoadCompletedEvent runs
        // checkBnfLoadState later.
        if (BookPackageViewModel.packageTypeState > 1) {
            checkBnfLoadState()
        }
    }

    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.HORIZONTAL
        setDivider(12, true)
    }

    override fun onLoad(page: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        bookDialog?.dismiss()
        // Clears every pending callback and message on mainHandler, so nothing queued runs after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBnfLoadCompletedEvent(event: ReadPackageStub) {
        // Delivered on the main thread, which matters because checkBnfLoadState touches the
        // adapter.
        checkBnfLoadState()
    }

    override fun onResume() {
        super.onResume()
        reportPageView()
    }

    override fun onSubClick() {
        super.onSubClick()
        // Asks to delete every book, then closes any swipe menu left open. Only the children
        // currently attached to the layout manager are checked.
        showDeleteConfirm(bookInfoList)
        (0 until (mRv.layoutManager?.childCount ?: 0))
            .forEach { index ->
                (mRv.layoutManager?.getChildAt(index)?.findViewById<SwipeMenuLayout>(
                    R.id.swipe_menu_layout)?.takeIf {
                    it.isMenuOpen()
                })?.closeMenu()
            }
    }

    override fun loadDeviceIdFromIntent() {
        super.loadDeviceIdFromIntent()
        // With the engine, the package from the intent becomes a header row; without it, the
        // package is kept only for its albumID.
        bookPackage = requireActivity()
            .intent
            .getParcelableExtra("BookPackage") as BookPackageBean?
        bookPackage?.let {
            (if (isNeedMqttEngine) it else null)?.run {
                mRv.bindingAdapter
                    .addHeader(this)
            }
        }
    }
    override fun navigateUp() {
        super.navigateUp()
        // 需要刷新时发送刷新事件
        if (needsRefresh) {
            // Posted only when a delete or download request succeeded while this page was open.
            EventBusHelper.post(ReadPackageRefreshEvent())
        }
        dismissLoadingDialog()
    }

    override fun getHeaderTitle() = "详情"
}

/*
 * Shows one device's unfinished downloads and keeps the list in step with what the view model
 * publishes. The view model emits list pages, signal strength, per-task progress, status changes,
 * action results, removal results and processing timeouts through LiveData. This fragment observes
 * them, patches the matching DownloadItem group in the adapter in place, and reloads the first
 * page when an update names a task or group the list doesn't hold. User actions (pause or resume
 * all, the per-row state button, delete after confirmation) go to the view model only while the
 * device can be operated and no conflicting task is processing. A map of per-key counters limits
 * how many reloads unknown ids can cause, and delayed handler messages with numeric codes are
 * posted and cancelled around progress updates.
 */
package com.ralbetec.ccc.ui.device.fragment.download

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.browser2.BrowserLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter.RefreshAdapter
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.base.widget.textview.marqueetext.AutoScrollTextView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.adapter.download.DownloadListAdapter
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.fragment.download.view.DeviceDownloadListView
import com.ralbetec.ccc.ui.device.model.ActionRespWrapper
import com.ralbetec.ccc.ui.device.model.DownloadItem
import com.ralbetec.ccc.ui.device.model.DownloadListResp
import com.ralbetec.ccc.ui.device.model.DownloadState
import com.ralbetec.ccc.ui.device.model.RemoveProcessingTaskMessage
import com.ralbetec.ccc.ui.device.model.RemoveTaskResp
import com.ralbetec.ccc.ui.util.ktx.getPlatformNameOrDefault
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.mqtt.pen.param.DownloadParentTask
import com.ralbetec.mqtt.pen.param.DownloadProgressResponse
import com.ralbetec.mqtt.pen.param.DownloadStatusResponse
import app.download3.DownloadStateFactory
import app.eventbus.EventBusHelper
import download.DownloadCompletedEvent as DownloadItemEvent
import logging.Logger2
import refresh.RefreshRequestWrapper as PageData
import app.toast.ClickThrottle
import app.toast.ToastUtils

/**
 * The constructor's device ID is copied into the view model in initView before the base setup
 * runs, and is used for every list request and action.
 */
class DeviceDownloadingFragment(deviceID: String) :
    DeviceBaseDownloadFragment<DeviceDownloadMgrViewModel>(deviceID) {

    /**
     * Cap on reloads per unknown task or group key in retryCounts: the first three misses for a
     * key reload the list, later misses are ignored.
     */
    private val maxRetryCount: Int = 3
    /**
     * The failure dialog opened by showFailedDialog; a new one dismisses the previous one first,
     * and onDestroy dismisses whatever is still showing.
     */
    private var currentDialog: BaseDialog? = null

    /**
     * Registered with observeForever rather than the view lifecycle, so the same instance must be
     * kept to remove it in onDestroy; processingTaskObserver follows the same rule.
     */
    private val actionObserver: Observer<ActionRespWrapper?> = Observer {
        onActionResponse(it)
    }
    private val processingTaskObserver: Observer<RemoveProcessingTaskMessage?> = Observer {
        onRemoveProcessingMessage(it)
    }
    /**
     * Keys are a task ID string for tasks or "parentID_type" for groups; cleared only in
     * onDestroy, so each cap lasts for the fragment's life.
     */
    private val retryCounts: HashMap<String, Int> = hashMapOf()

    override fun onViewModelReady() {
        // These observers follow the view's lifecycle, so they are removed when the view is
        // destroyed and added again with a new view.
        mViewModel.downloadingLiveData.observe(viewLifecycleOwner, this::onDownloadingList)
        mViewModel.rssiLiveData.observe(viewLifecycleOwner, this::onRssiObserved)
        mViewModel.progressLiveData.observe(viewLifecycleOwner, this::onProgressResponse)
        mViewModel.downloadStatusLiveData.observe(viewLifecycleOwner, this::onStatusResponse)
        mViewModel.actionLiveData.observeForever(actionObserver)
        mViewModel.removeTaskLiveData.observe(viewLifecycleOwner, this::onRemoveTaskResponse)
        mViewModel.removeProcessingTask.observeForever(processingTaskObserver)
    }

    override fun onDeviceOnlineChanged(
        online: Boolean,
        deviceID: String
    ) {
        // Online changes for any other device are ignored.
        if (deviceID != getDeviceInfo()?.deviceID) {
            return
        }
        // Written into the view model's DeviceInfo: 1 when online, 2 when offline.
        getDeviceInfo()?.status = if (online) 1 else 2
        if (!online) {
            // The offline message carries the platform name and tag "1001", which handleStatusTag
            // has no branch for, so tapping it does nothing.
            showStatus(getString(R.string.selsaria_download_status_device_offline, getDeviceInfo()?.devicePlatformName), "1001")
        } else {
            hideStatus()
        }
    }

    override fun onTaskRemoved(item: DownloadItem) {
        super.onTaskRemoved(item)
        // Besides the base handling, the item's entry is dropped from the view model's
        // downloaded-size cache.
        mViewModel.removeDownloadSizeCache(item)
    }

    override fun initView(
        inflateView: View,
        bundle: Bundle?
    ) {
        // Assigned before super.initView so the view model already carries the device ID during
        // base setup.
        mViewModel.deviceID = deviceID
        super.initView(inflateView, bundle)

        inflateView.findViewById<TextView>(R.id.tv_tasks_pause_or_resume).setOnClickListener(this::onPauseResumeClick)
        inflateView.findViewById<AutoScrollTextView>(R.id.tv_status).setOnClickListener(this::onStatusClick)

        (inflateView.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter as DownloadListAdapter).setViewModel(mViewModel)
    }

    override fun loadData(
    ) {
        // Page index 0 makes onDownloadingList replace the list; only this full load passes true
        // as the last argument, while reloads and page loads pass false.
        retryCount = 0
        mViewModel.getDownloadingTasksList(deviceID, retryCount, true)
    }

    override fun selectItem(pendingCount: Int) {
        // The header count shows whatever the caller passes: the size of the received page from
        // onDownloadingList, or the whole list size from applyParentTask.
        this.pendingCount = pendingCount
        view!!.findViewById<TextView>(R.id.tv_tasks_counts).text = getString(R.string.selsaria_download_downloading_tasks_counts, pendingCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Progress notifications are switched off when the fragment goes away, and the two forever
        // observers are removed so they stop reaching this instance.
        mViewModel.toggleDownloadProgressNotify(false, false)
        currentDialog?.dismiss()
        retryCounts.clear()
        mViewModel.actionLiveData.removeObserver(actionObserver)
        mViewModel.removeProcessingTask.removeObserver(processingTaskObserver)
    }

    @SuppressLint("MissingPermission")
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Throttled so quick repeated taps on a row button run at most one action.
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }

        when (view.id) {
            R.id.iv_book_status -> {
                onBookStatusClick(adapter, position)
            }

            R.id.btn_delete -> {
                onDeleteClick(adapter, position)
            }
        }
    }

    override fun onLoadMore(currentPage: Int) {
        // currentPage is passed on as the page index, so the response is appended rather than
        // replacing the list.
        retryCount = currentPage
        mViewModel.getDownloadingTasksList(deviceID, retryCount, false)
    }

    override fun onNetworkChanged(connected: Boolean) {
        // Debounce: any pending 2002 message is dropped before posting a new one, so a burst of
        // network changes yields one message 500 ms after the last change.
        handler.removeMessages(2002)
        handler.sendEmptyMessageDelayed(2002, 500)
    }

    override fun onRefresh() {
        loadData()
    }

    override fun getDeviceInfo(): DeviceInfo? {
        // onDeviceOnlineChanged writes its status into this same view model object.
        return mViewModel.deviceInfo
    }

    /**
     * A null response counts as a failed load.
     */
    private fun onDownloadingList(it: DownloadListResp?) {
        if (it != null) {
            selectItem(it.downloadingTaskList?.size ?: 0)
            // retryCount holds the page index: loadData and reloadTasks set it to 0, and
            // onLoadMore sets it to the requested page. Page 0 replaces the list or shows the
            // empty view, and any later page is appended.
            if (retryCount == 0) {
                if (it.downloadingTaskList?.isEmpty() == true) {
                    showEmptyDelayed()
                } else {
                    showContent()
                    // The second argument is the negation of isNext, so it is true when the
                    // response reports no further page.
                    view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).setPageData(
                        PageData(it.downloadingTaskList, !it.isNext),
                    )
                }
            } else {
                view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).appendPageData(PageData(it.downloadingTaskList, !it.isNext))
            }

            // The set of groups may have changed, so the pause/resume button is recomputed after
            // every successful load.
            updatePauseResumeButton()
        } else {
            // A failed first page shows the failed view; a failed later page keeps the list and
            // only shows a toast.
            if (retryCount == 0) {
                showFailed()
            } else {
                ToastUtils.showShortToast("加载列表失败")
            }
        }
    }

    private fun onRssiObserved(it: Int?) {
        it?.let {
            // Values of 1 or below post handler message 2001; null values are ignored.
            if (it <= 1) {
                handler.sendEmptyMessage(2001)
            }
        }
    }

    private fun onProgressResponse(it: DownloadProgressResponse?) {
        try {
            if (it != null) {
                Logger2.d("onProgressChanged")
                // Any progress update hides the status bar and cancels pending 2000 and 2003
                // messages, which toggleProgressNotify schedules.
                hideStatus()
                handler.removeMessages(2000)
                handler.removeMessages(2003)

                var found = false
                // Searches every group's children for the first child whose downloadTaskID equals
                // the progress taskID; the outer loop stops once found, and only that group's row
                // is redrawn.
                for (index in 0 until view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).getDataList().size) {
                    val group = view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).getDataList()[index]
                    group.childTaskList?.let { task ->
                        for (i in 0 until task.size) {
                            val subTask = task[i]
                            if (subTask.downloadTaskID == it.taskID) {
                                Logger2.d("find the task")
                                subTask.downloadedFileSize = it.sizeReceived
                                // The received size is cached by downloadTaskID, and the group's
                                // speed is overwritten with the latest progress speed.
                                mViewModel?.downloadSizeCache?.put(subTask.downloadTaskID, subTask.downloadedFileSize)
                                group.speed = it.speed
                                view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter.notifyItemChanged(index)
                                found = true
                                break
                            }
                        }
                    }

                    if (found) {
                        break
                    }
                }

                // A task ID not in the list reloads the first page, at most maxRetryCount times
                // for that ID.
                if (!found && shouldRetryTask(it.taskID)) {
                    Logger2.d("onProgressChanged::task not found{" + it.taskID + "}")
                    reloadTasks()
                }
            }
        } catch (e: NullPointerException) {
            // view!! throws NullPointerException when the fragment has no view; the update is then
            // logged and dropped.
            e.printStackTrace()
        }
    }

    private fun updatePauseResumeButton() {
        var hasDownloadingTask = false
        // Any group in DOWNLOADING state turns the button into pause-all with tag "0"; otherwise
        // it is resume-all with tag "1", the tags toggleAllTasks reads.
        for (indexG in view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).getDataList()) {
            if (indexG.downloadState == DownloadState.DOWNLOADING.state) {
                hasDownloadingTask = true
                break
            }
        }
        view!!.findViewById<TextView>(R.id.tv_tasks_pause_or_resume).text =
            getString(if (hasDownloadingTask) R.string.selsaria_download_pause_all else R.string.selsaria_download_resume_all)

        view!!.findViewById<TextView>(R.id.tv_tasks_pause_or_resume).tag =
            if (hasDownloadingTask) "0" else "1"
        // Progress notifications are requested only while some group is downloading, without the
        // timed variant.
        toggleProgressNotify(hasDownloadingTask, false)

        if (!hasDownloadingTask) {
            // With nothing downloading, a status bar tagged "2000" is hidden; any other status
            // stays visible.
            if (view!!.findViewById<AutoScrollTextView>(R.id.tv_status).tag is String && view!!.findViewById<AutoScrollTextView>(R.id.tv_status).tag == "2000") {
                hideStatus()
            }
        }
    }

    private fun onActionResponse(it: ActionRespWrapper?) {
        try {
            // actionObserver outlives the view, so view!! can throw after the view is gone; the
            // exception is logged and the response dropped.
            onActionResult(it)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    @Throws(NullPointerException::class)
    private fun onActionResult(it: ActionRespWrapper?) {
        // The all-tasks spinner shown by toggleAllTasks is hidden on every response, including a
        // null one.
        view!!.findViewById<ProgressBar>(R.id.pb_all_loading).visibility = View.GONE
        if (it != null) {
            val bookGroupAdapter = view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter
            val list = bookGroupAdapter.data
            // A resourceParentID of 0 goes to the handler that works across all of the device's
            // groups; any other value goes to the single-group handler.
            if (it.resourceParentID == 0L) {
                handleGroupAction(it, list, bookGroupAdapter)
            } else {
                handleTaskAction(list, it, bookGroupAdapter)
            }

            updatePauseResumeButton()
        }
    }

    private fun handleGroupAction(
        it: ActionRespWrapper,
        list: MutableList<DownloadItem>,
        bookGroupAdapter: RefreshAdapter<DownloadItem>
    ) {
        // Failed actions on all groups change nothing in the list.
        if (!it.success) {
            return
        }

        // appAction 1 always reloads; appAction 2 reloads when the new state is DOWNLOADING and
        // only edits rows in place when it is PAUSED; any other value does nothing.
        if (it.appAction == 1) {
            reloadTasks()
        } else if (it.appAction == 2) {
            if (it.downloadState == DownloadState.DOWNLOADING.state) {
                reloadTasks()
            } else if (it.downloadState == DownloadState.PAUSED.state) {
                for (i in 0 until list.size) {
                    val t = list[i]
                    // Only this device's groups that are currently DOWNLOADING flip to PAUSED;
                    // each changed row is redrawn on its own.
                    if (t.deviceID == it.deviceID && t.downloadState == DownloadState.DOWNLOADING.state) {
                        t.downloadState = DownloadState.PAUSED.state
                        bookGroupAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    private fun handleTaskAction(
        list: MutableList<DownloadItem>,
        it: ActionRespWrapper,
        bookGroupAdapter: RefreshAdapter<DownloadItem>
    ) {
        // appAction 1 reloads the first page whether or not the action succeeded.
        if (it.appAction == 1) {
            retryCount = 0
            mViewModel.getDownloadingTasksList(deviceID, retryCount, false)
            return
        }

        for (i in 0 until list.size) {
            val group = list[i]
            // A group matches only when parent ID, resource type and device ID all agree.
            if (group.resourceParentID != it.resourceParentID || group.resourceType != it.resourceType || group.deviceID != it.deviceID) {
                continue
            }

            // The state changes only for a successful appAction 2, but isLoading is refreshed from
            // the view model in every case, so the row spinner reflects any task still processing.
            if (it.success && it.appAction == 2) {
                group.downloadState = it.downloadState
            }

            group.isLoading = mViewModel.isProcessingTask(it.resourceParentID, it.resourceType, it.deviceID)
            bookGroupAdapter.notifyItemChanged(i)
            break
        }
    }

    private fun onRemoveTaskResponse(it: RemoveTaskResp) {
        // appAction 1 reloads the list; any other action is applied to the rows by
        // onRemoveTaskResult.
        if (it.appAction == 1) {
            reloadTasks()
        } else {
            try {
                onRemoveTaskResult(it)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    private fun onStatusResponse(it: DownloadStatusResponse?) {
        try {
            onDownloadStatusChanged(it)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun onRemoveProcessingMessage(it: RemoveProcessingTaskMessage?) {
        try {
            onRemoveProcessingTaskMessage(it)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun onPauseResumeClick(v: View) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }

        // Pause/resume all is refused while the device can't be operated or any task is still
        // processing.
        if (!canOperateDevice()) {
            Logger2.d("Device is offline")
            return
        }

        if (mViewModel.hasProcessingTask()) {
            ToastUtils.showShortToastRes(R.string.selsaria_download_task_processing)
            return
        }

        // The tag holds "0" or "1" as set by updatePauseResumeButton.
        val action = v.tag as String
        toggleAllTasks(action)
    }

    private fun toggleAllTasks(tag: String?) {
        // pauseAll and startAll return whether a request went out; any other tag counts as false.
        // On true, the spinner stays until onActionResult hides it.
        val enable = when (tag) {
            "0" -> {
                mViewModel.pauseAll(deviceID)
            }

            "1" -> {
                mViewModel.startAll(deviceID)
            }

            else -> {
                false
            }
        }

        if (enable) {
            view!!.findViewById<ProgressBar>(R.id.pb_all_loading).visibility = View.VISIBLE
        }
    }

    private fun onBookStatusClick(
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        if (!canOperateDevice()) {
            return
        }

        val downloadItem = adapter.getItem(position)
        if (downloadItem is DownloadItem) {
            // Unlike delete, which checks only its own group, this button is refused while any
            // task is processing.
            if (mViewModel.hasProcessingTask()) {
                ToastUtils.showShortToastRes(R.string.selsaria_download_task_processing)
                return
            }

            val state = downloadItem.downloadState
            // The item's current downloadState picks a state handler from the factory, which gets
            // the row's cl_item view; the !! throws if that row isn't laid out.
            val handler = DownloadStateFactory.getState(mViewModel, state)
            handler.setLoadingView(adapter.getViewByPosition(position, R.id.cl_item)!!, downloadItem)
        }
    }

    private fun onDeleteClick(
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        // The swipe menu closes first, even when a later check aborts the delete.
        adapter.getViewByPosition(position, R.id.swipe_menu_layout)?.let {
            (it as SwipeMenuLayout).closeMenu()
        }

        if (!canOperateDevice()) {
            return
        }

        val downloadItem = adapter.data[position] as DownloadItem
        if (mViewModel.isProcessingTask(downloadItem.resourceParentID, downloadItem.resourceType, deviceID)) {
            ToastUtils.showShortToastRes(R.string.selsaria_download_task_processing)
            return
        }

        // Almost finished downloads get a different confirmation text
        val downloadPercent = downloadItem.getDownloadScale()
        // Example: a scale of 0.85 uses btn2 and the almost-downloaded message; 0.5 uses the plain
        // button and the cache message.
        val okText = if (downloadPercent >= 0.8F) {
            getString(R.string.selsaria_download_remove_task_ok_btn2)
        } else {
            getString(R.string.selsaria_download_remove_task_ok_btn)
        }
        val message = if (downloadPercent >= 0.8F) {
            getString(R.string.selsaria_download_remove_task_almost_downloaded_msg)
        } else {
            getString(R.string.selsaria_download_remove_task_cache_msg)
        }

        // Kept in loadingDialog2; the first button confirms the removal, the second only
        // dismisses.
        loadingDialog2 = (
            CommonDialog.CommonDialogBuilder(requireContext())
                .setTitle(getString(R.string.selsaria_download_remove_task_title))
                .setMessage(message)
                .setIcon(R.drawable.ccc_ui_base_dialog_download_header)
                .setFirstButton(okText) { dialog -> onRemoveConfirm(downloadItem, dialog) }
                .setSecondButton(getString(R.string.ui_3c_common_cancel)) { dialog -> dialog.dismiss() }
                .setCancelable(true)
                .display()
        )
    }

    private fun onRemoveConfirm(downloadItem: DownloadItem, dialog: CommonDialog) {
        // The dialog closes before the network check, so it is gone on both paths.
        dialog.dismiss()
        if (requireActivity().isNetworkConnected()) {
            return
        }

        ToastUtils.showShortToastRes(R.string.selsaria_download_remove_tasking)
        // The removal result comes back through removeTaskLiveData to onRemoveTaskResponse.
        mViewModel.removeTask(downloadItem.taskInfoID, downloadItem.resourceParentID, downloadItem.resourceType, downloadItem.deviceID)
    }

    private fun onRemoveProcessingTaskMessage(msg: RemoveProcessingTaskMessage?) {
        msg?.let {
            val resourceParentId = it.resourceParentID
            val deviceID = it.deviceID
            val list = view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).getDataList()

            // Only the first group matching device, parent ID and type is handled: its spinner
            // stops, its row is redrawn, and a timeout toast names the device platform.
            for (i in 0 until list.size) {
                val bookGroup = list[i]
                if (bookGroup.deviceID == deviceID && bookGroup.resourceParentID == resourceParentId && bookGroup.resourceType == it.resourceType) {
                    bookGroup.isLoading = false
                    view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter.notifyItemChanged(i)
                    Logger2.d("remove processing task")
                    ToastUtils.showShortToast(
                        getString(
                            R.string.selsaria_download_device_timeout,
                            getDeviceInfo()?.devicePlatformName
                        )
                    )
                    break
                }
            }
        }
    }

    private fun onDownloadStatusChanged(status: DownloadStatusResponse?) {
        if (status != null) {
            // operateType 3 clears every processing task and reloads the first page; returning
            // here skips the button update, which the reload's onDownloadingList performs.
            if (status.operateType == 3) {
                mViewModel.clearProcessingTask()
                reloadTasks()
                return
            }

            // A status without a target group does nothing further, also skipping the button
            // update.
            if (status.targetParentTask == null) {
                return
            }

            val parentTask = status.targetParentTask!!
            val list = view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter.data
            // The processing entry and its countdown are cleared before matching, so they are
            // released even when the group isn't in the list.
            mViewModel.removeProcessingTask(parentTask.resourceParentID, parentTask.resourceType, status.deviceID)
            mViewModel.disposeProcessingTaskCountDown()

            var index: Int? = null
            for (i in 0 until list.size) {
                val it = list[i]
                // Matches on taskInfoID and this fragment's deviceID, not the status's deviceID.
                if (it.taskInfoID == parentTask.taskInfoID && it.deviceID == deviceID) {
                    index = i
                    break
                }
            }

            Logger2.tag("corgi").log("onDownloadStatusChanged[" + parentTask.parentDownloadState + "]::found task[" + index)

            var found = false
            if (index != null) {
                val t = list[index]
                // operateType 2 is applied as a successful removal through a RemoveTaskResp built
                // with appAction 2; any other type copies the server's parent state onto the row.
                if (status.operateType == 2) {
                    onRemoveTaskResult(RemoveTaskResp(t.resourceParentID, t.resourceType, t.deviceID, true, 2))
                    mViewModel.removeDownloadSizeCache(t)
                } else {
                    applyParentTask(t, index, parentTask)
                }

                // Every matched status also gets the failure-dialog check.
                showFailedDialog(status)

                found = true
            }

            // A group not found reloads the first page, at most maxRetryCount times per parent ID
            // and type pair.
            if (!found && shouldRetryGroup(parentTask.resourceParentID, parentTask.resourceType)) {
                Logger2.d("onDownloadStatusChanged::group not found{" + parentTask.resourceParentID + "}")
                //重试
                reloadTasks()
            }
        }

        updatePauseResumeButton()
    }

    private fun applyParentTask(
        bookGroup: DownloadItem,
        index: Int,
        parentTask: DownloadParentTask
    ) {
        // A group back in DOWNLOADING switches progress notifications on again.
        if (parentTask.parentDownloadState == DownloadState.DOWNLOADING.state) {
            mViewModel.toggleDownloadProgressNotify(true, false)
        }

        bookGroup.downloadState = parentTask.parentDownloadState
        bookGroup.failedMsg = parentTask.failedMsg
        bookGroup.isLoading = false

        // Children are matched by downloadTaskID: local children with no server match keep their
        // state, and server children with no local match are ignored.
        bookGroup.childTaskList?.let {
            parentTask.childTaskList?.let { childTaskList ->
                it.forEach { childTask ->
                    for (serverChildTask in childTaskList) {
                        if (childTask.downloadTaskID == serverChildTask.downloadTaskID) {
                            childTask.downloadState = serverChildTask.downloadState
                            break
                        }
                    }
                }
            }
        }

        // A COMPLETED group is removed from the list, announced through the event bus and dropped
        // from the size cache; the empty view appears once the removal leaves no rows.
        if (bookGroup.downloadState == DownloadState.COMPLETED.state) {
            view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).removeItem(bookGroup) {
                if (view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter.data.isEmpty()) {
                    showEmptyDelayed()
                }
            }
            EventBusHelper.post(DownloadItemEvent(bookGroup))
            mViewModel.removeDownloadSizeCache(bookGroup)
        } else {
            view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).mAdapter.notifyItemChanged(index)
        }

        // Here the header count is the full list size after any removal.
        selectItem(view!!.findViewById<DeviceDownloadListView>(R.id.rv_download_list).getDataList().size)
    }

    private fun showFailedDialog(status: DownloadStatusResponse) {
        if (status.targetParentTask == null) {
            return
        }
        status.targetParentTask!!.run {
            activity?.let {
                // The dialog appears only for a FAILED group with failedType 3, while the fragment
                // is attached and the device is in DeviceInfoCache.
                if (this.parentDownloadState == DownloadState.FAILED.state && this.failedType == 3) {
                    val device = DeviceInfoCache.findById(this@DeviceDownloadingFragment.deviceID)
                    device?.let {
                        currentDialog?.dismiss()
                        currentDialog = CommonDialog.CommonDialogBuilder(requireContext())
                            .setTitle(getString(R.string.selsaria_download_failed_dialog_title))
                            .setIcon(R.drawable.ccc_ui_base_dialog_download_header)
                            .setMessage(getString(R.string.selsaria_download_failed_dialog_msg, device.devicePlatformName))
                            .setFirstButton(getString(R.string.selsaria_download_failed_dialog_ok_btn), this@DeviceDownloadingFragment::onFailedDialogOk)
                            .setSecondButton(getString(R.string.ui_3c_close), this@DeviceDownloadingFragment::onFailedDialogClose)
                            .display()
                    }
                }
            }
        }
    }

    private fun onFailedDialogOk(it: CommonDialog) {
        // Opens the device detail screen, then finishes the hosting activity.
        openDeviceDetail()
        it.dismiss()
        activity?.finish()
    }

    private fun onFailedDialogClose(it: CommonDialog) {
        it.dismiss()
    }

    private fun openDeviceDetail() {
        // The router request carries the detail path, REORDER_TO_FRONT so an existing detail
        // activity is brought forward, and this fragment's device ID.
        ServiceRouterHelper.getService("3CService").queryAction("openProtocolRouterAction").execute(
            Bundle().apply {
                putString("path", "/selsaria/path_activity_device_detail")
                putInt("flags", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putString("key_device_id", deviceID)
            }
        )
    }

    // Limits how often an unknown task or group triggers a list reload
    private fun shouldRetryTask(id: Long): Boolean {
        // Example: the first miss for task 42 finds no entry, stores 1 and returns true; misses
        // two and three store 2 and 3; the fourth sees 3 and returns false.
        var retryCount = retryCounts[id.toString()]
        if (retryCount == null) {
            retryCount = 0
        }

        return if (retryCount < maxRetryCount) {
            retryCounts[id.toString()] = (retryCount+1)
            true
        } else {
            false
        }
    }

    private fun shouldRetryGroup(id: Long, type: Int): Boolean {
        // Group keys join ID and type, so "42_1" and "42_2" count separately.
        var retryCount = retryCounts[id.toString() + "_" + type]
        if (retryCount == null) {
            retryCount = 0
        }

        return if (retryCount < maxRetryCount) {
            retryCounts["" + id + "_" + type] = (retryCount+1)
            true
        } else {
            false
        }
    }

    private fun onStatusClick(v: View) {
        val action = v.tag as String
        handleStatusTag(action)
    }

    private fun handleStatusTag(action: String?) {
        action?.let {
            // Null or empty tags are ignored; "2000" and "2002" both restart timed progress
            // notifications, but only while the device can be operated.
            if (TextUtils.isEmpty(it)) {
                return
            }
            when(it) {
                "2001" -> {
                    if (requireActivity().isNetworkConnected()) {
                        return
                    }

                    mViewModel.deviceInfo?.let { deviceInfo ->
                        showFeedback(deviceInfo)
                    }
                }

                "2000" -> {
                    if (!canOperateDevice()) {
                        return
                    }

                    toggleProgressNotify(started = true, withTime = true)
                }

                "2002" -> {
                    if (!canOperateDevice()) {
                        return
                    }

                    toggleProgressNotify(started = true, withTime = true)
                }
            }
        }
    }

    private fun showFeedback(deviceInfo: DeviceInfo) {
        // With no status text to show, a weak-signal toast naming the platform replaces the
        // browser page.
        if (statusText.isBlank()) {
            ToastUtils.showShortToast(getString(R.string.selsaria_download_toast_rssi_bad, deviceInfo.getPlatformNameOrDefault()))
            return
        }
        // Opens the browser with the device model name, a feedback type, the FAQ title and the
        // current statusText.
        BrowserLauncher.open(
            requireActivity(),
            Bundle().apply {
                putString("modelName", getDeviceInfo()?.deviceModelName)
                putString("type", "feedback")
            },
            getString(R.string.selsaria_detail_faq_title),
            statusText,
            true,
            true
        )
    }

    private fun reloadTasks() {
        mViewModel?.let {
            // Resets the page index so the response replaces the list.
            retryCount = 0
            it.getDownloadingTasksList(deviceID, retryCount, false)
        }
    }

    private fun toggleProgressNotify(started: Boolean, withTime: Boolean) {
        // When the view model reports a change or the timed variant is requested, 2003 is posted
        // after 300 ms and 2000 after 10 s; a progress update arriving earlier cancels both.
        val ret = mViewModel.toggleDownloadProgressNotify(started, withTime)
        if (ret || withTime) {
            handler.sendEmptyMessageDelayed(2003, 300)
            handler.sendEmptyMessageDelayed(2000, 10 * 1000L)
        }
    }
}

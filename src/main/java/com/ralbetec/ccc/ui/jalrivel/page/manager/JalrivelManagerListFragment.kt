/*
 * Lists a device's course schedules and sends activate, remove and re-add commands for them. Each
 * command is stored as the watcher's pending request and sent to the view model in the same call.
 * Results come back both through the view model's LiveData observers and through the
 * DeviceEdifyListener callbacks. Both paths read the pending request to pick the outcome, then
 * clear it through reloadPage or handleReportFailed. The watcher is registered in onResume and
 * unregistered in onPause. Schedule time edits and removals are also mirrored to the calendar
 * helper.
 */
package com.ralbetec.ccc.ui.jalrivel.page.manager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.calendar.CourseCalendarSync
import com.ralbetec.ccc.ui.jalrivel.helper.JalrivelDeviceControlsWatcher
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleBean
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelManagerListViewModel
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.mqtt.pen.param.DeviceJalrivelResponse
import control.DeviceControlCommand
import control.DeviceEdifyListener
import app.view.cachedProperty
import app.ui.Dimens
import app.eventbus.EventBusHelper
import app.refresh.RefreshJalrivelListEvent
import refresh.RefreshScheduleEvent
import app.route4.RouteNavigator
import app.toast.ToastUtils

/**
 * 课程管理
 */
class JalrivelManagerListFragment : PageFragment<JalrivelManagerListViewModel>(), DeviceEdifyListener {

    /**
     * Read once from the "key_device_id" argument; when it is missing or not a String, this
     * becomes an empty string.
     */
    private val deviceID: String by cachedProperty(this) { fragment, _ ->
        fragment?.arguments?.getSerializable("key_device_id") as? String ?: ""
    }

    /**
     * Always dismisses the loading dialog; an empty message means no toast is shown.
     */
    override fun onError(ctrBean: DeviceControlCommand, cause: String, message: String) {
        dismissLoadingDelayed()
        if (message.isEmpty()) {
            return
        }
        ToastUtils.showShortToast(message)
    }

    /**
     * Set by handleReportFailed before it opens the course page, and consumed in onResume so the
     * list is reloaded only once on return.
     */
    private var needsReload = false

    /**
     * Stays null until initView runs, so the ?. calls before that skip calendar sync.
     */
    private var calendarHelper: CourseCalendarSync? = null

    private val watcher by lazy { JalrivelDeviceControlsWatcher(this) }

    /**
     * commandType goes to the device request and cmdType to the view model. For example, re-add
     * passes 2 for the device and 5 for the server, while delete and activate send the same value
     * to both.
     */
    private fun sendScheduleCommand(scheduler: JalrivelScheduleBean, commandType: Int, cmdType: Int = commandType) {
        if (!requireActivity().checkDeviceReady(deviceID)) {
            if (commandType == 2 || commandType == 5) {
                // 移除 or 删除
                showLoadingMessageCancelable("正在移除...")
            } else {
                // 激活
                showLoadingDefaultBack()
            }
            // The request is recorded before the server call so that the response observer and
            // onRemoved can find it through getPendingRequest.
            watcher.startRequest(DeviceControlCommand.create(scheduler.scheduleID, scheduler.courseID, command = commandType, deviceID = deviceID))
            viewModel.jalrivelSchedule(cmdType, scheduler.scheduleID)
        }
    }

    override fun onActive(deviceJalrivel: DeviceJalrivelResponse) {
        reloadPage()
    }

    override fun onRemoved(deviceJalrivel: DeviceJalrivelResponse, result: Boolean) {
        // Callbacks that arrive with no pending request, such as after reloadPage cleared it, are
        // ignored.
        val state = watcher.getPendingRequest() ?: return
        if (result) {
            handleReportFailed(state.deviceID, state.courseID)
        } else {
            removeScheduleIf { it.scheduleID == deviceJalrivel.scheduleID }
            reloadPage()
        }
    }

    /**
     * 清除当前请求，返回时重新加载，并打开课程页
     */
    private fun handleReportFailed(deviceID: String, courseId: String) {
        watcher.startRequest(null)
        dismissLoadingDelayed()
        needsReload = true
        RouteNavigator.openCourse(courseId, deviceID)
    }

    /**
     * Despite the name, this does not change the models. It toasts and syncs only the first
     * matching bean, and the removal itself shows up after the caller's reloadPage.
     */
    private fun removeScheduleIf(condition: (JalrivelScheduleBean) -> Boolean) {
        val models = mRv.models ?: return
        val result = models.filterIsInstance<JalrivelScheduleBean>().find(condition)
        if (result != null) {
            showToast("移除成功")
            calendarHelper?.syncCourseToCalendar(deviceID, result.courseID, result.courseName)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewModelReady() {
        viewModel.jalrivelScheduleListRspLiveData.observe(this) {
            it?.apply {
                setPageData(jalrivelScheduleResult) { false }
            }
        }
        // Applies a saved start time to the visible list in place instead of reloading it; a null
        // value is skipped.
        viewModel.jalrivelScheduleTimeLiveData.observe(this) {
            if (it == null) {
                return@observe
            }
            dismissLoadingDialog()
            EventBusHelper.post(RefreshScheduleEvent(it))
            // Assumes every model is an JalrivelScheduleBean; any other type fails the cast.
            mRv.models?.forEachIndexed { index, b ->
                (b as JalrivelScheduleBean).let { bean ->
                    if (bean.scheduleID == it.scheduleID) {
                        bean.startDate = it.startTime
                        mRv.bindingAdapter.notifyItemChanged(index)
                        // courseID is parsed as an Int; a value such as "12" passes 12, and a
                        // non-numeric one such as "abc" passes 0.
                        calendarHelper?.syncSchedule(deviceID, bean.courseID.toIntOrNull() ?: 0, bean.startDate)
                    }
                }
            }
        }
        // Null or error responses go to onTimeout with the pending command, or with 0 if none is
        // pending, which only dismisses the dialog. While a device report is still awaited,
        // nothing happens here and the loading dialog stays up.
        viewModel.jalrivelScheduleRspLiveData.observe(this) {
            val request = watcher.getPendingRequest()
            when {
                it == null -> {
                    onTimeout(request?.command ?: 0)
                }
                it.errorMessage.isNotEmpty() -> {
                    onTimeout(request?.command ?: 0)
                }
                it.isWaitingDeviceReport.not() && request != null -> {
                    when (request.command) {
                        2 -> handleReportFailed(request.deviceID, request.courseID)
                        1 -> reloadPage()   // 激活
                        5 -> removeScheduleIf { bean -> bean.courseID == request.courseID } // 移除
                            .also { reloadPage() }
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh and load-more are turned off, so the list changes only through loadData and
     * reloadPage.
     */
    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.refreshEnabled = false
        mPageLayout.loadMoreEnabled = false
        mPageLayout.setBackgroundResource(R.color.selsaria_color_F7FAFC)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Lets items scroll through the 20dp/16dp padding instead of being clipped at it.
        mRv.clipToPadding = false
        mRv.setPadding(Dimens.intDpToPixels(20), Dimens.intDpToPixels(16), Dimens.intDpToPixels(20), Dimens.intDpToPixels(16))
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        ImmersionBar.with(requireActivity()).statusBarColor(R.color.selsaria_color_F7FAFC).init()
        header.setBackgroundResource(R.color.selsaria_color_F7FAFC)
        calendarHelper = CourseCalendarSync(this)
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            needsReload = false
            reloadPage()
        }
        // Paired with unregister in onPause, so watcher callbacks are only handled while the
        // fragment is resumed.
        watcher.register()
    }

    /**
     * Only types 1, 2 and 5 get a toast; for any other value, such as 0, the dialog is just
     * dismissed.
     */
    override fun onTimeout(timeoutType: Int) {
        dismissLoadingDelayed()
        when (timeoutType) {
            1 -> ToastUtils.showShortToast("生效失败")
            2, 5 -> ToastUtils.showShortToast("移除失败")
        }
    }

    override fun onLoad(page: Int) {
        // Uses the layout's index, not the page handed in.
        val page = mPageLayout.index
        viewModel.getJalrivelCourseList(deviceID, page)
    }

    override fun getHeaderTitle(): String {
        return "管理"
    }

    override fun getEmptyBackgroundRes(): Int {
        return R.color.selsaria_color_F7FAFC
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        // Delete sends 5, activate sends 1, and re-add sends 2 to the device but 5 to the server.
        // Time edits skip the watcher and go straight to the view model.
        return arrayListOf(JalrivelScheduleHandler().apply {
            skipDownloadBlock = { RouteNavigator.openTopic(deviceID) }
            deleteBlock = {
                sendScheduleCommand(it, 5)
            }
            activeBlock = {
                sendScheduleCommand(it, 1)
            }
            reAddBlock = {
                sendScheduleCommand(it, 2, 5)
            }
            editScheduleTimeBlock = { bean, time ->
                mViewModel.updateJalrivelSchedule(bean.scheduleID, time)
            }
        })
    }

    override fun loadData() {
        // The view model gets the device ID before the first page request, which always starts at
        // index 0.
        viewModel.deviceID = deviceID
        viewModel.getJalrivelCourseList(deviceID, 0)
    }

    override fun onPause() {
        super.onPause()
        watcher.unregister()
    }

    /**
     * Separates items with 12dp horizontal dividers.
     */
    override fun DefaultDecoration.configureDivider() {
        orientation = com.drake.brv.annotaion.DividerOrientation.HORIZONTAL
        setDivider(Dimens.intDpToPixels(12))
    }

    /**
     * Clears the pending request first, so late device callbacks fall into the early return in
     * onRemoved. It then empties the list and resets the index to 0 before requesting page 0 again
     * and notifying other screens.
     */
    private fun reloadPage() {
        dismissLoadingDelayed()
        watcher.startRequest(null)
        mRv.models = null
        mPageLayout.index = 0
        loadData()
        EventBusHelper.post(RefreshJalrivelListEvent())
    }
}

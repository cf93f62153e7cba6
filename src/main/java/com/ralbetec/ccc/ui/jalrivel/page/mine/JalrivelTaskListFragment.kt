/*
 * Shows one device's schedule tasks for a given start time. loadDeviceSchedule stores the device
 * ID and times and hands them to the view model and the task item handler. It then shows the
 * loading view and requests the list, and LiveData observers apply the results. PageStatusHelper
 * switches between the list, loading, error and empty views. Refresh events and two specific error
 * codes repeat the last load with the stored parameters. statusHelper is created in initView, so
 * loadDeviceSchedule and the result callbacks must not run before it.
 */
package com.ralbetec.ccc.ui.jalrivel.page.mine

import android.os.Bundle
import android.view.View
import app.ui.Dimens
import com.drake.brv.utils.models
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean
import com.ralbetec.ccc.ui.jalrivel.page.mine.handles.JalrivelCourseTaskItemHandler
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelCalendarViewModel
import com.ralbetec.ccc.ui.util.forEachModel
import errors.ApiError

/**
 * 任务列表
 */
class JalrivelTaskListFragment : PageFragment<JalrivelCalendarViewModel>() {
    override fun getHeaderTitle(): String? = null
    override fun getStatusLayoutId() = R.layout.selsaria_fragment_page_jalrivel_mine
    override fun onLoad(page: Int) = Unit
    /**
     * These three fields let reloadTaskList repeat the last request; before any load they hold 0,
     * an empty ID and the fragment's creation time.
     */
    private var startTime = 0L
    private var deviceID = ""
    private var editTime = System.currentTimeMillis()
    // This is created in initView because the views exist only after the view is created, so the first
    // use must follow initView.
    private lateinit var statusHelper: PageStatusHelper

    /**
     * The handler lives as long as the fragment, and any task action from a row shows the default
     * loading indicator.
     */
    private val taskItemHandler =
        JalrivelCourseTaskItemHandler().apply { onTaskAction = { showLoadingDefaultBack() } }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(taskItemHandler)
    }

    /**
     * A failed result clears the list and shows the error view; a successful empty list shows the
     * empty view, otherwise the content.
     */
    private fun onScheduleDataLoaded(bean: Result<List<JalrivelScheduleDataBean>>) {
        let {
            if (bean.isFailure) {
                mRv.models = ArrayList()
                statusHelper.showError()
                return
            }

            bean.getOrNull()
        }?.also {
            mRv.models = it
            if (it.isEmpty()) statusHelper.showEmpty() else statusHelper.showContent()
        }
    }


    private fun onExecuteTaskError(bean: ApiError) {
        // Only this code triggers a reload; other execute errors are ignored here.
        if (bean.code == "ScheduleDataState_Cancelled") reloadTaskList()
    }

    /**
     * loadData goes through here, so the helper also shows content, after its 300 ms delay.
     */
    override fun showContent() {
        super.showContent()
        statusHelper.showContent()
    }

    private fun onCancelTaskError(bean: ApiError) {
        // Only this code triggers a reload; other cancel errors are ignored here.
        if (bean.code == "ScheduleDataState_Executing") reloadTaskList()
    }

    /**
     * The handler receives the device ID through scheduleDate and the reference time through
     * currentTime before the request, so rows bound from the new data use these values.
     */
    fun loadDeviceSchedule(deviceID: String, startDateTime: Long, time: Long) {
        editTime = time
        startTime = startDateTime
        this.deviceID = deviceID
        viewModel.deviceID = deviceID
        taskItemHandler.scheduleDate = deviceID
        taskItemHandler.currentTime = time
        statusHelper.showLoading()
        viewModel.getJalrivelScheduleDataList(startDateTime)
    }

    override fun onViewModelReady() {
        viewModel.jalrivelScheduleListLiveData.observe(this, ::onScheduleDataLoaded)
        viewModel.notifyScheduleChange.observe(this, ::onScheduleUpdated)
        viewModel.executeTaskErrorLiveData.observe(this, ::onExecuteTaskError)
        viewModel.cancelTaskErrorLiveData.observe(this, ::onCancelTaskError)
        viewModel.refreshTaskListLiveData.observe(this, ::onRefreshTaskList)
    }

    /**
     * Each getter looks the view up on every access and throws if the layout lacks that ID;
     * initView reads each one once.
     */
    private val mEmptyView
        get() = findViewOf<View>(R.id.empty_view)!!

    private val mErrorView
        get() = findViewOf<View>(R.id.error_view)!!

    private val mLoadingView
        get() = findViewOf<View>(R.id.loading_view)!!

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // The 32dp bottom padding with clipToPadding off lets the last item scroll clear of the
        // bottom edge while the padding area still shows scrolled content.
        mRv.setPadding(0, 0, 0, Dimens.intDpToPixels(32))
        mRv.clipToPadding = false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // mRv must be set up before the helper is built, because the helper keeps it as the
        // content view.
        setupRecyclerView()
        statusHelper = PageStatusHelper(mRv, mLoadingView, mErrorView, mEmptyView)
        // Registered on the view lifecycle, so the helper stops when this view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(statusHelper)
    }

    override fun loadData() {
        showContent()
    }

    private fun onScheduleUpdated(bean: JalrivelScheduleDataBean) {
        // Matching models are changed in place with the new state and early-listen flag, without
        // reloading the list.
        taskItemHandler.forEachModel({ scheduleDataID == bean.scheduleDataID }) {
            copyOf(bean.state, bean.isEarlyListen)
        }
    }

    private fun onRefreshTaskList(o: Any?) {
        reloadTaskList()
    }

    private fun reloadTaskList() {
        // The stored parameters from the last loadDeviceSchedule call are reused unchanged.
        loadDeviceSchedule(deviceID, startTime, editTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

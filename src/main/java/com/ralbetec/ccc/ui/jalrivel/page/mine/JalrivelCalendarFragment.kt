/*
 * Shows one schedule as a list of title, audio and day-off rows, and lets the user preview audio
 * or send early-listen and cancel commands for a schedule entry. The view model supplies the list
 * through LiveData and reports API errors for those commands. Device command results arrive
 * through the DeviceEdifyListener callbacks while the watcher is registered between onResume and
 * onPause. A command is stored with the watcher as the pending request before its API call is
 * made. Every outcome (success, timeout, device error or API error) dismisses the loading dialog,
 * then updates the rows or reloads them. Playback state flows from ExoAudioPreviewer through
 * PlayerCallback into updatePlayingState, which stores it in each audio row's count and rebinds
 * the list.
 */
package com.ralbetec.ccc.ui.jalrivel.page.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import calendar.JalrivelCalendarItemAudioBean
import calendar.JalrivelListItem
import calendar.JalrivelTitleItem
import calendar.IdleState
import calendar.IndexItem
import app.mqtt.manager.ResultCallback
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.ccc.core.player.ExoAudioPreviewer
import com.ralbetec.ccc.core.player.PlayerCallback
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.jalrivel.helper.JalrivelDeviceControlsWatcher
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelCalendarViewModel
import com.ralbetec.ccc.ui.jalrivel.widget.JalrivelPopupFactory
import com.ralbetec.ccc.ui.jalrivel.widget.showUnfinishedTaskDialog
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.mqtt.pen.param.DeviceJalrivelResponse
import app.toast.ClickThrottle
import app.toast.ToastUtils
import control.DeviceControlCommand
import control.DeviceEdifyListener
import org.greenrobot.eventbus.EventBus
import app.ui.Dimens
import app.refresh.RefreshJalrivelListEvent
import errors.ApiError
import app.utils.PlatformHelper

/**
 * 我的-日历
 */
class JalrivelCalendarFragment : BaseFragment<JalrivelCalendarViewModel>(), DeviceEdifyListener, PlayerCallback {

    /**
     * Holds the pending device command: showTaskActionDialog sets it, onCancel and onExecute clear
     * it with startRequest(null), and disposeCommonJalrivelTaskError reads it to decide whether an
     * API error is handled.
     */
    private val deviceControlsWatcher: JalrivelDeviceControlsWatcher by lazy {
        JalrivelDeviceControlsWatcher(this)
    }

    /**
     * Must be non-zero, together with a non-empty currentTaskId, for loadData to request the
     * schedule list.
     */
    private var scheduleId: Long = 0L

    /**
     * Task id sent with every execute or cancel command, and checked by checkDeviceReady before
     * either is sent.
     */
    private var currentTaskId: String = ""

    /**
     * Captured once when the fragment is created and passed to every title row binding.
     */
    private var lastUpdateTime: Long = System.currentTimeMillis()

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_jalrivel_mine_calendar)
    }

    /**
     * Built lazily on the first play click; the pause callback resets the selected row's audio
     * count to 1, using whatever selectedItem is at the moment of pausing.
     */
    private val audioPreviewer: ExoAudioPreviewer by lazy {
        val activity = requireActivity()
        val exo = ExoAudioPreviewer(activity, this)
        exo.setListener(this)
        exo.setOnPauseCallback {
            selectedItem?.getAudio()?.let { audio ->
                updatePlayingState(audio.audioID.toLong(), 1)
            }
        }
        exo
    }

    /**
     * Schedule entry of the last clicked play button; updatePlayingState applies a new state only
     * to a row whose audio id and schedule id both match, so the same audio listed under two
     * entries changes only in the one clicked.
     */
    private var playingScheduleDataId = ""

    /**
     * Row whose audio was last started; comparing the clicked row with it decides whether a click
     * switches tracks or toggles the current one.
     */
    private var selectedItem: JalrivelCalendarItemAudioBean? = null

    // Each access yields a new empty list
    private val createScheduleList: MutableList<JalrivelScheduleDataBean>
        get() = ArrayList()

    override fun getStatusLayoutId(): Int = R.layout.selsaria_jalrivel_mine_calendar_fragment

    override fun getHeaderTitle(): String? = null

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        // Bottom padding of 20dp with clipToPadding off lets the last row scroll into the padding
        // area instead of being cut at its edge.
        recyclerView.setPadding(0, 0, 0, Dimens.intDpToPixels(20))

        recyclerView.clipToPadding = false

        recyclerView.setup {
            addType<JalrivelListItem> {
                when (this) {
                    is JalrivelTitleItem -> R.layout.selsaria_item_jalrivel_calendar_title
                    is JalrivelCalendarItemAudioBean -> R.layout.selsaria_item_jalrivel_calendar_audio
                    is IndexItem -> R.layout.selsaria_item_jalrivel_calendar_dayoff
                    else -> 0
                }
            }

            onBind {
                val item = getModel<JalrivelListItem>()
                when (item) {
                    is JalrivelTitleItem -> {
                        bindTitleItem(item, lastUpdateTime)
                    }
                    is JalrivelCalendarItemAudioBean -> {
                        bindAudioItem(item)
                    }
                    is IndexItem -> {
                        bindDayoffItem(item)
                    }
                }
            }

            // All three ids share one handler, and the throttle drops clicks that come too quickly
            // after the previous one. Each block below runs only when the clicked row's model has
            // its type.
            onClick(R.id.title_item_more_btn, R.id.audio_item_play_btn, R.id.audio_item_play_btn_spcae) { viewId ->
                if (ClickThrottle.isCalledTooQuickly()) return@onClick
                getModelOrNull<JalrivelTitleItem>()?.let { item ->
                    val schedule = item.schedule
                    val scheduleDataId = schedule.scheduleDataID.toInt()
                    // A mix of selected and unselected states opens the unfinished-task dialog,
                    // while the hasFinished branch opens the popup for early listen or cancel.
                    schedule.judgeStatusCallback(show = { isSelectAll, isSelectNone ->
                        if (!isSelectAll && !isSelectNone) {
                            showUnfinishedTaskDialog(requireActivity(), currentTaskId)
                        }
                    }, hasFinished = {
                        showTaskActionDialog(scheduleDataId)
                    })
                }
                getModelOrNull<JalrivelCalendarItemAudioBean>()?.let { item ->
                    val schedule = item.getSchedule()!!
                    val audio = item.getAudio()!!
                    val audioId = audio.audioID.toLong()

                    when(viewId) {
                        R.id.audio_item_play_btn_spcae,
                        R.id.audio_item_play_btn -> {
                            // Both the play button and its spacer check the play button's
                            // visibility, so while it is hidden clicks on either id do nothing.
                            val clickedView = findView<View>(R.id.audio_item_play_btn)
                            if (clickedView.visibility != View.VISIBLE) return@onClick
                            // Set before playback starts so that the state callbacks fired by
                            // play() already match this entry.
                            playingScheduleDataId = schedule.scheduleDataID
                            //如果不是同一条指令，则进行切换
                            if (selectedItem != item) {
                                //播放
                                audioPreviewer.play(0L, audioId)
                                //记录当前选中的item
                                selectedItem = item
                            } else {
                                //同一条指令
                                if (item.getCount() == 3) {
                                    // A count of 3 on the already selected row makes the click
                                    // pause instead of play.
                                    audioPreviewer.pause()
                                } else {
                                    // Resumes only when this audio is loaded and has not reached
                                    // its end; an ended or unloaded track is played again from
                                    // position 0.
                                    if (audioPreviewer.isReady(audioId) && !audioPreviewer.isEnded(audioId)) {
                                        audioPreviewer.playPrepared()
                                    } else {
                                        audioPreviewer.play(0L, audioId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * showContent runs first for the base class's handling and makes the list visible, then the
     * visibilities are overridden so only the loading view shows.
     */
    override fun showLoadingState() {
        showContent()
        requireView().findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.empty_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_jalrivel_mine_calendar).visibility = View.GONE
    }

    override fun showFailed() {
        showContent()
        requireView().findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.error_view).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.empty_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_jalrivel_mine_calendar).visibility = View.GONE
        // Tapping the error view retries loadData; each failure sets the listener again, replacing
        // the previous one.
        requireView().findViewById<ConstraintLayout>(R.id.error_view).setOnClickListener {
            loadData()
        }
    }


    override fun showEmptyDelayed() {
        showContent()
        requireView().findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.empty_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_jalrivel_mine_calendar).visibility = View.GONE
    }

    override fun showContent() {
        super.showContent()
        requireView().findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.empty_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_jalrivel_mine_calendar).visibility = View.VISIBLE
    }

    override fun loadData() {
        super.loadData()
        // Requests the list only when a task id and a non-zero schedule id are present; otherwise
        // only the base loading runs.
        if (createScheduleList.isEmpty() && currentTaskId.isNotEmpty() && scheduleId != 0L) {
            viewModel.getJalrivelScheduleDataList(scheduleId)
        }
    }

    override fun onViewModelReady() {
        // Null and empty lists both show the empty view; any other list replaces the adapter
        // models wholesale.
        viewModel.scheduleDataListLiveData.observe(this) { scheduleDataList ->
            if (scheduleDataList.isNullOrEmpty()) {
                showEmptyDelayed()
            } else {
                showContent()
                recyclerView.models = scheduleDataList
            }
        }
        // Besides the common codes, an execute error reloads the schedule only when the entry is
        // reported cancelled, and a cancel error reloads it only when the entry is reported
        // executing.
        viewModel.executeTaskErrorLiveData.observe(this) { error ->
            disposeCommonJalrivelTaskError(error, onOtherError = {
                if (code == "ScheduleDataState_Cancelled") reloadSchedule()
            })
        }
        viewModel.cancelTaskErrorLiveData.observe(this) { error ->
            disposeCommonJalrivelTaskError(error, onOtherError = {
                if (code == "ScheduleDataState_Executing") reloadSchedule()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the watcher is active only while the fragment is
        // resumed.
        deviceControlsWatcher.register()
    }

    override fun onPause() {
        super.onPause()
        deviceControlsWatcher.unregister()
    }

    /**
     * Calls the DeviceEdifyListener default implementation and adds nothing of its own.
     */
    override fun onActive(response: DeviceJalrivelResponse) {
        super<DeviceEdifyListener>.onActive(response)
    }

    override fun onRemoved(response: DeviceJalrivelResponse, resetFactory: Boolean) {
        super<DeviceEdifyListener>.onRemoved(response, resetFactory)
    }

    override fun onCancel(deviceJalrivel: DeviceJalrivelResponse) {
        // Clearing the pending request first means a later API error for this command is dropped
        // by disposeCommonJalrivelTaskError.
        deviceControlsWatcher.startRequest(null)
        dismissLoadingDelayed()
        // Writes -1 to the title and audio rows of this entry; earlyListen defaults to 0 here, so
        // the title's early-listen flag is also cleared.
        updateTaskState(deviceJalrivel.taskID, -1)
        ToastUtils.showShortToast("已取消熏听")
    }

    override fun onExecute(deviceJalrivel: DeviceJalrivelResponse) {
        deviceControlsWatcher.startRequest(null)
        dismissLoadingDelayed()
        // Sets state 3 on the entry's rows and sets the title's early-listen flag to 1.
        updateTaskState(deviceJalrivel.taskID, 3, 1)
        ToastUtils.showShortToast("已提前熏听")
    }

    override fun onTimeout(controlsType: Int) {
        dismissLoadingDelayed()
        // Command types 1 to 4 each show their own failure toast, and other types only dismiss the
        // loading dialog. disposeCommonJalrivelTaskError also calls this method for API failures.
        when (controlsType) {
            2 -> {
                ToastUtils.showShortToast("移除失败")
            }
            1 -> {
                ToastUtils.showShortToast("生效失败")
            }
            4 -> {
                ToastUtils.showShortToast("提前熏听失败")
            }
            3 -> {
                ToastUtils.showShortToast("取消熏听失败")
            }
            else -> {
            }
        }
    }

    override fun onError(ctrBean: DeviceControlCommand, cause: String, message: String) {
        dismissLoadingDelayed()
        if (message.isNotEmpty()) {
            // This exact message also posts a list refresh event. Any non-empty message is
            // toasted, and an empty one shows nothing.
            if (message == "操作失败，计划已被移除") {
                EventBus.getDefault().post(RefreshJalrivelListEvent(true))
            }
            ToastUtils.showShortToast(message)
        }
    }

    override fun onPreparing(audioId: Long) {
    }

    override fun onPlayStateChanged(audioId: Long, state: Int) {
        updatePlayingState(audioId, state)
    }

    override fun onPlayError(audioId: Long, errorCode: Int) {
        // Returns before the activity is used for the platform name or a toast if it is already
        // destroyed.
        if (requireActivity().isDestroyed) return
        val platformName = PlatformHelper.getPlatformName(requireActivity())
        // Codes 1 to 5 show a toast, some naming the platform; other codes show none, but the row
        // is reset to count 1 in every case.
        when (errorCode) {
            1 -> {
                showToast("$platformName" + "网络已断开，请检查网络状态！")
            }
            2 -> {
                showToast("播放失败，请检查$platformName" + "的网络状态！")
            }
            3 -> {
                showToast("播放失败，请检查$platformName" + "的网络状态！")
            }
            4,
            5 -> {
                showToast("播放失败，请重试")
            }
        }
        updatePlayingState(audioId, 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateTaskState(scheduleDataId: String, state: Int, earlyListen: Int = 0) {
        // Rows are matched by the scheduleDataID string, so the title and all audio rows of one
        // entry change together. Title rows get both state and early-listen flag, audio rows only
        // state, and the whole list is rebound afterwards.
        recyclerView.models?.forEach { data ->
            if (data is JalrivelTitleItem && data.schedule.scheduleDataID == scheduleDataId) {
                data.schedule.state = state
                data.schedule.isEarlyListen = earlyListen
            }
            if (data is JalrivelCalendarItemAudioBean && data.getSchedule()?.scheduleDataID == scheduleDataId) {
                data.getSchedule()!!.state = state
            }
        }
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updatePlayingState(audioId: Long, state: Int) {
        var changed = false
        val adapter = recyclerView.bindingAdapter
        adapter.models?.forEach { data ->
            (data as? JalrivelCalendarItemAudioBean)?.let { item ->
                val audio = item.getAudio()!!
                val schedule = item.getSchedule()!!
                // Every audio row is first reset to count 1, then only rows matching both the
                // audio id and playingScheduleDataId take the new state. For example, after
                // playing audio 7 under entry "A", a call with state 1 puts every row back to 1.
                item.setCount(1)
                if (audio.audioID == audioId.toInt() && playingScheduleDataId == schedule.scheduleDataID) {
                    item.setCount(state)
                    changed = true
                }
            }
        }
        adapter.notifyDataSetChanged()
        // If no row matched, for example because the list was replaced and the playing entry is
        // gone, the previewer is paused so playback does not continue without a row showing it.
        if (!changed && audioPreviewer.isPlayingAudio(audioId)) {
            audioPreviewer.pause()
        }
    }

    private fun showTaskActionDialog(scheduleDataId: Int) {
        JalrivelPopupFactory.createMorePopView(requireActivity(), object : ResultCallback<Int> {
            override fun onResult(success: Boolean, data: Int?) {
                // When checkDeviceReady returns true, the choice is dropped before any loading
                // dialog or command is started.
                if (requireActivity().checkDeviceReady(currentTaskId)) return
                when (data) {
                    0 -> {
                        showLoadingDefaultBack()
                        // Type 4 (early listen) and type 3 (cancel) match the failure toasts in
                        // onTimeout. The request is handed to the watcher before the API call so
                        // disposeCommonJalrivelTaskError can find it if the call fails.
                        val controlsBean = DeviceControlCommand.create(scheduleDataId.toString(), "", 4, currentTaskId)
                        deviceControlsWatcher.startRequest(controlsBean)
                        viewModel.executeJalrivelTask("", scheduleDataId, currentTaskId, IdleState)
                    }
                    // Option 1 cancels the entry with command type 3 and keeps the same order:
                    // register the request first, then call the API.
                    1 -> {
                        showLoadingDefaultBack()
                        val controlsBean = DeviceControlCommand.create(scheduleDataId.toString(), "", 3, currentTaskId)
                        deviceControlsWatcher.startRequest(controlsBean)
                        viewModel.cancelJalrivelTask(scheduleDataId, currentTaskId)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun reloadSchedule() {
        createScheduleList.clear()
        // Runs loadData again, which requests the schedule list when the task and schedule ids are
        // set.
        loadData()
    }

    private fun disposeCommonJalrivelTaskError(error: ApiError, onOtherError: (ApiError.() -> Unit)?) {
        // API errors are handled only while a command is pending; with no pending request the
        // error is ignored.
        val controlsBean = deviceControlsWatcher.getPendingRequest() ?: return
        // Reuses onTimeout to dismiss the loading dialog and show the failure toast that matches
        // the pending command type.
        onTimeout(controlsBean.command)
        when (error.code) {
            "Error_Schedule" -> {
                EventBus.getDefault().post(RefreshJalrivelListEvent(true))
            }
            "ScheduleDataState_Finished" -> {
                reloadSchedule()
            }
            else -> {
                onOtherError?.invoke(error)
            }
        }
    }
}

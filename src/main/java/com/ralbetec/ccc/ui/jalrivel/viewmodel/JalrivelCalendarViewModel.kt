/*
 * Backs a calendar screen of scheduled tasks for one device. getJalrivelScheduleDataList loads one
 * day's schedule into LiveData and into a local cache. Execute and cancel each register a pending
 * command with the watcher, then send a repository request. The listener callbacks below look up
 * cached items by task ID, change their state fields and post them, or show toasts and dialogs.
 * HTTP failures from execute and cancel go to the same onError as device errors, so both kinds are
 * handled by cause in one place.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import calendar.ActiveState
import calendar.JalrivelListItem
import calendar.CodedState
import calendar.IdleState
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.jalrivel.helper.JalrivelDeviceControlsWatcher
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelTaskReq
import com.ralbetec.ccc.ui.jalrivel.widget.showReplayFailedDialog
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.mqtt.pen.param.DeviceJalrivelResponse
import control.DeviceControlCommand
import control.DeviceEdifyListener
import app.jalrivel.JalrivelRepository
import org.greenrobot.eventbus.EventBus
import app.netmonitor2.ResponseCallback
import app.refresh.RefreshJalrivelListEvent
import taskstate.ReplayFailure
import taskstate.ReplayResult
import taskstate.ReplaySuccess
import app.route4.RouteNavigator
import app.toast.ToastUtils
import java.util.Calendar

class JalrivelCalendarViewModel(
       ctx: Context,
       lifecycleOwner: LifecycleOwner
) : BaseViewModel(ctx, lifecycleOwner), DeviceEdifyListener {

    /**
     * Receives Result.success with the loaded list, or Result.failure with a bare Throwable,
     * whether the server refused the request or it failed.
     */
    val jalrivelScheduleListLiveData = MutableLiveData<Result<List<JalrivelScheduleDataBean>>>()

    /**
     * Posts the same bean instance that sits in jalrivelScheduleList, so observers see its state
     * fields as already changed.
     */
    val notifyScheduleChange = MutableLiveData<JalrivelScheduleDataBean>()

    /**
     * Cleared when each load starts and filled only on success. If no load has succeeded, the
     * callbacks' find returns null and item updates are skipped, though their toasts still show.
     */
    internal val jalrivelScheduleList = ArrayList<JalrivelScheduleDataBean>()

    val scheduleDataListLiveData = MutableLiveData<List<JalrivelListItem>>()

    val executeTaskErrorLiveData = MutableLiveData<ApiError>()

    val cancelTaskErrorLiveData = MutableLiveData<ApiError>()

    /**
     * Carries no data: a fresh Any is posted only as a refresh signal, by handlingError when it
     * has no block.
     */
    val refreshTaskListLiveData = MutableLiveData<Any>()
    private val model by lazy {
        JalrivelRepository()
    }

    /**
     * Built on first use with this view model as its listener and bound to the lifecycle. The
     * first use is in executeJalrivelTask or cancelJalrivelTask.
     */
    private val watcher: JalrivelDeviceControlsWatcher by lazy {
        JalrivelDeviceControlsWatcher(
            this,
            lifecycleOwner.lifecycle
        )
    }

    /**
     * Must be set before getJalrivelScheduleDataList. The request and the task-page route both use
     * it, and it starts empty.
     */
    var deviceID = ""

    /**
     * @param courseID 课程ID
     * @param taskID 熏听ID
     * @param executeType 提前或回播
     */
    fun executeJalrivelTask(courseID:String,taskID:Int,deviceID:String,executeType: CodedState){
        val bean = DeviceControlCommand.create(taskID.toString(), courseID, 4, deviceID)
        bean.executeType = executeType
        // Registers the pending command before the request is sent. onExecute reads it back
        // through getPendingRequest and uses its executeType to choose between the advance and
        // replay handling.
        watcher.startRequest(bean)
        // Only executeType.code goes to the server; the full state object stays on the local bean.
        val req = JalrivelTaskReq(taskID,deviceID,executeType.code)
        subscribe(model.executeTask(req), object : ResponseCallback<Boolean>() {
            override fun onData(response: ApiResponse<Boolean>) {
                // A refused request (the server's code and message) takes the failure path below.
                if (!response.isSuccess) onError(ApiError(response.code, response.message))
            }

            override fun onError(err: ApiError) {
                var errMsg = err.errMsg
                // A socket timeout, or errType "1001", is replaced by a generic network message.
                // err is changed in place, so both onError and the LiveData observer get the new
                // text.
                if (errMsg.contains("SocketTimeout") || err.errType == "1001") {
                    errMsg = "网络错误 请检查网络后重试"
                    err.errMsg = errMsg
                }
                // Stops the watcher's timeout, then passes errType as the cause to the listener
                // onError. For example, errType "Busy" shows err.errMsg as a toast.
                watcher.cancelTimeout()
                this@JalrivelCalendarViewModel.onError(bean, err.errType, err.errMsg)
                executeTaskErrorLiveData.postValue(err)
            }
        })
    }

    /**
     * @param taskID 熏听ID
     */
    fun cancelJalrivelTask(taskID:Int,deviceID: String){
        // Unlike execute, no courseID is given and executeType is not set on this bean.
        val bean = DeviceControlCommand.create(taskID.toString(), "", 3, deviceID)
        watcher.startRequest(bean)
        subscribe(model.cancelTask(JalrivelTaskReq(taskID,deviceID)), object : ResponseCallback<String>() {
            override fun onData(response: ApiResponse<String>) {
                if (!response.isSuccess) onError(ApiError(response.code, response.message))
            }

            override fun onError(err: ApiError) {
                var errMsg = err.errMsg
                if (errMsg.contains("SocketTimeout") || err.errType == "1001") {
                    errMsg = "网络错误 请检查网络后重试"
                    err.errMsg = errMsg
                }
                watcher.cancelTimeout()
                this@JalrivelCalendarViewModel.onError(bean, err.errType, err.errMsg)
                cancelTaskErrorLiveData.postValue(err)
            }
        })
    }



    /**
     * Any startTime within a day gives the same request time.
     */
    fun getJalrivelScheduleDataList(startTime: Long){
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        // Hour, minute and second are zeroed, so the request carries the start of startTime's day
        // in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Cleared before the request, so the list stays empty until a successful response arrives.
        jalrivelScheduleList.clear()
        subscribe(model.getScheduleDataList(deviceID, calendar.timeInMillis), object : ResponseCallback<JalrivelScheduleDataRsp>() {
            override fun onData(response: ApiResponse<JalrivelScheduleDataRsp>) {
                response.isResponseAvailable(onError = {
                    jalrivelScheduleListLiveData.postValue(Result.failure(Throwable()))
                }, onSuccess = {
                    jalrivelScheduleList.addAll(jalrivelScheduleDataResult)
                    jalrivelScheduleListLiveData.postValue(Result.success(jalrivelScheduleDataResult))
                })
            }

            override fun onError(error: ApiError) {
                jalrivelScheduleListLiveData.postValue(Result.failure(Throwable()))
            }

        })
    }

    /**
     * 处理提前
     */
    private fun handleAdvanceTask(scheduleItem: JalrivelScheduleDataBean){
        // These values mark the item as listened to early; onCancel sets them back to -1 and 0.
        scheduleItem.state = 2
        scheduleItem.isEarlyListen = 1
        notifyScheduleChange.postValue(scheduleItem)
    }

    private fun handleReplayTask(scheduleItem: JalrivelScheduleDataBean){
        // A success or result sets state 2 and posts the item. A failure posts it unchanged so the
        // view redraws. Any other task state posts nothing.
        scheduleItem.getTaskState {
            if(it is ReplaySuccess || it is ReplayResult){
                scheduleItem.state = 2
                notifyScheduleChange.postValue(scheduleItem)
            }else if(it is ReplayFailure){
                notifyScheduleChange.postValue(scheduleItem)
            }
        }
    }

    override fun onExecute(deviceJalrivel: DeviceJalrivelResponse) {
        // Every callback hides the light loading indicator first, whatever the outcome.
        onHideLightLoading()
        val scheduleBean = jalrivelScheduleList.find { it.scheduleDataID == deviceJalrivel.taskID }
        // With no pending request, nothing happens beyond hiding the loader. An executeType other
        // than IdleState or ActiveState is ignored.
        val ctr = watcher.getPendingRequest()
        ctr?.let {
            when (it.executeType) {
                IdleState -> {
                    ToastUtils.showShortToast("已提前熏听")
                    scheduleBean?.run {
                        handleAdvanceTask(this)
                    }
                }
                ActiveState -> {
                    ToastUtils.showShortToast("熏听开始播放")
                    scheduleBean?.run {
                        handleReplayTask(this)
                    }
                }
                else -> {
                }
            }
        }

    }

    override fun onCancel(deviceJalrivel: DeviceJalrivelResponse) {
        onHideLightLoading()
        ToastUtils.showShortToast("已取消熏听")
        val item = jalrivelScheduleList.find { it.scheduleDataID == deviceJalrivel.taskID }
        item?.run {
            state = -1
            isEarlyListen = 0
            notifyScheduleChange.postValue(this)
        }
    }



    override fun onError(ctrBean: DeviceControlCommand, cause: String, message: String) {
        onHideLightLoading()
        // The top activity hosts the dialogs and is passed to the network check in handlingError.
        val act = ActivityUtils.getTopActivity()
        val executeType = ctrBean.executeType

        // The "ScheduleState_Finished" and "Error_Schedule"/"Failed" branches differ only in
        // dialog text. For a replay (ActiveState), the dialog offers adding the course again for
        // this device, and its other action posts a list-refresh event. Any other execute type
        // takes handlingError with that same refresh event.
        when (cause) {
            "Busy", "Conflict" -> {
                ToastUtils.showShortToast(message)
            }

            "ScheduleState_Finished" -> {
                if (executeType == ActiveState) {
                    showReplayFailedDialog(act,
                        "该熏听计划已完成，无法回播。可以再次添加熏听计划重新开始哦",
                        {
                            RouteNavigator.toAddCourse(ctrBean.courseID, deviceID)
                        }) {
                            EventBus.getDefault()
                                .post(RefreshJalrivelListEvent(true));
                        }
                } else {
                    handlingError(act, message) {
                        EventBus.getDefault()
                            .post(RefreshJalrivelListEvent(true));
                    }
                }

            }
            "Error_Schedule", "Failed" -> {
                if (executeType == ActiveState) {
                    showReplayFailedDialog(act,
                        "该熏听计划已被移除，无法回播。可以再次添加熏听计划重新开始哦",
                        {
                            RouteNavigator.toAddCourse(ctrBean.courseID, deviceID)
                        }) {
                            EventBus.getDefault()
                                .post(RefreshJalrivelListEvent(true));
                        }
                } else {
                    handlingError(act, message) {
                        EventBus.getDefault()
                            .post(RefreshJalrivelListEvent(true));
                    }
                }
            }
            else -> {
                handlingError(act, message)
            }
        }
    }

    private fun handlingError(
        act: Activity, msg: String,
        block: (() -> Unit)? = null
    ) {
        // The method returns early when a network connection is reported. Only without a
        // connection does it toast msg and run block.
        if (act.isNetworkConnected()) return
        ToastUtils.showShortToast(msg)
        // apply returns the non-null block, so the elvis branch runs only when block is null.
        // Callers pass a block only for the schedule-state causes, so the else branch of onError
        // ends by posting refreshTaskListLiveData.
        block?.apply {
            block.invoke()
        } ?: refreshTaskListLiveData.postValue(Any())

    }

    override fun onTimeout(reason: Int) {
        onHideLightLoading()
        // Reasons 3 and 4 share one message. Any other reason gives null and no toast.
        val msg = when (reason) {
            1 -> "生效失败"
            2 -> "移除失败"
            3, 4 ->
                "等待超时，请检查网络状态"
            else -> null
        }
        if (msg != null) {
            ToastUtils.showShortToast(msg)
        }
    }

}

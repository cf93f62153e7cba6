/*
 * Runs three operations on a device's early-learning course schedule through JalrivelRepository,
 * and each operation reports on its own LiveData. It changes a schedule entry by ctrType, loads
 * the schedule list a page at a time, and moves an entry to a new time. The change and time-update
 * calls read the deviceID property, while the list call takes its own deviceID parameter, which
 * hides the property. Schedule changes reach observers as a response, as null, or as a fresh
 * object holding only an error message; time updates post the request on success and show a toast
 * on error.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.jalrivel.JalrivelRepository
import app.netmonitor2.ResponseCallback
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.device.ext.EventReporter
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleTimeReq
import errors.ApiError

class JalrivelManagerListViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    // 早教课程列表
    val jalrivelScheduleListRspLiveData = MutableLiveData<JalrivelScheduleListRsp?>()

    // 删除早教课程
    val jalrivelScheduleRspLiveData = MutableLiveData<JalrivelScheduleRsp?>()

    // 修改早教课程时间
    val jalrivelScheduleTimeLiveData = MutableLiveData<JalrivelScheduleTimeReq?>()
    /**
     * Must be set before jalrivelSchedule or updateJalrivelSchedule runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceID: String

    private val model by lazy { JalrivelRepository() }

    /**
     * 按 ctrType 操作早教课程计划
     */
    fun jalrivelSchedule(ctrType: Int = 0, scheduleDataID: String) {
        // If the repository returns no observable, nothing is subscribed and no LiveData is
        // posted, so observers get no answer.
        val observable = model.changeSchedule(ctrType, scheduleDataID, deviceID) ?: return
        subscribe(observable, object : ResponseCallback<JalrivelScheduleRsp?>() {
            override fun onData(response: ApiResponse<JalrivelScheduleRsp?>?) {
                response.isResponseAvailable(
                    onError = {
                        jalrivelScheduleRspLiveData.postValue(null)
                    }, onSuccess = {
                        // ctrType 为 5 时上报移除事件
                        if (ctrType == 5){
                            // The event carries scheduleDataID as CourseID and is sent only for a
                            // successful response.
                            EventReporter.reportEvent("设备资源-移除资源", "熏听课程", params = bundleOf("CourseID" to scheduleDataID), reason = "从我的熏听计划中移除")
                        }
                        jalrivelScheduleRspLiveData.postValue(this)
                    })
            }

            // Errors still post a non-null JalrivelScheduleRsp carrying errorMessage, so observers
            // tell them apart from an unavailable response, which posts null.
            override fun onError(err: ApiError) {
                val data = JalrivelScheduleRsp()
                val message = err.errMsg
                // Timeouts are found by a SocketTimeout substring in the message or by code 1001,
                // and they get a fixed network message; errMsg is overwritten on the error object
                // itself.
                if (message.contains("SocketTimeout") || err.code == "1001") {
                    err.errMsg = "网络错误 请检查网络后重试"
                }
                data.errorMessage = err.errMsg
                jalrivelScheduleRspLiveData.postValue(data)
            }
        })
    }

    /**
     * 听课计划
     */
    fun getJalrivelCourseList(deviceID: String, pageIndex: Int) {
        // Only the first page shows the full loading state, but a failure on any page calls
        // onLoadFailed and posts null.
        if (pageIndex == 0) onLoading()
        subscribe(model.getScheduleManageList(deviceID, pageIndex), object :
            ResponseCallback<JalrivelScheduleListRsp?>() {
            override fun onError(error: ApiError) {
                jalrivelScheduleListRspLiveData.postValue(null)
                onLoadFailed()
            }

            override fun onData(response: ApiResponse<JalrivelScheduleListRsp?>?) {
                response.isResponseAvailable(onError = {
                    jalrivelScheduleListRspLiveData.postValue(null)
                    onLoadFailed()
                }, onSuccess = {
                    onLoadSuccess()
                    jalrivelScheduleListRspLiveData.postValue(this)
                })
            }

        })
    }

    /**
     * 更新早教课程时间
     */
    fun updateJalrivelSchedule(scheduleID:String, time: Long) {
        onShowLightLoading("正在修改时间…")
        val req = JalrivelScheduleTimeReq(scheduleID, deviceID, time)
        subscribe(model.updateSchedule(req), object : ResponseCallback<String?>() {
            // Only a successful answer counts. The request itself is posted so observers know
            // which schedule moved and to what time.
            override fun onData(response: ApiResponse<String?>?) {
                onHideLightLoading()
                // A response that is not successful hides the overlay and then does nothing more:
                // there is no post and no toast.
                if (response?.isSuccess == true) jalrivelScheduleTimeLiveData.postValue(req)
            }

            override fun onError(err: ApiError) {
                onHideLightLoading()
                val message = err.errMsg
                // This is the same timeout check as in jalrivelSchedule, with a message saying the
                // change failed.
                if (message.contains("SocketTimeout") || err.code == "1001") {
                    err.errMsg = "修改失败，请检查网络状态"
                }
                ToastUtils.showShortToast(err.errMsg)
            }
        })
    }

}

/*
 * Backs a screen that adds a course to a device's schedule. It loads the course detail, fetches
 * the server clock and submits the new schedule entry through the repository, and each result goes
 * out on its own LiveData for the UI to observe. All three requests go through the base class's
 * subscribe, with a callback that turns the response or error into a posted value. The add and
 * detail requests show the base class's loading indicators, and the clock request shows none. The
 * three calls do not depend on each other.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.jalrivel.JalrivelRepository
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.device.ext.EventReporter
import com.ralbetec.ccc.ui.jalrivel.model.AddJalrivelScheduleReq
import com.ralbetec.ccc.ui.jalrivel.model.AddJalrivelScheduleRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailRsp
import com.ralbetec.ccc.ui.jalrivel.model.ServiceTimestampBean
import errors.ApiError

class JalrivelAddViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner) {

    /**
     * Created on first use, so the repository is built only once a request is made.
     */
    private val model: JalrivelRepository by lazy { JalrivelRepository() }

    val jalrivelCourseDetailBeanLiveData: MutableLiveData<JalrivelCourseDetailBean> = MutableLiveData()
    val serviceCurrentTimeMillisLiveData: MutableLiveData<Long> = MutableLiveData()
    val addJalrivelScheduleRspLiveData = MutableLiveData<AddJalrivelScheduleRsp>()

    fun addJalrivelSchedule(courseId:Int, deviceID: String, startTime: Long, autoShutdown: Boolean) {
        // A course id of 0 returns at once, before the loading indicator is shown, so observers
        // receive nothing.
        if (courseId == 0) return
        onShowLightLoading("正在添加...")

        val req = AddJalrivelScheduleReq()
        req.courseID = courseId
        req.deviceID = deviceID
        req.startTime = startTime
        // When autoShutdown is false, the field keeps the request object's default value.
        if (autoShutdown) {
            req.autoShutdown = 1
        }
        val observable = model.addSchedule(req)
        // This object is posted only on failure paths, carrying just an error message. A
        // successful add posts the server's data instead.
        val result = AddJalrivelScheduleRsp()
        subscribe(observable, object : ResponseCallback<AddJalrivelScheduleRsp>() {
            override fun onError(error: ApiError?) {
                onHideLightLoading()
                // A null error posts "未知错误,请重试！". An error with code "1001" posts the network
                // message. Any other error posts its own errMsg.
                result.resultErrorMessage =
                    error?.let { err ->
                        // Timeouts and code 1001 fall back to the generic network error message
                        val errorMsg = if (err.errMsg.contains("SocketTimeout") || err.errCode == "1001") {
                            null
                        } else {
                            err
                        }
                        errorMsg?.errMsg ?: "网络错误 请检查网络后重试"
                    } ?: "未知错误,请重试！"

                addJalrivelScheduleRspLiveData.postValue(result)
            }

            override fun onData(response: ApiResponse<AddJalrivelScheduleRsp>?) {
                onHideLightLoading()
                if (response != null && response.isSuccess) {
                    EventReporter.reportEvent("设备资源-添加资源","熏听课程",
                                    params = bundleOf("CourseID" to courseId.toString()), reason = "添加至我的熏听计划")
                    // When the data is null, an empty response is still posted, so the observer
                    // learns that the add finished.
                    addJalrivelScheduleRspLiveData.postValue(response.data ?: AddJalrivelScheduleRsp())
                } else {
                    // A non-success or null response posts the server message, or the
                    // unknown-error text when there is none.
                    result.resultErrorMessage = response?.message ?: "未知错误,请重试！"
                    addJalrivelScheduleRspLiveData.postValue(result)
                }
            }
        })
    }

    fun getJalrivelCourseDetail(courseId:Int) {
        // Same guard as the add call: id 0 makes no request and shows no loading state.
        if (courseId == 0) return
        onLoading()
        subscribe(model.getCourseDetail(courseId),
            object : ResponseCallback<JalrivelCourseDetailRsp>() {
                override fun onData(response: ApiResponse<JalrivelCourseDetailRsp>?) {
                    if (response != null && response.isSuccess) {
                        onLoadSuccess()
                        // On success with null data or a null detail result, the screen is marked
                        // loaded but nothing is posted.
                        response.data?.apply {
                            jalrivelCourseDetailResult?.apply {
                                jalrivelCourseDetailBeanLiveData.postValue(this)
                            }
                        }
                    } else {
                        onLoadFailed()
                    }
                }

                override fun onError(error: ApiError?) {
                    // Null is posted only on transport errors. A non-success response just marks
                    // the load as failed.
                    jalrivelCourseDetailBeanLiveData.postValue(null)
                    onLoadFailed()
                }
            })
    }

    fun getServiceCurrentTimeMillis() {
        subscribe(model.getServerTimestamp(), object : ResponseCallback<ServiceTimestampBean>() {
            override fun onData(response: ApiResponse<ServiceTimestampBean>?) {
                response.isResponseAvailable {
                    serviceCurrentTimeMillisLiveData.postValue(unixTimestamp)
                }
            }

            override fun onError(error: ApiError?) {
                // Posting null on error lets an observer tell a failed clock fetch apart from a
                // fetch that is still pending.
                serviceCurrentTimeMillisLiveData.postValue(null)
            }
        })
    }
}

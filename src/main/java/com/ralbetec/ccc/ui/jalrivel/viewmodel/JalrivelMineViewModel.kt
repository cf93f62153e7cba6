/*
 * Drives the screens that read and change one device's schedules. Each public method asks
 * JalrivelRepository for a request and subscribes to it through BaseViewModel. Each callback then
 * posts to one MutableLiveData, and some also call the base class's loading hooks or show a toast.
 * Every request except the server-time one uses deviceID, so it must be assigned first.
 * serviceTime starts as the local clock and is overwritten by the server's timestamp once
 * getServiceCurrentTimeMillis succeeds.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.jalrivel.JalrivelRepository
import app.netmonitor2.ResponseCallback
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.handleResult
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleCalendarData
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleCalendarDataRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleTimeReq
import com.ralbetec.ccc.ui.jalrivel.model.ServiceTimestampBean
import logging.Logger2
import errors.ApiError

class JalrivelMineViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     * jalrivelSchedule, getJalrivelScheduleCalendarData, getJalrivelScheduleList and
     * updateJalrivelSchedule all need it set beforehand.
     */
    lateinit var deviceID: String
    private val model by lazy { JalrivelRepository() }
    /**
     * Starts at the device clock. Only a successful server-time response replaces it, and an error
     * leaves the previous value in place.
     */
    internal var serviceTime = System.currentTimeMillis()
    val serviceCurrentTimeMillisLiveData = MutableLiveData<Long>()
    val jalrivelScheduleListRspLiveData = MutableLiveData<JalrivelScheduleListRsp>()
    val jalrivelScheduleCalendarListLiveData = MutableLiveData<List<JalrivelScheduleCalendarData>>()
    val jalrivelScheduleRspLiveData = MutableLiveData<JalrivelScheduleRsp>()
    val jalrivelScheduleTimeLiveData = MutableLiveData<JalrivelScheduleTimeReq>()
    fun jalrivelSchedule(type: Int = 0,scheduleDataID: String) {
        (model.changeSchedule(type,scheduleDataID,deviceID) ?:  return).let {
            this.subscribe(it, object : ResponseCallback<JalrivelScheduleRsp>() {
                override fun onError(err: ApiError) {
                    // Errors are posted as a fresh response carrying only errorMessage, so
                    // observers can tell a failed call from real data. The other block passed to
                    // handleResult below posts null instead.
                    val rsp = JalrivelScheduleRsp()
                    val body = err.errMsg
                    // Timeouts and error code "1001" are reported as a network problem
                    if (body.contains("SocketTimeout") || err.code == "1001") {
                        err.errMsg="网络错误 请检查网络后重试"
                    }
                    rsp.errorMessage = err.errMsg
                    jalrivelScheduleRspLiveData.postValue(rsp)
                }

                override fun onData( response: ApiResponse<JalrivelScheduleRsp>) {
                    handleResult(response, null, { jalrivelScheduleRspLiveData.postValue(null) },  {
                        // The success block runs with the response data as its receiver, so this
                        // is the JalrivelScheduleRsp itself.
                        jalrivelScheduleRspLiveData.postValue(this)
                    })
                }
            })

        }
    }

    fun getJalrivelScheduleCalendarData(time: Long) {
        model.getScheduleCalendar(deviceID, time)
            .let {
                this.subscribe(it, object : ResponseCallback<JalrivelScheduleCalendarDataRsp>() {
                    override fun onData( response: ApiResponse<JalrivelScheduleCalendarDataRsp>) {
                        handleResult(response, null, null,  {
                           // When the result list is null nothing is posted and observers keep
                           // their previous list; only onError posts null.
                           this.jalrivelScheduleDataResult?.let { items ->
                               jalrivelScheduleCalendarListLiveData.postValue(items)
                           }
                        })
                    }

                    override fun onError(err: ApiError) {
                        jalrivelScheduleCalendarListLiveData.postValue(null)
                    }
                })
            }
    }

    fun getJalrivelScheduleList() {
        model.getScheduleList(deviceID, 2)
            .let {
                this.subscribe(it, object : ResponseCallback<JalrivelScheduleListRsp>() {
                    override fun onError(err: ApiError) {
                        // Null is posted before onLoadFailed. The failure block in onData calls
                        // onLoadFailed but posts nothing.
                        jalrivelScheduleListRspLiveData.postValue(null)
                        onLoadFailed()
                    }

                    override fun onData( response: ApiResponse<JalrivelScheduleListRsp>) {
                        handleResult(response, null,  { onLoadFailed() },   {
                            onLoadSuccess()
                            jalrivelScheduleListRspLiveData.postValue(this)
                        })
                    }
                })
            }
    }




    fun getServiceCurrentTimeMillis() {
        onLoading()
        model.getServerTimestamp().let {
            this.subscribe(it, object : ResponseCallback<ServiceTimestampBean>() {
                override fun onData( response: ApiResponse<ServiceTimestampBean>) {
                    handleResult(response, null, null,  {
                        Logger2.log("熏听请求服务端时间返回值：${this.unixTimestamp}")
                        // The server value is stored before it is posted, so serviceTime already
                        // holds it when observers of serviceCurrentTimeMillisLiveData run.
                        serviceTime=this.unixTimestamp
                        serviceCurrentTimeMillisLiveData.postValue(this.unixTimestamp)
                    })
                }

                override fun onError(err: ApiError) {
                    serviceCurrentTimeMillisLiveData.postValue(null)
                }
            })
        }
    }

    fun updateJalrivelSchedule(scheduleID: String,time: Long){
        onShowLightLoading("正在修改时间…")
        // This request object is what gets posted on success, so observers receive the schedule ID
        // and the new time they sent rather than server data.
        val req = JalrivelScheduleTimeReq(scheduleID,deviceID, time)
        model.updateSchedule(req).let {
            this.subscribe(it, object : ResponseCallback<String>() {
                override fun onData( response: ApiResponse<String>) {
                    // The light loading shown above is hidden in both callbacks before any result
                    // is handled.
                    onHideLightLoading()
                    // Only a successful answer means the time was saved; its data may be empty.
                    if (response.isSuccess) jalrivelScheduleTimeLiveData.postValue(req)
                }

                override fun onError(err: ApiError) {
                    onHideLightLoading()
                    val body = err.errMsg
                    // Uses the same timeout and "1001" test as jalrivelSchedule, but replaces the
                    // message with a different fixed text.
                    if (body.contains("SocketTimeout") || err.code == "1001") {
                        err.errMsg="修改失败，请检查网络状态"
                    }
                    // Update errors go to a toast only; jalrivelScheduleTimeLiveData is posted only
                    // from onData.
                    ToastUtils.showShortToast(err.errMsg)
                }
            })
        }
    }

}

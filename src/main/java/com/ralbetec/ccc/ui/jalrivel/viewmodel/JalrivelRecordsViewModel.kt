/*
 * Loads the schedule list info for one device and reports it through
 * jalrivelScheduleListInfoRspLiveData, along with the base class's loading state. Unlike
 * JalrivelMineViewModel, it takes the device ID as a parameter on each call rather than holding it
 * in a field.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.jalrivel.JalrivelRepository
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.handleResult
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListInfoRsp
import errors.ApiError

class JalrivelRecordsViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    val jalrivelScheduleListInfoRspLiveData = MutableLiveData<JalrivelScheduleListInfoRsp>()
    private val model by lazy { JalrivelRepository() }
    fun getJalrivelScheduleListInfo(deviceID: String) {
        // onLoading is raised before the request, and each callback block below ends it with
        // onLoadFailed or onLoadSuccess.
        onLoading()
        model.getScheduleListInfo(deviceID)
            .let {
                this.subscribe(it, object : ResponseCallback<JalrivelScheduleListInfoRsp>() {
                    override fun onError(err: ApiError) {
                        // A network error posts null. The failure block in onData only calls
                        // onLoadFailed and leaves the last posted value unchanged.
                        jalrivelScheduleListInfoRspLiveData.postValue(null)
                        onLoadFailed()
                    }

                    override fun onData( response: ApiResponse<JalrivelScheduleListInfoRsp>) {
                        handleResult(response, null, {
                            onLoadFailed()
                        },  {
                            jalrivelScheduleListInfoRspLiveData.postValue(this)
                            onLoadSuccess()
                        })
                    }
                })
            }
    }


}

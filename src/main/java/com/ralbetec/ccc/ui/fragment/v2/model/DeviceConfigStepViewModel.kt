/*
 * Fetches the network-configuration data for one group and element pair and publishes it through
 * networkConfigStepLiveData. getDeviceNetWork signals loading first, then subscribes the API call
 * with a callback. A non-null response has its product model filled in if needed, is marked a
 * success and is posted. A null response or an error is marked a failure and posts nothing, so
 * observers only ever receive successful results.
 */
package com.ralbetec.ccc.ui.fragment.v2.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.model.DeviceNetWorkResp
import com.ralbetec.ccc.ui.service.DeviceApi
import errors.ApiError

class DeviceConfigStepViewModel(context: Context, lifecycle: LifecycleOwner) :
    BaseViewModel(context, lifecycle) {

    /**
     * Built from the shared Retrofit instance the first time a request needs it, then reused for
     * every later call on this view model.
     */
    private val mApiService: DeviceApi by lazy {
        ApiClient.getRetrofit().create(DeviceApi::class.java)
    }

    val networkConfigStepLiveData = MutableLiveData<DeviceNetWorkResp>()

    /**
     * languageCode defaults to null and is passed to the service unchanged.
     */
    fun getDeviceNetWork(group: Long,element: Long,languageCode:String?=null) {
        onLoading()
        subscribe(
            mApiService.getDeviceNetwork(group,element,languageCode),
            object : ResponseCallback<DeviceNetWorkResp>() {
                override fun onData(resp: ApiResponse<DeviceNetWorkResp>?) {
                    resp?.let {
                        // Fall back to the device model's name when the product has no model
                        if(TextUtils.isEmpty(it.data.deviceProduct?.model)){
                            // If deviceModel or its model is null, the product model becomes an
                            // empty string. If deviceProduct itself is null, the safe call skips
                            // the assignment.
                            it.data.deviceProduct?.model = it.data.deviceModel?.model?:""
                        }
                        // Success is signalled before the value is posted. postValue delivers it
                        // to observers later on the main thread.
                        onLoadSuccess()
                        networkConfigStepLiveData.postValue(resp.data)
                    } ?: onLoadFailed()
                }

                override fun onError(error: ApiError) {
                    onLoadFailed()
                }
            })
    }
}

/*
 * Loads the device serial list: it enters the loading state, asks DeviceSerialDataSource for
 * serials and posts the list to listLiveData. A failed fetch that still returns cached data is
 * shown with a network-error toast, and a failure with no data ends in onLoadFailed.
 */
package com.ralbetec.ccc.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.mqtt.manager.ResultCallback
import app.toast.ToastUtils
import com.ralbetec.ccc.core.model.DeviceSerialInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.viewmodel.datasource.DeviceSerialDataSource

class DeviceSerialListViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {

    val listLiveData = MutableLiveData<List<DeviceSerialInfo>>()

    fun getDeviceSerialData() {
        onLoading()
        val dataSource = DeviceSerialDataSource(mLifecycleOwner)
        dataSource.fetchSerials(object : ResultCallback<List<DeviceSerialInfo>> {
            override fun onResult(
                ok: Boolean,
                data: List<DeviceSerialInfo>?
            ) {
                // ok is false only on the fetch's error path, where data is the cached list or
                // null.
                if (!ok) {
                    if (data != null) {
                        onLoadSuccess()
                        ToastUtils.showShortToastRes(R.string.selsaria_toast_network_error)
                        listLiveData.postValue(data)
                    } else {
                        onLoadFailed()
                    }
                } else {
                    // ok true can still carry null, for example after an empty response clears the
                    // cache, and that null is posted as is.
                    onLoadSuccess()
                    listLiveData.postValue(data)
                }
            }
        })
    }
}

/*
 * Loads the device model list for a screen in two steps: any cached response from
 * DeviceModelDataSource is posted at once as an interim result, then a network fetch posts the
 * final one. Each emission is a fresh LoadDataWrapper on listLiveData whose isLoadEnd and
 * isLoadFail flags tell the observer which step and outcome it is, while the BaseViewModel
 * load-state calls track loading, success or failure.
 */
package com.ralbetec.ccc.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.mqtt.manager.ResultCallback
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.bean.LoadDataWrapper
import com.ralbetec.ccc.ui.model.DeviceProductInfoResp
import com.ralbetec.ccc.ui.viewmodel.datasource.DeviceModelDataSource

class DeviceModelListViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {

    val listLiveData = MutableLiveData<LoadDataWrapper<DeviceInfo>>()

    fun getDeviceModelData() {
        val loadDataWrapper = LoadDataWrapper<DeviceInfo>()
        val dataSource = DeviceModelDataSource(mLifecycleOwner)
        val cached = dataSource.cachedResponse
        if (cached != null) {
            onLoadSuccess()
            // isLoadEnd false marks this as the interim cached emission; the fetch callback always
            // posts a second wrapper with isLoadEnd true.
            loadDataWrapper.isLoadEnd = false
            loadDataWrapper.isLoadFail = false
            val list = cached.deviceProductList
            loadDataWrapper.originalData = list ?: ArrayList()
            listLiveData.postValue(loadDataWrapper)
        } else {
            onLoading()
        }
        dataSource.fetchModels(object : ResultCallback<List<DeviceInfo>> {
            override fun onResult(
                success: Boolean,
                data: List<DeviceInfo>?
            ) {
                val updatedWrapper = LoadDataWrapper<DeviceInfo>()
                // Both flags must hold: the error fallback calls back with success false and
                // possibly cached data, which this branch ignores in favour of the snapshot below.
                if (data != null && success) {
                    onLoadSuccess()
                    updatedWrapper.isLoadEnd = true
                    updatedWrapper.isLoadFail = false
                    updatedWrapper.originalData = data
                    listLiveData.postValue(updatedWrapper)
                    return
                }

                // Uses the snapshot read before the fetch, so a cache written during the fetch is
                // not seen here; with no snapshot, originalData ends up null.
                val oldCached: DeviceProductInfoResp? = cached
                // A shown cached list already ended the loading state above; only onLoading() is
                // left to end here.
                if (oldCached == null) onLoadFailed()
                updatedWrapper.isLoadEnd = true
                updatedWrapper.isLoadFail = true
                updatedWrapper.originalData = oldCached?.deviceProductList
                listLiveData.postValue(updatedWrapper)
            }
        })
    }
}

/*
 * Fetches the device model list from the API, keeps the full response in AppCache under cacheKey,
 * and passes callers a list filtered by supported SDK range. Results arrive on the main thread; a
 * timeout or error falls back to loadCachedModels with success false, and a response with neither
 * a list nor the DeviceModel_Null code falls back with success true. cachedResponse lets callers
 * show the stored list before a fetch completes. The subscription is handed to the base class so
 * it is disposed when the owner is destroyed.
 */
package com.ralbetec.ccc.ui.viewmodel.datasource

import androidx.lifecycle.LifecycleOwner
import app.cache.store.AppCache
import app.mqtt.manager.ResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.scheduler.RxSchedulers
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.model.DeviceProductInfoResp
import com.ralbetec.ccc.ui.service.DeviceApi as SelsariaApiService
import com.ralbetec.ccc.ui.util.BackgroundTaskRunner
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class DeviceModelDataSource(lifecycleOwner: LifecycleOwner) :
    DeviceDataSource<DeviceInfo>(lifecycleOwner) {
    private val apiService: SelsariaApiService = ApiClient.getInstance().create(
        SelsariaApiService::class.java
    )
    var cacheKey = "cache_model_list"
        private set

    val cachedResponse: DeviceProductInfoResp?
        get() = AppCache.getObject(cacheKey, DeviceProductInfoResp::class.java)

    /**
     * Reports the cached list through callback with the given success flag, first removing
     * products whose deviceModelList is null and saving the pruned response in the background.
     * Example: cached [A with models, B without] yields [A]; cached [B] alone prunes to empty and
     * yields null, as does a missing cache.
     */
    fun loadCachedModels(callback: ResultCallback<List<DeviceInfo>>, success: Boolean) {
        val resp = cachedResponse
        if (resp != null) {
            var needSave = false
            val list = resp.deviceProductList
            if (list != null) {
                val iter = list.iterator()
                while (iter.hasNext()) {
                    val deviceInfo = iter.next()
                    if (deviceInfo.deviceModelList == null) {
                        iter.remove()
                        needSave = true
                    }
                }
            }
            if (needSave) {
                BackgroundTaskRunner.execute { saveResponseToCache(resp) }
            }
            val list2 = resp.deviceProductList
            if (list2 != null && !list2.isEmpty()) {
                callback.onResult(success, resp.deviceProductList)
            } else {
                callback.onResult(success, null)
            }
        } else {
            callback.onResult(success, null)
        }
    }

    fun fetchModels(callback: ResultCallback<List<DeviceInfo>>) {
        // The 10000 ms timeout raises an error into onError, which falls back to the cache.
        apiService.productInfoList
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(10000, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<ApiResponse<DeviceProductInfoResp>> {
                override fun onSubscribe(d: Disposable) {
                    setDisposable(d)
                }

                override fun onNext(
                    resp: ApiResponse<DeviceProductInfoResp>
                ) {
                    // The DeviceModel_Null code counts as a valid answer even without a list.
                    val handled = "DeviceModel_Null" == resp.code
                    val validBody = handled || resp.data?.deviceProductList != null
                    if (!validBody) {
                        loadCachedModels(callback, true)
                        return
                    }

                    resp.data?.takeIf { it.deviceProductList != null }?.let {
                        // The cache keeps the unfiltered response; filtering applies only to what
                        // the callback receives.
                        BackgroundTaskRunner.execute { cacheModels(it) }
                        // Keep only models whose supported SDK range includes version 4601
                        val filtered = LinkedList<DeviceInfo>()
                        for (info in it.deviceProductList) {
                            // Both bounds are inclusive: min 4500 and max 4700 keeps a model,
                            // while min 4602 drops it.
                            if (info.supportMaxSdkVerID >= 4601 && info.supportMinSdkVerID <= 4601) {
                                filtered.add(info)
                            }
                        }
                        callback.onResult(true, filtered)
                        return
                    }
                    // When there is no body or no list, the cache is overwritten with an empty response. An
                    // empty list, not null, is returned, so the caller sees success with no
                    // models.
                    if ("DeviceModel_Null" == resp.code) {
                        BackgroundTaskRunner.execute {
                            clearModelCache()
                        }
                        callback.onResult(true, ArrayList())
                    }
                }

                override fun onError(e: Throwable) {
                    loadCachedModels(callback, false)
                }

                override fun onComplete() {
                }
            })
    }

    private fun cacheModels(response: DeviceProductInfoResp) {
        AppCache.putObject(cacheKey, response)
    }

    private fun clearModelCache() {
        // Writes a freshly constructed response rather than removing the entry.
        AppCache.putObject(cacheKey, DeviceProductInfoResp())
    }

    private fun saveResponseToCache(response: DeviceProductInfoResp) {
        AppCache.putObject(cacheKey, response)
    }
}

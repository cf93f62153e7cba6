/*
 * Fetches the device serial list from the API, saves the response body in AppCache under cacheKey
 * and reports the list through a callback. A response with a list is reported on the main thread;
 * an error, or a body without a list, goes through the cache instead, and those results are posted
 * through the base class handler to the thread that built the source. An empty or missing cached
 * list is reported as null.
 */
package com.ralbetec.ccc.ui.viewmodel.datasource

import androidx.lifecycle.LifecycleOwner
import app.cache.store.AppCache
import app.mqtt.manager.ResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.scheduler.RxSchedulers
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.model.DeviceSerialInfo
import com.ralbetec.ccc.ui.model.DeviceProductResp
import com.ralbetec.ccc.ui.service.DeviceApi as SelsariaApiService
import com.ralbetec.ccc.ui.util.BackgroundTaskRunner
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeviceSerialDataSource(lifecycleOwner: LifecycleOwner) :
    DeviceDataSource<DeviceSerialInfo>(lifecycleOwner) {
    var cacheKey = "cache_serial_list"
        private set
    private val apiService: SelsariaApiService = ApiClient.getInstance().create(
        SelsariaApiService::class.java
    )

    /**
     * Reads the cache on the calling thread, which may be a background thread from clearAndReload,
     * and always delivers through the handler.
     */
    fun loadCachedSerials(callback: ResultCallback<List<DeviceSerialInfo>>, success: Boolean) {
        val cached = AppCache.getObject(cacheKey, DeviceProductResp::class.java)
        if (cached != null) {
            handler.post(Runnable { deliverCachedResult(cached, callback, success) })
            return
        }
        // Without a cache, the callback is also posted to the constructor's thread.
        handler.post(Runnable { callback.onResult(success, null) })
    }

    private fun deliverCachedResult(
        resp: DeviceProductResp,
        callback: ResultCallback<List<DeviceSerialInfo>>,
        success: Boolean
    ) {
        val list = resp.productList
        if (list == null || list.isEmpty()) {
            callback.onResult(success, null)
        } else {
            callback.onResult(success, resp.productList)
        }
    }

    fun fetchSerials(callback: ResultCallback<List<DeviceSerialInfo>>) {
        // No timeout is applied here, unlike the model fetch.
        apiService.productList
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<DeviceProductResp>> {
                override fun onSubscribe(d: Disposable) {
                    setDisposable(d)
                }

                override fun onNext(
                    response: ApiResponse<DeviceProductResp>
                ) {
                    val body = response.data
                    // An empty list still counts as success and is cached; the callback does not
                    // wait for the background save.
                    if (body != null && body.productList != null) {
                        BackgroundTaskRunner.execute { saveResponseToCache(response) }
                        callback.onResult(true, body.productList)
                        return
                    }
                    BackgroundTaskRunner.execute { clearAndReload(callback) }
                }

                override fun onError(e: Throwable) {
                    // The false flag lets the ViewModel tell cached fallback data apart from fresh
                    // data.
                    loadCachedSerials(callback, false)
                }

                override fun onComplete() {
                }
            })
    }

    private fun saveResponseToCache(response: ApiResponse<DeviceProductResp>) {
        AppCache.putObject(cacheKey, response.data)
    }

    private fun clearAndReload(callback: ResultCallback<List<DeviceSerialInfo>>) {
        // Overwrites the entry with null and reads it back, so the callback reports whatever
        // AppCache now returns for the key, with success true.
        AppCache.putObject(cacheKey, null)
        loadCachedSerials(callback, true)
    }
}

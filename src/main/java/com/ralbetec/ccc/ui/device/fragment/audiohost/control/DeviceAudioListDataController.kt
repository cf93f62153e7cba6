/*
 * Manages a device's audio list for one lifecycle owner. It requests the device's audio IDs
 * through a service, checks a shared download record, and submits download tasks. It registers
 * itself on the owner's lifecycle when constructed, and on ON_DESTROY it releases every observer
 * it has subscribed. Call initDeviceId and initMqttProxy before loadAudioIds, because serviceImpl
 * takes both values when it is first built.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.control

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.cache.HandlerRegistry
import com.ralbetec.ccc.ui.device.fragment.audiohost.control.service.impl.AudioIdListService
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.service.DownloadTaskApi
import com.ralbetec.ccc.ui.util.ktx.handleDownloadError
import com.ralbetec.mqtt.pen.MqttProxy
import app.device.files.DeviceFileCache
import app.branorio.AudioDownloadQuery
import errors.ApiError
import io.reactivex.Observable
import io.reactivex.Observer
import logging.Logger2
import com.ralbetec.jalnoren.network.ResponseObserver as SimpleObserver

/**
 * Audio数据控制器
 */
class DeviceAudioListDataController(mLifecycleOwner: LifecycleOwner) : LifecycleEventObserver {
    /**
     * Set once by initDeviceId; addDownTask does nothing while it is null.
     */
    private var deviceId: String? = null
    private var mqttProxy: MqttProxy? =null

    private val audioCache by lazy {
        HandlerRegistry.instance.getHandlers().firstOrNull { it is DeviceFileCache } as DeviceFileCache?
            ?: DeviceFileCache().also { HandlerRegistry.instance.register(it) }
    }

    /**
     * Reuses the first AudioDownloadQuery already in HandlerRegistry; if there is none, it creates
     * one and registers it.
     */
    private val downloadCache by lazy {
        HandlerRegistry.instance.getHandlers().firstOrNull { it is AudioDownloadQuery } as AudioDownloadQuery?
            ?: AudioDownloadQuery().also { HandlerRegistry.instance.register(it) }
    }

    /**
     * Built on the first loadAudioIds call with whatever mqttProxy and deviceId hold at that
     * moment; values set later by the init methods never reach it.
     */
    private val serviceImpl: AudioIdListService by lazy {
        AudioIdListService(mqttProxy, deviceId)
    }

    init {
        mLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Holds every observer passed to subscribeObserver until releaseAll empties it.
     */
    private val disposables = mutableListOf<Releasable>()
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            releaseAll()
        }
    }

    private fun releaseAll() {
        // Releases from the last entry back to the first and removes each one as it goes; with
        // three observers the order is index 2, then 1, then 0, and the list ends empty.
        var i = disposables.size
        while (i > 0) {
            disposables[i - 1].release()
            disposables.removeAt(i - 1)
            i -= 1
        }
    }

    private fun <T> subscribeObserver(
        observable: Observable<T>,
        observer: Observer<T>
    ) {
        // The cast requires each observer to be a ResponseObserver; any other Observer type throws
        // ClassCastException before it subscribes.
        disposables.add(observer as SimpleObserver<*>)
        observable.compose(RxCachePolicies.loadingTransformer<T>()).subscribe(observer)
    }

    fun initDeviceId(deviceId:String?){
        // Only the first non-null value takes effect. Passing null leaves the field unset, so a
        // later call can still set it.
        if (this.deviceId == null){
            this.deviceId = deviceId
        }
    }

    fun initMqttProxy(mqttProxy: MqttProxy){
        if (this.mqttProxy == null){
            this.mqttProxy = mqttProxy
        }
    }


    fun isAudioDownloaded(audioId: Long):Boolean{
        // Any count above zero from findDownloaded counts as downloaded; zero or a negative value
        // does not.
        return downloadCache.findDownloaded(audioId) >0
    }

    /**
     * 请求所有的AudioId数据
     */
    fun loadAudioIds(callBack:((BaseResponse<ArrayList<Long>?>) -> Unit)? = null
    ){
        serviceImpl.requestAudioIdList(callBack)
    }

    //region 下载任务相关
    private val taskService = ApiClient.getRetrofit().create(DownloadTaskApi::class.java)

    fun addDownTask(
        resourceParentIDs: String, resourceIds: String, resourceType: String, from: Int,
        result: (BaseResponse<AddDownTaskListResp>) -> Unit,
    ) {
        // With no device ID set, the method returns without calling result, so the caller gets no
        // reply at all.
        val deviceId = deviceId ?: return
        subscribeObserver(
            taskService.addDownTaskList(
                deviceId, resourceParentIDs, resourceIds, resourceType
            ),
            object : SimpleObserver<AddDownTaskListResp>() {
                override fun onData(info: ApiResponse<AddDownTaskListResp>?) {
                    Logger2.tag("download").info("addDownTask info: $info")
                    // Inside the block the receiver carries isSuccess and downFrom, and both are
                    // set before result receives it.
                    info.isResponseAvailable {
                        isSuccess = true
                        downFrom = from
                        result(BaseResponse.success(this))
                    }
                }

                override fun onError(error: ApiError?) {
                    Logger2.tag("download").error("addDownTask err: ${error?.errMsg}, ${error?.errType}")
                    // The failure reply is built from the requested IDs and from, so the caller
                    // can tell which request failed. resultCode and the shared error handling
                    // apply only when an error object is present.
                    val resp = AddDownTaskListResp(resourceParentIDs, resourceIds, downFrom = from)
                    if (error != null) {
                        resp.resultCode = error.errType
                        handleDownloadError(error.errType, this@DeviceAudioListDataController.deviceId)
                    }
                    result(BaseResponse.of("fail", "", resp))
                }
            }
        )
    }

    //endregion



}

/*
 * View model for a device detail screen that gathers device state from HTTP, from MQTT and from a
 * media service found through ARouter. HTTP detail requests cache the device info, refresh its
 * module info, seed control state in DeviceControlModel2 and post the result to
 * updateDeviceDetailLiveData. MQTT DEVICE_GET_DEVICEINFO queries post to deviceInfoLiveData and to
 * the event bus. Several queries come in two forms: one that takes a callback, and a suspend form
 * that wraps the same callback in suspendCancellableCoroutine. init registers this object for
 * play-state pushes and for the event bus, and onCleared undoes both and cancels the play-info
 * scope.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.export.service.bean.DeviceDetailAudioPlayStateBean
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.config.bean.DeviceRecommendConfigEntity
import com.ralbetec.ccc.ui.config.bean.ResourcePlazaItem
import com.ralbetec.ccc.ui.device.ext.DeviceRecommendRepository
import com.ralbetec.ccc.ui.device.fragment.control.model.DeviceControlModel
import com.ralbetec.ccc.ui.device.fragment.detail.RequestDeviceStatusManager
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseListBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseListRsp
import com.ralbetec.ccc.ui.model.DeviceDetailInfoResp
import com.ralbetec.ccc.ui.model.DeviceDetailResp
import com.ralbetec.ccc.ui.model.DeviceNameResp
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import com.ralbetec.mqtt.pen.param.DeviceInfoRequest
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import app.cache.store.AppCache
import app.config4.ConfigCache
import app.jalrivel.JalrivelRepository
import app.eventbus.EventBusHelper
import app.misc.EmptyHolder
import app.misc.RemoteControlItem as FooterItem
import item.DeviceStatusItem as HeaderItem
import holder.MineFoldersHolder as PlaceholderItem
import app.misc.ResourcePlazaItemModel
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import app.module.control.ModuleControlManager
import app.netmonitor2.ResponseCallback
import app.toast.ToastUtils
import errors.ApiError
import logging.Logger2
import deviceevent.DeviceInfoEvent
import events.DeviceChangedEvent as NameChangedEvent
import media.DeviceMediaApi as MediaApiService
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Implements ResultCallback<AudioPlayInfoResponse> so that the media service can push play-state
 * changes into onResult once init has registered this object as its observer.
 */
class DeviceDetailModel(ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner),
    ResultCallback<AudioPlayInfoResponse> {

    /**
     * Built from the shared MQTT client and this model's lifecycle owner, and used by both
     * device-info queries to publish requests and receive replies.
     */
    private val mqtt = MqttProxy(MqttManager.getInstance().client, mLifecycleOwner)
    private val mApiService: DeviceApi = ApiClient.getInstance().create(DeviceApi::class.java)
    /**
     * Looked up by route path and cast to a nullable type. When it is absent, init and onCleared
     * skip it, the delegating methods return null or false, and getElreZoInfoAwait fails at once.
     */
    private val mMediaApiService = ARouter.getInstance().build("/mall/path_service_media").navigation() as MediaApiService?
    private val mJalrivelApiService by lazy { JalrivelRepository() }
    /**
     * Receives null on an HTTP error, so observers must handle a null value.
     */
    var updateDeviceDetailLiveData = MutableLiveData<DeviceDetailInfoResp>()
    var updateDeviceMediaLiveData = MutableLiveData<AudioPlayInfoResponse>()
    /**
     * Created lazily, but onCleared calls release on it, so it is created there at the latest even
     * if nothing else used it.
     */
    private val mDeviceControlModel by lazy { DeviceControlModel(ctx, lifecycleOwner) }

    /**
     * Holds success with the matched reply, or timeout with an empty response that carries only
     * the deviceID. It is assigned with value rather than postValue, so the MQTT callbacks must
     * run on the main thread.
     */
    val deviceInfoLiveData = MutableLiveData<BaseResponse<DeviceInfoResponse>>()
    val jalrivelCourseListLiveData = MutableLiveData<List<JalrivelCourseListBean>>()
    /**
     * Replaced on every getElreZoInfo call, and the previous scope is cancelled so that an older
     * pending query cannot deliver its result after a newer one starts.
     */
    private var playInfoCoroutineScope: CoroutineScope? = null


    /**
     * Both registrations are undone in onCleared, in the same pairing.
     */
    init {
        mMediaApiService?.observerPlayStateChange(this)
        EventBusHelper.register(this)
    }

    /**
     * 同步获取播放信息
     */
    private suspend fun getElreZoInfoAwait(deviceID: String): Result<DeviceDetailAudioPlayStateBean> {
        // Fails at once without a media service; otherwise suspends until it invokes the callback.
        if (mMediaApiService == null) return Result.failure(Exception())
        // A null result or success == false both map to failure with a bare Exception. If the
        // service never calls back, the coroutine stays suspended until its scope is cancelled.
        return suspendCancellableCoroutine { continuation ->
            getDeviceDetailAudioPlayState(deviceID, object : ResultCallback<DeviceDetailAudioPlayStateBean> {
                override fun onResult(success: Boolean, result: DeviceDetailAudioPlayStateBean?) {
                    if (result == null || !success) {
                        continuation.resume(Result.failure(Exception()))
                    } else {
                        continuation.resume(Result.success(result))
                    }
                }
            })
        }
    }

    /**
     * 获取针对设备推荐卡片的内容
     */
    private fun getDeviceRecommendModel(mDeviceInfo: DeviceInfo?): List<DeviceRecommendConfigEntity> {
        // A null device info or a null product key is passed on as an empty key.
        return DeviceRecommendRepository.getRecommendConfigs(mDeviceInfo?.productKey.orEmpty())
    }

    fun editDeviceName(deviceID: String, customName: String) {
        // Both onData and onError hide this loading indicator.
        onShowLightLoading("正在加载中")
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceID", deviceID)
        jsonObject.addProperty("customName", customName)
        // Any onData counts as a successful rename; the response body is not inspected. The local
        // cache is not touched here, so updateCustomNameCache must be called separately.
        subscribe(mApiService.modifyDeviceCustomName(jsonObject), object : ResponseCallback<DeviceNameResp>() {
            override fun onData(response: ApiResponse<DeviceNameResp>?) {
                onHideLightLoading()
                ToastUtils.showShortToast("修改名称成功")
                EventBusHelper.post(NameChangedEvent(deviceID))

            }

            override fun onError(apiError: ApiError) {
                onHideLightLoading()
                ToastUtils.showShortToast("当前网络异常，请重试")

            }
        })
    }

    /**
     * Builds the adapter rows in a fixed order: header, recommend cards, footer, one filler row,
     * and then an optional resource-plaza row.
     */
    fun getDataItems(mDeviceInfo: DeviceInfo?): MutableList<Any> {
        val items = mutableListOf<Any>(HeaderItem())
        items.addAll(getDeviceRecommendModel(mDeviceInfo))
        items.add(FooterItem())
        // deviceTypeID 54 gets EmptyHolder; every other type, including a null device info, gets
        // PlaceholderItem.
        items.add(if (mDeviceInfo?.deviceTypeID == 54) EmptyHolder() else PlaceholderItem())
        ConfigCache.instance.getResourcePlazaConfig()?.resourceList?.takeIf { it.isNotEmpty() }?.let { list ->
            val tempList = arrayListOf<ResourcePlazaItem>()
            list.forEach { item ->
                if (item.moduleCode == "AD") {
                    val productKey = mDeviceInfo?.productKey
                    // Rule for AD items: an AD item with a blank productKey is kept for any
                    // device. Otherwise the device's key must appear in its comma list. For
                    // example, "A,B" keeps device key "B" but drops "C" and an empty key.
                    if (TextUtils.isEmpty(item.productKey).not() && (TextUtils.isEmpty(productKey) || !item.productKey.split(",").contains(productKey))) {
                        return@forEach
                    }
                } else if (ModuleControlManager.instance.hasModuleVersion(deviceID = mDeviceInfo?.deviceID,productModuleInfoCode = item.moduleCode).not()) {
                    return@forEach
                }
                tempList.add(item)

            }
            // The plaza row is added only when at least one item survives the filter, so no empty
            // row is shown.
            if (tempList.isNotEmpty()) {
                items.add(ResourcePlazaItemModel(tempList))
            }
        }
        return items
    }

    fun getDeviceDetail(deviceID: String?) {
        releaseObserver()
        subscribe(mApiService.getDeviceDetail(deviceID), object : ResponseCallback<DeviceDetailResp>() {

            override fun onData(response: ApiResponse<DeviceDetailResp>?) {

                // A null response or a missing deviceInfo posts nothing. This differs from
                // onError, which posts null.
                response?.data?.deviceInfo?.let { deviceInfo ->
                    AppCache.putObject("key_device_detail_$deviceID", deviceInfo)
                    ModuleControlManager.instance.updateDeviceModuleInfo(deviceInfo.deviceID, deviceInfo.moduleInfoList)
                    // A response volume of 0 skips seeding. Otherwise the stored bean is
                    // overwritten only while its volume is still -1, so values already held win.
                    // For example, a bean at -1 takes volume 8 and the rest and is saved, while a
                    // bean at 5 is left alone.
                    if (deviceInfo.volume != 0) {
                        DeviceControlModel2.instance.getDeviceBean(deviceInfo.deviceID).run {
                            // return@run leaves only the run block, so fillMissingState below
                            // still runs.
                            if (volume != -1) return@run
                            brightness = deviceInfo.brightness
                            maxVolume = deviceInfo.maxVolume
                            volume = deviceInfo.volume
                            isJalrivelMisOperate = deviceInfo.isJalrivelMisOperate
                            isNightMode = deviceInfo.isNightMode
                            DeviceControlModel2.instance.saveToCache()
                        }
                    }

                    // This runs whatever the volume check decided.
                    DeviceControlModel2.instance.fillMissingState(deviceInfo.deviceID, deviceInfo.power, deviceInfo.ssid, deviceInfo.rssi)
                    updateDeviceDetailLiveData.postValue(deviceInfo)
                }


            }

            override fun onError(error: ApiError) {
                updateDeviceDetailLiveData.postValue(null)
            }
        })
    }

    /**
     * 同步查询设备详情
     */
    suspend fun getDeviceDetailAwait(deviceID: String?): Result<DeviceDetailInfoResp> {
        // Does the same caching and seeding as getDeviceDetail, but also resumes the caller with
        // the outcome.
        releaseObserver()
        return suspendCancellableCoroutine { continuation ->
            subscribe(mApiService.getDeviceDetail(deviceID), object : ResponseCallback<DeviceDetailResp>() {
                // Posts null, just as the callback form does, and then fails.
                override fun onError(error: ApiError) {
                    updateDeviceDetailLiveData.postValue(null)
                    continuation.resume(Result.failure(Throwable()))
                }

                override fun onData(response: ApiResponse<DeviceDetailResp>?) {
                    response?.data?.deviceInfo?.let { deviceInfo ->
                        AppCache.putObject("key_device_detail_$deviceID", deviceInfo)
                        ModuleControlManager.instance.updateDeviceModuleInfo(deviceInfo.deviceID, deviceInfo.moduleInfoList)
                        if (deviceInfo.volume != 0) {
                            DeviceControlModel2.instance.getDeviceBean(deviceInfo.deviceID).run {
                                if (volume != -1) return@run
                                brightness = deviceInfo.brightness
                                maxVolume = deviceInfo.maxVolume
                                volume = deviceInfo.volume
                                isJalrivelMisOperate = deviceInfo.isJalrivelMisOperate
                                isNightMode = deviceInfo.isNightMode
                                DeviceControlModel2.instance.saveToCache()
                            }
                        }

                        DeviceControlModel2.instance.fillMissingState(deviceInfo.deviceID, deviceInfo.power, deviceInfo.ssid, deviceInfo.rssi)
                        updateDeviceDetailLiveData.postValue(deviceInfo)
                        continuation.resume(Result.success(deviceInfo))
                        // Returns from onData so that the failure resume below is skipped after a
                        // success.
                        return
                    }
                    // Reached when the response or its deviceInfo is null. The caller fails, and
                    // no LiveData is posted.
                    continuation.resume(Result.failure(Throwable()))
                }
            })
        }
    }

    /**
     * 查询设备信息
     * */
    fun getDeviceInfo(deviceID: String) {
        // Returns silently without a group for the device, so observers get neither success nor
        // timeout.
        if (PenConfigStore.hasGroup(deviceID).not()) return

        val eventBuilder = Payload.EventBuilder<DeviceInfoRequest>()
            .setEventID("DEVICE_GET_DEVICEINFO")
            .setParam(DeviceInfoRequest())

        // The callback's event id must match the published event id, DEVICE_GET_DEVICEINFO.
        mqtt.publish(deviceID, 0, eventBuilder.build(), object : MqttProxy.MqttCallback {
            override fun getEventId(): String {
                return "DEVICE_GET_DEVICEINFO"
            }

            override fun getTag(): String? = CallbackHelper.getEventId(this)

            override fun onResult(response: Payload?, params: FileInfoBuilder) {
                Logger2.withTag("devtag").info("收到 DEVICE_GET_DEVICE_INFO 消息")
                if (response != null) {
                    response.getFirstParam<DeviceInfoResponse?>()?.let {
                        // A reply whose envelope deviceID differs from the requested one is
                        // dropped without any update.
                        val tempInfo = if (response.deviceID == deviceID) it else null
                        tempInfo?.let { info ->
                            RequestDeviceStatusManager.setDeviceFlag(deviceID, false)
                            // Copies the envelope's deviceID and version into the param object
                            // before it is published to observers.
                            info.deviceID = response.deviceID
                            info.version = response.version

                            EventBusHelper.post(DeviceInfoEvent(deviceID, info))
                            deviceInfoLiveData.value = BaseResponse.success(info)
                        }
                    }
                } else {
                    // A null payload is reported as a timeout, with a placeholder that carries
                    // only the requested deviceID.
                    val empty = DeviceInfoResponse()
                    empty.deviceID = deviceID
                    deviceInfoLiveData.value = BaseResponse.timeout(empty)
                }
            }
        })

    }

    /**
     * 同步查询设备信息
     */
    suspend fun getDeviceInfoAwait(deviceID: String): Result<Boolean> {
        // Unlike getDeviceInfo, this form does not clear the RequestDeviceStatusManager flag. It
        // also resumes failure on a mismatched device or a missing param, so the waiting coroutine
        // always gets an answer once a reply arrives.
        if (PenConfigStore.hasGroup(deviceID)) {
            Logger2.withTag("devtag").info("查询 DEVICE_GET_DEVICE_INFO 消息")
            return suspendCancellableCoroutine { continuation ->
                val eventBuilder = Payload.EventBuilder<DeviceInfoRequest>()
                    .setEventID("DEVICE_GET_DEVICEINFO")
                    .setParam(DeviceInfoRequest())

                mqtt.publish(deviceID, 0, eventBuilder.build(), object : MqttProxy.MqttCallback {
                    override fun getEventId(): String {
                        return "DEVICE_GET_DEVICEINFO"
                    }

                    override fun getTag(): String? = CallbackHelper.getEventId(this)

                    override fun onResult(response: Payload?, params: FileInfoBuilder) {
                        Logger2.withTag("devtag").info("收到 DEVICE_GET_DEVICE_INFO 消息")
                        if (response != null) {
                            response.getFirstParam<DeviceInfoResponse?>()?.let {
                                val tempInfo = if (response.deviceID == deviceID) it else null
                                tempInfo?.let { info ->
                                    info.deviceID = response.deviceID
                                    info.version = response.version

                                    EventBusHelper.post(DeviceInfoEvent(deviceID, info))
                                    deviceInfoLiveData.value = BaseResponse.success(info)
                                    // The success value is only true; the details travel through
                                    // deviceInfoLiveData and the event bus.
                                    continuation.resume(Result.success(true))
                                } ?: continuation.resume(Result.failure(Exception()))
                            } ?: continuation.resume(Result.failure(Exception()))
                        } else {
                            val empty = DeviceInfoResponse()
                            empty.deviceID = deviceID
                            deviceInfoLiveData.value = BaseResponse.timeout(empty)
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
            }
        } else {
            // Without a group, it fails immediately and publishes nothing.
            return Result.failure(Exception())
        }
    }

    /**
     * 获取媒体播放相关的状态
     * */
    fun getElreZoInfo(deviceID: String, result: (info: DeviceDetailAudioPlayStateBean?) -> Unit) {
        // Cancelling first means that only the latest request can invoke its result lambda.
        playInfoCoroutineScope?.cancel()
        playInfoCoroutineScope = CoroutineScope(Dispatchers.IO)

        // The query runs on the IO dispatcher, and the lambda is called on Main: with the bean on
        // success, or with null on any failure.
        playInfoCoroutineScope?.launch {
            getElreZoInfoAwait(deviceID).onSuccess {
                withContext(Dispatchers.Main) {
                    result.invoke(it)
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    result.invoke(null)
                }
            }
        }
    }


    fun getJalrivelCourseList() {
        subscribe(
            mJalrivelApiService.getCourseList(),
            object : ResponseCallback<JalrivelCourseListRsp>() {

                override fun onData(response: ApiResponse<JalrivelCourseListRsp>?) {
                    // Posts the inner data list only when both data levels are non-null; a null
                    // body posts nothing.
                    response?.data?.run {
                        response.data?.data?.let {
                            jalrivelCourseListLiveData.postValue(it)
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    // An error posts an empty list, so observers can clear their course rows.
                    jalrivelCourseListLiveData.postValue(arrayListOf())
                }
            })
    }

    override fun onCleared() {
        // Stops any pending play-info query before the media observer and the event bus
        // registration are removed.
        playInfoCoroutineScope?.cancel()
        mMediaApiService?.removeObserver(this)
        mDeviceControlModel.release()
        EventBusHelper.unregister(this)
    }

    override fun onResult(success: Boolean, result: AudioPlayInfoResponse?) {
        // Null pushes are dropped; each non-null state is posted for observers.
        result?.also {
            updateDeviceMediaLiveData.postValue(it)
        }
    }


    /**
     * Returns null, and never calls back, when there is no media service.
     */
    fun getDeviceDetailAudioPlayState(
        deviceId: String,
        callback: ResultCallback<DeviceDetailAudioPlayStateBean>,
    ) = mMediaApiService?.getDeviceDetailAudioPlayState(deviceId, callback)

    fun requestPlayStatus(deviceID: String) = mMediaApiService?.requestPlayStatus(deviceID)

    /**
     * Without a media service, the answer is false.
     */
    fun isCasting(deviceId: String) = mMediaApiService?.isCasting(deviceId) ?: false

    fun isMqttConnect(deviceID: String) = MqttConnector.instance.isDeviceConnected(deviceID)


    fun updateCustomNameCache(deviceID: String, customName: String) {
        // An id that is not in DeviceInfoCache changes nothing. Otherwise the name and status are
        // set and the entry is saved back.
        DeviceInfoCache.findById(deviceID)?.run {
            this.customName = customName
            this.customNameStatus = 0
            DeviceInfoCache.saveInfo(this)
        }
    }
}

/*
 * View model for one device's firmware screen: it fetches update info and device details over
 * HTTP, and sends update, cancel and device-info commands over MQTT. Results reach observers
 * through three LiveData fields. Firmware update replies arrive as bus events filtered by
 * deviceID. The update and cancel commands each arm a timeout on a main-thread handler, which
 * posts a TIMEOUT_ERROR response unless a reply or onCleared removes it first. deviceID should be
 * set before the MQTT proxy is first read, because the proxy takes that value once.
 */
package com.ralbetec.ccc.ui.device.fragment.update.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.eventbus.EventBusHelper
import app.cache.store.AppCache
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.model.DeviceUpdateInfoResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.DeviceEmptyRequest
import com.ralbetec.mqtt.pen.param.DeviceInfoRequest
import com.ralbetec.mqtt.pen.param.FirmwareUpdateRequest
import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse
import app.mqtt.manager.MqttManager
import errors.ApiError
import deviceevent.FirmwareUpdateEvent
import app.rx.scheduler.RxSchedulers
import app.module.control.ModuleControlManager
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import app.device2.TimeUtils2

class DeviceUpdateModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    private val mApiService = ApiClient.getInstance().create(DeviceApi::class.java)

    val firmwareAutoUpgradeLivedata = MutableLiveData<Result<Boolean>>()
    val updateInfoLiveData = MutableLiveData<DeviceUpdateInfoResp>()
    val updateFirmwareLiveData = MutableLiveData<BaseResponse<FirmwareUpdateResponse>>()
    private val mHandler = Handler(Looper.getMainLooper())
    var deviceID: String = ""


    /**
     * Built on first read with the deviceID of that moment; later changes to deviceID do not reach
     * a proxy that already exists.
     */
    private var mqtt: MqttProxy? = null
        get() {
            if (field == null) {
                field = MqttProxy(
                    MqttManager.getInstance().getClient(),
                    mLifecycleOwner, deviceID
                )
            }
            return field
        }

    /**
     * Posted when an update command gets no reply in time; the message TimeOut tells it apart from
     * the cancel timeout below, which posts CleanTimeOut.
     */
    private val updateTimeOutRunnable = Runnable {
        updateFirmwareLiveData.postValue(BaseResponse.of("TIMEOUT_ERROR", "TimeOut", null))
    }

    private val cleanUpdateTimeOutRunnable = Runnable {
        updateFirmwareLiveData.postValue(BaseResponse.of("TIMEOUT_ERROR", "CleanTimeOut", null))
    }

    /**
     * Registering here lets firmwareUpdateResponseEvent receive update replies for this view
     * model.
     */
    init {
        EventBusHelper.register(this)
    }

    /**
     * Sends the cancel event on the default topic, then restarts a 15 second wait; removing the
     * pending callback first keeps repeated cancels from stacking timeouts.
     */
    fun cancelupdateFirmware() {
        val builder = Payload.EventBuilder<Any>()
        builder.setEventID("CTR_UPDATE_CANCEL")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(DeviceEmptyRequest())
            .setAppID(TimeUtils2.getTimestamp().toString())
        mqtt?.publishOnDefault(builder.build(), null)
        mHandler.removeCallbacks(cleanUpdateTimeOutRunnable)
        mHandler.postDelayed(cleanUpdateTimeOutRunnable, 15000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun firmwareUpdateResponseEvent(response: FirmwareUpdateEvent) {

        // Replies for any other device are dropped; while deviceID is still empty, every event
        // with a non-empty deviceId is dropped.
        if (response.deviceId != deviceID) {
            return
        }

        updateFirmwareLiveData.postValue(
            BaseResponse.of(
                response.resultCode,
                response.resultMsg ?: "",
                response.data
            )
        )
        // Any reply of this device ends both waits, so neither timeout posts after a real result.
        mHandler.removeCallbacks(updateTimeOutRunnable)
        mHandler.removeCallbacks(cleanUpdateTimeOutRunnable)

    }


    /**
     * Runs the request on the io scheduler and handles it on the main thread; the empty error
     * handler ignores failures. On success it caches the device info under a per-device key, hands
     * the module list to the shared module manager, updates the shared device bean and posts that
     * bean on the bus.
     */
    fun getDeviceDetail(deviceId: String) {
        mApiService.getDeviceDetail(deviceId)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                t?.data?.deviceInfo?.let { deviceInfo ->
                    AppCache.putObject("key_device_detail_" + deviceId, deviceInfo)
                    // 获取设备详情并更新至单例缓存
                    ModuleControlManager.getInstance().updateDeviceModuleInfo(
                        deviceInfo.deviceID,
                        deviceInfo.moduleInfoList
                    )
                    //更新设备状态
                    val controlModel = DeviceControlModel2.instance
                    val item = controlModel.getDeviceBean(deviceInfo.deviceID)
                    deviceInfo.let {
                        // Only a nonzero volume copies brightness, volume limits and the mode
                        // flags into the shared bean and saves the cache; with volume 0 the bean
                        // is posted unchanged.
                        if (it.volume != 0) {
                            item.brightness = it.brightness
                            item.maxVolume = it.maxVolume
                            item.volume = it.volume
                            item.isJalrivelMisOperate = it.isJalrivelMisOperate
                            item.isNightMode = it.isNightMode
                            controlModel.saveToCache()
                        }
                    }
                    // Posted whether or not any fields were copied above.
                    EventBusHelper.post(item)
                }
            }, { })
    }


    /**
     * 获取DeviceInfo信息
     */
    fun getDeviceInfo(mDeviceInfo: DeviceInfo) {
        // Devices with no stored group get no request.
        if (!PenConfigStore.hasGroup(mDeviceInfo.deviceID)) {
            return
        }
        val builder = Payload.EventBuilder<Any>()
        builder.setEventID("DEVICE_GET_DEVICEINFO")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(DeviceInfoRequest())
            .setAppID(TimeUtils2.getTimestamp().toString())
        // Targets the device's own ID, while the payload carries the ID from MqttManager.
        mqtt!!.publish(mDeviceInfo.deviceID, 0, builder.build(), null)
    }

    fun getFirmwareUpdateInfo(model: String, deviceID: String) {
        // Shows loading before the request; the callbacks below only post data.
        onLoading()
        subscribe(
            mApiService.checkFirmware(model, deviceID),
            object : ResponseCallback<DeviceUpdateInfoResp>() {
                override fun onData(baseResponse: ApiResponse<DeviceUpdateInfoResp>) {
                    updateInfoLiveData.postValue(baseResponse.data)
                }

                override fun onError(err: ApiError) {
                    // Failure is signalled as a null value, so observers must handle null.
                    updateInfoLiveData.postValue(null)
                }
            })
    }

    /**
     * Removing both timeouts keeps them from posting after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mHandler.removeCallbacks(updateTimeOutRunnable)
        mHandler.removeCallbacks(cleanUpdateTimeOutRunnable)
    }


    fun setFirmwareAutoUpgrade(b: Boolean) {
        // The request body carries deviceID and a flag of 1 for on or 0 for off.
        val autoUpgrade = FirmwareAutoUpgrade(deviceID)
        if (b) {
            autoUpgrade.on()
        } else {
            autoUpgrade.off()
        }
        subscribe(mApiService.setFirmwareAutoUpgrade(autoUpgrade), object : ResponseCallback<Any>() {
            override fun onData(response: ApiResponse<Any>) {
                firmwareAutoUpgradeLivedata.postValue(Result.success(b))
            }

            override fun onError(err: ApiError) {
                // The failure holds an empty Throwable, so observers learn only that the call
                // failed, not why.
                firmwareAutoUpgradeLivedata.postValue(Result.failure(Throwable()))
            }
        }
        )
    }


    /**
     * 更新固件版本
     */
    fun updateFirmware(version: String, isRetry: Boolean) {
        val m = DeviceControlModel2.instance.getDeviceBean(deviceID)
        // Marks the shared device bean with updateState 4 before the command is sent.
        m.updateState = 4
        val builder = Payload.EventBuilder<Any>()
        builder.setEventID("DEVICE_UPDATE")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(FirmwareUpdateRequest(version))
            .setAppID(TimeUtils2.getTimestamp().toString())
        if (mqtt != null) {
            mqtt?.publishOnDevice(0, builder.build(), null)
        }

        // Drops any earlier update timeout, so only the newest command's wait can fire.
        mHandler.removeCallbacks(updateTimeOutRunnable)
        //首次检测提示更新，超时120秒；重试只超时30秒
        if (isRetry) {
            mHandler.postDelayed(updateTimeOutRunnable, 1000L * 30)
        } else {
            updateFirmwareLiveData.postValue(BaseResponse.of("DEVICE_UPDATE_1005", "", null))
            //超时120秒
            mHandler.postDelayed(updateTimeOutRunnable, 1000L * 120)
        }
    }
}

/*
 * Keeps one control-state record per device (volume, brightness, firmware update state, night
 * mode, child lock, power, Wi-Fi) and persists the whole map as JSON in AppCache. Device pushes
 * through DeviceStateDepository, event-bus events and a device-detail request all update that
 * state. initialize must run first: it registers the singleton for both event sources and restores
 * the map from cache. Each handler goes through getDeviceBean, which creates a missing record,
 * then changes it; most handlers also save and post the bean so subscribers redraw. Firmware codes
 * become updateState values 0 to 3, and blockIfUpdating checks those values.
 */
package com.ralbetec.ccc.ui.device.model

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import events.DeviceOnlineEvent
import events.DeviceUnbindEvent
import event.LoginStatusEvent
import deviceevent.VersionUpdateEvent
import app.eventbus.EventBusHelper
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.model.DeviceDetailInfoResp
import com.ralbetec.ccc.ui.model.DeviceDetailResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.mqtt.pen.param.ChangeFumigateAmo
import com.ralbetec.mqtt.pen.param.ChildLockChangedEvent
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse
import com.ralbetec.mqtt.pen.param.DeviceInfoVol
import com.ralbetec.mqtt.pen.param.DeviceInfoWifiRssi
import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse
import com.ralbetec.mqtt.pen.param.NightModeResponse
import com.ralbetec.mqtt.pen.param.PowerAutoShutdownResponse
import app.mqtt.ConnectCallback
import deviceevent.DeviceInfoEvent
import deviceevent.DeviceUpdateStateEvent
import deviceevent.FirmwareUpdateEvent
import deviceevent.PowerOffEvent
import devicestate.DeviceStateDepository
import devicestate.DeviceStateListenerAdapter
import org.greenrobot.eventbus.Subscribe
import logging.Logger2
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import org.greenrobot.eventbus.ThreadMode
import playback.PlayInterruptListener
import app.cache.store.AppCache
import app.toast.ToastUtils

/** 设备控制状态仓库：负责聚合控制态并写入本地缓存。 */
class DeviceRepository private constructor() : ConnectCallback {
    companion object {
        /**
         * Single AppCache key read by initialize and written by saveToCache.
         */
        private const val CACHE_KEY = "device_control_info_cache"

        /**
         * Created on first access under a lock, so concurrent first callers share one instance.
         */
        val instance: DeviceRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceRepository() }
    }

    /**
     * Keyed by device ID; a var because initialize swaps in the map rebuilt from cached JSON.
     */
    private var deviceBeans: MutableMap<String, DeviceControlBean> = LinkedHashMap()
    private val eventListener = DeviceEventListener()

    /**
     * 注册监听并从缓存恢复设备控制信息
     */
    fun initialize() {
        // Registers the @Subscribe methods below; the listener registered next receives device
        // push callbacks.
        EventBusHelper.register(this)
        DeviceStateDepository.getInstance().addListener(eventListener)
        // A missing or empty string leaves the empty map in place.
        val json = AppCache.getString(CACHE_KEY)
        if (!TextUtils.isEmpty(json)) {
            deviceBeans = GsonUtils.fromJson(json, object : TypeToken<Map<String?, DeviceControlBean>>() {}.type)
            deviceBeans.values.forEach {
                // Update progress, power and Wi-Fi from an earlier session are stale, so they are
                // reset; -1 and "" are the exact values fillMissingState treats as missing and may
                // refill.
                if (it.updateState != 0) {
                    it.updateState = 0
                }
                it.power = -1
                it.wifiSSID = ""
                it.wifiRssi = -1
            }
        }
    }

    /**
     * 存在升级中 block
     *
     * @return true 升级中 false 未处于升级中
     */
    fun blockIfUpdating(deviceID: String?): Boolean {
        // A null or empty ID never blocks.
        if (deviceID == null) {
            return false
        }
        if (TextUtils.isEmpty(deviceID)) {
            return false
        }
        // Side effect: an unknown ID gets a new record that is saved at once.
        val bean = getDeviceBean(deviceID)
        // 1 comes from DEVICE_UPDATE_1005 and 2 from DEVICE_UPDATE_1001; state 3 does not block.
        // When blocking, a toast is shown and true returned.
        if (bean.updateState == 1 || bean.updateState == 2) {
            ToastUtils.showShortToastRes(R.string.selsaria_device_info_updating_interceptor_tips)
            return true
        }
        return false
    }

    /**
     * 连接丢失
     */
    override fun onConnectionLost(connectID: String, cause: Throwable?) {
        // Clears update state for every device but does not save, so the cached JSON keeps the old
        // values until the next saveToCache.
        deviceBeans.values.forEach {
            if (it.updateState != 0) {
                it.updateState = 0
            }
        }
    }

    /**
     * 连接成功
     */
    override fun onConnected(connectID: String) {

    }


    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceInfoResponseEvent(deviceInfoResponseEvent: DeviceInfoEvent) {
        // applyDeviceInfoResponse ignores responses without an ID, so the event's ID is written
        // into its response first.
        deviceInfoResponseEvent.response.deviceID = deviceInfoResponseEvent.deviceId
        applyDeviceInfoResponse(deviceInfoResponseEvent.response)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenLoginEvent(loginStatusEvent: LoginStatusEvent) {
        // On logout every record is dropped and the empty map is persisted.
        if (!loginStatusEvent.isLogin) {
            deviceBeans.clear()
            saveToCache()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenUnbindDevice(deviceUnbindEvent: DeviceUnbindEvent) {
        // Removing an unknown ID changes nothing, but the map is still saved.
        val deviceID = deviceUnbindEvent.deviceId
        deviceBeans.remove(deviceID)
        saveToCache()
    }

    /**
     * Get-or-create: a new DeviceControlBean is stored and saved before being returned. deviceID
     * is set on every call, so the returned bean always carries the key it is stored under.
     */
    fun getDeviceBean(deviceID: String): DeviceControlBean {
        var deviceControlBean = deviceBeans[deviceID]
        if (deviceControlBean == null) {
            deviceBeans[deviceID] = DeviceControlBean()
            deviceControlBean = deviceBeans[deviceID]
            saveToCache()
        }
        deviceControlBean!!.deviceID = deviceID
        return deviceControlBean
    }

    /**
     * Overwrites the record with the device's full snapshot. Booleans become 1/0, e.g.
     * nightModeEnabled true gives isNightMode 1. An empty ssid keeps the previous SSID. The bean
     * is posted but not saved.
     */
    private fun applyDeviceInfoResponse(deviceInfoResponse: DeviceInfoResponse?) {
        if (deviceInfoResponse == null || TextUtils.isEmpty(deviceInfoResponse.deviceID)) {
            return
        }
        val deviceID = deviceInfoResponse.deviceID
        val deviceControlBean = getDeviceBean(deviceID)
        deviceControlBean.maxVolume = deviceInfoResponse.maxVolume
        deviceControlBean.brightness = deviceInfoResponse.brightness
        deviceControlBean.updateState = deviceInfoResponse.updateState
        deviceControlBean.isJalrivelMisOperate = if (deviceInfoResponse.fumigateAmo) 1 else 0
        deviceControlBean.isNightMode = if (deviceInfoResponse.nightModeEnabled) 1 else 0
        deviceControlBean.volume = deviceInfoResponse.volume
        deviceControlBean.power = deviceInfoResponse.power
        deviceControlBean.wifiRssi = deviceInfoResponse.rssi
        deviceControlBean.isChildLock = if (deviceInfoResponse.childLockEnabled) 1 else 0
        deviceControlBean.autoShutdownRemain = deviceInfoResponse.autoShutdownRemain
        if (!TextUtils.isEmpty(deviceInfoResponse.ssid)) {
            deviceControlBean.wifiSSID = deviceInfoResponse.ssid
        }
        EventBusHelper.post(deviceControlBean)
    }

    /**
     * True only when the firmware-update module version is above 1, e.g. 2 gives true, while 1 or
     * 0 give false.
     */
    fun isFirmwareUpdating(deviceID: String): Boolean = ModuleControlManager.getInstance().getDeviceModuleVersion(
        deviceID,
        ModuleType.FIRMWARE_UPDATE
    ) > 1

    private fun handleFirmwareUpdate(
        firmwareState: String,
        state: String?,
        deviceID: String,
        firmwareUpdateResponse: FirmwareUpdateResponse
    ) {
        val deviceControlBean = getDeviceBean(deviceID)
        // 1000, 1004 and 1006 give 0; 1005 gives 1; 1001 gives 2; 1002 and 1003 give 3. Any other
        // code leaves updateState unchanged, but the save and event below still run.
        when (firmwareState) {
            "DEVICE_UPDATE_1000" -> {
                deviceControlBean.updateState = 0
            }
            "DEVICE_UPDATE_1001" -> {
                deviceControlBean.updateState = 2
                // Looks up the media service by route and, if it implements PlayInterruptListener,
                // asks it to interrupt playback for this device, passing 4.
                val `object` = ARouter.getInstance().build("/mall/path_service_media").navigation()
                if (`object` is PlayInterruptListener) {
                    `object`.onPlayInterrupt(
                        4,
                        deviceID
                    )
                }
            }
            "DEVICE_UPDATE_1002" -> {
                deviceControlBean.updateState = 3
                // Only an existing cache entry is updated; its version is replaced only by a
                // non-empty one.
                var cache = DeviceInfoCache.findById(deviceID)
                if (cache != null) {
                    if (!TextUtils.isEmpty(firmwareUpdateResponse.version)) {
                        cache.version = firmwareUpdateResponse.version
                    }
                    DeviceInfoCache.saveInfo(cache)
                }
                if (!TextUtils.isEmpty(firmwareUpdateResponse.version)) {
                    EventBusHelper.post(VersionUpdateEvent(deviceID, firmwareUpdateResponse.version))
                }
                // Fetches device detail on the IO scheduler and handles it on the main thread; a
                // failure is only logged.
                val api = ApiClient.getClient().create(DeviceApi::class.java)
                api.getDeviceDetail(deviceID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ apiResponse ->
                        loadDeviceDetail(deviceID, apiResponse)
                    }, { throwable ->
                        Logger2.log("getDeviceDetail failed: ${throwable.message}")
                    })
            }
            "DEVICE_UPDATE_1003" -> {
                deviceControlBean.updateState = 3
            }
            "DEVICE_UPDATE_1004" -> {
                deviceControlBean.updateState = 0
            }
            "DEVICE_UPDATE_1005" -> {
                deviceControlBean.updateState = 1
                val `object` = ARouter.getInstance().build("/mall/path_service_media").navigation()
                if (`object` is PlayInterruptListener) {
                    `object`.onPlayInterrupt(
                        4,
                        deviceID
                    )
                }
            }
            "DEVICE_UPDATE_1006" -> {
                deviceControlBean.updateState = 0
            }
        }
        // Runs for every code, so subscribers always get the raw firmwareState; a null state is
        // sent as "".
        saveToCache()
        EventBusHelper.post(
            FirmwareUpdateEvent(
                firmwareUpdateResponse,
                firmwareState,
                state ?: "",
                deviceID
            )
        )
    }

    /**
     * 保存数据到缓存
     */
    fun saveToCache() {
        // Serializes the entire map on each call, and logs the full JSON.
        val json = GsonUtils.toJson(deviceBeans)
        AppCache.putString(CACHE_KEY, json)
        Logger2.log("====alice====持久化缓存设备控制信息:$json")
    }

    /**
     * 设备离线事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceOnlineStatus(event: DeviceOnlineEvent) {
        // The current update state is posted before it is reset, so subscribers learn whether an
        // update was running when the device went offline.
        if (!event.isOnline && !TextUtils.isEmpty(event.deviceId)) {
            val bean = getDeviceBean(event.deviceId)
            Logger2.tag("bobxxx").log("updateState :::: " + bean.updateState)
            EventBusHelper.post(
                DeviceUpdateStateEvent(
                    event.deviceId,
                    bean.updateState
                )
            )
            // Update state and child lock are cleared because the device is gone.
            bean.updateState = 0
            bean.isChildLock = 0
            saveToCache()
        }
    }

    /**
     * 设备下电事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerOffEvent(event: PowerOffEvent) {
        // Same reset as going offline, but no update-state event is posted.
        if (event.isPowerOff && !TextUtils.isEmpty(event.deviceId)) {
            val bean = getDeviceBean(event.deviceId)
            bean.updateState = 0
            bean.isChildLock = 0
            saveToCache()
        }
    }

    /**
     * 设备详情补齐状态
     */
    fun fillMissingState(deviceID: String, power: Int?, ssid: String?, wifiRssi: Int?) {
        // Each field is filled only while it still holds its missing marker, so values the device
        // already reported win. Example: power -1 with power = 80 gives 80, while power 50 stays
        // 50.
        val bean = getDeviceBean(deviceID)
        if (bean.power == -1 && power != null) {
            bean.power = power
        }
        if (TextUtils.isEmpty(bean.wifiSSID) && !TextUtils.isEmpty(ssid)) {
            bean.wifiSSID = ssid!!
        }
        if (bean.wifiRssi == -1 && wifiRssi != null) {
            bean.wifiRssi = wifiRssi
        }
        saveToCache()
    }

    /**
     * Receives the device push callbacks registered in initialize and applies them to the matching
     * record.
     */
    private inner class DeviceEventListener : DeviceStateListenerAdapter() {
        override fun onLightChanged(deviceID: String, brightness: Int) {
            applyBrightness(deviceID, brightness)
        }

        override fun onWifiRssiChanged(deviceId: String?, wifiRssiEvent: DeviceInfoWifiRssi?, requestId: Int) {
            // Null arguments are ignored. The RSSI change is neither saved nor posted.
            if (deviceId == null || wifiRssiEvent == null) return
            val bean = getDeviceBean(deviceId)
            if (!TextUtils.isEmpty(wifiRssiEvent.ssid)) bean.wifiSSID = wifiRssiEvent.ssid
            // The response's type field is what gets stored as the RSSI value.
            bean.wifiRssi = wifiRssiEvent.type
        }

        override fun onPowerAutoShutdownChanged(deviceId: String?, response: PowerAutoShutdownResponse?) {
            if (deviceId == null) return
            val bean = getDeviceBean(deviceId)
            // A null response stores -1.
            bean.autoShutdownRemain = response?.autoShutdownRemain ?: -1L
            saveToCache()
            EventBusHelper.post(bean)
        }

        override fun onFumigateAmoChanged(deviceID: String, fumigateAmo: ChangeFumigateAmo) {
            val bean = getDeviceBean(deviceID)
            bean.isJalrivelMisOperate = if (fumigateAmo.fumigateAmo) 1 else 0
            saveToCache()
            EventBusHelper.post(bean)
        }

        override fun onDeviceInfo(deviceID: String, deviceInfoResponse: DeviceInfoResponse?, id: Int) {
            deviceInfoResponse?.let {
                // The response is stamped with the callback's ID so applyDeviceInfoResponse
                // accepts it.
                it.deviceID = deviceID
                applyDeviceInfoResponse(it)
            }
        }

        override fun onVolumeChanged(deviceID: String, volume: DeviceInfoVol, id: Int) {
            val bean = getDeviceBean(deviceID)
            bean.volume = volume.level
            saveToCache()
            EventBusHelper.post(bean)
        }

        override fun onUpdate(deviceID: String, response: FirmwareUpdateResponse?, state: String?) {
            response?.let {
                // A null state becomes "", which matches no branch, so only the save and event
                // run. The event's state is always "" on this path.
                val firmwareState = state ?: ""
                handleFirmwareUpdate(firmwareState, "", deviceID, it)
            }
        }

        override fun onNightModeChanged(deviceID: String, nightMode: NightModeResponse) {
            val bean = getDeviceBean(deviceID)
            bean.isNightMode = if (nightMode.nightModeEnabled) 1 else 0
            saveToCache()
            EventBusHelper.post(bean)
        }

        override fun onPowerChanged(deviceID: String?, power: Int, id: Int) {
            if (deviceID == null) return
            val bean = getDeviceBean(deviceID)
            // Power is kept in memory only; it is not saved or posted.
            bean.power = power
        }

        override fun onChildLockChanged(deviceID: String, event: ChildLockChangedEvent?) {
            val bean = getDeviceBean(deviceID)
            // A null event sets both child lock and power-off permission to 0.
            bean.isChildLock = if (event?.childLockEnabled == true) 1 else 0
            bean.powerOffAllowed = if (event?.powerOffAllowed == true) 1 else 0
            saveToCache()
            EventBusHelper.post(bean)
        }
    }

    private fun loadDeviceDetail(deviceId: String, response: ApiResponse<DeviceDetailResp>?) {
        // Nothing happens if the response, its data or its deviceInfo is null.
        response?.data
            ?.deviceInfo
            ?.let { info: DeviceDetailInfoResp ->
                AppCache.putObject("key_device_detail_$deviceId", info)
                ModuleControlManager.getInstance().updateDeviceModuleInfo(info.deviceID, info.moduleInfoList)
                // 设备详情 补全设备控制状态
                if (info.volume != 0) {
                    val deviceControlBean = getDeviceBean(info.deviceID)
                    if (deviceControlBean.volume == -1) {
                        deviceControlBean.brightness = info.brightness
                        deviceControlBean.maxVolume = info.maxVolume
                        deviceControlBean.volume = info.volume
                        deviceControlBean.isJalrivelMisOperate = info.isJalrivelMisOperate
                        deviceControlBean.isNightMode = info.isNightMode
                        saveToCache()
                        EventBusHelper.post(deviceControlBean)
                    }
                }
            }
    }

    /**
     * Brightness push: stored, saved and posted like the other single-field handlers.
     */
    private fun applyBrightness(deviceID: String, brightness: Int) {
        val bean = getDeviceBean(deviceID)
        bean.brightness = brightness
        saveToCache()
        EventBusHelper.post(bean)
    }
}

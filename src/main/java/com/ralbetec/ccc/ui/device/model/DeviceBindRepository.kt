/*
 * Loads the bound devices of one device type from the server and copies them into DeviceInfoCache,
 * PenConfigStore groups and ModuleControlManager. If the request fails, it rebuilds the groups
 * from the cached devices instead. On success it clears both stores first, keeps only devices
 * whose SDK range fits, numbers them and saves each one. The error path goes through
 * buildBindResp. Either way the optional callback gets a success flag and a DeviceBindResp that
 * carries the caller's dialog and toast flags.
 */
package com.ralbetec.ccc.ui.device.model

import android.annotation.SuppressLint
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.model.DeviceBindResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.mqtt.pen.PenConfigStore
import errors.ApiError
import app.module.control.ModuleControlManager
import app.netmonitor2.ResponseCallback

class DeviceBindRepository {

    /**
     * The Retrofit service is created on the first use of service, not when the repository is
     * built.
     */
    private val serviceLazy = lazy {
        ApiClient.getRetrofit().create(DeviceApi::class.java)
    }

    private val service: DeviceApi by serviceLazy

    @SuppressLint("MissingPermission")
    fun requestDevices(
        openDeviceType: Int, showReloadDialog: Boolean, showToast: Boolean,
        callback: ((Boolean, DeviceBindResp) -> Unit)?
    ) {
        service.getDeviceList(openDeviceType)
            .compose(RxCachePolicies.loadingTransformer<ApiResponse<DeviceBindResp>>())
            .subscribe(object : ResponseCallback<DeviceBindResp>() {
                override fun onData(info: ApiResponse<DeviceBindResp>) {
                    // A missing body or list is replaced with an empty one, so the loop and the
                    // callback always get a non-null list.
                    if (info.getData() == null) {
                        info.setData(DeviceBindResp())
                    }
                    if (info.getData().deviceList == null) {
                        info.getData().deviceList = java.util.ArrayList()
                    }
                    // i counts only the kept devices, so sortIndex runs 0, 1, 2 without gaps: with
                    // A kept, B dropped and C kept, A gets 0 and C gets 1.
                    var i = 0
                    // Clearing before the loop drops devices and groups that the server no longer
                    // lists.
                    DeviceInfoCache.removeOwnDevices()
                    PenConfigStore.clearGroups()
                    val it = info.getData().deviceList.iterator()
                    while (it.hasNext()) {
                        val deviceInfo = it.next()
                        // keep only devices whose supported SDK version range contains 4601
                        if (4601 <= deviceInfo.supportMaxSdkVerID && 4601 >= deviceInfo.supportMinSdkVerID) {
                            deviceInfo.sortIndex = i
                            DeviceInfoCache.saveInfo(deviceInfo)
                            PenConfigStore.bindGroup(deviceInfo.deviceID, deviceInfo.mqttGroupID)
                            ModuleControlManager.getInstance().updateDeviceModuleInfo(
                                deviceInfo.deviceID,
                                deviceInfo.moduleInfoList
                            )
                            ++i
                        } else {
                            // Removing through the iterator also drops the device from the list
                            // handed to the callback, so that list matches what was cached.
                            it.remove()
                        }
                    }
                    info.getData().showReloadDialog = showReloadDialog
                    info.getData().showToast = showToast
                    info.getData().isReqSuc = true
                    if (callback != null) {
                        callback.invoke(true, info.getData())
                    }
                }

                override fun onError(err: ApiError) {
                    // isReqSuc is left unset here, unlike in onData.
                    val bindResp = buildBindResp(showReloadDialog, showToast)
                    if (callback != null) {
                        callback.invoke(false, bindResp)
                    }
                }
            })
    }

    @SuppressLint("MissingPermission")
    private fun buildBindResp(showReloadDialog: Boolean, showToast: Boolean): DeviceBindResp {
        PenConfigStore.clearGroups()
        var localDeviceList = DeviceInfoCache.listAll()
        val bindResp = DeviceBindResp()
        if (!localDeviceList.isEmpty()) {
            for (deviceInfo in localDeviceList) {
                // The network check runs once per device; when offline, each cached device is
                // saved with status 2 before its group is bound.
                if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
                    // no network: mark the cached device with status 2
                    deviceInfo.status = 2
                    DeviceInfoCache.saveInfo(deviceInfo)
                }
                PenConfigStore.bindGroup(deviceInfo.deviceID, deviceInfo.mqttGroupID)
            }
            // The list is returned in the reverse of listAll order.
            localDeviceList.reverse()
        }
        bindResp.isNext = false
        bindResp.deviceList = localDeviceList
        bindResp.showReloadDialog = showReloadDialog
        bindResp.showToast = showToast
        return bindResp
    }
}

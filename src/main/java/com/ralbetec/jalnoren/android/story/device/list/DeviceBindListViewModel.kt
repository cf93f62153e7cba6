/*
 * Fetches the account's bound devices and publishes them for the list screen. getDeviceBindList
 * runs only when logged in and keeps only devices whose SDK range includes 4601. It saves each
 * kept device to DeviceInfoCache, along with its MQTT group and module info, then sorts the list
 * by status and posts it to deviceListResponse. Failures post null, so observers see errors and
 * missing data the same way.
 */
package com.ralbetec.jalnoren.android.story.device.list

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import navigation.AccountHelper
import navigation.AccountHelper.AccountState
import app.module.control.ModuleControlManager
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipManager
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.model.DeviceBindResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.mqtt.pen.PenConfigStore
import errors.ApiError

/**
 * 设备列表
 */
class DeviceBindListViewModel constructor(ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner) {

    lateinit var mClaimVipManager: ClaimVipManager
    /**
     * Holds the filtered, sorted response; null means the request failed or carried no data.
     */
    val deviceListResponse: MutableLiveData<DeviceBindResp?> = MutableLiveData()

    private val apiService by lazy { ApiClient.getRetrofit().create(DeviceApi::class.java) }

    fun getDeviceBindList() {
        if (!AccountHelper.AccountState.isLoggedIn()) {
            return
        }
        val observable = apiService.getDeviceList(0)
        subscribe(observable, object : ResponseCallback<DeviceBindResp>() {
            override fun onData(data: ApiResponse<DeviceBindResp>?) {
                // also returns bindResp itself after the loop edits it in place, so the posted
                // value is the filtered list; postValue lets the callback deliver from any thread.
                deviceListResponse.postValue(data?.data?.also { bindResp ->
                    var deviceIndex = 0
                    val iterator = bindResp.deviceList.iterator()
                    // Runs once, before the loop's saveInfo calls for this response.
                    DeviceInfoCache.removeOwnDevices()
                    while (iterator.hasNext()) {
                        val deviceInfo = iterator.next()
                        // 只保留支持 SDK 版本 4601 的设备
                        val isBciCurrentVersion =
                            4601 <= deviceInfo.supportMaxSdkVerID && 4601 >= deviceInfo.supportMinSdkVerID
                        // Both bounds are inclusive: min 4500 with max 4700 keeps the device,
                        // while min 4602 drops it.
                        if (isBciCurrentVersion) {
                            // sortIndex records each kept device's position in server order,
                            // before the status sort below reorders the list.
                            deviceInfo.sortIndex = deviceIndex
                            // 保存设备数据
                            DeviceInfoCache.saveInfo(deviceInfo)
                            PenConfigStore.bindGroup(deviceInfo.deviceID, deviceInfo.mqttGroupID)
                            ModuleControlManager.getInstance().updateDeviceModuleInfo(deviceInfo.deviceID, deviceInfo.moduleInfoList)

                            // 更新index
                            deviceIndex++

                        } else {
                            // 移除
                            iterator.remove()
                        }
                    }
                    // sortWith is stable, so devices with equal status keep their server order.
                    if (bindResp.deviceList.size > 1) {
                        //按状态排序
                        bindResp.deviceList.sortWith(DeviceStatusComparator())
                    }
                })
            }

            override fun onError(e: ApiError?) {
                deviceListResponse.postValue(null)
            }
        })
    }

    private class DeviceStatusComparator : Comparator<DeviceInfo> {
        override fun compare(o1: DeviceInfo, o2: DeviceInfo): Int {
            return compareValues(o1.status, o2.status)
        }
    }
}

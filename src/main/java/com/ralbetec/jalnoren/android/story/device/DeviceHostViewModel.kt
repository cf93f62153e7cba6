/*
 * View model for the device page. For a logged-in user on page 0, it first fetches the bound
 * device list. From that list it rebuilds the device cache, the group bindings, the module info
 * and the device state, and only then calls getPageData. For later pages, or when logged out, it
 * skips the fetch; on page 0 it still clears the device cache and groups. onBeforeParseData adds
 * an empty-device item on page 0 when the cache holds no devices, which is why the device work is
 * done before the page request.
 */
package com.ralbetec.jalnoren.android.story.device

import navigation.AccountHelper
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import errors.ApiError
import app.recommend.area.RecommendArea
import recommend.area.EmptyAreaItem
import cache.CacheMode
import app.netmonitor2.ResponseCallback
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.analytics.DevicePage
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.model.DeviceBindResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.mqtt.pen.PenConfigStore
import app.module.control.ModuleControlManager
import evvebex.RecommendPageParsers

class DeviceHostViewModel(
    ctx: Context,
    lifecycleOwner: LifecycleOwner
) : BasePageViewModel(ctx, lifecycleOwner) {

    /**
     * Created from the shared Retrofit client on first use.
     */
    private val apiService by lazy {
        ApiClient.getRetrofit().create(DeviceApi::class.java)
    }

    init {
        // Set in init so columnBean already carries DevicePage before any page request.
        columnBean.page = DevicePage
    }

    override val pageDataParser = RecommendPageParsers()

    /**
     * A named subclass lets TypeToken capture the full generic type ApiResponse<DeviceBindResp>,
     * which is handed to the cache policy along with the request.
     */
    class DeviceBindTypeToken : TypeToken<ApiResponse<DeviceBindResp>>()

    /**
     * loadPage only triggers the loading state. Both branches call getPageData with false as its
     * first argument and pass size and cacheOrder in getPageData's own order.
     */
    fun getPageDataWrap(
        loadPage: Boolean,
        pageID: String,
        pageIndex: Int,
        forceRefresh: Boolean,
        cacheOrder: Boolean = false,
        size: Int = 7
    ) {
        if (loadPage) {
            onLoading()
        }
        // The device list is fetched only when logged in and on page 0; later pages go straight to
        // getPageData.
        if (AccountHelper.AccountState.isLoggedIn() && pageIndex == 0) {
            val type = DeviceBindTypeToken().type
            subscribe(
                apiService.getDeviceList(0)
                    .compose(
                        RxCachePolicies.applyDefaultCachePolicy(
                            CacheMode.FIRSTREMOTE,
                            "https://api.device.example/Device/GetDeviceList",
                            type
                        )
                    ),
                object : ResponseCallback<DeviceBindResp>() {
                    // The cache and groups are cleared first so devices the server no longer
                    // returns do not linger. A null response or a null device list leaves them
                    // empty.
                    override fun onData(response: ApiResponse<DeviceBindResp>?) {
                        //清除缓存的设备列表
                        DeviceInfoCache.removeOwnDevices()
                        PenConfigStore.clearGroups()
                        //缓存从网络获取的绑定设备列表
                        var sort = 0
                        // sort counts only kept devices, so sortIndex has no gaps. For example, if
                        // A is kept, B is dropped and C is kept, A gets 0 and C gets 1.
                        response?.data?.deviceList?.let { deviceList ->
                            val iterator = deviceList.iterator()
                            // An explicit iterator lets unsupported devices be removed from the
                            // response list during the loop. Removing through the list itself
                            // while iterating would typically throw
                            // ConcurrentModificationException.
                            while (iterator.hasNext()) {
                                // Both bounds are inclusive. For example, min 4500 and max 4601
                                // keeps the device, while min 4602 drops it.
                                val deviceInfo = iterator.next()
                                //只保留支持的 SDK 版本范围包含 4601 的设备
                                if (4601 <= deviceInfo.supportMaxSdkVerID &&
                                    4601 >= deviceInfo.supportMinSdkVerID
                                ) {
                                    deviceInfo.sortIndex = sort
                                    // Each kept device is cached, bound to its group, given its
                                    // module info, and has its power, ssid and rssi passed to
                                    // fillMissingState, all before getPageData below.
                                    DeviceInfoCache.saveInfo(deviceInfo)
                                    PenConfigStore.bindGroup(
                                        deviceInfo.deviceID,
                                        deviceInfo.mqttGroupID
                                    )

                                    //保存设备模块数据
                                    ModuleControlManager.getInstance().updateDeviceModuleInfo(
                                        deviceInfo.deviceID,
                                        deviceInfo.moduleInfoList
                                    )

                                    // 根据后台返回值初始化设备状态
                                    DeviceControlModel2.instance.fillMissingState(
                                        deviceInfo.deviceID,
                                        deviceInfo.power,
                                        deviceInfo.ssid,
                                        deviceInfo.rssi)

                                    sort++
                                } else {
                                    // 如果SDK版本不符合要求，则移除该设备
                                    iterator.remove() // 使用iterator的remove方法是安全的
                                }
                            }
                        }
                        // The page is requested only after the device loop, so any DeviceInfoCache
                        // read during parsing, such as the one in onBeforeParseData, sees the
                        // rebuilt cache.
                        getPageData(false, pageID, pageIndex, forceRefresh, size, cacheOrder)
                    }

                    override fun onError(error: ApiError?) {
                        // A failed fetch posts null and never calls getPageData. The cached
                        // devices stay as they were, because they are only cleared in onData.
                        recommendDataLiveData.postValue(null)
                    }
                }
            )
        } else {
            // On page 0 while logged out, the cache and groups are cleared so no earlier bound
            // devices remain before the page data loads.
            if (pageIndex == 0) {
                //清除缓存的设备列表
                DeviceInfoCache.removeOwnDevices()
                PenConfigStore.clearGroups()
            }
            getPageData(false, pageID, pageIndex, forceRefresh, size, cacheOrder)
        }
    }

    override fun onBeforeParseData(
        pageIndex: Int,
        dataList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean,
        fieldData: JsonObject
    ) {
        // This reads the cache as getPageDataWrap left it. On page 0 the cache is empty when
        // logged out or when the fetch returned no supported devices, so the empty item is added
        // in those cases.
        if (pageIndex == 0 && DeviceInfoCache.listAll().isEmpty()) {
            //第一页且没有缓存的设备时添加空设备项
            dataList.add(EmptyAreaItem(columnBean))
        }
    }
}

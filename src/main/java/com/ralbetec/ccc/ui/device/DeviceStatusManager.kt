/*
 * Keeps the online status of cached devices current by sending all their IDs in one batch query
 * and writing any changed status back to DeviceInfoCache. Refreshes come from direct calls, from a
 * polling interval and from network reconnection, and moving to the background stops polling. A
 * checked refresh is skipped unless 5000 ms have passed since the last response, tracked in
 * lastRefreshTimeMillis. Responses are handled on the main thread: one DeviceOnlineEvent for each
 * changed device, then one DeviceListRefreshEvent2. An optional callback reports whether a usable
 * response arrived.
 */
package com.ralbetec.ccc.ui.device

import android.annotation.SuppressLint
import android.text.TextUtils
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.model.DeviceStatusResp
import com.ralbetec.ccc.ui.service.DeviceApi as SelsariaApiService
import app.config4.ConfigCache
import app.eventbus.EventBusHelper
import app.rx.scheduler.RxSchedulers
import math.MathUtils
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import net.obvara.NetworkChangeEvent
import appevent.AppRunningStatus
import events.DeviceListRefreshEvent2
import events.DeviceOnlineEvent
import appevent.RunningStatusChangedEvent
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Process-wide singleton reached through getInstance(). It registers itself on the event bus when built
 * and is never unregistered here.
 */
class DeviceStatusManager private constructor() {
    private val selsariaApiService: SelsariaApiService = ApiClient.getInstance().create(
        SelsariaApiService::class.java
    )
    private var pollingDisposable: Disposable? = null
    /**
     * Starting at zero means the first checked refresh is always due.
     */
    private var lastRefreshTimeMillis: Long = 0L
    private val refreshThresholdMillis: Long = 5000L

    init {
        EventBusHelper.register(this)
    }

    fun refresh(check: Boolean) {
        fetchDeviceStatuses(check, null)
    }

    /**
     * The callback gets true only for a successful response with data, even if its status list is
     * empty. An empty cache, a skipped checked refresh, a failed response and a network error all
     * give false.
     */
    fun fetchDeviceStatuses(check: Boolean, callback: ((Boolean) -> Unit)?) {
        val devices: MutableList<DeviceInfo> = DeviceInfoCache.listAll()
        if (devices.isEmpty()) {
            if (callback != null) callback.invoke(false)
            return
        }
        // Example: if the last response came at t=10000 ms and a checked refresh runs at t=13000
        // ms, the gap is 3000 < 5000, so the call returns false without querying.
        if (check && !isRefreshDue) {
            if (callback != null) callback.invoke(false)
            return
        }
        // IDs are joined with commas and blank IDs are skipped, so IDs "a", "" and "b" become
        // "a,b"; if every ID is blank an empty string is still sent.
        val ids = StringBuilder("")
        for (info in devices) {
            if (TextUtils.isEmpty(info.deviceID)) continue
            if (ids.length > 0) ids.append(",")
            ids.append(info.deviceID)
        }
        Logger2.d("getDeviceStatusBatch...")
        queryDeviceStatus(ids.toString(), callback)
    }

    @SuppressLint("CheckResult")
    private fun queryDeviceStatus(
        deviceIDS: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // cache writes and event posts happen on the main thread.
        selsariaApiService.getDeviceOnlineStatus(deviceIDS)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ApiResponse<DeviceStatusResp?> -> this.onDeviceStatusResponse(callback, response) },
                { e: Throwable? -> this.onDeviceStatusError(callback, e) })
    }

    private fun onDeviceStatusResponse(
        callback: ((Boolean) -> Unit)?,
        response: ApiResponse<DeviceStatusResp?>
    ) {
        // The timestamp is set for any response, failed ones included, but not on error, so the 5
        // s gate counts from the last answer received.
        lastRefreshTimeMillis = System.currentTimeMillis()
        if (response.isSuccess && response.data != null) {
            // The cache is read again here, so the comparison uses the device list as it is when
            // the answer arrives.
            val devices = DeviceInfoCache.listAll()
            val statusList = response.data!!.deviceStatus
            if (statusList != null && !statusList.isEmpty()) {
                for (status in statusList) {
                    for (info in devices) {
                        val deviceID = info.deviceID
                        if (deviceID == status.deviceID) {
                            // Devices whose status did not change are neither saved nor announced.
                            if (info.status == status.onlineStatus) continue
                            info.status = status.onlineStatus
                            DeviceInfoCache.saveInfo(info)
                            // 通知在线状态变更
                            EventBusHelper.post(
                                DeviceOnlineEvent(
                                    deviceID,
                                    info.isOnline()
                                )
                            )
                        }
                    }
                }
                // Posted once whenever the status list is non-empty, even if no device changed.
                EventBusHelper.post(DeviceListRefreshEvent2())
            }
            if (callback != null) callback.invoke(true)
        } else {
            if (callback != null) callback.invoke(false)
        }
    }

    private fun onDeviceStatusError(callback: ((Boolean) -> Unit)?, e: Throwable?) {
        if (e != null) e.printStackTrace()
        if (callback != null) callback.invoke(false)
    }

    private fun onPollError(throwable: Throwable?) {
        // 忽略轮询错误
    }

    /**
     * The tick count is unused; every tick runs an unchecked refresh.
     */
    private fun onPollTick(aLong: Long) {
        refresh(false)
    }

    fun startPolling() {
        // Disposing any earlier subscription keeps at most one polling interval running.
        if (pollingDisposable != null) {
            pollingDisposable!!.dispose()
        }
        // A missing config or interval gives 0 before the floor of 5 seconds is applied.
        val interval: Int = MathUtils.atLeast(
            ConfigCache.getAppGlobalConfig()?.refreshIntervalSeconds ?: 0,
            5
        )
        Logger2.d("query polling interval: $interval")
        // First tick after 200 ms, then every interval*1000 ms. Each tick uses the unchecked path,
        // so it always queries; the interval itself keeps ticks at least 5000 ms apart.
        pollingDisposable = Observable.interval(
            200,
            interval * 1000L, TimeUnit.MILLISECONDS
        )
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { aLong: Long -> this.onPollTick(aLong) },
                { throwable: Throwable? -> this.onPollError(throwable) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("MissingPermission")
    fun onNetworkChangedEvent(event: NetworkChangeEvent) {
        // 网络恢复时立即检测在线状态
        if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
            // This is a checked refresh, so a reconnect within 5000 ms of the last response does
            // not query.
            refreshNow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRunningStatusChangedEvent(event: RunningStatusChangedEvent) {
        // Only BACKGROUND is handled here; nothing in this class restarts polling on return.
        if (event.status == AppRunningStatus.BACKGROUND) {
            stopPolling()
        }
    }

    fun stopPolling() {
        // The disposable stays assigned after disposal; a later startPolling disposes it again,
        // which RxJava treats as a no-op.
        if (pollingDisposable != null) {
            pollingDisposable!!.dispose()
        }
        Logger2.d("stop query polling")
    }

    fun refreshNow() {
        refresh(true)
    }

    private val isRefreshDue: Boolean
        get() = System.currentTimeMillis() - lastRefreshTimeMillis >= refreshThresholdMillis

    companion object {
        /**
         * The synchronized lazy builds a single instance even if threads race on the first
         * getInstance call, and building it registers that instance on the event bus.
         */
        private val instanceHolder =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceStatusManager() }

        @JvmStatic
        fun getInstance() = instanceHolder.value
    }
}

/*
 * Lets the user pick a device from DeviceInfoCache, either handing a lone device straight to the
 * caller or showing a DeviceChoosePopup wired to the caller's callbacks. showDeviceChooser filters
 * by online state and excluded type IDs, then orders several devices through sortDevices.
 * showDefaultDeviceChooser lists the default device first, followed by cast devices found in the
 * cache. sortDevices ranks cast devices first, then online devices, then the rest, and empties its
 * input when that input is an ArrayList.
 */
package com.ralbetec.ccc.mall.player.common.popup

import android.content.Context
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.DeviceRepository
import app.toast.ToastUtils
import com.lxj.xpopup.XPopup

/**
 * @param onlyOnline 是否只显示在线设备
 */
fun Context.showDeviceChooser(
    onlyOnline: Boolean,
    multiSelect: Boolean,
    selectBlock: ((DeviceInfo) -> Unit)? = null,
    cancelBlock: (() -> Unit)? = null,
    isFullScreen: Boolean = false,
    showTitle: String? = null,
    deviceTypeIds: List<Int>? = null
) {
    // 获取设备列表
    val cacheDevices = if (onlyOnline) DeviceInfoCache.listOnline() else DeviceInfoCache.listAll()
    // 过滤设备类型
    var devices = cacheDevices
    // Each listed type ID removes matching devices, so the list excludes those types. For example,
    // IDs [3, 5] drop every device whose deviceTypeID is 3 or 5, and a null list keeps everything.
    deviceTypeIds?.forEach { deviceTypeID ->
        devices = devices.filter { it.deviceTypeID != deviceTypeID }
    }

    if (devices.isNullOrEmpty()) {
        ToastUtils.showShortToastRes(R.string.mall_device_choose_no_online_tips)
        return
    }

    // A single device goes to selectBlock without any popup, and cancelBlock is not called on this
    // path.
    if (devices.count() == 1) {
        // 只有一台设备时，仅在线设备可以操作
        val device = devices[0]
        if (!device.isOnline() && onlyOnline) {
            ToastUtils.showShortToastRes(R.string.mall_device_choose_no_online_tips)
            return
        }
        // 如果设备正在升级 不允许继续操作
        val isUpdating = DeviceRepository.instance.blockIfUpdating(device.deviceID)
        // When blockIfUpdating reports an upgrade in progress, selectBlock is not invoked.
        if (isUpdating) return

        selectBlock?.invoke(device)
        return
    }
    // sortDevices clears devices when it is an ArrayList, so only sortedDevices is used from here
    // on.
    val sortedDevices = sortDevices(devices)
    // The first sorted device becomes the preselected ID only when CastDeviceManager already
    // contains it.
    val selectIds: List<String?> =
        listOf(sortedDevices[0].deviceID).filter { CastDeviceManager.instance.containsDevice(it) }
    XPopup.Builder(this)
        .asCustom(
            DeviceChoosePopup(
                this,
                sortedDevices,
                multiSelect,
                selectIds.firstOrNull() ?: "",
                showTitle,
                false,
                isFullScreen
            )
                .also { popup ->
                    popup.selectBlock = selectBlock
                    popup.cancelBlock = cancelBlock
                }
        )
        .show()
}

// 显示以默认设备优先的设备选择弹窗
fun Context.showDefaultDeviceChooser(defaultDeviceId: String, callback: ((DeviceInfo) -> Unit)?) {
    // 获取设备列表并应用排序
    val deviceList = DeviceInfoCache.listAll()
    val sortedDevices = mutableListOf<DeviceInfo>()

    // 优先选中defaultDeviceId
    if (!defaultDeviceId.isBlank()) {
        val defaultDevice = deviceList.find { it.deviceID == defaultDeviceId }
        defaultDevice?.let { sortedDevices.add(it) }
    }

    // 然后加入CastDevices中在deviceList里存在的设备
    CastDeviceManager.instance.getCastDevices().forEach { castDevice ->
        // 查找在deviceList中对应的设备
        val matchingDevice = deviceList.find { it.deviceID == castDevice.getDeviceID() }
        if (matchingDevice != null && !sortedDevices.contains(matchingDevice)) {
            sortedDevices.add(matchingDevice)
        }
    }

    // With fewer than two candidates there is no popup, and callback is never invoked.
    if (sortedDevices.isEmpty() || sortedDevices.size == 1) return

    XPopup.Builder(this)
        .asCustom(
            DeviceChoosePopup(
                this,
                sortedDevices,
                true,
                defaultDeviceId,
                fromPlayFlag = true
            ).also { popup ->
                popup.selectBlock = callback
            }
        )
        .show()
}

/**
 * 按投屏设备、在线设备、其余设备的顺序排序；传入的列表是 ArrayList 时会被清空
 */
fun sortDevices(devices: List<DeviceInfo>): List<DeviceInfo> {
    if (devices.isEmpty()) return devices
    val sortedDevices = mutableListOf<DeviceInfo>()
    // Each pass skips devices already added. For example, [X offline, Y online, Z cast] becomes
    // [Z, Y, X].
    val castDevices = CastDeviceManager.instance.getCastDevices()
    castDevices.forEach { castDevice ->
        val matched = devices.find { it.deviceID == castDevice.getDeviceID() }
        if (matched != null && !sortedDevices.contains(matched)) {
            sortedDevices.add(matched)
        }
    }
    devices.forEach { device ->
        if (device.isOnline() && !sortedDevices.contains(device)) {
            sortedDevices.add(device)
        }
    }
    devices.forEach { device ->
        if (!sortedDevices.contains(device)) {
            sortedDevices.add(device)
        }
    }
    // The clearing happens after the result is built, so the returned list is unaffected.
    if (devices is ArrayList) {
        devices.clear()
    }
    return sortedDevices
}

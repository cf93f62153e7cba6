/*
 * Picks a device from the cached device list after dropping every excluded type ID, then acts on
 * how many remain. With none it shows a no-device dialog, with one it passes that device ID
 * straight to the callback, and with several it opens a chooser. openNoDeviceDialog builds a
 * dialog from the BindTipType's title, content, button text and URL info. The dialog can have a
 * second button that opens the URL in a browser or through the protocol provider. As an ARouter
 * IProvider it needs no setup, so init does nothing.
 */
package com.ralbetec.ccc.mall.player.common.popup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.browser2.BrowserLauncher
import com.alibaba.android.arouter.facade.template.IProvider
import app.jalrivel.DeviceChooser
import app.ixsavia.PlayReporter
import app.protocol.BusinessProtocolProvider
import app.route4.RouteNavigator
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.cache.DeviceInfoCache

class DeviceChooseApiService : IProvider, DeviceChooser {

    override fun init(context: Context?) = Unit

    override fun openDeviceChoose(
        topActivity: Context,
        type: BindTipType,
        deviceTypeFilter: List<Int>?,
        deviceChooseBlock: (String) -> Unit
    ) {
        // A destroyed Activity gets nothing. A Context that is not an Activity skips this check.
        if (topActivity is Activity) {
            if (topActivity.isDestroyed) return
        }
        val allList = DeviceInfoCache.listAll()
        // ✅ 类型过滤（支持多个不允许的类型）
        val filterList = if (!deviceTypeFilter.isNullOrEmpty()) {
            // Each filter entry removes the devices with that type ID. For example, filter [3, 5]
            // over types [1, 3, 5, 5] leaves only the type-1 device. A null or empty filter keeps
            // the whole list.
            deviceTypeFilter.fold(allList) { acc, type ->
                acc.filter { it.deviceTypeID != type }
            }
        } else allList
        // With zero devices the dialog opens, with one the callback runs with no UI, and with more
        // the chooser opens.
        when (filterList.size) {
            0 -> openNoDeviceDialog(topActivity, type)
            1 -> {
                val deviceInfo = filterList.first()
                deviceChooseBlock.invoke(deviceInfo.deviceID)
            }

            else -> {
                // The chooser gets the raw filter list, not filterList.
                topActivity.showDeviceChooser(
                    false,
                    false,
                    { deviceChooseBlock.invoke(it.deviceID) },
                    showTitle = "请选择设备",
                    deviceTypeIds = deviceTypeFilter
                )
            }
        }
    }

    override fun openNoDeviceDialog(
        topActivity: Context,
        type: BindTipType
    ) {
        // This report runs before the empty-content check, so it is sent even when no dialog
        // follows.
        if (type == BindTipType.APP_PLAY) {
            PlayReporter.reportNotStarted("未绑定设备")
        }
        val urlInfo = type.urlInformation
        val target = urlInfo.first
        val url = urlInfo.second
        val content = type.content
        // Empty content means no dialog at all.
        if (content.isEmpty()) {
            return
        }
        val builder = DialogUtils.createDialogBuilder(topActivity)
            .setTitle(type.title)
            .setMessage(content)
            .setCancelable(false)
            .setDismissOnTouchOutside(true)
            .setFirstButton(type.OKButton) {
                RouteNavigator.openMain(topActivity)
                it.dismiss()
            }
        // The second button is only added when the URL is non-empty.
        if (!url.isNullOrEmpty()) {
            builder.setSecondButton("了解更多") {
                // Targets 0 and 1 open the browser and 2 opens the protocol page. Any other target
                // only dismisses.
                when (target) {
                    0, 1 -> {
                        BrowserLauncher.open(
                            topActivity,
                            Bundle(),
                            "",
                            url,
                            true,
                            true
                        )
                    }

                    2 -> {
                        BusinessProtocolProvider.openProtocol(url)
                    }
                }
                it.dismiss()
            }
        }
        builder.display()

    }
}

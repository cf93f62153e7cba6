/*
 * Shows explanation dialogs for the child-lock, disturb and quiet modes. Each method looks up the
 * device in DeviceInfoCache and fetches a product-specific guide URL from ConfigCache under its
 * own mode key. It then shows a confirm dialog whose "了解更多" button appears only when that URL is
 * non-blank. Pressing that button dismisses the dialog and opens the URL through openFeedback.
 */
package com.ralbetec.ccc.ui.device.ext

import android.content.Context
import android.os.Bundle
import app.browser2.BrowserLauncher
import app.config4.ConfigCache
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.util.ConfirmDialogHelper
import com.ralbetec.ccc.ui.util.ktx.getPlatformNameOrDefault

object ModeTipDialogs {

    fun showChildLockTip(context: Context, deviceId: String?) {
        val product = DeviceInfoCache.findById(deviceId)
        // An unknown or null device gives a null URL. The dialog then shows only the "我知道了"
        // button.
        val url = product?.let {
            ConfigCache.getProblemGuideUrl(it.productKey, "childLockModeProblem")
        }
        val hasHelpUrl = !url.isNullOrBlank()

        ConfirmDialogHelper.showConfirmDialog(
            context = context,
            title = "童锁功能",
            message = "开启后，仅支持关机以及音乐的播放和暂停。关机后童锁模式将自动关闭。",
            cancelText = "了解更多",
            negativeCallback = { view ->
                view?.dismissWith { openFeedback(context, url) }
            },
            okText = "我知道了",
            positiveCallback = { view -> view?.dismiss() },
            showCancel = hasHelpUrl
        )
    }

    fun showDisturbTip(context: Context, deviceId: String?) {
        val product = DeviceInfoCache.findById(deviceId)
        val url = product?.let {
            ConfigCache.getProblemGuideUrl(it.productKey, "disturbModeProblem")
        }
        val hasHelpUrl = !url.isNullOrBlank()
        ConfirmDialogHelper.showConfirmDialog(
            context = context,
            title = "专注熏听",
            message = "该模式可防止宝宝在熏听时误触退出熏听时间，错过熏听音频",
            cancelText = "了解更多",
            negativeCallback = { view ->
                view?.dismissWith { openFeedback(context, url) }
            },
            okText = "我知道了",
            positiveCallback = { view -> view?.dismiss() },
            showCancel = hasHelpUrl
        )
    }

    fun showQuietTip(context: Context, deviceId: String?) {
        val product = DeviceInfoCache.findById(deviceId)
        val url = product?.let {
            ConfigCache.getProblemGuideUrl(it.productKey, "quietModeProblem")
        }
        val hasHelpUrl = !url.isNullOrBlank()
        // 获取平台名称
        val deviceInfo = DeviceInfoCache.findById(deviceId)
        val platformName = deviceInfo.getPlatformNameOrDefault()
        ConfirmDialogHelper.showConfirmDialog(
            context = context,
            title = "安静模式",
            message = "该模式是指在设定时间内，${platformName}关闭部分提示音，或改为柔和的音乐。" +
                "让宝宝在安静的环境或哄睡时不受惊扰",
            cancelText = "了解更多",
            negativeCallback = { view ->
                view?.dismissWith { openFeedback(context, url) }
            },
            okText = "我知道了",
            positiveCallback = { view -> view?.dismiss() },
            showCancel = hasHelpUrl
        )
    }

    private fun openFeedback(context: Context, helpUrl: String?) {
        // The "type" entry is set to "feedback" for every mode. The page itself differs only
        // through helpUrl.
        val bundle = Bundle().apply {
            putString("type", "feedback")
        }
        BrowserLauncher.open(context, bundle,
            "", helpUrl, true, true)
    }

}

package com.ralbetec.ccc.ui.device.ext

import android.content.Context
import android.os.Bundle
import app.browser2.BrowserLauncher
import app.config4.ConfigCache
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.util.ConfirmDialogHelper
import com.ralbetec.ccc.ui.util.ktx.getPlatformNameOrDefault

/**
 * Mode explanation dialogs. "了解更多" appears only when the device's product has a problem-guide URL
 * configured.
 */
object ModeTipDialogs {

    fun showChildLockTip(context: Context, deviceId: String?) {
        val product = DeviceInfoCache.findById(deviceId)
        // An unknown device gives a null product and URL, which hides the help button.
        val url = product?.let {
            ConfigCache.getProblemGuideUrl(it.productKey, "childLockModeProblem")
        }
        // isNullOrBlank also treats whitespace-only URLs as absent.
        val hasHelpUrl = !url.isNullOrBlank()

        ConfirmDialogHelper.showConfirmDialog(
            context,
            "童锁功能",
            "开启后，仅支持关机以及音乐的播放和暂停。关机后童锁模式将自动关闭。",
            "了解更多",
            { view ->
                view?.dismissWith { openFeedback(context, url) }
            },
            "我知道了",
            { view -> view?.dismiss() },
            hasHelpUrl
        )
    }

    fun showDisturbTip(context: Context, deviceId: String?) {
        val product = DeviceInfoCache.findById(deviceId)
        val url = product?.let {
            ConfigCache.getProblemGuideUrl(it.productKey, "disturbModeProblem")
        }
        val hasHelpUrl = !url.isNullOrBlank()
        ConfirmDialogHelper.showConfirmDialog(
            context,
            "专注熏听",
            "该模式可防止宝宝在熏听时误触退出熏听时间，错过熏听音频",
            "了解更多",
            { view ->
                view?.dismissWith { openFeedback(context, url) }
            },
            "我知道了",
            { view -> view?.dismiss() },
            hasHelpUrl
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
        // Called on a nullable receiver, so an unknown device still gets a default platform name
        // in the text.
        val platformName = deviceInfo.getPlatformNameOrDefault()
        ConfirmDialogHelper.showConfirmDialog(
            context,
            "安静模式",
            "该模式是指在设定时间内，${platformName}关闭部分提示音，或改为柔和的音乐。" +
                "让宝宝在安静的环境或哄睡时不受惊扰",
            "了解更多",
            { view ->
                view?.dismissWith { openFeedback(context, url) }
            },
            "我知道了",
            { view -> view?.dismiss() },
            hasHelpUrl
        )
    }

    /**
     * Opens helpUrl in the browser with type "feedback".
     */
    private fun openFeedback(context: Context, helpUrl: String?) {
        val bundle = Bundle().apply {
            putString("type", "feedback")
        }
        BrowserLauncher.open(context, bundle,
            "", helpUrl, true, true)
    }

}

/*
 * Shows the upgrade-audio-quality recommendation. It returns early if the config is absent, the
 * user is VIP, the config says not to show, or UpgradeAudioConfig.hasShown is already true, a flag
 * the popups set in their onShow. The picture is downloaded first, and the popup is built only on
 * success; a failed download shows nothing.
 */
@file:JvmName("UpgradePopupLauncher")

package com.ralbetec.jalnoren.android.story.audio2.popupview

import navigation.AccountHelper
import navigation.AccountHelper.AccountState
import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.UpgradeAudioConfig
import app.view.isTablet
import download.DownloadListener
import image.ImageLoader
import com.ralbetec.jalnoren.core.util.Logger
import com.lxj.xpopup.XPopup
import java.io.File

/**
 * 用于弹出升级音质推荐弹窗，图片下载完成后再弹出。
 */
fun showUpgradePopup(ctx: Context) {
    val config = GlobalConfigDataHelper.getInstance().upgradeAudioQualityConfig ?: return
    if (AccountHelper.AccountState.isVipUser() || !config.isNeedShow() || UpgradeAudioConfig.hasShown) {
        return
    }
    Logger.tag("devtag").log("Upgrade: showTimes = ${config.showTimes}")
    Logger.tag("devtag").log("Upgrade: showTimes = ${config.picUrl}")
    ImageLoader.download(ctx, config.picUrl, object : DownloadListener {
        override fun onSuccess(url: String, file: File) {
            // Tablets get the full-screen, centred variant; everything else gets the bottom sheet.
            val view: BasePopupView = if (isTablet()) {
                UpgradeQualityPadPopup(ctx, config)
            } else {
                UpgradeQualityPopup(ctx, config)
            }
            XPopup.Builder(ctx)
                .asCustom(view)
            view.show()
        }

        override fun onFailure(url: String) {
        }
    })
}

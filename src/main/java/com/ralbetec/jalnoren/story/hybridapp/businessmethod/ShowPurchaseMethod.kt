/*
 * On the main thread, opens the VIP purchase popup over the host screen for an album and replies
 * at once with no data.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity

/**
 * 显示购买弹窗: the VIP package popup for the page's album (param "albumID", else the host's album).
 */
class ShowPurchaseMethod(private val host: HybridJianMuActivity) : BusinessMethod(true) {

    override fun getMethodName(): String = "showPurchase"

    override fun call(params: String?, callback: JsCallback?) {
        val json = parseJson(params)
        // Only 0 or a missing id falls back, to the host's albumID when the host is an album
        // detail screen and to 0 otherwise; a negative id is kept.
        val albumID = json?.optLong("albumID", 0L)?.takeIf { it != 0L }
            ?: (host as? AlbumDetailHybridActivity)?.albumID ?: 0L
        VipPopupManager.getInstance().showForClick(host, "音频专辑详情页", albumID.toString(), "0", json?.optString("reason").orEmpty())
        callback?.replyWith(null)
    }
}

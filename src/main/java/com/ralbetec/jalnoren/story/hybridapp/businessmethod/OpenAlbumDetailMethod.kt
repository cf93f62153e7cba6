/*
 * On the main thread, opens the album detail screen for the album id the page passes, then replies
 * with no data.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity

/**
 * 打开专辑详情: the page's album (param "albumID") opens in the album detail page.
 */
class OpenAlbumDetailMethod(private val host: HybridJianMuActivity) : BusinessMethod(true) {

    override fun getMethodName(): String = "openAlbumDetail"

    override fun call(params: String?, callback: JsCallback?) {
        // Missing params, unparsable JSON or a missing id all give 0, and that 0 is still passed
        // to the router.
        val albumID = parseJson(params)?.optLong("albumID", 0L) ?: 0L
        AudioPlayHelper.AudioRouter.openAlbumDetail(albumID)
        callback?.replyWith(null)
    }
}

package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.json.toJson
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity

/**
 * 获取专辑信息: the album that the host page shows ("albumID", 0 on a page that shows none).
 */
class GetAlbumInfoMethod(private val host: HybridJianMuActivity) : BusinessMethod() {

    override fun getMethodName(): String = "getAlbumInfo"

    override fun call(params: String?, callback: JsCallback?) {
        val albumID = (host as? AlbumDetailHybridActivity)?.albumID ?: 0L
        callback?.replyWith(toJson("albumID" to albumID))
    }
}

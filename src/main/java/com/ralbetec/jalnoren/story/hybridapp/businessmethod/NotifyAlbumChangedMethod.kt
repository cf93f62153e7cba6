/*
 * Handles the page's notifyAlbumChanged call by reading albumID from the JSON parameters and
 * storing it on the host when the host is an AlbumDetailHybridActivity.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import org.json.JSONObject

/**
 * Description     : 通知专辑切换
 */
class NotifyAlbumChangedMethod(hostActivity: HybridJianMuActivity) : BusinessMethod(true) {
    private val activity = hostActivity

    override fun getMethodName(): String {
        return "notifyAlbumChanged"
    }

    override fun call(params: String?, callback: JsCallback?) {
        // Null params end the call before the reply, so the callback gets no answer.
        if (params == null) return
        val jsonObject = JSONObject(params)
        val albumID = jsonObject.optLong("albumID", 0L)
        // A missing or zero albumID leaves the stored ID unchanged, but the reply is still sent.
        if (albumID != 0L) {
            if (activity is AlbumDetailHybridActivity) {
                activity.albumID = albumID
            }
        }
        callback?.replyWith(null)
    }
}

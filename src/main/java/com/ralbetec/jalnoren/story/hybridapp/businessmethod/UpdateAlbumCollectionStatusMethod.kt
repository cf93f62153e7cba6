/*
 * Collects or uncollects an album for the page's updateAlbumCollectionStatus call through a
 * LikeActionHandler. It replies to the callback at once, without waiting for the result. When the
 * action reports failure, a toast is shown. A collection status event carrying the previous state
 * is then sent back to the page through the JsBridge channel.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsBridge
import app.webframework.JsCallback
import com.ralbetec.jalnoren.android.audio.like.LikeActionHandler
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import org.json.JSONObject

/**
 *
 * Description     : 更新专辑收藏状态
 */

class UpdateAlbumCollectionStatusMethod(mHost: HybridJianMuActivity, private val channel: JsBridge) : BusinessMethod(true) {
    private val activity = mHost
    /**
     * The handler is created on the first call and reused for all later calls on this instance.
     */
    private val likeManager by lazy { LikeActionHandler() }

    override fun getMethodName(): String {
        return "updateAlbumCollectionStatus"
    }

    override fun call(params: String?, callback: JsCallback?) {
        val jsonObject = JSONObject(params!!)
        val albumId = jsonObject.optLong("albumId")
        val collect = jsonObject.optBoolean("collect")
        if (collect) {
            likeManager.likeWithCallback(2, albumId) { isSuccess ->
                if (!isSuccess) {
                    ToastUtils.showToast(activity, "收藏失败，请检查网络")
                    // A failed collect tells the page the album is not collected, and a failed
                    // uncollect below reports true.
                    sendCollectionStatus(false, albumId)
                }
            }
        } else {
            likeManager.unlike(2, albumId) { isSuccess ->
                if (!isSuccess) {
                    ToastUtils.showToast(activity, "取消收藏失败，请检查网络")
                    sendCollectionStatus(true, albumId)
                }
            }
        }
        callback?.replyWith(null)
    }

    private fun sendCollectionStatus(collected: Boolean, albumId: Long) {
        JSONObject().also { json ->
            json.put("collect", collected)
            json.put("albumId", albumId)
            // The payload is the JSON string, for example {"collect":false,"albumId":42}.
            channel.sendEvent("Story.ALBUM_COLLECTION_STATUS_CHANGED", json.toString())
        }
    }

}

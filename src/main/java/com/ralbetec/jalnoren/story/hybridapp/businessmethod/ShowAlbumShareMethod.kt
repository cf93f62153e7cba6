/*
 * Opens the album share popup for the page's showAlbumShare call. Album info parsed from the
 * parameters supplies the ID, name, cover and pricing fields. If any of the first three is
 * missing, or the network is unavailable, the call stops with no reply. The pricing fields decide
 * through the share guide config whether the guide popup shows. A viewer listener makes the host
 * intercept the back key while the popup is visible.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.imageviewer.SimpleViewerListener
import app.webframework.JsCallback
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.audio2.popupview.share.AudioSharePopHelper
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import org.json.JSONObject

/**
 * Description     : 详情页分享
 */
class ShowAlbumShareMethod(mHost: HybridJianMuActivity) : BusinessMethod(true) {
    private val activity = mHost

    override fun getMethodName(): String {
        return "showAlbumShare"
    }

    override fun call(params: String?, callback: JsCallback?) {
        if (params == null) return
        val jsonObject = JSONObject(params)
        val albumInfo = jsonObject.parseAlbumInfo() ?: return
        // A missing source defaults to "1", the first referrer case below.
        val from = jsonObject.optString("source", "1")

        val albumId = albumInfo.albumID
        val albumName = albumInfo.albumName
        val albumCoverImg = albumInfo.coverUrl
        val shareFeeType = albumInfo.price
        val albumMark = albumInfo.albumMark

        if (albumId == 0L || albumName.isBlank() || albumCoverImg.isBlank()) return
        if (activity.reportNetworkUnavailable()) {
            return
        }

        // When there is no share guide config the result is false, so the guide popup is not
        // shown.
        val isShowShare = GlobalConfigDataHelper.getInstance().shareGuideConfig?.run {
            this.isAlbumShareShow(this.getAlbumPaymentType(shareFeeType, albumMark))
        } ?: false

        // Sources "1" and "2" map to fixed referrer labels; any other value sets the referrer to
        // null.
        StoryAnalytics.referrer = (
                when (from) {
                    "1" -> "专辑详情页-右上角"
                    "2" -> "专辑详情页-推广位"
                    else -> null
                }
        )

        // onShow and onDismiss toggle interceptBackKey, so the host intercepts the back key only
        // between showing and dismissing the popup.
        val eventListener = object : SimpleViewerListener() {
            override fun onShow() {
                activity.interceptBackKey = true
            }

            override fun onDismiss() {
                activity.interceptBackKey = false
            }
        }

        AudioSharePopHelper.showAlbumSharePopView(
                ctx = activity,
                albumID = albumId,
                albumName = albumName,
                albumCoverUrl = albumCoverImg,
                isShowGuidePopup = isShowShare,
                callback = eventListener
        )
        // The reply is sent right after the popup is requested, without waiting for onDismiss.
        callback?.replyWith(null)
    }

}

/*
 * Builds one Umeng ShareAction per call: the platform comes from toMedia, the media from the
 * content key and the ActShareConfig, and the outcome goes to a listener that reacts only to
 * errors, with a toast. Any key other than the image and mini-program ones shares a web link.
 */
package com.ralbetec.jalnoren.android.story.share

import android.app.Activity
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig
import com.ralbetec.jalnoren.story.listen.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

/**
 * Shares through the Umeng share SDK: a link (share_url), an image (share_bitmap) or a WeChat
 * mini-program card (share_wechat_min), to the platform given; a failed share is told with a toast.
 */
class UmShareHandler(private val activity: Activity) : ShareHandler {

    /**
     * Shared by every share from this handler; start, result and cancel are ignored, so only a
     * failure is shown to the user.
     */
    private val resultListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onResult(platform: SHARE_MEDIA?) {
        }

        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
            ToastUtils.showShortToast(activity.getString(R.string.setting_share_fail))
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
        }
    }

    /**
     * For a mini-program card, shareUrl goes to the UMMin constructor and pageUrl is its path;
     * both link kinds take title, subtitle and cover from the config.
     */
    override fun share(content: String, type: ActCenterHost.SharePlatform, config: ActShareConfig) {
        val action = ShareAction(activity).setPlatform(toMedia(type)).setCallback(resultListener)
        when (content) {
            "share_bitmap" -> action.withMedia(UMImage(activity, config.bitmap))
            "share_wechat_min" -> action.withMedia(UMMin(config.shareUrl).also {
                it.setPath(config.pageUrl)
                // describe accepts the mini-program card because UMMin is a kind of UMWeb.
                describe(it, config)
            })
            else -> action.withMedia(UMWeb(config.shareUrl).also { describe(it, config) })
        }
        // The share starts only here, after platform, callback and media are all set.
        action.share()
    }

    private fun describe(web: UMWeb, config: ActShareConfig) {
        web.setTitle(config.title)
        web.setDescription(config.subTitle)
        web.setThumb(UMImage(activity, config.coverUrl))
    }

    companion object {
        /**
         * Maps the host's platforms to Umeng's; any other platform falls to SHARE_MEDIA.MORE.
         */
        fun toMedia(type: ActCenterHost.SharePlatform): SHARE_MEDIA = when (type) {
            ActCenterHost.SharePlatform.WECHAT -> SHARE_MEDIA.WEIXIN
            ActCenterHost.SharePlatform.MOMENT -> SHARE_MEDIA.WEIXIN_CIRCLE
            ActCenterHost.SharePlatform.QQ -> SHARE_MEDIA.QQ
            ActCenterHost.SharePlatform.QZONE -> SHARE_MEDIA.QZONE
            else -> SHARE_MEDIA.MORE
        }
    }
}

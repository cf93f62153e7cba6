/*
 * Builds and shows share popups with XPopup for an album, a single audio track or the app as a
 * whole, and also shares a bitmap to WeChat. Each public show method packs its data into a
 * ShareContent and hands it to one private builder. When asked, that builder first shows a guide
 * popup and closes it again when the share popup is dismissed. For an audio track, whether the
 * guide appears depends on the share-guide config and on the track's price type.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.share

import android.content.Context
import android.graphics.Bitmap
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags
import com.ralbetec.jalnoren.android.story.share.ShareContent
import com.ralbetec.jalnoren.android.story.share.UmShareSource
import com.ralbetec.jalnoren.android.story.share.WechatPlatform
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig
import com.ralbetec.jalnoren.story.bean.AudioInfo
import app.imageviewer.SimpleViewerListener
import app.imageviewer.ViewerListener
import com.lxj.xpopup.XPopup

object AudioSharePopHelper {
    private fun showSharePopView(
        ctx: Context,
        shareContent: ShareContent,
        showGuide: Boolean,
        dismissListener: ViewerListener?
    ): AudioSharePopView {
        // The guide is shown before the share popup is built so it can be passed in. It can still
        // be null when showGuide is true but no share-guide config exists.
        val guidePopupView = if (showGuide) showShareGuidePopup(ctx) else null
        val sharePopView = AudioSharePopView(ctx, shareContent, guidePopupView, showGuide)
        XPopup.Builder(ctx)
            .dismissOnTouchOutside(!showGuide) // outside taps do not close the popup while the guide is shown
            .dismissOnBackPressed(true)
            .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.NoAnimation)
            .setPopupCallback(object : SimpleViewerListener() {
                override fun onShow() {
                    dismissListener?.onShow()
                }

                // Closing the guide here keeps it from staying on screen after the share popup has
                // gone.
                override fun onDismiss() {
                    dismissListener?.onDismiss()
                    guidePopupView?.dismiss()
                }
            })
            .asCustom(sharePopView)
            .show()
        return sharePopView
    }

    private fun showShareGuidePopup(ctx: Context): ShareGuidePopup? {
        // With no share-guide config there is no guide, and the share popup still opens on its
        // own.
        val shareGuideConfig = GlobalConfigDataHelper.getInstance().shareGuideConfig ?: return null
        val guidePopup = ShareGuidePopup(ctx, shareGuideConfig)
        XPopup.Builder(ctx)
            .hasShadowBg(false)
            .dismissOnTouchOutside(true)
            .asCustom(guidePopup)
            .show()
        return guidePopup
    }

    fun showAlbumSharePopView(
        ctx: Context,
        albumID: Long,
        albumName: String,
        albumCoverUrl: String,
        isShowGuidePopup: Boolean,
        callback: ViewerListener
    ): AudioSharePopView {
        // The same isShowGuidePopup flag is stored in the content and also decides whether the
        // guide popup is shown.
        return showSharePopView(
            ctx,
            ShareContent.AlbumShareContent(albumID, albumName, albumCoverUrl, isShowGuidePopup),
            isShowGuidePopup,
            callback
        )
    }

    fun showAudioSharePopView(
        ctx: Context,
        audio: AudioInfo,
    ): AudioSharePopView {
        val audioId = audio.id
        val albumId = audio.albumId
        val audioName = audio.audioName ?: ""
        val coverImageUrl = audio.img ?: ""
        // This is false when the config is absent. Otherwise the price label picks the answer, for
        // example a charged track passes "charge" to isAudioShareShow.
        val shareIsShow = GlobalConfigDataHelper.getInstance().shareGuideConfig?.let {
            // If none of the four callbacks runs, the label stays "free".
            var priceType = "free"
            AudioPriceTags.dispatchPriceCallback(audio,
                {
                    priceType = "free"
                },
                {
                    priceType = "charge"
                },
                {
                    priceType = "audition"
                },
                {
                    priceType = "prelisten"
                })
            it.isAudioShareShow(priceType)
        } ?: false
        return showSharePopView(
            ctx,
            ShareContent.AudioShareContent(audioId, albumId, audioName, coverImageUrl, shareIsShow),
            shareIsShow,
            null
        )
    }

    fun showDefaultSharePopView(
        ctx: Context
    ) {
        // The app-wide share never shows the guide and has no listener.
        showSharePopView(ctx, ShareContent.AppShareContent(), false, null)
    }

    fun shareBitmap(bitmap: Bitmap) {
        // Nothing is shared when there is no top activity or when it is finishing or destroyed.
        ActivityUtils.getTopActivity()?.run {
            if (!isDestroyed && !isFinishing) {
                val actShareConfig = ActShareConfig(
                    bitmap = bitmap
                )
                val shareSource = UmShareSource(actShareConfig)
                shareSource.shareTo(WechatPlatform)
            }
        }
    }
}

package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.content.Context
import com.ralbetec.jalnoren.android.story.audio2.popupview.timer.AudioTimerControlPopup
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.player.common.PlayListPopup
import com.lxj.xpopup.XPopup

/**
 * @Desc 用于创建音频播放页面的弹窗 Popup View。
 */
object AudioPopupFactory {

    /**
     * Create and show the popup view for downloading audio.
     * @param context Android context
     * @param audioList List of AudioInfo to download
     * @param albumId Album ID
     * @param index Index
     * @param buyVipReason Reason for buying VIP
     * @param resultCallback Callback receiving a Boolean result
     * @return AudioDownloadPopView instance
     */
    fun showDownloadPopup(
        context: Context,
        audioList: List<AudioInfo>,
        albumId: Long,
        index: Long,
        buyVipReason: String,
        resultCallback: ((Boolean) -> Unit)?
    ): AudioDownloadPopView {
        // The popup is returned so the caller can keep a handle on it after it is shown.
        val popupView = AudioDownloadPopView(
            context, audioList, albumId, index, buyVipReason, resultCallback
        )
        XPopup.Builder(context)
            .hasShadowBg(false)
            .asCustom(popupView)
            .show()
        return popupView
    }

    /**
     * Create the more options popup view for audio player without showing it.
     * @param context Android context
     * @return AudioMorePopView instance
     */
    fun showMorePopup(
        context: Context,
    ): AudioMorePopView {
        // Built but not shown; the caller must call show() on the returned view.
        val popupView = AudioMorePopView(context)
        XPopup.Builder(context)
            .hasShadowBg(false)
            .asCustom(popupView)
        return popupView
    }

    /**
     * Create and show the audio play list popup view.
     * @param context Android context
     * @return AudioPlayListPopView instance
     */
    fun showAudioPlayList(
        context: Context,
    ): AudioPlayListPopView {
        val popupView = AudioPlayListPopView(context)
        XPopup.Builder(context)
            .hasShadowBg(false)
            .asCustom(popupView)
            .show()
        return popupView
    }


    /**
     * Create and show the timer control popup for audio playback.
     * @param context Android context
     * @param audioTag Tag of the audio
     * @return AudioTimerControlPopup instance
     */
    fun showTimerPopup(
        context: Context,
        audioTag: String,
    ): AudioTimerControlPopup {
        // Unlike the other factories, this one does not call hasShadowBg(false) and uses the builder
        // defaults.
        return AudioTimerControlPopup(context, audioTag)
            .let {
                XPopup.Builder(context)
                    .asCustom(it)
                    .show()
                it
            }
    }

    /**
     * @Desc Create and show the playlist popup (PlayListPopup).
     * @param context: Context Android context
     * @param onPlayListCallback: (AudioBean, Int) -> Unit callback
     * @return PlayListPopup instance
     */
    fun showPlayListPopup(
        context: Context,
        onPlayListCallback: ((AudioBean, Int) -> Unit)?,
    ): PlayListPopup {

        // apply returns the popup itself after show() has been called on it.
        return PlayListPopup(context, false, onPlayListCallback).apply {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(this)
                .show()
        }
    }

}

/*
 * Extension functions drive the mini player: they start playback or toggle play and pause behind a
 * network check, gate paid audio behind VIP popups, open the audio info page, set up a marquee
 * label and keep an SVGA animation in step with playback. checkWifiAndPlayAnchored runs
 * FlowNetCheck first and, on confirm, calls onPlayClick, which hands off to the private
 * handlePlayClick. handlePlayClick reads the playback state from the MediaManager singleton to
 * choose between restarting the queue, pausing and resuming. All of these functions share
 * MediaManager, PlayerHelper.defaultInstance and MiniBarManager as their source of playback state.
 */
package com.ralbetec.jalnoren.android.story.audio.miniplayer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.opensource.svgaplayer.SVGADrawable
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.recommend.RecommendPlayHelper
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import app.audio3.AudioPublishUtils
import app.download2.FlowNetCheck
import router.RouteNavigator
import dialog.DialogCallbacks
import navigation.AccountHelper

/**
 * 检查 Wi-Fi 并播放音频
 */
fun AudioDetailBean.checkWifiAndPlay(context: Context) {
    // Does nothing while playback is already running, so the network check only guards starting
    // playback.
    if (MediaManager.getInstance().isPlaying()) {
        return
    }
    // The check gets this bean's audio id, a prompt title and a message, and hands the result back
    // through onConfirm, onDismiss or cancel.
    FlowNetCheck.checkFlowNetwork(
        context,
        audioId.toLong(),
        true,
        "输入答案，继续播放",
        "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
        object : DialogCallbacks.DialogCallback {
            override fun onConfirm(isVerify: Boolean) {
                val mediaManager = MediaManager.getInstance()
                // Playback was not running on entry, but the manager may still report playing or
                // radio; in that case a second check runs instead of starting a new request.
                if (mediaManager.isPlayingOrRadio) {
                    FlowNetCheck.checkFlowNetwork(
                        context, audioId.toLong(), true,
                        "输入答案，继续播放",
                        "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
                        object : DialogCallbacks.DialogCallback {
                            override fun onConfirm(isVerify: Boolean) {
                                // Resumes only if playback is still stopped when this confirm
                                // arrives, so a stream that restarted meanwhile is not resumed
                                // twice.
                                if (!mediaManager.isPlaying()) mediaManager.resume() //再次检查是否暂停了
                            }

                            override fun onDismiss() {}

                            override fun cancel() {}
                        },
                        false
                    )
                } else {
                    // Otherwise playback starts from this bean's token, with its queue string
                    // under the queue-type key and the retake flag set to true.
                    val playToken = audioToken
                    val belongQueue = audioBelongPlayQueueBeanString
                    mediaManager.playFromMediaId(
                        playToken,
                        Bundle().apply {
                            putString(
                                "bundle_key_queue_type",
                                belongQueue
                            )
                            putBoolean("bundle_key_is_retake_queue", true)
                        }
                    )
                }
            }

            // Dismissing the first check pauses playback whatever its current state.
            override fun onDismiss() {
                val mediaManager = MediaManager.getInstance()
                mediaManager.pause()
            }

            override fun cancel() {}
        },
        false
    )
}

/**
 * 检查 Wi-Fi 后处理播放暂停点击
 */
fun AudioDetailBean.checkWifiAndPlayAnchored(context: Context, iconView: View, showVipTip: Boolean) {
    // Unlike checkWifiAndPlay, this has no early return while playing, so every click passes the
    // check before onPlayClick; dismiss and cancel do nothing.
    FlowNetCheck.checkFlowNetwork(
        context,
        audioId.toLong(),
        true,
        "输入答案，继续播放",
        "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
        object : DialogCallbacks.DialogCallback {
            override fun onConfirm(isVerify: Boolean) {
                onPlayClick(context = context, iconView = iconView, showVipTip = showVipTip)
            }

            override fun onDismiss() {}

            override fun cancel() {}
        },
        false
    )
}

/**
 * 是否需要VIP解锁（VIP会员或限时免费）
 */
fun AudioDetailBean.needsVipUnlock(): Boolean {
    // All three terms must hold: priceType 2, a non-VIP user and auditionType 0 give true, while
    // auditionType 1 or priceType 1 gives false.
    val accountHelper = AccountHelper
    val isVip = accountHelper.isVipUser()

    // 声音是VIP会员 && 学霸用户不是VIP会员 && 试听模式不是限时免费
    return this.priceType > 1 &&
            !isVip &&
            this.auditionType != 1
}

/**
 * 打开音频信息页
 */
fun AudioDetailBean.openAudioInfoPage() {
    val mediaManager = MediaManager.getInstance()
    // Nothing opens while the play queue is empty.
    if (mediaManager.isQueueEmpty()) return

    val playerHelper = PlayerHelper.defaultInstance
    // While album audio plays, the radio station opens with album id 0L and this bean is not used;
    // otherwise the bean is converted and passed under "audio_info" to route 2.
    if (playerHelper.isPlayingAlbumAudio()) {
        AudioPlayHelper.AudioRouter.openRadioStationByAlbum(0L)
    } else {
        val audioInfo = BeanConverter.audioFromDetail(this)
        val bundle = Bundle()
        bundle.putParcelable("audio_info", audioInfo)
        RouteNavigator.getInstance().navigate(2, bundle)
    }
}

fun TextView.enableMarquee(){
    // A marquee only scrolls on a single-line view that is selected or focused, so all these flags
    // are set together.
    ellipsize = TextUtils.TruncateAt.MARQUEE
    isSingleLine = true
    isSelected = true
    isFocusable = true
    isFocusableInTouchMode = true
}
fun SVGAView.updateSvgaFrame() {
    val miniBarManager = MiniBarManager
    // In AppPlay mode the flag comes from isDeviceConnected, and tips may show as a side effect;
    // in any other mode it comes from isPreparing.
    val isPlaying = if (miniBarManager.getPlayMode() == PlaySource.AppPlay) {
        miniBarManager.showTipsIfNeeded()
        miniBarManager.isDeviceConnected
    } else {
        miniBarManager.isPreparing()
    }
    if (isPlaying) {
        // An existing SVGADrawable keeps its current frame and goes on animating; otherwise the
        // view jumps to a quarter frame, e.g. frames 41 gives (41 - 1) / 4 = 10.
        if (this.getDrawable() is SVGADrawable) {
            val drawable = this.getDrawable() as SVGADrawable
            this.stepToFrame(drawable.currentFrame, true)
        } else {
            this.stepToFrame((this.frames - 1) / 4, true)
        }
    } else {
        // Pauses and holds the same quarter frame; with frames 0, (0 - 1) / 4 truncates to 0.
        this.pauseAnimation()
        this.stepToFrame((this.frames - 1) / 4, false)
    }
}
//点击了播放暂停按钮-------------------------
private fun AudioDetailBean.handlePlayClick(
    context: Context,
    iconView: View,
    showVipTip: Boolean
) {
    try {
        val mediaManager = MediaManager.getInstance()
        // The state is read once, and every branch below compares against this snapshot.
        val state = mediaManager.playbackStateValue

        // 0、7：重新开始队列播放；3、6、7、8：暂停；其余：按条件继续播放
        if (state == 0 || state == 7) {
            RecommendPlayHelper.startQueuePlayback(audioToken, audioBelongPlayQueueBeanString, true)
        } else {
            if (state == 3 || state == 6 || state == 7 || state == 8) {
                mediaManager.pause()
            } else {
                // The VIP checks run only when showVipTip is set, and each popup returns without
                // touching playback.
                if(showVipTip){
                    // 是否需要显示VIP会员播放提示
                    // 情况1：声音是VIP会员 && 学霸用户不是VIP会员 && 试听模式不是限时免费
                    if (needsVipUnlock()) {
                        VipPopupManager.getInstance()
                            .showWithTip(
                                context, "音频播放页", audioAlbumId.toString(),
                                audioId.toString(), "应用播放", "account_click_vip_play_audio_V2.mp3"
                            )
                        return
                    } else if (
                        AudioPublishUtils.isPaidDetail(this) && !AudioPublishUtils.isPrivilegedUser()
                    ) {

                        VipPopupManager.getInstance()
                            .showWithDefaultTip(
                                context, "底部播放器",
                                audioAlbumId.toString(), audioId.toString(), "应用播放"
                            )
                        return
                    }
                }
                // The final toggle asks PlayerHelper rather than the state snapshot whether
                // playback is running.
                if (PlayerHelper.defaultInstance.isPlaying()) {
                    mediaManager.pause()
                } else {
                    mediaManager.resume()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * The public entry point; checkWifiAndPlayAnchored calls it once the network check is confirmed.
 */
fun AudioDetailBean.onPlayClick(
    context: Context,
    iconView: View,
    showVipTip: Boolean
) = handlePlayClick(context, iconView, showVipTip)
//点击了播放暂停按钮-------------------------

/*
 * Decides whether an audio may play and starts playback. checkAndShowPreListenPopup and
 * checkAndShowBuyPopup each return true when the audio must not play, and can post a VIP popup to
 * the top activity's main-thread queue. playAudioList and playAudio run the pre-listen check
 * first, then the buy check, and play only when both return false. playAudioList also cuts lists
 * longer than 500 entries before it stores them in AudioListCache and passes the chosen audio to
 * MinePlayHelper.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.content.Context
import android.os.Bundle
import app.audio3.AudioPublishUtils
import audio.playback.AudioListCache
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.mine.MinePlayHelper
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import com.ralbetec.jalnoren.story.bean.AudioInfo
import logging.Logger2
import router.RouteNavigator

/**
 * 音频播放跳转工具类
 * 
 * 统一管理各种音频来源的付费/试听检查和播放跳转逻辑
 */

/**
 * 检测音频是否需要购买，如果需要则统一跳转到购买页面
 * 
 * @param audioInfo 音频信息
 * @param belongPage 来源页面
 * @param showBuyDialog 是否展示购买弹窗
 * @param source 播放来源（默认为空，会映射为"应用播放"）
 * @param isFromAlbum 是否来自专辑列表页
 * @return true：需要购买且已触发购买流程，播放流程应在调用处终止；false：无需购买，可继续播放
 */
fun Context.checkAndShowBuyPopup(
    audioInfo: AudioInfo,
    belongPage: String,
    showBuyDialog: Boolean = true,
    source: String = "",
    isFromAlbum: Boolean = false
): Boolean {
    // Audition type 1 returns false before the payment type or VIP status is read, so this check
    // never blocks such audio.
    if (audioInfo.auditionType == 1) {
        return false
    }
    // notVip2 is true only for payment types 0, 1 and 5; any other value, including -2, counts as
    // paid.
    val notVip2 = when (audioInfo.paymentType) {
        0, 1, 5 -> true
        else -> false
    }
    val notVip3 = (audioInfo.auditionType == 2)

    // 仅当付费类型为 0、1、5 且试听类型不为 2 时无需购买
    val needBuy = !(notVip2 && !notVip3)
    val isVip = AudioPublishUtils.isPrivilegedUser()
    // Any privileged user counts as free, whatever the payment type, so finalNeedBuy is true only
    // for a non-privileged user with needBuy.
    val isFreeForVip = (audioInfo.paymentType == -2 && isVip) || isVip
    val finalNeedBuy = needBuy && !isFreeForVip

    // 检查是否需要购买音频
    if (finalNeedBuy) {
        // The function returns true even when showBuyDialog is false, which lets callers test an
        // item without showing anything.
        if (showBuyDialog) {
            if (isFromAlbum) {
                showBuyVipForAlbumPlayPopup(
                    this,
                    belongPage,
                    audioInfo.albumId,
                    audioInfo.id,
                    source
                )
            } else {
                // Outside the album page, payment types other than 0, 1 and 5 get the VIP guide
                // popup; types 0, 1 and 5 only reach this point with audition type 2, and they get
                // the pre-listen popup.
                if (!notVip2) {
                    showBuyVipGuidePopup(
                        this,
                        belongPage,
                        audioInfo.albumId,
                        audioInfo.id,
                        source
                    )
                } else {
                    showPreListenPopup(
                        this,
                        belongPage,
                        audioInfo.albumId,
                        audioInfo.id,
                        source
                    )
                }
            }
        }
        return true
    }
    return false
}

/**
 * 检测音频是否需要购买或试听，如果需要则统一跳转到购买或试听页面
 * 
 * @param audioInfo 音频信息
 * @param belongPage 来源页面
 * @param showBuyDialog 是否展示购买弹窗
 * @param source 播放来源（默认为空，会映射为"应用播放"）
 * @param isFromAlbum 是否来自专辑列表页
 * @return true：需要购买或试听且已触发购买流程，播放流程应在调用处终止；false：无需购买或试听，可继续播放
 */
fun Context.checkAndShowPreListenPopup(
    audioInfo: AudioInfo,
    belongPage: String,
    showBuyDialog: Boolean = true,
    source: String = "",
    isFromAlbum: Boolean = false
): Boolean {
    // Only publish type 2 is checked here, and privileged users pass, so the function returns true
    // only for publish type 2 with a non-privileged user.
    val notVip2 = (audioInfo.publishType == 2)
    //如果不是vip，且vip免费，
    val isFreeAudio = (notVip2 && !AudioPublishUtils.isPrivilegedUser())

    val finalNeedBuy = isFreeAudio
    if (finalNeedBuy) {
        // On the album page the album popup is shown whatever showBuyDialog is; only the other
        // branch follows that flag.
        if (isFromAlbum) {
            showBuyVipForAlbumPlayPopup(
                this,
                belongPage,
                audioInfo.albumId,
                audioInfo.id,
                source
            )
        } else {
            if (showBuyDialog) {
                showPreListenPopup(
                    this,
                    belongPage,
                    audioInfo.albumId,
                    audioInfo.id,
                    source
                )
            }
        }
        return true
    }
    return false
}

/**
 * Puts this audio into a Bundle under "audio_info" and passes it to RouteNavigator along with the
 * route number.
 */
fun AudioInfo.postAudioInfoEvent() {
    val bundle = Bundle().apply {
        putParcelable("audio_info", this@postAudioInfoEvent)
    }
    RouteNavigator.getInstance().navigate(2, bundle)
}

/**
 * 播放音频列表（自动处理从起始播放和从指定索引开始播放）
 * 
 * 如果 index 为 -1，表示从起始处播放，会自动查找第一个无需购买的音频；
 * 否则从指定索引开始播放，如果该索引音频需要购买则阻止播放
 * 
 * @param audioInfoList 音频列表
 * @param index 起始播放位置索引，如果为 -1 则表示从起始处播放
 * @param belongPage 来源页面
 * @param queueType 播放队列类型
 * @param pageIndex 当前页索引，默认为 -1
 * @param pageSize 每页大小，默认为 -1
 * @param autoPlay 是否自动播放，默认为 false
 * @param isFromAlbum 是否来自专辑列表页，默认为 false
 * @return true：已开始播放；false：未播放（列表为空、索引越界或需要购买/试听）
 */
fun Context.playAudioList(
    audioInfoList: List<AudioInfo>,
    index: Int,
    belongPage: String,
    queueType: String,
    pageIndex: Int = -1,
    pageSize: Int = -1,
    autoPlay: Boolean = false,
    isFromAlbum: Boolean = false,
    audioSourceType: String = "ByAlbumIDWithPageLoad",
    onBeforePlay: (() -> Unit)? = null
): Boolean {

    var audioInfo: AudioInfo? = null
    // Any index of -1 or below takes the play-all path; a non-negative index outside the list
    // returns false without any popup.
    if (index > -1) {
        if (index <0||index >= audioInfoList.size){
            return false
        }
        Logger2.tag("playxxx").log("从${index}开始播放播放...")
        audioInfo = audioInfoList[index]
    } else {
        // 从头找一个不收费的音频
        Logger2.tag("playxxx").log("点击全部播放...")
        if (audioInfoList.isNotEmpty()) {
            // The scan passes showBuyDialog = false and isFromAlbum = false so that it stays
            // silent, because with isFromAlbum true the pre-listen check would show the album
            // popup during the scan.
            audioInfo = audioInfoList.firstOrNull {
                !checkAndShowPreListenPopup(it,belongPage,showBuyDialog=false,isFromAlbum = false ) &&
                    !checkAndShowBuyPopup(it,belongPage,showBuyDialog=false,isFromAlbum = false )
            }
            // If every item is blocked, the first item is used, so the checks below show the
            // matching popup for it.
            if (audioInfo==null){
                audioInfo = audioInfoList[0]
            }
        }
    }
    // On the play-all path, only an empty list gets here with null.
    if (audioInfo == null) {
        return false
    }
    audioInfo.let {
        // The pre-listen check runs before the buy check, so an item that fails both shows only
        // the pre-listen or album popup.
        if (checkAndShowPreListenPopup(it,belongPage,isFromAlbum = isFromAlbum)) {
            return false
        }
        if (checkAndShowBuyPopup(it,belongPage,isFromAlbum = isFromAlbum)) {
            return false
        }

        // 执行播放前回调
        onBeforePlay?.invoke()

        run {
            var playList = mutableListOf<AudioInfo>()
            playList.addAll(audioInfoList)

        // For lists over 500 entries with a given index, the kept window holds that index: size
        // 800 with index 100 keeps items 0 to 499, and index 650 keeps 151 to 650. The play-all
        // path (index -1) keeps the first 500 items.
        if (playList.size> 500){
            if (index<500) {
                playList = playList.subList(0, 500)
            }else{
                if (index<playList.size){
                    playList = playList.subList(index-499, index+1)
                }
            }
        }
                  // The cached queue is replaced before MinePlayHelper.playAudio is called with
                  // the chosen item.
                  AudioListCache.replaceAudioList(playList)
        }
        MinePlayHelper.playAudio(it, belongPage, queueType, audioSourceType, pageIndex, pageSize, autoPlay)
        // 专辑类型为 1 时投递音频信息事件
        if (it.audioAlbumType == 1) {
            it.postAudioInfoEvent()
        }

    }
    return true
}

/**
 * Runs the same two checks with popups on and album mode off. When both pass, it calls resume on
 * MediaManager without passing audioInfo, then posts the audio event unless postAudioEvent is
 * false.
 */
fun playAudio(context:Context, audioInfo: AudioInfo, belongPage:String,postAudioEvent:Boolean = true){
    if (context.checkAndShowPreListenPopup(audioInfo,belongPage)) {
        return
    }
    if (context.checkAndShowBuyPopup(audioInfo,belongPage)) {
        return
    }
    MediaManager.getInstance().resume()
    if (postAudioEvent)
    audioInfo.postAudioInfoEvent()
}
/**
 * Keeps isFromAlbum false and source empty, so any popup shown is the non-album one with the
 * trigger "应用播放".
 */
fun Context.tryShowBuyPopup(
    audioInfo: AudioInfo,
    belongPage: String,
    showBuyDialog: Boolean
): Boolean = checkAndShowBuyPopup(audioInfo, belongPage, showBuyDialog = showBuyDialog)

/**
 * Same defaults as tryShowBuyPopup, but runs the pre-listen check instead.
 */
fun Context.tryShowPreListenPopup(
    audioInfo: AudioInfo,
    belongPage: String,
    showBuyDialog: Boolean
): Boolean = checkAndShowPreListenPopup(audioInfo, belongPage, showBuyDialog = showBuyDialog)

/**
 * Does nothing when there is no live top activity or its content view is missing. Otherwise it
 * posts the popup to that view's queue, so it shows on the main thread; the popup still receives
 * the caller's context, not the top activity.
 */
private fun showBuyVipForAlbumPlayPopup(
    context: Context,
    belongPage: String,
    albumId: Long,
    audioId: Long,
    source: String
) {
    // 1. 获取栈顶 Activity
    val activity = ActivityUtils.getTopActivity()
        ?.takeIf { !it.isDestroyed }

    // 2. 校验环境
    if (activity == null) return

    // 3. 获取 rootView
    val rootView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
    // 3. 校验环境
    if (rootView == null) return
    // 4. 触发弹窗 (切换到主线程)
    rootView.post {
        showBuyVipForAlbumPlayPopupNow(context,belongPage,albumId,audioId,source)
    }
}
/**
 * An empty source becomes the trigger "应用播放", and the IDs are passed as decimal strings.
 */
private fun showBuyVipForAlbumPlayPopupNow(context: Context,  belongPage:String,albumId: Long,audioId: Long,source: String){
    VipPopupManager.getInstance().showForAudioPlay(
        context = context,
        from = belongPage,
        fromAlbumId = albumId.toString(),
        fromAudioId = audioId.toString(),
        trigger = source.ifEmpty { "应用播放" }
    )
}
/**
 * Uses the same guard and posting as the album variant, but shows the VIP guide popup, which also
 * receives the named audio file.
 */
private fun showBuyVipGuidePopup(
    context: Context,
    belongPage: String,
    albumId: Long,
    audioId: Long,
    source: String
) {
    // 1. 获取栈顶 Activity
    val activity = ActivityUtils.getTopActivity()
        ?.takeIf { !it.isDestroyed }

    // 2. 校验环境
    if (activity == null) return

    // 3. 获取 rootView
    val rootView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
    // 3. 校验环境
    if (rootView == null) return
    // 4. 触发弹窗 (切换到主线程)
    rootView.post {
        showBuyVipGuidePopupNow(context,belongPage,albumId,audioId,source)
    }

}
private fun showBuyVipGuidePopupNow(context: Context,  belongPage:String,albumId: Long,audioId: Long,source: String){
    VipPopupManager.getInstance().showWithTipAndWakeup(
        context = context,
        from = belongPage,
        fromAlbumId = albumId.toString(),
        fromAudioId = audioId.toString(),
        trigger = source.ifEmpty { "应用播放" },
         "account_click_vip_play_audio_V2.mp3"
    )
}
/**
 * Uses the same top-activity guard and view posting, then shows the pre-listen popup.
 */
private fun showPreListenPopup(
    context: Context,
    belongPage: String,
    albumId: Long,
    audioId: Long,
    source: String
) {
    // 1. 获取栈顶 Activity
    val activity = ActivityUtils.getTopActivity()
        ?.takeIf { !it.isDestroyed }

    // 2. 校验环境
    if (activity == null) return

    // 3. 获取 rootView
    val rootView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
    // 3. 校验环境
    if (rootView == null) return
    // 4. 触发弹窗 (切换到主线程)
    rootView.post {
        showPreListenPopupNow(context,belongPage,albumId,audioId,source)
    }

}
private fun showPreListenPopupNow(context: Context,  belongPage:String,albumId: Long,audioId: Long,source: String){
    VipPopupManager.getInstance().showPreListen(
        context = context,
        from = belongPage,
        fromAlbumId = albumId.toString(),
        fromAudioId = audioId.toString(),
        trigger = source.ifEmpty { "应用播放" }
    )
}

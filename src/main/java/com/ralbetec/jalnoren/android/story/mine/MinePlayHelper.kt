/*
 * Starts playback of one audio, or of an album's most recently played audio, and decides whether
 * to reuse the player's current queue or rebuild it. playAudio builds a JSON queue descriptor and
 * compares it with the descriptor stored on MediaManager's current audio. Depending on the result,
 * it resumes, replays or dispatches a queue, then posts a TaggedText event for the page. playAlbum
 * loads the album's latest audio on the main thread and may stop at a pre-listen or buy popup.
 * Otherwise it calls playWithParentCheck, which hands MinePlayCallback to the network check, and
 * that callback's onConfirm runs playAudio for album-type 1 audios.
 */
package com.ralbetec.jalnoren.android.story.mine

import android.content.Context
import android.os.Bundle
import app.albumcache.PlayRecordHelper
import audio.PlayQueueTracker
import app.download2.ContentProviderKind
import app.download2.FlowNetCheck
import app.model.TaggedText
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import com.ralbetec.jalnoren.android.audio.analytics.AnalyticsCacheManager
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowPreListenPopup
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowBuyPopup
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.AudioRouter
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import router.RouteNavigator
import dialog.DialogCallbacks

object MinePlayHelper {

    /**
     * Returns the audioInfo it was given on every path; the real effect is what gets sent to
     * MediaManager. algorithmType -1 skips the analytics save, and isReplayAudio only matters when
     * the requested audio is already current.
     */
    fun playAudio(
        audioInfo: AudioInfo,
        belongPage: String,
        queueType: String,
        audioSourceType: String,
        pageIndex: Int,
        algorithmType: Int = -1,
        isReplayAudio: Boolean = false
    ): AudioInfo {
        // The same descriptor string is stored on the bean, compared for the same-queue check and
        // sent as the queue id, so all three see identical text.
        val audioBelongPlayQueueInfo =
            buildBelongQueueString(audioInfo, belongPage, audioSourceType, pageIndex)
        val bean = AudioDetailMapper.toAudioDetail(
            queueType,
            audioSourceType,
            belongPage,
            audioInfo
        )
        bean.audioBelongPlayQueueBeanString = audioBelongPlayQueueInfo

        // Read before any dispatch, so the comparison is against what was playing when the call
        // began.
        val currentAudio = MediaManager.getInstance().currentAudio
        val currentAudioBelongPlayQueueInfo = currentAudio?.audioBelongPlayQueueBeanString

        PlayQueueTracker.record(
            currentAudioBelongPlayQueueInfo,
            audioBelongPlayQueueInfo
        )
        if (AudioBelongPlayQueueBean.isSameQueueForPlay(
                currentAudio,
                audioBelongPlayQueueInfo
            )
        ) {
            // Linear scan of the live queue by audio id; the first match is used.
            var find: AudioDetailBean? = null
            for (bean in MediaManager.getInstance().getQueue()) {
                if (bean.audioId == audioInfo.audioID) {
                    find = bean
                    break
                }
            }
            // The descriptor matches but the audio is not in the loaded queue, so the queue is
            // rebuilt with reset true. This path returns early and skips the analytics save.
            if (find == null) {
                Logger2.log(
                    "playAudio",
                    "相同专辑，播放列表找不到要播的音频，重置播放列表"
                )
                dispatchPlayQueue(bean.audioToken, audioBelongPlayQueueInfo, true)
                EventBus.getDefault().post(
                    TaggedText(belongPage, true)
                )
                return audioInfo
            }
            Logger2.log("playAudio", "The Same Queue")
            //2.2.1 【相同/不同】音频逻辑
            val playState = MediaManager.getInstance().isPlayingOrRadio
            when {
                // The same-media check runs on the requested id, even though the queue lookup
                // above already found that id.
                AudioBelongPlayQueueBean.isSameMedia(currentAudio, bean.audioId.toLong()) -> {
                    //【相同音频】
                    Logger2.log("playAudio", "The Same Media")
                    // Shadows the outer currentAudio with a fresh read from MediaManager.
                    val currentAudio = MediaManager.getInstance().currentAudio
                    when {
                        // A replay dispatches again without resetting the queue. If neither branch
                        // matches, nothing is dispatched.
                        isReplayAudio -> dispatchPlayQueue(
                            bean.audioToken,
                            audioBelongPlayQueueInfo,
                            false
                        )
                        // A paused current audio is resumed; one already playing is left alone.
                        currentAudio != null && bean.audioId == currentAudio.audioId -> {
                            if (!playState) {
                                MediaManager.getInstance().resume()
                            }
                        }
                    }
                }
                else -> {
                    //【不同音频】，音频有变化
                    Logger2.log("playAudio", "Is Not The Same Media")
                    // Another audio in the same queue is started with reset false, so the existing
                    // queue is kept.
                    dispatchPlayQueue(bean.audioToken, audioBelongPlayQueueInfo, false)
                }
            }
            // playState was read before resume or dispatch, so the event carries the earlier
            // state, e.g. false right after a paused audio is resumed.
            EventBus.getDefault().post(
                TaggedText(belongPage, playState)
            )
        } else {
            // A different descriptor always rebuilds the queue, and the event reports true.
            Logger2.log("playAudio", "Is Not The Same Queue")
            //2.3 不同队列逻辑
            dispatchPlayQueue(bean.audioToken, audioBelongPlayQueueInfo, true)
            EventBus.getDefault().post(
                TaggedText(belongPage, true)
            )
        }

        //3.0 保存分析
        if (algorithmType > -1) {
            // Only the descriptor and algorithmType are saved; the three middle fields are empty
            // strings.
            AnalyticsCacheManager.getInstance()
                .saveAnalyticsCache(audioBelongPlayQueueInfo, "", "", "", algorithmType)
        }
        return audioInfo
    }

    /**
     * A load error opens the album page instead of playing.
     */
    fun playAlbum(
        ctx: Context,
        albumInfo: AlbumInfo,
        belongPage: String,
        queueType: String,
        type: String
    ) {
        PlayRecordHelper.observeLatestAudioOfAlbum(albumInfo.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { info: AudioInfo ->
                    val audioInfo = info
                    // Popups are checked only when the album type is not 2, and either popup that
                    // shows ends handling for this emission.
                    if (audioInfo.audioAlbumType != 2) {
                        if (ctx.checkAndShowPreListenPopup(
                                audioInfo,
                                belongPage
                            )
                        ) {
                            return@subscribe
                        }
                        if (ctx.checkAndShowBuyPopup(
                                audioInfo,
                                belongPage
                            )
                        ) {
                            return@subscribe
                        }
                    }
                    // A non-positive id opens the album page instead of playing. goType is set
                    // before handing off, with page 0 and no success callback.
                    if (audioInfo.id > 0) {
                        audioInfo.goType = 5
                        playWithParentCheck(
                            ctx,
                            audioInfo,
                            belongPage,
                            queueType,
                            type,
                            0,
                            null
                        )
                    } else {
                        openAlbumPage(albumInfo)
                    }
                }
            ) { throwable: Throwable? -> onAlbumLoadError(albumInfo, throwable) }
    }

    /**
     * Only the source type and id depend on input. Search, sort and total page stay at "", 0 and
     * 1, and current page is pageNum. Example: "ByAlbumID" with paymentType 1 and auditionType 1
     * becomes "ByAlbumIDForFree" with id albumId.
     */
    private fun buildBelongQueueString(
        audioInfo: AudioInfo,
        audioBelongPageName: String,
        audioSourceType: String,
        pageNum: Int
    ): String {
        var audioSourceType = audioSourceType
        var audioSourceTypeId: Long = 0
        val audioSearchString = ""
        val audioSortType = 0
        val audioTotalPage = 1
        val audioCurrentPage = pageNum
        // Module-sourced audios of category 8 are queued by their album.
        if (audioSourceType == "ByModuleID" && audioInfo.cateId == 8) {
            // 模块来源中分类 8 的音频按所属专辑组队列
            audioSourceType = "ByAlbumID"
            audioSourceTypeId = audioInfo.albumId
        } else if (audioSourceType == "ByAlbumIDWithPageLoad"
            || audioSourceType == "ByAlbumIDForRadio"
            || audioSourceType == "ByHighQualityAlbumID"
            || audioSourceType == "ByAlbumID"
        ) {
            // Source types not listed here keep their name and an id of 0.
            audioSourceTypeId = audioInfo.albumId
            //【专辑-免费】
            if (audioInfo.paymentType > 0 && audioInfo.auditionType == 1
                && audioSourceType != "ByAlbumIDForRadio"
            ) {
                // Reached only for paid audios with auditionType 1 whose source is not the radio
                // variant.
                audioSourceType = "ByAlbumIDForFree"
            }
            // Checked after the free rule, so it overrides that rule and also applies to
            // "ByAlbumIDForRadio".
            if (audioInfo.contentProviders == 1) {
                audioSourceType = "ByXmlyAlbumAudioList"
            }
        }
        return AudioBelongPlayQueueBean.Builder.create()
            .withAudioBelongPage(audioBelongPageName)
            .withAudioSourceType(audioSourceType)
            .withId(audioSourceTypeId)
            .withSearch(audioSearchString)
            .withSort(audioSortType)
            .withCurrentPage(audioCurrentPage)
            .withTotalPage(audioTotalPage)
            .toJson()
    }

    /**
     * Stops with a toast when isOneProvider matches. Otherwise the network check receives a
     * callback that carries every play argument, with priority passed on as the queue type.
     */
    private fun playWithParentCheck(
        context: Context,
        info: AudioInfo,
        audioBelongPageName: String,
        priority: String,
        audioSourceType: String,
        pageNum: Int,
        playSuccess: (() -> Unit)?
    ) {
        if (ContentProviderKind.isOneProvider(info.contentProvider)) {
            ToastUtils.show(context, "因相关规范问题，该故事内容不再支持。")
            return
        }
        // Playback only starts from MinePlayCallback.onConfirm once the non-WiFi check passes.
        FlowNetCheck.checkFlowNetwork(
            context,
            info.id,
            true,
            "输入答案，继续播放",
            "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
            MinePlayCallback(
                playSuccess, info, audioBelongPageName,
                priority, audioSourceType, pageNum
            ),
            false
        )
    }

    /**
     * Does nothing if either argument is null. The audio token is the media id, and the descriptor
     * plus the reset flag travel in the extras.
     */
    private fun dispatchPlayQueue(
        queueUri: String?, queueId: String?,
        resetState: Boolean
    ) {
        if (queueUri == null || queueId == null) return
        val extras = Bundle()
        extras.putString("bundle_key_queue_type", queueId)
        extras.putBoolean("bundle_key_is_retake_queue", resetState)
        MediaManager.getInstance().playFromMediaId(queueUri, extras)
    }

    private fun openAlbumPage(info: AlbumInfo) {
        AudioRouter.openAlbumPage(info.id, info.name, 0, 0)
    }

    private fun onAlbumLoadError(albumInfo: AlbumInfo, e: Throwable?) {
        openAlbumPage(albumInfo)
    }

    /**
     * Holds the play arguments until the dialog flow confirms.
     */
    private class MinePlayCallback(
        private val callback: (() -> Unit)?,
        private val audioInfo: AudioInfo,
        private val belongPage: String,
        private val queueType: String,
        private val sourceType: String,
        private val index: Int
    ) : DialogCallbacks.DialogCallback {
        /**
         * isConfirmed is not read. The optional callback runs first. Type 1 then plays and
         * navigates with destination 5, type 2 opens the radio station, and any other type does
         * nothing more.
         */
        override fun onConfirm(isConfirmed: Boolean) {
            if (callback != null) callback.invoke()
            when (audioInfo.audioAlbumType) {
                1 -> {
                    playAudio(
                        audioInfo,
                        belongPage,
                        queueType,
                        sourceType,
                        index
                    )
                    // playAudio runs with the default algorithmType, so no analytics is saved on
                    // this path.
                    val bd = Bundle().apply { putParcelable("audio_info", audioInfo) }
                    RouteNavigator.getInstance().navigate(5, bd)
                }
                2 -> AudioRouter.openRadioStationForAudio(
                    audioInfo
                )
            }
        }

        /**
         * Dismiss and cancel are empty, so playback never starts on those paths.
         */
        override fun onDismiss() {}
        override fun cancel() {}
    }
}

/*
 * Starts recommend-page playback from three entry points: playByAlbum, playByArea and
 * playByCollect. Each one builds a serialized play-queue descriptor, disposes any pending
 * album-list subscription, and compares the descriptor with the one stored on MediaManager's
 * current audio. When both the queue and the track match, it at most resumes and may navigate to
 * the player instead of restarting. Otherwise playAudio runs the preview and purchase popup
 * checks, queries the album's play record, caches analytics through trackPlay and hands off to
 * RecommendPlayHelper for parent verification. When playByAlbum has no area data, it loads the
 * album's tracks asynchronously, and the companion callbacks pick the first track that no popup
 * blocks.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowBuyPopup
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowPreListenPopup
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.QueryPlayRecordApi
import com.ralbetec.jalnoren.android.story.recommend.RecommendPlayHelper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper
import app.rx.scheduler.RxSchedulers
import io.reactivex.disposables.Disposable
import router.RouteNavigator
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 推荐页音频播放器
 *
 * 封装推荐页的音频播放逻辑
 * 包括：检查试听权限、检查购买权限、验证家长、发起播放请求
 *
 * ### 使用方式
 *
 * - **按区块或收藏播放**: 使用 [playByArea] 或 [playByCollect]，传入页面区块数据
 * - **按专辑播放**: 使用 [playByAlbum]，未提供区块数据时先获取专辑音频列表再播放
 */
class RecommendAudioPlayer(private val ctx: Context) {

    /**
     * Lazy holders, so neither API object is built until first use; albumApi is touched only on
     * the playByAlbum path without area data.
     */
    private val albumApiLazy = lazy { AlbumAudioApi() }
    private val playRecordApiLazy = lazy { QueryPlayRecordApi() }

    /**
     * Delegates to the holders above, so the first read of albumApi or playRecordApi creates the
     * object.
     */
    private val albumApi by albumApiLazy
    private val playRecordApi by playRecordApiLazy
    /**
     * Holds the subscription of the latest album-list request. Every entry point disposes it
     * first, so a slow response to an earlier tap cannot start playback after a newer one.
     */
    private var disposable: Disposable? = null

    /**
     * Called on the resume paths with shouldPlay. It opens the navigator route only when postPlay
     * is true and MediaManager's queue is not empty, passing the current audio converted to an
     * AudioInfo under the audio_info key.
     */
    private fun postPlayRequest(postPlay: Boolean, bean: AudioDetailBean) {
        if (postPlay) {
            if (MediaManager.getInstance().isQueueEmpty()) return
            val audioInfo = BeanConverter.audioFromDetail(bean)

            val bundle = Bundle().apply {
                putParcelable("audio_info", audioInfo)
            }

            RouteNavigator.getInstance()
                .navigate(5, bundle)
        }
    }

    /**
     * Returns true only when a current audio exists and playbackStateValue is 0, 1 or 2. For any
     * other state the resume paths skip manager.resume() but still call postPlayRequest.
     */
    private fun hasActivePlayback(): Boolean {
        val manager = MediaManager.getInstance()
        val state = manager.playbackStateValue
        return manager.currentAudio != null &&
                (state == 2 || state == 1 || state == 0)
    }

    /**
     * 播放单个音频（完整播放流程）
     *
     * 包含：检查试听权限、检查购买权限、验证家长、发起播放请求
     *
     * @param info 音频信息
     * @param belongPlayQueue 播放队列 JSON 字符串
     * @param sourceType 音频来源类型
     * @param belongPage 所属页面
     * @param queueType 队列类型
     * @param shouldPlay 是否自动播放
     * @param onPlay 播放回调，用于缓存播放统计数据
     */
    private fun playAudio(
        info: AudioInfo,
        belongPlayQueue: String,
        sourceType: String,
        belongPage: String,
        queueType: String,
        shouldPlay: Boolean,
        onPlay: () -> Unit
    ) {
        // 检查试听权限
        if (ctx.checkAndShowPreListenPopup(
                info,
                belongPage
            )
        ) return

        // 检查购买权限
        if (ctx.checkAndShowBuyPopup(
                info,
                belongPage
            )
        ) return

        // 发起播放记录请求
        playRecordApi.queryPlayRecord(info.albumId)

        // 缓存埋点数据
        onPlay()

        // 转换为 AudioDetail 并验证家长后播放
        val audioDetail = AudioDetailMapper.toAudioDetail(
            queueType,
            sourceType,
            belongPage,
            info
        )
        // Reached only when neither popup check returned true, so the play-record query and the
        // onPlay analytics callback have both run before parent verification. ctx must be an
        // Activity here, or the cast throws ClassCastException.
        RecommendPlayHelper.verifyParentAndPlay(
            ctx as Activity,
            info,
            audioDetail,
            belongPlayQueue,
            shouldPlay
        )
    }

    /**
     * 从专辑点击播放（按专辑播放）
     *
     * 未提供区块数据时获取专辑下的音频列表后播放
     *
     * @param belongPage 所属页面
     * @param queueType 队列类型
     * @param albumId 专辑 ID
     * @param shouldPlay 是否自动播放
     * @param extra 额外数据（用于缓存埋点数据）
     * @param data 音频引用页面区数据（可选），如果提供则直接使用，否则获取专辑音频列表
     */
    fun playByAlbum(
        belongPage: String,
        queueType: String,
        albumId: Long,
        shouldPlay: Boolean,
        extra: Bundle,
        data: AudioRefPageAreaData? = null,
    ) {
        // 查询专辑播放记录
        playRecordApi.queryPlayRecord(albumId)
        val id = albumId.toString()
        // Example: albumId 42 with no data gives extend "42", while data whose audioID is 7 gives
        // "7". The same album opened from different tracks therefore yields different queue
        // strings.
        val realAudioId = data?.audioID?.toString() ?: id
        // The resume check below is a plain string comparison with the descriptor stored on the
        // current audio. Every builder call here therefore decides whether a repeat tap resumes or
        // restarts.
        val belongPlayQueue =
            AudioBelongPlayQueueBean.Builder.create()
                .withAudioBelongPage(belongPage)
                .withAudioSourceType("ByAlbumID")
                .withId(albumId)
                .withExtend(realAudioId)
                .withSort(0)
                .toJson()
        // Disposed before the resume check, so even a tap that only resumes cancels an earlier
        // pending album load.
        disposable?.dispose()
        val manager = MediaManager.getInstance()
        val bean = manager.currentAudio
        if (bean != null && belongPlayQueue == bean.audioBelongPlayQueueBeanString) {
            // Needs the same queue string and the same album. Without data, whatever track is
            // current counts as a match; with data, the track IDs must also be equal.
            if (bean.audioAlbumId == albumId) {
                if (data == null || (data.audioID == bean.audioId.toLong())) {
                    // Resumes only for the states hasActivePlayback accepts. postPlayRequest runs
                    // either way, and the method then returns without restarting.
                    if (hasActivePlayback()) {
                        manager.resume()
                    }
                    postPlayRequest(shouldPlay, bean)
                    return
                }
            }
        }
        // No match. With area data the given track plays at once. Without it, the album's track
        // list is fetched on the io scheduler and handled on the main thread by onAlbumAudioLoaded
        // or onAlbumAudioError, with the subscription kept in disposable.
        if (data != null) {
            // 有数据时直接播放
            val info = data.toAudioInfo()
            playAudio(
                info,
                belongPlayQueue,
                "ByAlbumID",
                belongPage,
                queueType,
                shouldPlay,
                onPlay = {
                    trackPlay(belongPlayQueue, extra)
                }

            )
        } else {
            // 无数据时获取专辑音频列表
            disposable = albumApi.getAlbumAudioList(id, 0, 200, 0, false, true)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    onAlbumAudioLoaded(
                        belongPage,
                        belongPlayQueue,
                        "ByAlbumID",
                        queueType,
                        shouldPlay,
                        extra,
                        result,
                    )
                }
                    , { throwable ->
                        onAlbumAudioError(throwable)
                    })


        }
    }

    /**
     * 从页面区块点击播放（按区域播放）
     *
     * 播放指定专辑下的特定音频
     *
     * @param belongPage 所属页面
     * @param queueType 队列类型
     * @param albumId 专辑 ID
     * @param renleTraData 音频引用页面区数据
     * @param shouldPlay 是否自动播放
     */
    fun playByArea(
        belongPage: String,
        queueType: String,
        albumId: Long,
        renleTraData: AudioRefPageAreaData,
        shouldPlay: Boolean,
        extra: Bundle,
    ) {
        // The descriptor holds the album, page and area IDs but no extend. The same album reached
        // from another area therefore builds a different string and restarts rather than resumes.
        val belongPlayQueue =
            AudioBelongPlayQueueBean.Builder.create()
                .withAudioBelongPage(belongPage)
                .withAudioSourceType("ByArea")
                .withId(albumId)
                .withSort(0)
                .withPageId(renleTraData.pageID)
                .withAreaId(renleTraData.areaID)
                .toJson()
        disposable?.dispose()
        val manager = MediaManager.getInstance()
        val bean = manager.currentAudio
        // The album match is implied by the descriptor's id, so only the track ID is compared. A
        // different track in the same queue falls through and plays anew.
        if (bean != null && belongPlayQueue == bean.audioBelongPlayQueueBeanString) {
            if (renleTraData.audioID == bean.audioId.toLong()) {
                if (hasActivePlayback()) {
                    manager.resume()
                }
                postPlayRequest(shouldPlay, bean)
                return
            }
        }
        // Unlike playByAlbum, this path always has the track data and never fetches the album
        // list.
        val info = renleTraData.toAudioInfo()
        return playAudio(info, belongPlayQueue, "ByArea", belongPage, queueType, shouldPlay) {
            trackPlay(belongPlayQueue, extra)
        }
    }

    /**
     * 按收藏集合播放
     *
     * 播放收藏集合下的特定音频
     *
     * @param belongPage 所属页面
     * @param queueType 队列类型
     * @param collectID 收藏集合 ID
     * @param renleTraData 音频引用页面区数据
     * @param shouldPlay 是否自动播放
     */
    fun playByCollect(
        belongPage: String,
        queueType: String,
        collectID: String,
        renleTraData: AudioRefPageAreaData,
        shouldPlay: Boolean,
        extra: Bundle,
    ) {
        // Keyed by collectID with no album, page-ID or area-ID fields. Any track of the same
        // collection on the same page therefore shares one queue string.
        val belongPlayQueue = AudioBelongPlayQueueBean.Builder.create()
            .withAudioBelongPage(belongPage)
            .withAudioSourceType("ByCollect")
            .withCollectId(collectID)
            .withSort(0).toJson()
        disposable?.dispose()
        val manager = MediaManager.getInstance()
        val bean = manager.currentAudio
        // Resumes only when that shared queue is current and the tapped track is the loaded one;
        // otherwise it falls through to a full playAudio.
        if (bean != null && belongPlayQueue == bean.audioBelongPlayQueueBeanString) {
            if (renleTraData.audioID == bean.audioId.toLong()) {
                if (hasActivePlayback()) {
                    manager.resume()
                }
                postPlayRequest(shouldPlay, bean)
                return
            }
        }
        val info = renleTraData.toAudioInfo()
        return playAudio(info, belongPlayQueue, "ByCollect", belongPage, queueType, shouldPlay) {
            trackPlay(belongPlayQueue, extra)
        }
    }

    /**
     * These are private extensions on the outer class, so the Rx callbacks can reach the ctx and
     * playAudio of the instance that started the request.
     */
    companion object {
        /**
         * 处理专辑音频列表加载成功的回调
         */
        private fun RecommendAudioPlayer.onAlbumAudioLoaded(
            belongPage: String,
            belongPlayQueue: String,
            sourceType: String,
            queueType: String,
            shouldPlay: Boolean,
            extra: Bundle,
            response: ApiResponse<AlbumAudioListResponse>
        ) {
            // Success requires the isSuccess flag, non-null data and at least one track. Any other
            // response drops to the fallback below.
            val conversionResult = response.data
            if (response.isSuccess && conversionResult != null && response.data!!.albumAudioData.isNotEmpty()) {
                // 寻找第一个未被试听或购买弹窗拦截的音频进行播放
                val firstValidAudio = response.data!!.albumAudioData.firstOrNull { audioBean ->
                    val album = response.data!!.albumInfo ?: Album()
                    // A missing albumInfo is replaced by an empty Album, so every track can still
                    // be converted.
                    val audioInfo = audioBean.toAudioInfo(album)
                    // These checks pass false as a third argument, unlike the two-argument calls
                    // elsewhere. The first track for which both checks return false is picked, and
                    // the search stops there.
                    !ctx.checkAndShowPreListenPopup(
                        audioInfo,
                        belongPage,
                        false
                    ) && !ctx.checkAndShowBuyPopup(
                        audioInfo,
                        belongPage,
                        false
                    )
                }

                // playAudio runs both checks again, in the two-argument form, on the chosen track
                // before playing it.
                if (firstValidAudio != null) {
                    val album =
                        response.data!!.albumInfo ?: Album()
                    val audioInfo = firstValidAudio.toAudioInfo(album)
                    playAudio(
                        audioInfo,
                        belongPlayQueue,
                        sourceType,
                        belongPage,
                        queueType,
                        shouldPlay
                    ) {
                        trackPlay(belongPlayQueue, extra)
                    }
                    return
                }
            }
            // 全部被拦截时，对第一个音频再次触发弹窗检查；列表为空时提示失败
            response.data!!.albumAudioData.firstOrNull()?.let { audioBean ->
                val album = response.data!!.albumInfo ?: Album()
                val audioInfo = audioBean.toAudioInfo(album)
                // Reached when no track qualified, or when the response was not a success but
                // still holds tracks. The checks run again on the first track in the two-argument
                // form, and the buy check runs only if the preview check returned false.
                if (!ctx.checkAndShowPreListenPopup(
                        audioInfo,
                        belongPage
                    )
                ) {
                    ctx.checkAndShowBuyPopup(
                        audioInfo,
                        belongPage
                    )
                }
            } ?: run {
                // Runs when the track list has no first element.
                ToastUtils.show(ctx, "播放失败，请检查网络状态")
            }
        }

        /**
         * 处理专辑音频列表加载失败的回调
         */
        private fun RecommendAudioPlayer.onAlbumAudioError(throwable: Throwable) {
            // A failure only logs the stack trace and shows the same toast as an empty list;
            // nothing is retried.
            throwable.printStackTrace()
            ToastUtils.show(ctx, "播放失败，请检查网络状态")
        }
    }

}

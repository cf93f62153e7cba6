/*
 * Coordinates album playback for the radio station screen between the shared MediaManager queue
 * and a secondary AlbumTipPlayer that plays an album's tip sound before its audio. playAlbum first
 * tries PlaylistCache and otherwise fetches the album and its audio list on an IO coroutine, then
 * switches to the main thread to call playAlbumAudio. That method asks for permission through a
 * dialog, queues the list, pauses the main player and starts the tip sound. When the tip sound
 * completes or fails, its callback turns auto-play back on and resumes MediaManager, so the queued
 * album audio continues. At most one fetch coroutine is kept in playJob.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.player

import android.content.Context
import android.text.TextUtils
import com.ralbetec.jalnoren.android.audio.cache.PlaylistCache
import com.ralbetec.jalnoren.android.audio.player.ExoPlayback
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.isRadioAudio
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusDispatcher
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusObserver
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.android.story.album.v2.playAudioList
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.showAllowDialog
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3
import errors.ApiError
import app.model2.AudioChangedEvent
import app.model2.CodedName
import app.eventbus.EventBusHelper
import logging.Logger2
import playback.PlayerStateListener
import app.netmonitor2.ResponseCallback
import app.toast.ToastUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Singleton with a private constructor, reached through defaultInstance; it also serves as the
 * PlayStatusObserver registered with the dispatcher.
 */
class PlayerHelper private constructor() : PlayStatusObserver, PlayerStateListener {
    /**
     * Lazy creation lets this refer to playerCallback even though that field is declared later,
     * because the lambda only runs on first use, after construction.
     */
    private val playerControl: AlbumTipPlayer by lazy {
        AlbumTipPlayer(playerCallback)
    }
    private val playerCallback = object : AlbumTipPlayer.Callback {
        override fun onDownloadStart() {
            Logger2.tag("RadioPlayerBridge").log("onDownloadStart")
        }

        // When the tip sound fails, the state event is posted and main playback is resumed, so the
        // album audio held back in playAlbumAudio still starts.
        override fun onError() {
            Logger2.tag("RadioPlayerBridge").log("onPlayError")
            EventBusHelper.post(CodedName(MediaManager.getInstance().playbackStateValue, ""))
            ExoPlayback.shouldAutoPlay = true
            MediaManager.getInstance().resume()
        }

        // Same resume path as onError, taken once the tip sound ends normally.
        override fun onCompleted() {
            Logger2.tag("RadioPlayerBridge").log("onPlayCompleted")
            ExoPlayback.shouldAutoPlay = true
            MediaManager.getInstance().resume()
        }

        override fun onPrepared() {
            Logger2.tag("RadioPlayerBridge").log("onPlayStart")
        }
    }
    private val audioListConverter: PlaylistBuilder by lazy {
        PlaylistBuilder()
    }
    
    // API 客户端
    private val albumApi: AlbumAudioApi by lazy {
        AlbumAudioApi()
    }
    private val albumV2Api: AlbumApi by lazy {
        AlbumApi()
    }

    // 协程作用域（使用 SupervisorJob 避免单个协程失败影响其他）
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Each play path cancels this job before launching a new one, so after rapid calls only the
     * newest request goes on to play.
     */
    private var playJob: Job? = null

    /**
     * The singleton is built lazily, so registration with the dispatcher happens on the first
     * access to defaultInstance.
     */
    init {
        PlayStatusDispatcher.instance.addObserver(this)
    }

    companion object {
        private val instance: PlayerHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PlayerHelper()
        }
        @JvmStatic
        val defaultInstance: PlayerHelper
            get() = instance
    }

    /**
     * Acts only when the current MediaManager audio is radio audio; the state event is posted only
     * if the tip player really resumed.
     */
    override fun tryResume(): Boolean {
        if (!isPlayingAlbumAudio()) {
            return false
        }
        val resumed = playerControl.resumeIfNeeded()
        if (resumed) {
            EventBusHelper.post(CodedName(MediaManager.getInstance().playbackStateValue, ""))
        }
        return resumed
    }

    override fun isPlayingNow(): Boolean = playerControl.isMediaPlaying()

    /**
     * Resumes the tip player if it is idle, then stops it when the current track is not radio
     * audio, so switching to another kind of track ends the tip sound.
     */
    override fun onDataChange(event: AudioChangedEvent) {
        if (!playerControl.isMediaPlaying()) {
            playerControl.resumeIfNeeded()
        }
        if (!isPlayingAlbumAudio()) {
            playerControl.stop()
        }
    }

    /**
     * 暂停当前播放
     */
    override fun pause() {
        // The tip player is released rather than paused, and auto-play is turned back on for the
        // main player.
        ExoPlayback.shouldAutoPlay = true
        playerControl.release()
        EventBusHelper.post(CodedName(MediaManager.getInstance().playbackStateValue, ""))
    }

    /**
     * 停止当前播放
     */
    fun stopPlayback() {
        // Stops the tip sound, then moves the main queue to its next item.
        pause()
       MediaManager.getInstance().skipToNext()
    }

    val currentAlbumId: Long
        /**
         * 获取当前播放的专辑ID
         */
        get() {
            // Yields -1 both when nothing is loaded and when the current track is not radio audio,
            // for example an ordinary story track.
            val currentAudio = MediaManager.getInstance().currentAudio ?: return -1L
            return if (currentAudio.isRadioAudio()) {
                currentAudio.audioAlbumId
            } else -1L
        }

    /**
     * 根据 albumId 播放
     */
    fun playAlbum(context: Context, albumId: Long, belongPage: String, queueType: String) {
        // 优先从缓存播放
        if (playFromCache(context, albumId, belongPage, queueType)) {
            return
        }
        // 缓存未命中，在线获取 Album 和音频列表并播放
        playAlbumOnline(albumId, context, belongPage, queueType)
    }

    /**
     * 缓存音频列表并播放
     */
    private fun cacheAlbumAndPlay(
        context: Context,
        originalList: List<AudioBeanV3>,
        album: Album,
        belongPage: String,
        queueType: String
    ) {
        // Storing the converted list under album.albumID lets the next playAlbum call for this
        // album take the cache path; playback here always starts at index 0.
        val audioList = audioListConverter.buildPlaylist(originalList, album)
        PlaylistCache.getInstance().putPlaylist(album.albumID, audioList)
        playAlbumAudio(context, album, audioList, 0, belongPage, queueType)
    }

    /**
     * 协程：获取专辑音频列表（封装回调为挂起函数）
     */
    private suspend fun fetchAlbumAudioList(albumId: Long): AlbumAudioListResponse? =
        suspendCancellableCoroutine { continuation ->
            albumApi.getAlbumAudioList(
                albumId.toString(),
                0,
                0,
                0L,
                false,
                true
            ).subscribe(object : ResponseCallback<AlbumAudioListResponse>() {
                override fun onData(baseResponse: ApiResponse<AlbumAudioListResponse>) {
                    continuation.resume(baseResponse.data)
                }

                // Errors resume with null, so callers handle failures and missing data the same
                // way.
                override fun onError(apiError: ApiError) {
                    continuation.resume(null)
                }
            })
        }

    /**
     * 协程：获取专辑信息（封装回调为挂起函数）
     */
    private suspend fun fetchAlbum(albumId: Long): Album? = suspendCancellableCoroutine { continuation ->
        albumV2Api.getAlbumInfo(albumId).subscribe(object : ResponseCallback<Album>() {
            override fun onData(baseResponse: ApiResponse<Album>) {
                continuation.resume(baseResponse.data)
            }

            override fun onError(apiError: ApiError) {
                continuation.resume(null)
            }
        })
    }

    /**
     * 从缓存播放指定专辑
     * @return true表示缓存命中并开始播放，false表示缓存未命中
     */
    private fun playFromCache(context: Context, albumId: Long, belongPage: String, queueType: String): Boolean {
        // A cache hit needs a non-empty list; null or empty falls through to the online path.
        val audioList = PlaylistCache.getInstance().getPlaylist(albumId)
        if (audioList.isNullOrEmpty()) {
            return false
        }
        // The status event is posted right away, before any network call.
        EventBusHelper.post(RadioStatusEvent(albumId, 1))
        // 取消之前的请求
        playJob?.cancel()
        playJob = scope.launch {
            // The start index is worked out by PlaylistCache from the cached list, instead of
            // always starting at 0 as on the online path.
            val index = PlaylistCache.getInstance().indexOfCurrentAudio(albumId, audioList)
            // The album info is still fetched on a cache hit because playAlbumAudio needs the
            // Album for its tip sound URL.
            val album = fetchAlbum(albumId)
            if (album != null) {
                withContext(Dispatchers.Main) {
                    playAlbumAudio(context, album, audioList, index, belongPage, queueType)
                }
            } else {
                // 缓存命中但 Album 获取失败，走在线流程
                withContext(Dispatchers.Main) {
                    playAlbumOnline(albumId, context, belongPage, queueType)
                }
            }
        }
        // Returns true as soon as a cached list exists, even though playback happens later and may
        // still fall back to the online path.
        return true
    }

    /**
     * 在线获取 Album 和音频列表并播放
     * 使用 getAlbumAudioList 一次性获取两个数据
     */
    private fun playAlbumOnline(albumId: Long, ctx: Context, belongPage: String, queueType: String) {
        EventBusHelper.post(RadioStatusEvent(albumId, 1))
        
        // 取消之前的请求
        playJob?.cancel()
        playJob = scope.launch {
            val response = fetchAlbumAudioList(albumId)
            // The album info and the audio list come from one response, and both must be present
            // to play.
            val album = response?.albumInfo
            if (response != null && album != null) {
                val listData = response.albumAudioData
                // An empty list is reported to the user in the same way as a failed request.
                if (listData.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShortToast("网络不给力，加载失败")
                        EventBusHelper.post(CodedName(7, "加载失败"))
                    }
                    return@launch
                }
                // 缓存并播放（切换到主线程）
                withContext(Dispatchers.Main) {
                    // The album ID is appended to the queue type, for example "radio" and album 42
                    // give "radio-42"; the cache path passes queueType unchanged.
                    cacheAlbumAndPlay(ctx, listData, album, belongPage, "${queueType}-${album.albumID}")
                }
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.showShortToast("网络不给力，加载失败")
                    EventBusHelper.post(CodedName(7, "加载失败"))
                }
            }
        }
    }

    /**
     * 播放指定专辑和音频索引
     */
    fun playAlbumAudio(
        ctx: Context,
        album: Album,
        audioList: List<AudioInfo>,
        index: Int,
        belongPage: String,
        queueType: String,
        doBeforePlay: (() -> Unit)? = null
    ) {

        // The dialog is keyed by the starting track's id, so index must be a valid position in
        // audioList. The first lambda runs when playback is allowed and the second when it is not.
        ctx.showAllowDialog(audioList[index].id, { result ->
            // 播放专辑内容
            val isSuccess = ctx.playAudioList(
                audioList,
                index,
                belongPage,
                queueType,
                0,
                -1,
                true,
                false,
                "ByAlbumIDForRadio"
            ) {
                // Runs before the list plays. It pauses the main player and turns off auto-play so
                // the album audio waits until the tip player's completion or error callback
                // resumes it.
                MediaManager.getInstance().pause()
                ExoPlayback.shouldAutoPlay = false
                // The tip sound is played only when the album has a non-empty tip URL.
                if (!TextUtils.isEmpty(album.tipSoundUrl)) {
                    playerControl.play(album.tipSoundUrl)
                }
                // The caller's hook runs after the tip sound has been started.
                doBeforePlay?.invoke()
            }
            // On a failed queue, the current state is posted again so listeners do not stay in a
            // loading state.
            if (!isSuccess) {
                EventBusHelper.post(CodedName(MediaManager.getInstance().playbackStateValue, ""))
            }
        }, {
            // 未允许播放：刷新状态，并暂停正在进行的播放
            EventBusHelper.post(CodedName(MediaManager.getInstance().playbackStateValue, ""))
            // Pauses only if the main player is playing or still connecting.
            if (MediaManager.getInstance().isPlaying() || MediaManager.getInstance().isConnecting()) {
                MediaManager.getInstance().pause()
            }
        })
    }

    /**
     * 判断当前是否正在播放专辑音频
     */
    fun isPlayingAlbumAudio(): Boolean {
        // Returns false when no audio is loaded.
        return MediaManager.getInstance().currentAudio?.isRadioAudio() ?: false
    }

    /**
     * 判断播放器是否正在播放
     */
    fun isPlaying(): Boolean {
        // Reports the tip-sound player's state, not MediaManager's; isPaused below does the same.
        return playerControl.isMediaPlaying()
    }

    /**
     * 判断播放器是否已暂停
     */
    fun isPaused(): Boolean {
        return playerControl.isPaused()
    }
}

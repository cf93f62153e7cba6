/*
 * Drives a radio station screen: it loads a list of stations, then one album and its ordered audio
 * list, and it starts, pauses or skips playback through the shared media player. The album and
 * list come first from in-memory caches and otherwise from network callbacks, which are wrapped as
 * suspend functions and run one after the other in a private coroutine scope. Page state, station
 * list, play status and current audio reach the UI through LiveData. The current audio is read
 * from and written to PlaylistCache per album, so a one-shot priority audio can reorder the list
 * and become current before playback starts. The view model registers with a global status
 * dispatcher in init, and onCleared must remove it.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cache.store.AppCache
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.audio.cache.AlbumCache
import com.ralbetec.jalnoren.android.audio.cache.PlaylistCache
import com.ralbetec.jalnoren.android.audio.like.LikeActionHandler
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatus
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusDispatcher
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusDispatcher2
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusListener
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusObserver
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AreaDataApi
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlaylistBuilder
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper as RadioPlayerBridge
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import errors.ApiError
import app.model2.AudioChangedEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import radiostation.RadioState
import radiostation.ErrorState
import radiostation.LoadingState
import radiostation.ReadyState

/**
 * Player callbacks from both status dispatchers arrive here and are dropped unless the player's
 * current album is the selected station's album.
 */
class RadioStationViewModel(context: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(context, lifecycleOwner), PlayStatusListener, PlayStatusObserver {

    private val areaDataApi by lazy { AreaDataApi() }
    private val albumDataApi by lazy { AlbumApi() }
    private val audioDataApi by lazy { AlbumAudioApi() }
    private val likeApi by lazy { LikeActionHandler() }
    private val playStateObservable = PlayStatusDispatcher2()
    /**
     * Maps a raw play status to what the radio page shows, given the selected album id.
     */
    private val mRadioPlayStateStrategy = RadioPlayStatusResolver()

    /**
     * 电台协程作用域
     */
    private val mainScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { coroutineContext, _ ->
            coroutineContext.cancel()
        })
    internal val radioPlayStrategy by lazy { PlaylistBuilder() }
    internal val albumStrategy by lazy { AlbumCache() }

    /**
     * Holds the station list, either from the local cache or from the network.
     */
    val radioListData: MutableLiveData<Result<RadioCollectListResponse>> = MutableLiveData()
    val radioPageStatus: MutableLiveData<RadioState> = MutableLiveData()

    val onPlayStatusChange: MutableLiveData<PlayStatus> = MutableLiveData()
    val onPlayDataChange: MutableLiveData<AudioInfo> = MutableLiveData()

    /**
     * 是否快速进来自动播放
     */
    var enterAutoPlay: Pair<Long, Boolean>? = null

    /**
     * 只优先当前播放的音频
     */
    var prioritize: AudioInfo? = null

    init {
        // Each observer added here is removed in onCleared, which keeps the global dispatcher from
        // holding a cleared view model.
        playStateObservable.addObserver(this)
        PlayStatusDispatcher.instance.addObserver(this)
    }

    var radioAlbumData: Album? = null
        private set
    private var audioList: List<AudioInfo>? = null
    /**
     * Id of the most recently requested album; a load that finishes after a newer request is
     * dropped by comparing against this value.
     */
    private var currentAlbumID: Long = 0

    /**
     * Runs once after a successful load and then clears both one-shot fields, whichever branch was
     * taken.
     */
    private suspend fun executePrioritizedPlay(context: Context, albumID: Long) {
        val prioritize = prioritize
        val enterAutoPlay = enterAutoPlay
        if (prioritize != null) {
            val current = MediaManager.getInstance().getCurrentAudio()
            // If the priority audio is already the player's current audio, playback resumes where
            // it is instead of restarting the queue.
            if (current != null && prioritize.audioID == current.audioId && prioritize.albumId == current.audioAlbumId) {
                val isPlaying = MediaManager.getInstance().isPlayingOrRadio()
                if (!isPlaying) {
                    MediaManager.getInstance().play()
                }
            } else {
                withContext(Dispatchers.Main) { toPlay(context) }
            }
        } else if (enterAutoPlay != null && enterAutoPlay.first == albumID && enterAutoPlay.second) {
            withContext(Dispatchers.Main) { toPlay(context) }
        }
        this.enterAutoPlay = null
        this.prioritize = null
    }

    /**
     * 获取音频列表
     */
    internal suspend fun getAudioList(
        albumID: Long, radioAlbumData: Album?
    ): List<AudioInfo>? {
        // Without an album there is nothing to build a playlist from, so the load is reported as
        // failed.
        if (albumID == 0L || radioAlbumData == null) return null
        val playlistCache = PlaylistCache.getInstance()
        val albumAudioList = playlistCache.getPlaylist(albumID)
        if (!albumAudioList.isNullOrEmpty()) {
            val finalList = processCacheWithPrioritize(albumID, albumAudioList, prioritize)
            // List equality compares contents, so the cache is rewritten only when the priority
            // step really moved or added an audio.
            if (albumAudioList != finalList) playlistCache.putPlaylist(albumID, finalList)
            return finalList
        }
        // Turns the callback request into a suspend result; every failure path resumes with null,
        // so the caller sees one null for network and data errors alike.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { continuation.resume(null) }
            subscribe(audioDataApi.getAlbumAudioList(albumID.toString(), 0), object :
                ResponseCallback<AlbumAudioListResponse>() {
                override fun onData(d: ApiResponse<AlbumAudioListResponse>?) {
                    d.isResponseAvailable(onError = {
                        continuation.resume(null)
                    }, onSuccess = {
                        val listFromStrategy = radioPlayStrategy.buildPlaylist(
                            this.albumAudioData, radioAlbumData
                        )
                        val finalList =
                            processCacheWithPrioritize(albumID, listFromStrategy, prioritize)
                        PlaylistCache.getInstance().putPlaylist(albumID, finalList)
                        continuation.resume(finalList)
                    })
                }

                override fun onError(error: ApiError?) {
                    continuation.resume(null)
                }

            })
        }
    }

    /**
     * 获取播放页面开始索引
     *
     * @param isSkipToNext true 下一首 false 当前音频
     */
    private fun getFormIndex(
        albumID: Long, list: List<AudioInfo>, isSkipToNext: Boolean
    ): Int {
        // Gets the position from the per-album current audio id in PlaylistCache; with skip, it
        // moves one ahead and wraps, so current index 4 in a list of 5 gives 0.
        val currentAudioId = PlaylistCache.getInstance().indexOfCurrentAudio(albumID, list)
        var fromIndex = currentAudioId
        if (isSkipToNext) {
            fromIndex += 1
            if (fromIndex >= list.size) fromIndex = 0
        }
        return fromIndex
    }

    /**
     * Answers from the album cache when it can; otherwise the fetched album is cached after the
     * continuation resumes.
     */
    internal suspend fun getRadioAlbumInfo(albumID: Long): Album? {
        if (albumID == 0L) return null
        val album = albumStrategy.getAlbum(albumID)
        if (album != null) {
            return album
        }
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { continuation.resume(null) }
            subscribe(albumDataApi.getAlbumInfo(albumID), object : ResponseCallback<Album>() {
                override fun onData(d: ApiResponse<Album>?) {
                    d.isResponseAvailable(onError = {
                        continuation.resume(null)
                    }, onSuccess = {
                        continuation.resume(this)
                        albumStrategy.putAlbum(this)
                    })
                }

                override fun onError(error: ApiError?) {
                    continuation.resume(null)
                }
            })
        }
    }

    /**
     * 把优先播放的音频排到当前音频的位置，并记为当前音频
     */
    internal fun processCacheWithPrioritize(
        albumID: Long, playlist: List<AudioInfo>, prioritize: AudioInfo?
    ): List<AudioInfo> {
        // Nothing changes for an absent priority audio or one from another album, and the same
        // list instance is returned.
        if (prioritize == null) return playlist
        if (prioritize.audioAlbumID != albumID) return playlist
        val currentList = playlist.toMutableList()
        // The old current index is read before the priority audio is stored as current, so the
        // placement below is relative to the previously played audio.
        val currentAudioId = PlaylistCache.getInstance().getCurrentAudioId(albumID)
        val currentIndex = currentList.indexOfFirst { it.audioID.toLong() == currentAudioId }
        val prioritizeIndex = currentList.indexOfFirst { it.audioID == prioritize.audioID }
        val needReplace = prioritizeIndex >= 0
        PlaylistCache.getInstance().putCurrentAudioId(albumID, prioritize.audioID.toLong())
        if (needReplace) {
            //已在列表中就移到当前音频的位置
            val isNotCurrent = prioritizeIndex < currentIndex               //这首音频在当前音频前面
            if (isNotCurrent) {                                             //落在当前音频的前
                // Example: [A,B,C,D] with current C at 2 and A as priority; removing A gives
                // [B,C,D], and inserting at 2 gives [B,C,A,D], right after C. An audio at or after
                // the current one keeps its place.
                currentList.add(currentIndex, currentList.removeAt(prioritizeIndex))
            }
            return currentList
        } else {
            //当前没有播放过就添加到第一位
            if (currentIndex < 0) {
                currentList.add(0, prioritize)
            } else {
                val targetIndex = currentIndex + 1
                // Example with four items: current at 1 inserts at 2; current at 2 gives target 3,
                // which equals lastIndex, so it goes to 0; current at 3 gives target 4, which is
                // the size, so it is appended.
                val allowIndex = (targetIndex == currentList.lastIndex).not()
                val safeIndex = if (allowIndex) targetIndex else 0
                currentList.add(safeIndex, prioritize)
            }
            return currentList
        }
    }

    /**
     * 读取缓存
     */
    private fun readRadioPageCache(onDispatchData: (RadioCollectListResponse?) -> Unit) {
        // Reads synchronously under the same key that saveRadioPageCache writes; the callback gets
        // null when nothing is stored.
        val list = AppCache.getObject(
            "key_of_radio_list_cache", RadioCollectListResponse::class.java
        )
        onDispatchData.invoke(list)
    }

    /**
     * 播放电台
     *
     * @param isSkipToNext 是否下一首
     */
    private fun toPlay(context: Context, isSkipToNext: Boolean = false, onPlayed: (() -> Unit)? = null) {
        val audioList = audioList ?: return
        val radioAlbumData = radioAlbumData ?: return
        val formIndex = getFormIndex(radioAlbumData.albumID, audioList, isSkipToNext)
        // A missing current audio can yield an out-of-range index; in that case nothing is played.
        if (formIndex < 0 || formIndex >= audioList.size) return
        //开启播放
        RadioPlayerBridge.defaultInstance.playAlbumAudio(
            ctx = context,
            album = radioAlbumData,
            audioList = audioList,
            index = formIndex,
            belongPage = "电台页面",
            queueType = "电台页面_$formIndex",
            doBeforePlay = onPlayed
        )
    }

    /**
     * 获取电台信息和播放列表
     */
    fun getAlbumWithAudioList(
        context: Context, currentAlbumID: Long
    ) {
        // Set before launching, so an older load still in flight sees a different id and discards
        // its result.
        this.currentAlbumID = currentAlbumID
        radioPageStatus.postValue(LoadingState)
        mainScope.launch(Dispatchers.IO) {
            // Each async is awaited at once, so the list request runs only after the album it
            // needs has loaded.
            val loadedAlbum = async { getRadioAlbumInfo(currentAlbumID) }.await()
            val loadedList = async { getAudioList(currentAlbumID, loadedAlbum) }.await()
            if (currentAlbumID != this@RadioStationViewModel.currentAlbumID) return@launch
            radioAlbumData = loadedAlbum
            audioList = loadedList
            // Both fields must be non-null for ReadyState; a missing album or list posts
            // ErrorState and skips auto-play.
            val isReady = radioAlbumData != null && audioList != null
            if (!isReady) {
                radioPageStatus.postValue(ErrorState)
                return@launch
            }
            radioPageStatus.postValue(ReadyState)
            executePrioritizedPlay(context, currentAlbumID)
        }
    }

    fun getCurrentRadio(): RadioCollect? {
        val apiResult = radioListData.value?.getOrNull()
        val data = apiResult?.data ?: return null
        // Stations are matched by comparing their string id with the selected album id.
        return data.firstOrNull { it.id == currentAlbumID.toString() }
    }

    fun getCurrentRadioAudio(): AudioInfo? {
        val currentList = audioList
        if (currentList.isNullOrEmpty()) return null
        val lastPlayID = PlaylistCache.getInstance().getCurrentAudioId(currentAlbumID)
        // Falls back to the first audio when the stored current id is missing from the list.
        return currentList.firstOrNull { it.audioID.toLong() == lastPlayID }
            ?: currentList.getOrNull(0)
    }

    fun getNextRadioAudio(): AudioInfo? {
        val currentList = audioList
        if (currentList.isNullOrEmpty()) return null
        val lastPlayID = PlaylistCache.getInstance().getCurrentAudioId(currentAlbumID)
        val index = currentList.indexOfFirst { it.audioID.toLong() == lastPlayID } + 1
        // An unknown current id gives -1 + 1 = 0, and the last item wraps to 0, so the result is
        // always in range.
        val safeIndex = if (index < 0 || index >= currentList.size) 0 else index
        return currentList[safeIndex]
    }

    fun getPlayStatus(audioID: Int, albumID: Long): PlayStatus {
        val playStatus = playStateObservable.getStatus(audioID, albumID)
        return mRadioPlayStateStrategy.resolvePlayStatus(currentAlbumID, playStatus)
    }

    fun isCurrentRadioPlayed(): Boolean {
        val albumID = MediaManager.getInstance().getCurrentAlbumId()
        // With no matching station, the left side is null and the comparison is false for any
        // player album id.
        return getCurrentRadio()?.fieldData?.albumID == albumID
    }

    /**
     * 请求当前音频的喜欢状态
     */
    fun isLikeCurrentAudioAsync(block: (likeCount: Long, audioIsLike: Boolean) -> Unit) {
        // Does nothing, and never calls block, when there is no current audio.
        getCurrentRadioAudio()?.let {
            val audioID = it.audioID
            likeApi.checkLike(9, audioID.toLong(), block)
        }
    }

    /**
     * 喜欢操作
     */
    fun likeAudio(isLike: Boolean, block: (Boolean) -> Unit) {
        getCurrentRadioAudio()?.let {
            val audioID = it.audioID
            // This return exits likeAudio, so block is not called when the station has no radio
            // album id.
            val radioAlbumID = getCurrentRadio()?.getRadioAlbumID() ?: return
            likeApi.setLikeState(isLike, 9, audioID.toLong(), radioAlbumID, block)
        }
    }

    override fun onCleared() {
        PlayStatusDispatcher.instance.removeObserver(this)
        // Releases the local dispatcher, cancels loads in flight and drops the list and album, so
        // later calls such as toPlay do nothing.
        playStateObservable.release()
        mainScope.cancel()
        radioAlbumData = null
        audioList = null
        try {
            super.onCleared()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDataChange(event: AudioChangedEvent) {
        // Forwards only changes from this station's album, posting the audio that PlaylistCache
        // now marks as current.
        if (isCurrentRadioPlayed().not()) return
        val audio = getCurrentRadioAudio() ?: return
        onPlayDataChange.postValue(audio)
    }

    override fun onStatusChange(status: PlayStatus) {
        if (isCurrentRadioPlayed().not()) return
        val playStatus = mRadioPlayStateStrategy.resolvePlayStatus(currentAlbumID, status)
        onPlayStatusChange.postValue(playStatus)
    }

    /**
     * 播放或者暂停电台
     */
    fun toPlayOrPause(context: Context, switchToNewRadio: () -> Unit, beforePlay: () -> Unit) {
        // Another album is playing: the caller switches first, then the queue starts from the
        // current audio and beforePlay runs just before playback.
        if (isCurrentRadioPlayed().not()) {
            switchToNewRadio()
            toPlay(context, onPlayed = beforePlay)
            return
        }
        val isPlaying = MediaManager.getInstance().isPlayingOrRadio()
        // The same station is playing: the tap is reported and playback pauses without touching
        // the queue.
        if (isPlaying) {
            val pageName = "点击暂停播放电台"
            StoryAnalytics.reportPageClick(pageName)
            MediaManager.getInstance().pause()
            return
        }
        switchToNewRadio()
        beforePlay()
        MediaManager.getInstance().play()
    }

    /**
     * 下一首
     */
    fun toSkipNext(context: Context) {
        val current = MediaManager.getInstance().getCurrentAudio()
        // When the player is already on this album, the pending key is set and playback is
        // stopped; otherwise the queue starts from the next index.
        if (current != null && current.audioAlbumId == currentAlbumID) {
            RadioAudioStateObserver.get().pendingPlayKey = "点击播放下一首"
           RadioPlayerBridge.defaultInstance.stopPlayback()
        } else {
            toPlay(context, isSkipToNext = true, onPlayed = {
                RadioAudioStateObserver.get().pendingPlayKey = "点击开始播放电台"
            })
        }
    }

    /**
     * 加载电台列表
     */
    fun getAudioAlbumRadioCollect() {
        // Cached stations are shown at once. The network result then only refreshes the cache, and
        // it is posted only when there was no cache.
        readRadioPageCache { response ->
            if (response == null) onLoading()
            else radioListData.postValue(Result.success(response))
            val observable = areaDataApi.getRadioCollectList()
            subscribe(observable, object : ResponseCallback<RadioCollectListResponse>() {
                override fun onData(d: ApiResponse<RadioCollectListResponse>?) {
                    // A response with a body is written to the cache.
                    d?.data?.let { saveRadioPageCache(it) }
                    if (response != null) return
                    d.isResponseAvailable(onError = {
                        onLoadFailed()
                    }, onSuccess = {
                        radioListData.postValue(Result.success(this))
                    })
                }

                override fun onError(error: ApiError?) {
                    // Errors are shown only when there is no cached list on screen.
                    if (response == null) onLoadFailed()
                }
            })
        }
    }

    /**
     * 重新加载电台
     */
    fun reloadAlbumWithAudioList(context: Context) {
        // Repeats the load for the album last requested, for example after ErrorState.
        getAlbumWithAudioList(context, currentAlbumID)
    }

    /**
     * 保存电台页缓存
     */
    internal fun saveRadioPageCache(response: RadioCollectListResponse?) {
        AppCache.putObject("key_of_radio_list_cache", response)
    }
}

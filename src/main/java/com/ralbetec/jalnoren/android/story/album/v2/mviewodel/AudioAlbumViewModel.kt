/*
 * Loads the audio list of an album or a collection page by page, turns each entry into an
 * AudioInfo for playback, and publishes each page through LiveData. getAlbumAudioPageData is the
 * entry point: for page 0 it clears the accumulated list, refreshes the liked IDs and the album
 * info on the IO dispatcher, then runs getAudioPage or getCollectionAudioPage, which wrap
 * callback-based subscribe requests in suspendCancellableCoroutine. The fetchers append their
 * converted items to convertAudioInfoList, and play hands that list to playAudioList, so pages
 * must be loaded before play is called. A failed request reaches mainScope's exception handler,
 * while requestAudioLike reports like outcomes through a separate LiveData.
 */
package com.ralbetec.jalnoren.android.story.album.v2.mviewodel

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.recommend.area.CollectionArea
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics
import com.ralbetec.jalnoren.android.audio.like.LikeActionHandler
import com.ralbetec.jalnoren.android.audio.like.LikeApiClient
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity.AlbumType
import com.ralbetec.jalnoren.android.story.album.v2.LikeResultResponse
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AreaDataApi
import com.ralbetec.jalnoren.android.story.album.v2.api.DailyRecommendApi
import com.ralbetec.jalnoren.android.story.album.v2.playAudioList
import com.ralbetec.jalnoren.android.story.price.applyPaymentLimit
import com.ralbetec.jalnoren.android.story.recommend.v2.DailyAlgorithmServerResponse
import com.ralbetec.jalnoren.android.story.recommend.v2.toAudioBean
import com.ralbetec.jalnoren.android.story.recommend.v2.toAudioInfo
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.util.ktx.showNetworkError
import errors.ApiError
import logging.Logger2
import app.recommend.areadata.AudioRefAreaParser
import app.toast.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AudioAlbumViewModel(
    private val ctx:Context,
    lifecycleOwner:LifecycleOwner
):BaseViewModel(ctx, lifecycleOwner) {

    /**
     * Cached album info: loadAlbum returns it without a request once it is set, and getAudioPage
     * adds items to the playback list only while it is non-null.
     */
    var album:Album? = null
    var albumID:Long = 0
    var albumTitle = "";
    var albumType = AlbumType.UNKNOWN
    /**
     * Selects the collection fetch path, and makes loadAlbum return null so no album info is
     * requested.
     */
    var isCollection:Boolean = false
    /**
     * When it equals the string form of the ALGORITHM data source value, the daily recommend
     * request is used instead of the area data request.
     */
    var collectionID = ""
    /**
     * The algorithm path sets this to the list size; the area path overwrites it only when the
     * server's recordCount is above 0, so a zero count keeps the previous total.
     */
    private var collectionRecordTotalCounts=0
    /**
     * Reset to 0 on page 0; the area path adds each page's raw record count, and the algorithm
     * path overwrites it.
     */
    private var collectionRecordLoadedCounts=0
    /**
     * The most recently requested page, read by the exception handler to decide how a failure is
     * reported.
     */
    private var pageIndex = 0
    /**
     * The request index of the last successful page; play uses it when no page index is passed.
     */
    private var pageIndexLoaded = 0
    /**
     * Overrides DEF_REQUEST_PAGE_SIZE only when above 0.
     */
    var requestPageSize = 0
    /**
     * When 0 or above it replaces the pageIndex argument in every request, so each load asks for
     * that same page.
     */
    var requestPageIndex:Int = -1

    companion object {
        private const val DEF_REQUEST_PAGE_SIZE = 200
    }

    /**
     * Accumulates converted items across pages; items are appended from the network callbacks, and
     * only a page-0 load clears the list.
     */
    val convertAudioInfoList = mutableListOf<AudioInfo>()

    private val albumDataApi by lazy { AlbumApi() }
    private val audioDataApi by lazy { AlbumAudioApi() }
    private val areaDataApi by lazy { AreaDataApi() }
    private val likeApi by lazy { LikeApiClient() }
    /**
     * Built with the lifecycle of the owner passed to the constructor.
     */
    private val queryRecordApi by lazy { QueryPlayRecordApi(lifecycleOwner.lifecycle) }
    private val audioRefFieldDataParser by lazy { AudioRefAreaParser() }
    private val likeOp by lazy { LikeActionHandler() }

    //--------------------------------------like data start ---------------------------------------
    val audioListMutableData = MutableLiveData<AlbumAudioListResponse?>()  //观察数据请求

    /**
     * Each requestAudioLike call posts its own LikeResultResponse carrying the like state after
     * the attempt.
     */
    val audioLikeResultMutableData = MutableLiveData<LikeResultResponse>()  //观察 like 状态

    /**
     * Audio IDs as strings, refilled only on page-0 loads and used by the fetchers to set each
     * item's isLike.
     */
    private val likeList = ArrayList<String>()

    /**
     * Because of the SupervisorJob, one failing launch does not cancel the scope, so later page
     * loads can still be launched.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main +
            SupervisorJob() +
            CoroutineExceptionHandler { context, throwable ->
                // 处理异常
                context.cancel()
                Logger2.tag("devxxx").log("failed: ${Thread.currentThread()}")
                // A failure while page 0 is current goes to onLoadFailed; a failure on a later
                // page posts null so observers can end that page load.
                if (pageIndex == 0) {
                    //首页请求失败。。。
                    onLoadFailed()
                } else {
                    audioListMutableData.postValue(null)
                }
                ctx.showNetworkError()
            })


    /**
     * Replaces likeList with the liked resource IDs of type 3, the same type value that
     * requestAudioLike passes to the like handler.
     */
    private fun getAudioLike() {
        likeList.clear()
        val likeAudioList =
            LikeRecordManager.getInstance().getResIDsByType(3)
        likeList.addAll(likeAudioList)
    }

    /**
     * 普通专辑
     */
    private suspend fun getAudioPage(
        albumID: String, pageIndex: Int, audioLikeList: List<String>
    ): AlbumAudioListResponse =
        suspendCancellableCoroutine { continuation ->
            // 这里是异步操作的开始，可以在此处添加取消操作等
            val requestPageIndex = if (requestPageIndex > -1) requestPageIndex else pageIndex
            // The locals shadow the properties; for example, a requestPageSize of 0 or below falls
            // back to 200.
            val requestPageSize =
                if (requestPageSize > 0) requestPageSize else DEF_REQUEST_PAGE_SIZE
            // The callback resumes the suspended coroutine with the page or an exception.
            subscribe(audioDataApi.getAlbumAudioList(albumID, requestPageIndex, requestPageSize),
                object : ResponseCallback<AlbumAudioListResponse>() {
                    override fun onData(response: ApiResponse<AlbumAudioListResponse>?) {
                        response?.let {
                            // Recorded before conversion, so play defaults to the page index that
                            // was actually sent.
                            pageIndexLoaded = requestPageIndex
                            // 请求成功，将数据传递给协程
                            it.data.albumAudioData.forEachIndexed { _, data ->
                                data.albumID = albumID.toLong() //异常的数据没有 albumID
                                // Liked state is decided by matching the audio ID as a string
                                // against the liked list.
                                data.isLike = audioLikeList.contains(data.audioID.toString())
                                // The album is read into a local once per item; when it is still
                                // null, items stay in the returned response but are not added to
                                // convertAudioInfoList.
                                val getAlbum = album
                                if (getAlbum != null) {
                                    val audioInfo = data.toAudioInfo(getAlbum)
                                    Logger2.tag("devxxx").log("转换audioInfo: $audioInfo")
                                    convertAudioInfoList.add(audioInfo)
                                }
                            }
                            // Resumes with the server data as it came in, so isNext is whatever
                            // the server set.
                            continuation.resume(it.data)
                        }
                    }

                    // withContext rethrows this in the launched coroutine, which lands in
                    // mainScope's exception handler.
                    override fun onError(error: ApiError?) {
                        // 请求失败，将异常传递给协程
                        continuation.resumeWithException(Throwable(error?.message))
                    }
                })
        }

    /**
     * 合集音频列表数据
     * 支持兼容类别：算法
     */
    private suspend fun getCollectionAudioPage(
        collectionID: String, pageIndex: Int, audioLikeList: List<String>
    ): AlbumAudioListResponse = suspendCancellableCoroutine { continuation ->
        // 这里是异步操作的开始，可以在此处添加取消操作等
        val requestPageIndex = if (requestPageIndex > -1) requestPageIndex else pageIndex
        val requestPageSize = if (requestPageSize > 0) requestPageSize else DEF_REQUEST_PAGE_SIZE

        if (collectionID == CollectionArea.DataSourceType.ALGORITHM.value.toString()) {
            //处理推荐算法
            subscribe(
                DailyRecommendApi().getDailyRecommendAudio(requestPageSize),
                object : ResponseCallback<DailyAlgorithmServerResponse>() {
                    override fun onData(baseResponse: ApiResponse<DailyAlgorithmServerResponse>) {
                        // Both counters get the list size, so collectHasMore is false after this
                        // response.
                        collectionRecordTotalCounts = baseResponse.data?.recommendAudioList?.size ?: 0
                        collectionRecordLoadedCounts = baseResponse.data?.recommendAudioList?.size ?: 0
                        pageIndexLoaded = requestPageIndex
                        // 请求成功，将数据传递给协程
                        val result = AlbumAudioListResponse()
                        result.apply {
                            // The recommendation result is treated as a single page with nothing
                            // more to load.
                            isNext = false
                        }
                        // The cover URL is copied into picUrl before each item is converted.
                        baseResponse.data.recommendAudioList?.forEach { algorithmAudioData ->
                            algorithmAudioData.picUrl = algorithmAudioData.coverUrl
                            val audioF = algorithmAudioData.toAudioBean().apply {
                                isLike = audioLikeList.contains(audioID.toString())
                            }

                            result.albumAudioData.add(audioF)
                            // Each item gets an Album built from its own fields instead of the
                            // cached album, since a collection mixes albums.
                            val audioInfo = audioF.toAudioInfo(
                                Album(
                                    albumID = algorithmAudioData.albumID,
                                    albumName = algorithmAudioData.albumName,
                                    albumPriceInfo = algorithmAudioData.priceInfo
                                )
                            )
                            convertAudioInfoList.add(audioInfo)
                        }
                        continuation.resume(result)
                    }

                    override fun onError(error: ApiError?) {
                        continuation.resumeWithException(Throwable(error?.message))
                    }
                })
        } else{
            subscribe(
                areaDataApi.getCollectData(
                    collectionID,
                    requestPageIndex,
                    requestPageSize,
                    AgeTagManager.getAgeValue()
                ),
                object : ResponseCallback<AreaDataServerBean>() {
                    override fun onData(baseResponse: ApiResponse<AreaDataServerBean>) {
                        // For example, a total of 50 with page size 20 leaves loaded counts of 20,
                        // 40 and 50, so more pages are reported until the third load.
                        if (baseResponse.data.recordCount > 0) collectionRecordTotalCounts =
                            baseResponse.data.recordCount
                        // The raw record count is added, including records the parser later skips.
                        collectionRecordLoadedCounts += baseResponse.data.data.size
                        pageIndexLoaded = requestPageIndex
                        // 请求成功，将数据传递给协程
                        val result = AlbumAudioListResponse()
                        result.apply {
                            // Evaluated after the counters above are updated, so it reflects this
                            // page.
                            isNext = collectHasMore
                        }
                        // Only records whose dataCode the parser accepts become items, and a null
                        // from createArea is skipped.
                        baseResponse.data.data.forEachIndexed { _, recordData->
                            if (audioRefFieldDataParser.matchesDataCode(recordData.dataCode)){
                               val audioFSrc =  audioRefFieldDataParser.createArea(recordData)
                                audioFSrc?.let { audioData->
                                    val audioF = audioData.toAudioBean().apply {
                                        isLike = audioLikeList.contains(audioID.toString())
                                    }

                                    result.albumAudioData.add(audioF)
                                    val audioInfo = audioF.toAudioInfo(
                                        Album(
                                            albumID = audioData.albumID,
                                            albumName = audioData.albumName,
                                            albumPriceInfo = audioData.priceInfo
                                        )
                                    )
                                    convertAudioInfoList.add(audioInfo)
                                }
                            }
                        }

                        continuation.resume(result)
                    }

                    override fun onError(error: ApiError?) {
                        continuation.resumeWithException(Throwable(error?.message))
                    }
                })
        }
    }


    /**
     * Returns null for collections, the cached album when present, and otherwise fetches the album
     * info and caches it.
     */
    private suspend fun loadAlbum(): Album? {
        if (isCollection) return null
        album?.apply {
            return this
        }

        return suspendCancellableCoroutine { continuation ->
            // 这里是异步操作的开始，可以在此处添加取消操作等
            subscribe(
                albumDataApi.getAlbumInfo(albumID),
                object : ResponseCallback<Album>() {
                    override fun onData(response: ApiResponse<Album>?) {
                        response?.let {
                            // 请求成功，将数据传递给协程
                            album = it.data
                            continuation.resume(it.data)
                        }
                    }

                    override fun onError(error: ApiError?) {
                        // 请求失败，将异常传递给协程
                        continuation.resumeWithException(Throwable(error?.message))
                    }
                })
        }
    }

    /**
     * @param pageIndex 0 开始
     */
    fun getAlbumAudioPageData(pageIndex: Int) {

        Logger2.tag("devxxx").log("刷新列表数据....")
        // The list is cleared whenever page 0 is loaded; other loads append to it.
        if (pageIndex == 0) {
            //切换列表
            convertAudioInfoList.clear()
            // The loaded count is reset so collectHasMore starts over, while the previous total is
            // kept until a response replaces it.
            collectionRecordLoadedCounts = 0
        }
        // Saved for the exception handler, which reads the latest requested page.
        this.pageIndex = pageIndex
        mainScope.launch {
            // Liked IDs and album info are refreshed only for the first page; later pages reuse
            // them.
            if (pageIndex == 0) {   //首页获取收藏和专辑信息。
                withContext(Dispatchers.IO) {
                    getAudioLike()
                    loadAlbum()
                }
            }
            // This runs after the block above has finished, so on page 0 the album is loaded
            // before any items are converted.
            val result = withContext(Dispatchers.IO) {
                if (isCollection) {
                    getCollectionAudioPage(collectionID, pageIndex, likeList)
                } else getAudioPage(albumID.toString(), pageIndex, likeList)
            }
            audioListMutableData.postValue(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope also cancels any request still suspended in a continuation.
        mainScope.cancel()
    }

    /***********************************接口 start*************************************/
    /**
     * 开始音频列表的播放
     * @param index 播放音频列表的指定ID
     * @param belongPage 音频的所属的页面
     * @param queueType 音频所属音频类型
     * @param pageIndex 音频在当前列表所在的页数（不传默认加载完成时的页数）
     * @param playRecordQuery 是否查询记录
     */
    fun play(
        index: Int = -1,
        belongPage: String,
        queueType: String,
        pageIndex: Int = -1,
        playRecordQuery: Boolean = true
    ) {

        // A value of -1 means the page that loaded most recently.
        val rightPageIndex = if (pageIndex == -1) this.pageIndexLoaded else pageIndex

        // Gives -1 for non daily recommend albums, 1 for the algorithm collection and 0 for other
        // daily recommend collections.
        val isDailyAlgorithm =
            if (albumType == AlbumType.DAY_RECOMMEND) {
                if (collectionID == CollectionArea.DataSourceType.ALGORITHM.value.toString()) 1 else 0
            }
            else -1
        // The whole accumulated list is passed, covering every page loaded since the last page-0
        // load.
        ctx.playAudioList(
            convertAudioInfoList, index, belongPage, queueType, rightPageIndex, isDailyAlgorithm
        )

        //请求播放记录信息
        if (playRecordQuery) queryRecordApi.queryPlayRecord(albumID)
    }

    /**
     * Requests with a zero album or audio ID are ignored and post nothing.
     */
    fun requestAudioLike(albumId: Long, audioId: Long, like: Boolean) {
        if (albumId == 0L || audioId == 0L) return
        val likeResultResponse = LikeResultResponse(audioId)
        likeOp.setLikeState(like, 3, audioId, albumId) { success ->
            likeResultResponse.result = success
            // On success isLike is the requested state; on failure it is the opposite, so a failed
            // like posts isLike false.
            likeResultResponse.isLike = if (success) like else !like
            audioLikeResultMutableData.postValue(likeResultResponse)
            // A toast is shown on failure, and the analytics event is reported only for a
            // successful like, not for an unlike.
            if (!success) {
                ToastUtils.showShortToast("操作失败，请检查网络")
            } else if (like) {
                PlaybackAnalytics.reportEvent(
                    albumId, audioId, "互动行为-收藏",
                    bundleOf("DataType" to "音频")
                )
            }
        }
    }
    /***********************************接口 end*************************************/


    /***********************************数据缓存 start*************************************/
    fun upDateCache(){
        //更新缓存信息
        for (bean in convertAudioInfoList) bean.applyPaymentLimit()
    }
    /***********************************数据缓存 end*************************************/


    /***********************************判断 start*************************************/
    val currentPlayAudioId: Long
        get() = MediaManager.getInstance().getCurrentAudio()?.audioId?.toLong() ?: 0L

    /**
     * currentPlayAudioId is 0 when nothing is playing, so an audioId of 0 also counts as current
     * then.
     */
    fun isPlayCurrentAudio(audioId: Long): Boolean = audioId == currentPlayAudioId

    /**
     * True while the loaded record count is below the total from the server.
     */
    private val collectHasMore: Boolean get() = collectionRecordTotalCounts > collectionRecordLoadedCounts

    /**
     * Also true while a radio stream plays, as reported by MediaManager.
     */
    val isMediaPlaying: Boolean get() = MediaManager.getInstance().isPlayingOrRadio

    /**
     * Compares MediaManager's playback state with the platform's STATE_BUFFERING value.
     */
    val isMediaBuffering: Boolean get() = MediaManager.getInstance().playbackStateValue == PlaybackStateCompat.STATE_BUFFERING
    /***********************************判断 end*************************************/



}

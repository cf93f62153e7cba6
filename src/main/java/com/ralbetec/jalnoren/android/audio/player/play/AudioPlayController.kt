/*
 * Turns media-session play actions into actual playback of the current queue item. dispatch resets
 * the item's source fields as the action requires. prepareAndPlay then prefers a downloaded file,
 * then a cached file, and otherwise asks the URL provider, whose result reaches onSourceReceived
 * before startPlayback drives the player. currentAudioId is set on each prepare so late responses
 * for another audio can be dropped, and pendingSeekState carries position and play state across a
 * bitrate change. Network gating runs through networkCheckCallback, which can pause the player as
 * a side effect, and state changes reach the session through playbackCallback.
 */
package com.ralbetec.jalnoren.android.audio.player.play

import android.support.v4.media.AudioProviderUtil
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import app.media.session.MediaCallback as PlaybackCallback
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.modulebase.library.helper.SettingHelper
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheUtils2
import com.ralbetec.jalnoren.android.audio.cache.CacheFileNameGenerator
import com.ralbetec.jalnoren.android.audio.player.AudioPlayback
import com.ralbetec.jalnoren.android.audio.player.AudioPlayerController
import com.ralbetec.jalnoren.android.audio.player.ExoPlayback
import com.ralbetec.jalnoren.android.audio.player.PlayerMode.PlayGuard
import com.ralbetec.jalnoren.android.audio.player.isRadioAudio
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.bean.AudioPlayPolicyBean
import com.ralbetec.jalnoren.story.bean.AudioSourceBean
import audiodownload.findDownloadedAnyBitrate
import audiodownload.findDownloadedAudio
import sourcemodel.AudioSourceLoadException
import app.eventbus.EventBusHelper
import app.model2.AudioQualityChangeEvent
import app.model2.CountedText
import app.audio3.FileUtils2
import audio.playback.PlayInterceptors
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.Logger2
import network.NetworkCheckCallback
import quality.QualityConfigHelper
import com.alibaba.android.arouter.launcher.ARouter
import rx.SchedulerTransformer

class AudioPlayController(
    private val player: AudioPlayback,
    private val playbackCallback: PlaybackCallback,
) : PlayerControls {

    /**
     * Saved by a bitrate change and consumed by startPlayback, which seeks to its position and
     * resumes only if prepared is true; dispatch and handlePlayError clear it.
     */
    private var pendingSeekState: PlayProgress? = null
    /**
     * Written only through setMuted; dispatch sets it true for a new audio, and startPlayback
     * passes it to onPlaybackStart and clears it when auto-play is on.
     */
    var isReenterPlayLastRecord = false
        private set
    /**
     * Written only through setRepeat; a true value makes the next dispatch mark its bean as a
     * re-entered record and is then reset to false, so it applies once.
     */
    var isRestartPending = false
        private set

    private val playerManager: AudioPlayerController by lazy { AudioPlayerController.getInstance() }

    private val urlProvider: IAudioUrlProvider by lazy {
        ARouter.getInstance().build("/audio/source/url").navigation() as IAudioUrlProvider
    }

    /**
     * Holds the in-flight URL request; requestAudioUrl2 clears it to cancel any older request, and
     * release disposes it for good, after which RxJava disposes anything added at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Audio id of the latest prepareAndPlay call; while it is 0 the stale-response checks let
     * every response through.
     */
    private var currentAudioId: Int = 0
    private var audioToken: String? = null
    private var playMode: Int = 0

    // Decides whether playback over the current network is blocked.
    private val networkCheckCallback: NetworkCheckCallback =
        NetworkCheckCallback { isComplete -> checkNetworkForPlayback(isComplete) }

    /**
     * Returns -1 while the player is not connected.
     */
    override fun getCurrentPosition(): Long =
        player.takeIf { it.isConnected }?.position ?: -1L

    /**
     * Stops the player, reports the stop, then publishes an error state carrying message, which
     * may be null.
     */
    override fun handleStopRequest(message: String?) {
        player.stop(true)
        playbackCallback.onStop()
        playFromUri(message)
    }

    override fun playFromUri(error: String?) {
        // Falls back to the session's unknown queue id when there is no current queue item.
        val state = PlaybackStateProvider.ErrorState(player)
            .buildErrorState(
                playerManager.getCurrentQueueItem()?.getQueueId() ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong(),
                error,
                audioToken
            )
        playbackCallback.onPlaybackStateChanged(state)
    }

    /**
     * position is not used; dispatch reads the current position from the player instead.
     */
    override fun changeBitrate(position: Int) {
        dispatch(PlayAction.ON_PLAY_CHANGE_BITRATE)
    }

    override fun setRepeat(repeat: Boolean) {
        isRestartPending = repeat
    }

    override fun setMuted(muted: Boolean) {
        isReenterPlayLastRecord = muted
    }

    override fun dispatch(action: PlayAction) {
        // Dropped first so that only a bitrate change, which sets it again below, carries a seek
        // into startPlayback.
        pendingSeekState = null
        // With no current queue item or no detail bean, the action is ignored and no state is
        // published.
        val queueItem = playerManager.getCurrentQueueItem() ?: return
        val audioDetailBean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(queueItem) ?: return
        // Read before the override below, because ON_PLAY needs the value stored on the bean.
        val reenterPlay = audioDetailBean.isReenterPlayLastRecord

        if (isRestartPending) {
            setRepeat(false)
            audioDetailBean.isReenterPlayLastRecord = true
        } else {
            audioDetailBean.isReenterPlayLastRecord = false
        }

        PlayInterceptors.playState = action

        var prePlay = false
        var newPlay = false

        when (action) {
            PlayAction.ON_PLAY -> {
                // Example: a stored URL with netUsage 2 on a re-entered bean is reset and nothing
                // plays, while a blank URL falls through to prepareAndPlay with its fields kept.
                val isPlayUrlEmpty = audioDetailBean.audioPlayUrl.isNullOrBlank()
                val isFromNetwork = audioDetailBean.netUsage == 1
                // This check may already pause the player when playback on the current network is
                // not allowed.
                val isBlocked = toNextPlayableAudio(false)
                // A re-entered record that already has a usable source is only reset here.
                if (!(isPlayUrlEmpty || isFromNetwork && isBlocked) && reenterPlay) {
                    resetAudioDetail(queueItem, audioDetailBean)
                    return
                }
            }

            PlayAction.ON_COMPLETION -> {
                // Passed on as isComplete, which rewinds the player and keeps the network check
                // from pausing it.
                prePlay = true
                resetAudioDetail(queueItem, audioDetailBean)
            }

            PlayAction.ON_PLAY_FROM_MEDIA_ID,
            PlayAction.ON_PLAY_FROM_URI,
            PlayAction.ON_SKIP_TO_NEXT,
            PlayAction.ON_SKIP_TO_PREVIOUS -> {
                // Passed on as isChangeAudio, which rewinds to 0 before the new source loads.
                newPlay = true
                resetAudioDetail(queueItem, audioDetailBean)
                // Sets the controller's re-enter flag, which startPlayback then reports to
                // onPlaybackStart.
                setMuted(true)
            }

            PlayAction.ON_PLAY_CHANGE_BITRATE -> {
                resetAudioDetail(queueItem, audioDetailBean)
                // Captures position and whether the player was playing, so the reloaded source
                // resumes at the same spot and in the same state.
                val playerState = PlayProgress().apply {
                    position = getCurrentPosition()
                    prepared = player.isPlaying
                }
                pendingSeekState = playerState
                EventBusHelper.post(AudioQualityChangeEvent(audioDetailBean.audioId.toString()))
            }

            else -> Unit
        }

        // Actions not listed in the when reach here without a reset, so any stored URL is reused.
        prepareAndPlay(audioDetailBean, action, queueItem, newPlay, prePlay)
    }

    override fun skipToNext() {
        // Only pauses and reports a stop; it does not move to another queue item and does nothing
        // when the player is idle.
        player.takeIf { it.isPlaying }?.let {
            it.pause()
            playbackCallback.onStop()
        }
    }

    override fun skipToPrevious() {
        // Publishes a paused state without touching the player.
        val state = PlaybackStateProvider.PausedState(player).buildPausedState()
        playbackCallback.onPlaybackStateChanged(state)
    }

    override fun setSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
        val state = PlaybackStateProvider.PlayingState(player).buildPlaybackState(speed)
        playbackCallback.onPlaybackStateChanged(state)
    }

    override fun release() {
        // Disposed before stopping, so a pending URL response can no longer start playback after
        // release.
        disposables.dispose()
        handleStopRequest(null)
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    private fun cacheAudioDetail(audioDetail: AudioDetailBean, audioCache: AudioCacheBean?) {
        // Moves a cached file into downloads only when caching is enabled, a cache entry exists
        // and the audio is not radio.
        if (SettingHelper.getDefault().isCanCache.not()) return
        if (audioCache == null) return
        if (audioDetail.isRadioAudio()) return
        val downloadInfo = AudioCacheUtils2.toDownloadInfo(audioDetail)
        AudioCacheUtils2.moveCacheToDownload(downloadInfo, audioCache)
    }

    private fun resetAudioDetail(queueItem: MediaSessionCompat.QueueItem, audioDetail: AudioDetailBean) {
        // Clearing URL and policy makes the next prepareAndPlay search local copies across all
        // configured bitrates and, failing that, request a fresh URL.
        audioDetail.audioPlayUrl = null
        audioDetail.currentRequestCount = 0
        audioDetail.isCanRetryRequest = false
        audioDetail.currentAudioPlayPolicyBean = null
        AudioProviderUtil.updateQueueItemAudioDetailBean(queueItem, audioDetail)
    }

    private fun handlePlayError(error: AudioSourceLoadException) {
        val id = error.getAudioID().toInt()
        // Errors for an audio other than the one last prepared are ignored, so a slow failure
        // cannot override newer playback.
        if (currentAudioId != 0 && id != currentAudioId) {
            return
        }
        pendingSeekState = null
        playFromUri(error.message)
    }

    private fun onSourceReceived(
        source: AudioSourceBean,
        queueItem: MediaSessionCompat.QueueItem,
        audioDetail: AudioDetailBean,
        targetBitrate: String,
    ) {
        // Same stale-response guard as handlePlayError.
        if (currentAudioId != 0 && currentAudioId != audioDetail.audioId) return
        val bitrate = source.getAudioRateKey()
        val policyBean = AudioPlayPolicyBean().apply {
            playPolicyId = source.getAudioPolicyId()
            playRateKey = bitrate
        }
        audioDetail.currentAudioPlayPolicyBean = policyBean
        audioDetail.isCanRetryRequest = source.canRetry()
        audioDetail.audioPlayUrl = source.getAudioSource()

        // Runs before the queue item is updated so that any netUsage it sets is saved too.
        val switched = applyLocalSource(targetBitrate, bitrate, audioDetail)
        AudioProviderUtil.updateQueueItemAudioDetailBean(queueItem, audioDetail)

        // If the network check blocks, the player is paused and this source is not started, though
        // the URL stays stored on the queue item.
        if (toNextPlayableAudio(false)) {
            skipToNext()
            return
        }
        startPlayback(queueItem, audioDetail, switched)
    }

    private fun applyLocalSource(targetBitrate: String, bitrate: String, audioDetail: AudioDetailBean): Boolean {
        val audioId = audioDetail.audioId.toLong()
        // switched is true whenever a target was requested and a different bitrate came back, even
        // with no local copy; example: target A, returned B gives true, and netUsage becomes 3 or
        // 2 only if B is downloaded or cached.
        if (!targetBitrate.isBlank() && targetBitrate != bitrate) {
            if (findDownloadedAudio(audioId, bitrate) != null) {
                audioDetail.netUsage = 3
            } else if (AudioCacheQuery.findCache(audioId, bitrate) != null) {
                audioDetail.netUsage = 2
            }
            return true
        }
        return false
    }

    private fun startPlayback(
        queueItem: MediaSessionCompat.QueueItem,
        audioDetail: AudioDetailBean,
        switched: Boolean,
    ) {
        val audioId = audioDetail.audioId

        // A re-entered record skips the start callback.
        if (!audioDetail.isReenterPlayLastRecord) {
            playbackCallback.onPlaybackStart(queueItem, isReenterPlayLastRecord)
            if (ExoPlayback.shouldAutoPlay) {
                setMuted(false)
            }
        }

        // The shared controller's playback is stopped before this player is started or seeked.
        AudioPlayerController.getInstance().stopPlayback()
        // After a bitrate change the player starts only if it was playing before, then moves to
        // the saved position; otherwise it simply plays the queue item.
        pendingSeekState?.let {
            val wasPrepared = it.prepared
            if (wasPrepared) {
                player.play(queueItem)
            }
            player.seekTo(it.position)
        } ?: run {
            player.play(queueItem)
        }

        // When the timer is active, it is switched off and the player paused right after starting.
        PlayGuard.runIfAllowed {
            TimerManager.getInstance().takeIf { manager -> manager.isActive() }?.let {
                it.setActive(false)
                skipToNext()
            }
        }

        // Posted only for a local source or when the returned bitrate differs from the one
        // requested.
        if (switched) {
            EventBusHelper.post(
                CountedText(
                    CacheFileNameGenerator.hashKey("$audioId"),
                    audioDetail.audioDuration
                )
            )
        }
    }

    private fun prepareAndPlay(
        audioDetail: AudioDetailBean,
        action: PlayAction,
        queueItem: MediaSessionCompat.QueueItem,
        isChangeAudio: Boolean,
        isComplete: Boolean,
    ) {
        val audioId = audioDetail.audioId
        // Set before the interceptors run, so even a vetoed play makes older URL responses stale.
        currentAudioId = audioId
        if (!PlayInterceptors.runPlayInterceptors(audioDetail, playMode)) return
        if (ExoPlayback.shouldAutoPlay) {
            PlaybackAnalytics.reportPlayStart(audioDetail)
        }
        // A missing or unsupported rate key becomes blank, which widens the lookups below to every
        // configured bitrate.
        var audioRateKey = audioDetail.currentAudioPlayPolicyBean?.playRateKey
            ?.takeIf { QualityConfigHelper.isSupportedRateKey(it) }
            ?: ""
        // Without a requested bitrate, any configured bitrate found locally is taken.
        val downloadedAudio: DownloadInfo? = if (audioRateKey.isBlank()) {
            findDownloadedAnyBitrate(audioId.toLong(), *QualityConfigHelper.getRateKeys())
                ?.also { audioRateKey = it.audioRateKey }
        } else {
            findDownloadedAudio(audioId.toLong(), audioRateKey)
        }
        val hasDownloadedInfo = downloadedAudio != null
        // Example: with no policy and a download found at key K, audioRateKey becomes K and the
        // cache is searched only at K; with no download, it searches any bitrate.
        val audioCache: AudioCacheBean? = if (audioRateKey.isBlank()) {
            AudioCacheQuery.findAnyBitrateCache(audioId.toLong(), *QualityConfigHelper.getRateKeys())
                ?.also { audioRateKey = it.audioRateKey }
        } else {
            AudioCacheQuery.findCache(audioId.toLong(), audioRateKey)
        }
        // A cache entry counts only if its file is still on disk.
        val hasCacheHistory = audioCache != null && FileUtils2.isFileExists(audioCache.audioCachePath)

        // A download wins over a cache; netUsage 3 marks a downloaded source and 2 a cached one.
        if (hasDownloadedInfo) {
            downloadedAudio?.let {
                audioDetail.audioPlayUrl = it.fileSavePath
                audioDetail.netUsage = 3
                AudioProviderUtil.updateQueueItemAudioDetailBean(queueItem, audioDetail)
            }
        } else if (hasCacheHistory && audioCache != null) {
            audioDetail.audioPlayUrl = audioCache.audioCachePath
            audioDetail.netUsage = 2
            AudioProviderUtil.updateQueueItemAudioDetailBean(queueItem, audioDetail)
        }

        if (!TextUtils.equals(audioToken, audioDetail.audioToken)) {
            audioToken = audioDetail.audioToken
        }

        // New and completed audio both start from 0.
        if (isChangeAudio || isComplete) {
            player.seekTo(0)
        }

        val hasValidLocalSource = hasDownloadedInfo || hasCacheHistory
        val isReenterPlayLastRecord = audioDetail.isReenterPlayLastRecord
        val isPlayUrlEmpty = audioDetail.audioPlayUrl.isNullOrBlank()
        // The network check runs only without a local source and may pause the player; it yields
        // an error state only for a re-entered record, otherwise the URL is still requested.
        if (hasValidLocalSource.not() &&
            toNextPlayableAudio(isComplete) &&
            isReenterPlayLastRecord
        ) {
            val errorState = PlaybackStateProvider.ErrorState(player)
                .buildErrorState(queueItem.getQueueId(), token = audioToken)
            playbackCallback.onPlaybackStateChanged(errorState)
        } else if (hasValidLocalSource && !isPlayUrlEmpty) {
            startPlayback(queueItem, audioDetail, true)
            cacheAudioDetail(audioDetail, audioCache)
        } else {
            requestAudioUrl2(queueItem, audioDetail, audioRateKey)
        }
    }

    fun requestAudioUrl2(
        queueItem: MediaSessionCompat.QueueItem,
        audioDetail: AudioDetailBean,
        targetBitrate: String,
    ) {
        // Marks the item as network-sourced before the request is made.
        audioDetail.netUsage = 1
        disposables.clear()

        // Pauses any current playback while the new URL loads.
        skipToNext()

        urlProvider.requestAudioUrl(audioDetail.audioId.toLong(), true, "play")
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe(object : Observer<AudioSourceBean> {

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    (e as? AudioSourceLoadException)?.let { handlePlayError(it) }
                    // Only source-load errors publish an error state, but every error shows the
                    // network hint and clears the last reported analytics events.
                    AppContextHolder.getContext().toastNetworkUnavailableHint()
                    PlaybackAnalytics.clearLastReportedEvents()
                }

                override fun onNext(audioUrlBean: AudioSourceBean) {
                    onSourceReceived(audioUrlBean, queueItem, audioDetail, targetBitrate)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Returns true, meaning blocked, only for network categories 2 to 5 with both isCan4G settings
     * off; a null or any other category never blocks.
     */
    private fun checkNetworkForPlayback(isComplete: Boolean): Boolean {
        val networkCategory = NetworkUtils.getNetworkCategory(AppContextHolder.getContext())
        Logger2.d("test", "net=" + networkCategory)
        val is4G = "2".equals(networkCategory, ignoreCase = true) ||
                "3".equals(networkCategory, ignoreCase = true) ||
                "4".equals(networkCategory, ignoreCase = true) ||
                "5".equals(networkCategory, ignoreCase = true)
        if (networkCategory == null) {
            return false
        } else if (is4G) {
            val isCan4GOnPlayWholeApp = SettingHelper.getDefault().isCan4GOnPlayWholeApp
            val isCan4GOnPlaySingle = SettingHelper.getDefault().isCan4GOnPlaySingle
            if (isCan4GOnPlayWholeApp || isCan4GOnPlaySingle) {
                return false
            } else {
                // On completion the player is left as is; otherwise it is paused.
                if (isComplete.not()) {
                    skipToNext()
                }
                return true
            }
        } else {
            return false
        }
    }

    /**
     * true means blocked, and the call may pause the player as a side effect.
     */
    private fun toNextPlayableAudio(isComplete: Boolean): Boolean {
        return networkCheckCallback.check(isComplete)
    }

    companion object
}

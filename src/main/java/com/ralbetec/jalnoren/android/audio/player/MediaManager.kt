/*
 * Client-side front end to the playback service: it binds a MediaBrowserCompat to MusicService
 * and, once connected, builds a MediaControllerCompat whose transport controls carry play, pause,
 * seek, skip, repeat, speed and quality requests. State comes back through the controller
 * callback, which this class turns into EventBus events, progress-ticker starts and stops,
 * keep-alive service control and play-record saving. connectState, the browser, the controller and
 * the transport controls are shared by the commands, and isControllerInvalid gates most of them.
 * init must run first; until the browser connects, commands reach null transport controls and do
 * nothing.
 */
package com.ralbetec.jalnoren.android.audio.player

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.AudioProviderUtil
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import app.albumcache.PlayRecordHelper
import app.audio3.AudioPublishUtils
import app.keys.JsonUtils
import app.keys.KeyGuard
import app.model2.AudioChangedEvent
import app.model2.CodedName
import app.model2.CountedText
import app.model2.Marker
import app.model2.QueueChangedEvent
import app.model2.TimeStamp
import audio.playback.AudioPlaybackHelper
import audio.playback.PlayInterceptors
import audio.playback.ProgressTicker
import audio.playback.RepeatModeStore
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.cache.PlaylistCache
import com.ralbetec.jalnoren.android.audio.keepalive.KeepLiveService
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager
import com.ralbetec.jalnoren.android.audio.record.PlaybackRecordManager
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.ccc.core.eventbus.event.BusinessPlaybackStateChangedEvent
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import logging.Logger2
import playback.PlaybackMode
import player.events.AudioPlayEvent
import playback.PlayerStateListener
import org.greenrobot.eventbus.EventBus

/**
 * 音频管理类（Kotlin）
 *
 * 1. 单例模式
 * 2. 初始化
 * 3. 播放操作(暂停, 继续, 播放, 下一首, 上一首, 重复)
 */
@Suppress("TooManyFunctions")
class MediaManager private constructor() {
    /**
     * Bitrate string read from the latest metadata extras in onMetadataChanged. It is empty when
     * the metadata or the key is missing, and only this class writes it.
     */
    var bitrate = ""
        private set

    /**
     * -1: INITIAL 初始化 , 0: CONNECTING 连接中,
     * 1: CONNECTED  连接成功 ,2: FAILED 连接失败
     */
    private var connectState = -1

    /**
     * Holds the application context from init. A non-null reference is also what marks init as
     * done, so setup runs only once.
     */
    private var mActivityRef: WeakReference<Context>? = null
    /**
     * The browser, the controller, their callbacks and the transport controls are built by setup
     * and onConnected. Once connectState is 1 or 2, isControllerInvalid treats a null browser,
     * controller or transport controls as a broken player.
     */
    private var mediaBrowser: MediaBrowserCompat? = null
    private var connectionCallback: MediaBrowserCompat.ConnectionCallback? = null
    private var mediaController: MediaControllerCompat? = null
    private var controllerCallback: MediaControllerCompat.Callback? = null
    private var transportControls: MediaControllerCompat.TransportControls? = null

    /**
     * Secondary player, replaced on every init call. play tries its tryResume first, pause pauses
     * it together with the session, and isPlayingOrRadio asks whether it is playing.
     */
    private var radioPlayer: PlayerStateListener? = null

    /**
     * Last audio built from metadata. It is replaced only when onMetadataChanged sees a different
     * audioToken.
     */
    private var currentAudioDetailBean: AudioDetailBean? = null
    /**
     * Progress ticker. It starts when the session reports PLAYING and after a speed change, and it
     * stops on any other state.
     */
    private val playbackHelper = ProgressTicker()

    companion object {
        private val TAG = MediaManager::class.java.simpleName

        // Created eagerly when the companion loads. obtainInstance and getInstance both return
        // this same object.
        private val instance = MediaManager()

        @JvmStatic
        fun obtainInstance() = instance

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Marks the state as connecting (0), then builds both callbacks before the browser. The
     * browser is constructed with connectionCallback, and the controller later registers
     * controllerCallback, so both must exist first.
     */
    private fun setup() {
        connectState = 0
        createConnectionCallback()
        createControllerCallback()
        createMediaBrowser()
    }

    /**
     * 创建MediaBrowser 负责连接 service 服务
     */
    private fun createMediaBrowser() {
        val context = mActivityRef?.get() ?: return
        // The service is addressed by its class-name string within this app's package.
        mediaBrowser = MediaBrowserCompat(
            context,
            ComponentName(context, "com.ralbetec.jalnoren.android.audio.player.MusicService"),
            connectionCallback,
            null
        )
        // The result arrives asynchronously in connectionCallback, as onConnected or
        // onConnectionFailed.
        connectBrowser()
    }

    /**
     * 尝试连接 (未连接时)
     */
    private fun connectBrowser() {
        // Comparing with false skips both an already connected browser and a null one.
        if (mediaBrowser?.isConnected == false) {
            mediaBrowser?.connect()
        }
    }

    /**
     * mediaBrowser 是否已连接
     */
    fun isBrowserConnected(): Boolean {
        return mediaBrowser != null && mediaBrowser!!.isConnected
    }

    /**
     * 当 mediaBrowser 成功连接后  创建mediaController
     * 是和mediaSession 配对的 主要负责发送用户端的操作如播放暂停
     * 一般在 connectionCallback  onConnected 中创建
     */
    private fun createMediaController() {
        try {
            val context = mActivityRef?.get()
            if (context == null) {
                Logger2.error(TAG, "mActivityRef == null")
                return
            }
            // The session token is only available after the browser has connected. Without it no
            // controller is created.
            val token = mediaBrowser?.sessionToken ?: return
            mediaController = MediaControllerCompat(context, token).also { controller ->
                transportControls = controller.transportControls
                // Registers the controller callback, so state, extras, metadata and queue changes
                // flow back into this class.
                controllerCallback?.let { controller.registerCallback(it) }
            }
            // Pushes the stored repeat mode to the new session. connectState is still 0 at this
            // point, so isControllerInvalid lets the call through.
            setRepeatMode(getRepeatMode())
            // Tells listeners the queue can now be read through getQueue.
            EventBus.getDefault().post(QueueChangedEvent())
        } catch (e: Exception) {
            // Any failure is only printed, and the fields keep whatever they held.
            e.printStackTrace()
        }
    }


    /**
     * 收到 MediaControllerCompat.Callback onPlaybackStateChanged 回调
     * 标题 ： 单个音频播放状态变化   使用范围 ： 单个音频
     */
    private fun dispatchPlaybackState(state: PlaybackStateCompat){
        // A null error message becomes an empty string before it is posted.
        val errorMessage = state.errorMessage?.toString() ?: ""
        EventBus.getDefault().post(
            CodedName(
                state.state,
                errorMessage
            )
        )
        // This second event carries the normalized value read from the controller's current state,
        // not from the state argument. A missing state or NONE becomes STOPPED.
        EventBus.getDefault().post(BusinessPlaybackStateChangedEvent(getPlaybackStateValue()))
    }

    val playbackState: PlaybackStateCompat?
        get() = mediaController?.playbackState

    /**
     * 准备音频
     */
    private fun prepareMedia(mediaId: String, extras: Bundle?) {
        if (isControllerInvalid()) {
            return
        }
        Logger2.info(TAG, "prepareFromMediaId: mediaId - $mediaId")
        transportControls?.prepareFromMediaId(mediaId, extras)
    }

    private fun restoreLastRecord() {
        // Runs from onConnected. A saved record with a non-blank token is prepared, not played,
        // with its queue type and the re-enter flag. A missing record or a blank token does
        // nothing.
        AudioRecordManager.getInstance().lastRecord
            ?.takeIf { !it.audioToken.isNullOrBlank() }
            ?.let { audioRecord ->
                val extras = Bundle().apply {
                    putString(
                        "bundle_key_queue_type",
                        audioRecord.audioBelongPlayQueueBeanString
                    )
                    putBoolean("bundle_key_is_reenter_play_last_record", true)
                }
                prepareMedia(audioRecord.audioToken, extras)
            }
    }

    /**
     * 播放音频
     */
    private fun playAudio(audioDetail: AudioDetailBean?) {
        // Null audio or radio audio writes no record and posts no event.
        audioDetail ?: return
        // 电台的不上报
        if (audioDetail.isRadioAudio()) {
            return
        }
        // Saves the record, then adds a play record parsed as AudioInfo JSON from audioContentUrl,
        // then posts AudioPlayEvent.
        AudioRecordManager.getInstance().saveRecord(audioDetail)
        // 增加播放记录
        PlayRecordHelper.putAudioRecord(
            JsonUtils.fromJson<AudioInfo>(audioDetail.audioContentUrl, AudioInfo::class.java)
        )
        EventBus.getDefault().post(AudioPlayEvent())
    }

    fun getCurrentAudio(): AudioDetailBean? {
        return currentAudioDetailBean
    }

    /** Property form of getCurrentAudio() for Kotlin callers. */
    val currentAudio: AudioDetailBean?
        @JvmName("currentAudioValue") get() = getCurrentAudio()

    fun getCurrentAlbumId(): Long {
        // Returns -1 when no audio is current.
        return getCurrentAudio()?.audioAlbumId ?: -1L
    }

    private fun sendCommand(command: String, extras: Bundle?) {
        if (isControllerInvalid()) {
            return
        }
        // No result receiver is passed, so nothing receives a reply to the command.
        mediaController?.sendCommand(command, extras, null)
    }

    /**
     * 校验播放器核心实例是否已经被初始化
     */
    private fun isControllerInvalid(): Boolean {
        // States -1 (not set up) and 0 (connecting) count as valid, so calls pass on and their
        // null-safe calls on missing controls do nothing. For example, during onConnected, with
        // state 0, setRepeatMode and prepareMedia go through.
        if (connectState <= 0) {
            return false
        }
        // After state 1 or 2, all three objects must exist. With a failed connect and no
        // controller, each guarded call reports to errorListener, logs and returns true.
        if (mediaBrowser != null && mediaController != null && transportControls != null) {
            return false
        }

        AudioPlaybackHelper.errorListener?.onError(Throwable("播放器相关实例变空了"))
        Logger2.error(TAG, "播放器相关实例变空了")
        return true
    }

    /**
     * 处理 onExtrasChanged 回调的 extras
     */
    private fun handleExtras(extras: Bundle) {
        // Putting the constant first means a missing key simply gives false.
        if ("audio_play_finish_value" == extras.getString("audio_play_finish_key")) {
            Logger2.info(TAG, "<!-- Single Media Playing Completed -->")
            // On completion, the current audio goes through the play interceptors with 0. A true
            // result is only logged, and with no current audio nothing runs.
            if (getCurrentAudio()?.let { PlayInterceptors.runPlayInterceptors(it, 0) } == true) {
                Logger2.tag("3c").info("on play complete")
            }
        }
        val id = extras.getString("secondary_progress_id")
        // Bundle.getInt gives 0 for a missing key, so the cached-progress event is posted only for
        // a non-zero value.
        val secondaryProgress = extras.getInt("secondary_progress")
        if (secondaryProgress != 0) {
            Logger2.info(TAG, "<!-- Single Media Cached Progress Update -->")
            Logger2.info(TAG, "Cached Data Id: $id")
            Logger2.info(TAG, "Cached Progress: $secondaryProgress")
            EventBus.getDefault().post(CountedText(id, secondaryProgress))
        }
        Logger2.info(TAG, "<!-- dispatchControllerCallbackExtrasChanged end -->")
    }

    /**
     * 获取播放队列的大小
     */
    private fun getQueueSize(): Int {
        // Returns 0 when the controller or its queue is null.
        return if (mediaController?.queue == null) 0 else mediaController!!.queue.size
    }

    /** Call form of isPlayingOrRadio for Kotlin callers. */
    @JvmName("isPlayingOrRadioNow")
    fun isPlayingOrRadio(): Boolean = isPlayingOrRadio

    /**
     * True when the session reports PLAYING or the radio player reports it is playing. Before
     * init, both checks are false, so the result is false.
     */
    val isPlayingOrRadio: Boolean
        get() {
            if (getPlaybackStateValue() == PlaybackStateCompat.STATE_PLAYING) {
                return true
            }

            radioPlayer?.let { radioPlayer ->
                if (radioPlayer.isPlayingNow()) {
                    return true
                }
            }

            return false
        }

    /** Whether KeepLiveService may keep the process alive: only while the player or the radio plays. */
    fun shouldKeepAlive(): Boolean = isPlayingOrRadio

    fun pause() {
        if (isControllerInvalid()) {
            return
        }
        // Pauses both the session and the radio player.
        transportControls?.pause()
        radioPlayer?.pause()
    }

    fun stop() {
        if (isControllerInvalid()) {
            return
        }
        transportControls?.stop()
    }

    fun resume() {
        if (isControllerInvalid()) {
            return
        }
        // getPlaybackStateValue turns a missing or NONE state into STOPPED. So after a stop, or
        // before any state arrives, this restarts the current audio by token with the retake-queue
        // flag. With no current audio it falls through to play.
        val playbackState = getPlaybackStateValue()
        if (PlaybackStateCompat.STATE_STOPPED == playbackState || playbackState == PlaybackStateCompat.STATE_NONE) {
            getCurrentAudio()?.let { currentAudio ->
                val newMediaId = currentAudio.audioToken
                val queueType = currentAudio.audioBelongPlayQueueBeanString
                val extras = Bundle().apply {
                    putString("bundle_key_queue_type", queueType)
                    putBoolean("bundle_key_is_retake_queue", true)
                }
                playFromMediaId(newMediaId, extras)
                return
            }
        }
        // Other states, such as PAUSED, resume in place.
        play()
    }

    fun playFromMediaId(mediaId: String, extras: Bundle?) {
        if (isControllerInvalid()) {
            return
        }
        // 上一次播放的音频与这次播放的音频不同，则重置播放记录的位置
        if (getCurrentAudio()?.let { currentAudio ->
                mediaId != currentAudio.audioToken
            } == true) {
            AudioRecordManager.getInstance().savePosition(0L)
        }
        // Stops the current item and the position timer before asking for the new item.
        transportControls?.stop()
        Logger2.info(TAG, "playFromMediaId: mediaId - $mediaId")
        PlaybackRecordManager.instance.stopPositionTimer()
        transportControls?.playFromMediaId(mediaId, extras)
    }

    fun play() {
        if (isControllerInvalid()) {
            return
        }

        // When the radio player's tryResume returns true, the session is not told to play.
        radioPlayer?.let { radioPlayer ->
            if (radioPlayer.tryResume()) {
                return
            }
        }
        transportControls?.play()
    }

    /**
     * Stops the position timer and zeroes the saved position; both skip methods call it before
     * moving on.
     */
    fun resetRecord() {
        PlaybackRecordManager.instance.stopPositionTimer()
        AudioRecordManager.getInstance().savePosition(0L)
    }

    fun seekTo(pos: Long) {
        if (isControllerInvalid()) {
            return
        }
        transportControls?.seekTo(pos)
        // Posts the requested position at once, whether or not the session has applied it yet.
        EventBus.getDefault().post(TimeStamp(pos))
    }

    /**
     * Speed goes to the service as a custom command, and sendCommand applies the controller check.
     * The progress ticker restarts either way.
     */
    fun setPlaySpeed(speed: Float) {
        val extras = Bundle().apply {
            putFloat("change_play_speed_extra_key_speed", speed)
        }
        sendCommand("change_play_speed", extras)

        playbackHelper.startTimer()
    }

    /**
     * Writes the session first, then the store. When the controller check fails, neither changes.
     */
    fun setRepeatMode(repeatMode: Int) {
        if (isControllerInvalid()) {
            return
        }
        transportControls?.setRepeatMode(repeatMode)
        RepeatModeStore.setRepeatMode(repeatMode)
    }

    /**
     * true maps to REPEAT_MODE_ONE and false to REPEAT_MODE_NONE. The value is written to both the
     * session and the store.
     */
    fun setSingleRepeat(isRepeat: Boolean) {
        if (isControllerInvalid()) {
            return
        }
        transportControls?.setRepeatMode(
            if (isRepeat) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE
        )
        RepeatModeStore.setRepeatMode(
            if (isRepeat) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE
        )
    }

    /**
     * 初始化
     *
     * @param context
     */
    fun init(context: Context, radioPlayer: PlayerStateListener) {
        // The radio player is replaced on every call, while setup below runs only on the first
        // call.
        this.radioPlayer = radioPlayer
        // 仅允许初始化一次
        if (mActivityRef == null) {
            mActivityRef = WeakReference(context.applicationContext)
            setup()
            Logger2.info(TAG, "<!-- MediaManager Setup -->")
        }
    }

    /**
     * Zeroes the saved position and stops playback before skipping. It returns false only when the
     * controller check fails.
     */
    fun skipToNext(): Boolean {
        if (isControllerInvalid()) {
            return false
        }
        resetRecord()
        transportControls?.stop()
        transportControls?.skipToNext()
        return true
    }

    fun skipToPrevious(): Boolean {
        if (isControllerInvalid()) {
            return false
        }
        resetRecord()
        transportControls?.stop()
        transportControls?.skipToPrevious()
        return true
    }

    fun setQuality(
        newQuality: Int,
        onQualityChange: (() -> Unit)? = null,
    ) {
        // The maximum is read before the new value is stored, and the new quality is always
        // stored. The callback and the change_bitrate command go out only when the new value
        // differs from that maximum. For example, with max 3, new 2 sends the command and new 3
        // sends nothing.
        val supportMaxQuality = PlaybackMode.PLAY.getSupportMaxQuality()
        PlaybackMode.PLAY.setQuality(newQuality)
        if (newQuality != supportMaxQuality) {
            onQualityChange?.invoke()
            val bundle = bundleOf("change_quality_value" to newQuality)
            sendCommand("change_bitrate", bundle)
        }
    }

    fun setQualityDefault(newQuality: Int) {
        setQuality(newQuality)
    }

    /**
     * 获取播放列表
     */
    fun getQueue(): List<AudioDetailBean> {
        // Converts each queue item to an AudioDetailBean. An invalid controller or a null queue
        // gives a new empty list.
        if (!isControllerInvalid() && mediaController?.queue != null) {
            val list = ArrayList<AudioDetailBean>()
            for (queueItem in mediaController!!.queue) {
                val bean: AudioDetailBean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(queueItem)
                list.add(bean)
            }
            return list
        }
        return ArrayList()
    }

    fun getPlaybackSpeed(): Float {
        // Returns 0, not 1, when no state has arrived yet.
        return playbackState?.playbackSpeed ?: 0f
    }

    /**
     * 获取播放状态值
     */
    /** Property form of getPlaybackStateValue() for Kotlin callers. */
    val playbackStateValue: Int
        @JvmName("playbackStateValueProperty") get() = getPlaybackStateValue()

    fun getPlaybackStateValue(): Int {
        // A missing state and STATE_NONE both come back as STATE_STOPPED, so callers never see
        // NONE, and isStoppedOrError is true before any state arrives.
        return playbackState?.state?.takeIf { it != PlaybackStateCompat.STATE_NONE }
            ?: PlaybackStateCompat.STATE_STOPPED
    }

    fun isConnecting(): Boolean {
        return PlaybackStateCompat.STATE_BUFFERING == getPlaybackStateValue()
    }

    fun isError(): Boolean {
        return PlaybackStateCompat.STATE_ERROR == getPlaybackStateValue()
    }

    fun isPlaying(): Boolean {
        return PlaybackStateCompat.STATE_PLAYING == getPlaybackStateValue()
    }

    fun isPaused(): Boolean {
        return PlaybackStateCompat.STATE_PAUSED == getPlaybackStateValue()
    }

    fun isQueueEmpty(): Boolean {
        return getQueueSize() == 0
    }

    fun isStoppedOrError(): Boolean {
        return getPlaybackStateValue() == PlaybackStateCompat.STATE_STOPPED || isError()
    }

    // -----------------------------------------------------------------------------------
    // MediaBrowserCompat 的回调处理
    // -----------------------------------------------------------------------------------

    private fun createConnectionCallback() {
        connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                Logger2.info(TAG, "MediaBrowserCompat 连接成功回调")
                // A callback that arrives while the browser is not connected changes nothing, and
                // connectState stays 0.
                if (!isBrowserConnected()) {
                    return
                }
                // 创建 MediaController
                createMediaController()

                /**
                 * 恢复最近一次播放的资源
                 */
                restoreLastRecord()

                // Posts Marker once the controller exists and the last record has been requested.
                EventBus.getDefault().post(Marker())
                // The waiting connect callback is answered once and then cleared, so it is not
                // called again.
                AudioPlaybackHelper.connectCallback?.let {
                    it.onResult(true)
                    AudioPlaybackHelper.connectCallback = null
                }

                // The state is set to 1 only after the controller and record restore, so those
                // steps run while it is still 0.
                connectState = 1
            }

            override fun onConnectionFailed() {
                Logger2.info(TAG, "MediaBrowserCompat 连接失败回调")
                // Clears the last reported analytics events before answering any waiting connect
                // callback with false.
                PlaybackAnalytics.clearLastReportedEvents()
                AudioPlaybackHelper.connectCallback?.let {
                    it.onResult(false)
                    AudioPlaybackHelper.connectCallback = null
                }
                // With state 2 and no controller, each guarded command reports an error.
                connectState = 2
            }
        }
    }

    // -----------------------------------------------------------------------------------
    // MediaControllerCompat.Callback 的回调处理
    // -----------------------------------------------------------------------------------

    private fun createControllerCallback() {
        controllerCallback = object : MediaControllerCompat.Callback() {

            override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                Logger2.info(TAG, "MediaControllerCompat.Callback onPlaybackStateChanged: $state")
                dispatchPlaybackState(state)
                if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                    // Playing starts the progress ticker, the countdown timer and the keep-alive
                    // service.
                    playbackHelper.startTimer()
                    // 启动定时器倒计时
                    TimerManager.getInstance().startDelayedCountdown()
                    KeepLiveService.startKeepLive(BaseApplication.getContext(), true)
                } else {
                    playbackHelper.stopTimer()
                    val appContext = BaseApplication.getContext()
                    // Only STOPPED ends keep-alive. PAUSED, BUFFERING and ERROR leave it running.
                    if (state.state == PlaybackStateCompat.STATE_STOPPED) {
                        KeepLiveService.stopKeepLive(appContext)
                    }

                    when (state.errorCode) {
                        PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED -> {
                            // This return leaves the whole callback, so no toast is shown when
                            // KeyGuard.check fails.
                            if (!KeyGuard.check(appContext)) {
                                return
                            }
                            ToastUtils.show(appContext, "因相关规范问题，该故事暂不支持播放。")
                        }

                        PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED -> {
                            AudioPublishUtils.isPaidDetailLocked(getCurrentAudio())
                        }
                    }
                }
            }

            override fun onExtrasChanged(extras: Bundle) {
                Logger2.info(TAG, "MediaControllerCompat.Callback onExtrasChanged: extras - $extras")
                // Calls the base handler first, then reads the completion flag and the cached
                // progress.
                super.onExtrasChanged(extras)
                handleExtras(extras)
            }

            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                // Forwards to the public onMetadataChanged, which can also be called directly.
                this@MediaManager.onMetadataChanged(metadata)
            }

            override fun onQueueChanged(queue: List<MediaSessionCompat.QueueItem>) {
                Logger2.info(TAG, "MediaControllerCompat.Callback onQueueChanged")
                // 通知播放列表已刷新
                EventBus.getDefault().post(QueueChangedEvent())
            }

        }
    }

    // -----------------------------------------------------------------------------------
    // Metadata 变化时处理
    // -----------------------------------------------------------------------------------

    @SuppressLint("CheckResult")
    fun onMetadataChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        // 添加的比特率信息
        val extra = mediaMetadataCompat?.description?.extras
        val bitrate = extra?.getString("bundle_key_audio_bitrate")
        this.bitrate = bitrate ?: ""

        // Null metadata gives a null audio, which still goes through the steps below.
        val audioDetail = if (mediaMetadataCompat != null) {
            AudioProviderUtil.createAudioDetailBean(mediaMetadataCompat.bundle)
        } else {
            null
        }
        // While connecting (0), record saving waits 2 seconds on timer. In any other state, a
        // pending delayed save is disposed and the record is saved at once.
        if (connectState == 0) {
            progressDisposable = timer?.subscribe {
                playAudio(audioDetail)
            }
            Logger2.tag("MediaManager").debug("初始化的时候点击了")
        } else {
            progressDisposable?.dispose()
            progressDisposable = null
            playAudio(audioDetail)
        }

        // 播放的同一个音频多次点击不会从新播放, 则不走下面的重复操作
        if (audioDetail?.audioToken == currentAudioDetailBean?.audioToken) {
            return
        }

        currentAudioDetailBean = audioDetail

        audioDetail?.let {
            // Stores the album id and the audio id, converted to Long, as the current audio in the
            // playlist cache.
            PlaylistCache.getInstance().putCurrentAudioId(it.audioAlbumId, it.audioId.toLong())
        }

        EventBus.getDefault().post(AudioChangedEvent())
    }

    /**
     * Pending delayed playAudio from onMetadataChanged while connecting.
     */
    private var progressDisposable: Disposable? = null

    /**
     * One-shot RxJava timer. Each subscribe starts its own 2-second wait, then emits once.
     */
    private val timer = io.reactivex.Observable.timer(2, TimeUnit.SECONDS)

    /**
     * 获取重复模式
     */
    fun getRepeatMode(): Int {
        // Reads from RepeatModeStore, which setRepeatMode and setSingleRepeat keep in step with
        // the session.
        return RepeatModeStore.getRepeatMode()
    }



}

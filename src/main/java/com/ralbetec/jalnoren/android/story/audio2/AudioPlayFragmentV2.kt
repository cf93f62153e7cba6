/*
 * Runs the audio player page: it fills the title, album, cover, duration, progress, timer and
 * collect controls for the current audio, and turns taps into MediaManager, popup and view-model
 * calls. Data comes in three ways: LiveData from AudioPlayModelV2 (AudioV3 detail and AlbumInfo),
 * @Subscribe handlers on the main thread (progress, cache progress, track change, play state,
 * collect state, timer), and direct MediaManager queries. currentAudio, currentAudioV3 and
 * currentAlbum are the shared state, and handlers that carry an audio id ignore other audios.
 * Play-button updates go through one debounced Runnable, so only the latest state is shown.
 * Playback and the bit-type popup wait on the FlowNetCheck dialog started by seekWhenReady.
 */
package com.ralbetec.jalnoren.android.story.audio2

import navigation.AccountHelper
import app.albumcache.AlbumCacheHelper
import app.albumcache.PlayRecordHelper
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintProperties
import app.audio3.TimeFormatter
import audiokit.VipChecker
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.blurBitmap
import app.toast.ClickThrottle
import player.events.AlbumCollectState
import player.events.AudioCollectState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.cache.CacheFileNameGenerator
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowBuyPopup
import com.ralbetec.jalnoren.android.story.album.v2.checkAndShowPreListenPopup
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.audio2.model.AudioPlayModelV2
import com.ralbetec.jalnoren.android.story.audio2.popupview.AudioPopupFactory
import com.ralbetec.jalnoren.android.story.audio2.popupview.showUpgradePopup
import com.ralbetec.jalnoren.android.story.audiocontent.AudioContentManager
import com.ralbetec.jalnoren.android.story.audiocontent.lrc.PlayerCallback
import com.ralbetec.jalnoren.android.story.audiocontent.lrc.PlayerStatus
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget.HookClickLayout
import com.ralbetec.jalnoren.android.story.nfc.AudioElreZoHelper
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.AudioRouter
import com.ralbetec.jalnoren.base.bean.ContentType
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.AudioV3
import com.ralbetec.jalnoren.story.beanV3.AudioV3Converter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.anim.PagViewImpl
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonSpace
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.marqueetext.AutoScrollTextView
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import dialog.DialogCallbacks
import app.download2.FlowNetCheck
import app.audio2.SourceUrlLoadingEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import audio.playback.AudioPlaybackHelper
import app.model2.AudioChangedEvent
import app.model2.AudioQualityChangeEvent
import app.model2.Point2 as AudioStatusChanged
import app.model2.CodedName
import app.model2.CountedText
import app.model2.PrepareCacheProgressEvent
import app.model2.ProgressResetEvent
import app.model2.TimeSpan
import app.ixsavia.PlayReporter
import theme.setBackgroundColor

/**
 * 音频播放页
 */
@SuppressLint("MissingPermission")
class AudioPlayFragmentV2 : BaseFragment<AudioPlayModelV2>(), PlayerStatus, View.OnClickListener {

    /**
     * Read once on first use; initView uses it to size the status-bar placeholder.
     */
    private val statusBarHeight by lazy { ImmersionBar.getStatusBarHeight(requireActivity()) }
    private val audioContentLayout by lazy { findViewById<HookClickLayout>(R.id.audio_content_layout) }
    /**
     * Created on first access. Its listener hides the play-icon container while the content panel
     * is visible and shows it again when the panel hides. The listener skips the change once the
     * activity is destroyed.
     */
    private val audioContentController by lazy {
        AudioContentManager(fragmentManager, audioContentLayout, this).apply {
            setOnVisibilityChangedListener { visible ->
                val container = findViewById<ViewGroup>(R.id.play_icon_content_layout)
                container?.takeUnless { activity?.isDestroyed == true }?.visibility =
                    if (visible) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }
    /**
     * Built on first access; initView registers its EventBus and onDestroy unregisters it, so it
     * has to exist before either call.
     */
    private val morePopView by lazy { AudioPopupFactory.showMorePopup(requireActivity()) }
    private val vipTipsView by lazy { findViewById<View>(R.id.cl_user_vip_tips) }
    /**
     * Kept as a single instance so that removeCallbacks in initView can cancel an earlier hide
     * that is still pending.
     */
    private val hideVipTipsTask = Runnable { hideVipTips() }

    /**
     * Set to true at the start of seekWhenReady and cleared in onConfirm, or at once for an id <=
     * 0. While it is true, onAudioV3Changed parks the bit-type popup in pendingAction.
     */
    private var isWifiDialogShowing = false
    private var pendingAction: (() -> Unit)? = null
    /**
     * Keeps the upgrade popup to one showing for the life of this fragment instance.
     */
    private var isBitTypePopupShown = false
    private var currentAudio: AudioInfo? = null
    private var currentAudioV3: AudioV3? = null
    private var currentAlbum: AlbumInfo? = null
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. updateProgress stops writing
     * progress while it is set, so playback events do not pull the thumb away from the user's
     * finger.
     */
    private var isProgressDragging = false
    private var isSeekCompleted = false
    private var isSwitchingTrack = false
    /**
     * Holds the last Runnable posted by postDelayedTask, so the next post can remove it first.
     */
    private var pendingTask: Runnable? = null
    /**
     * URL of the cover Glide is loading right now. It is cleared to an empty string on success or
     * failure, so it only blocks a repeat request while a load is in flight.
     */
    private var coverUrl = ""
    /**
     * Unit word used in the episode-timer text and passed to the timer popup. onAlbumInfoChanged
     * replaces it using the album's clientTag.
     */
    private var unitLabel = "集"
    private var playerState: Int = 1

    override fun getHeaderTitle(): String? = null

    override fun getStatusLayoutId(): Int {
        return R.layout.v2story_audio_play_fragment
    }

    /**
     * Both observers are tied to the fragment's lifecycle. Detail updates go to onAudioV3Changed
     * and album updates go to onAlbumInfoChanged.
     */
    override fun onViewModelReady() {
        // 观察 ViewModel 的 LiveData
        viewModel.mAudioV3LiveData.observe(this) { audioV3 ->
            onAudioV3Changed(audioV3)
        }
        viewModel.mAlbumBeanLiveData.observe(this) { albumInfo ->
            onAlbumInfoChanged(albumInfo)
        }
    }

    /**
     * Sets up the views once: loads the collect animation, binds clicks, and makes both plain
     * clicks and hook clicks on the content layout run toggleContentPanel.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val playSongCollectBtn = findViewById<SVGAView>(R.id.play_song_collect_btn)
        playSongCollectBtn.loadFromAssets("play_song_collect.svga", false, AudioPlayPageCallback(this))

        bindClickListeners()

        audioContentLayout.apply {
            setOnClickListener {
                toggleContentPanel()
            }
            hookClickBlock = { toggleContentPanel() }
        }

        // shouldShowTips is a one-shot flag kept in the companion. It is cleared here, so the VIP
        // tip shows on only one view creation and hides itself after 2000 ms.
        if (shouldShowTips) {
            shouldShowTips = false
            vipTipsView.visibility = View.VISIBLE
            mainHandler.removeCallbacks(hideVipTipsTask)
            mainHandler.postDelayed(hideVipTipsTask, 2000)
        }

        morePopView.registerEventBus()
        // Gives the placeholder a height equal to the status bar, so the content below starts
        // under the system bar.
        ConstraintProperties(statusBarPlaceholder).constrainHeight(statusBarHeight).apply()
        showShareTips()
    }

    /**
     * The "audio_info" argument wins over the view model's current audio. Only ids greater than 0
     * fill the UI, and when the id is 0 only the loading state stays visible. The order is content
     * panel, header, play state, then the network-check dialog. The detail and album requests go
     * out only when the device is online.
     */
    override fun loadData() {
        showLoadingState()
        val playArgs = arguments
        val audioInfo = if (playArgs != null) {
            // The Bundle's class loader must be able to find AudioInfo before getParcelable can
            // unparcel it.
            playArgs.classLoader = AudioInfo::class.java.classLoader
            playArgs.getParcelable<AudioInfo>("audio_info") ?: viewModel.getCurrentAudioInfo()
        } else {
            viewModel.getCurrentAudioInfo()
        }
        currentAudio = audioInfo
        // 设置音频内容
        audioInfo?.takeIf { it.id > 0 }?.let {
            audioContentController.setAudio(AudioV3Converter.fromAudioInfo(it))
            updateAudioInfoUI(it)
            // 更新播放状态
            refreshPlayState()
            seekWhenReady(it.id)
            // 获取音频详情和专辑信息
            if (NetworkUtils.isConnected(requireActivity())) {
                viewModel.getAudioDetailInfo(it.id, it.albumId)
                viewModel.getAudioAlbumInfo(it.albumId, it.albumName)
            }
        }
    }

    /**
     * 按当前播放状态处理播放按钮点击（带权限检查）
     */
    private fun playCurrentAudioWithPermission(audioInfo: AudioInfo) {
        // The availability check uses getAudioId(), which is currentAudio's id, not the id of the
        // audioInfo parameter.
        val isAudioAvailable =
            AudioPlaybackHelper.isAudioAvailable(getAudioId().toString())
        val mediaManager = MediaManager.getInstance()
        // The branch depends on MediaManager's raw state value. Each branch that starts playback
        // first returns early when the audio is not available locally and toastNetworkUnavailable
        // reports true.
        when (mediaManager.getPlaybackStateValue()) {
            0 -> {
                if (!isAudioAvailable && requireActivity().toastNetworkUnavailable()) return
                // When there is a current audio and checkPlayPermission does not intercept, the
                // queue is replayed with the retake flag set. In every other case the elvis
                // operator falls through to resume().
                mediaManager.getCurrentAudio()
                    ?.takeUnless { checkPlayPermission(audioInfo) }
                    ?.let { playAudioQueue(it, true) }
                    ?: mediaManager.resume()
            }

            1, 2 -> {
                if (!isAudioAvailable && requireActivity().toastNetworkUnavailable()) return
                // A VIP audio played by a non-VIP user opens the pre-listen popup instead of
                // resuming.
                if (VipChecker.isVipAudio(mediaManager.getCurrentAudio()) && !VipChecker.isVipUser()) {
                    VipPopupManager.getInstance().showPreListen(
                        requireContext(),
                        "应用播放页",
                        audioInfo.albumId.toString(),
                        audioInfo.id.toString(),
                        "应用播放"
                    )
                } else {
                    mediaManager.resume()
                }
            }

            3, 6, 8 -> {
                // 正在播放或缓冲，点击暂停
                mediaManager.pause()
            }

            7 -> {
                if (!isAudioAvailable && requireActivity().toastNetworkUnavailable()) return
                val audio = mediaManager.getCurrentAudio()
                if (audio != null) {
                    // This replays the queue without the retake flag, unlike the state-0 branch.
                    playAudioQueue(audio)
                }
            }

            else -> {
                mediaManager.resume()
            }
        }
    }

    /**
     * 检测播放权限，需要拦截时返回 true
     */
    private fun checkPlayPermission(
        audioInfo: AudioInfo,
        isJudgePublishType: Boolean = true,
        source: String = ""
    ): Boolean {
        // Returns true as soon as either popup intercepts. The pre-listen check runs only when
        // isJudgePublishType is true, and device play passes false so that only the buy check
        // applies. source is passed on to both checks.
        val activity = requireActivity()
        if (isJudgePublishType && activity.checkAndShowPreListenPopup(
                audioInfo,
                "音频播放页",
                false,
                source,
                false
            )
        ) {
            return true
        }

        if (activity.checkAndShowBuyPopup(audioInfo, "音频播放页", false, source, false)) {
            return true
        }
        return false
    }


    /**
     * 判断两个封面 URL 是否相同（忽略缩放参数）
     */
    private fun isSameCoverUrl(oldUrl: String?, newUrl: String?): Boolean {
        // Two URLs match when they are equal, or when one is the other plus the fixed resize query
        // suffix. For example, "a.jpg" and "a.jpg" with that suffix count as the same. A null on
        // either side never matches, so a missing view tag never blocks a load.
        if (oldUrl == null || newUrl == null) return false
        if (oldUrl == newUrl) return true
        return oldUrl + "?x-bce-process=image/resize,w_500,h_500" == newUrl ||
                oldUrl == newUrl + "?x-bce-process=image/resize,w_500,h_500"
    }

    /**
     * 更新音频信息UI
     */
    private fun updateAudioInfoUI(audioInfo: AudioInfo, fromRemote: Boolean = false) {
        // fromRemote is true on a track change. The progress then starts at 0 and the play state
        // is refreshed here. Otherwise the progress is AudioRecordManager's position in ms divided
        // by 1000, so 95500 becomes 95 s.
        val audioId = audioInfo.audioID
        val duration = audioInfo.time

        // 专辑信息
        val albumName = audioInfo.albumName
        if (albumName.isNullOrBlank()) {
            // INVISIBLE rather than GONE keeps the album row's space, so the layout does not shift
            // while the album name is missing.
            findViewById<View>(R.id.play_album_layout).visibility = View.INVISIBLE
        } else {
            findViewById<View>(R.id.play_album_layout).visibility = View.VISIBLE
            findViewById<CommonTextView>(R.id.play_song_album_title).text = "｜${albumName}"
        }

        // 音频名称
        findViewById<TextView>(R.id.play_song_title).text = audioInfo.name?.takeUnless { it.isBlank() } ?: ""

        // 加载封面
        loadCoverBackground(audioInfo.id, audioInfo.img)

        // 收藏状态
        refreshCollectState()

        // 播放状态
        if (fromRemote) {
            refreshPlayState()
        }

        // 时长
        findViewById<CommonTextView>(R.id.play_audio_end_time).text =
            DateUtils.formatElapsedTime(duration.toLong())

        // 播放进度
        val progressBar = findViewById<SeekBar>(R.id.play_progressbar)
        val playProgress = if (fromRemote) 0L else AudioRecordManager.getInstance().getPlayPosition() / 1000
        updateProgress(audioInfo, playProgress, 0)
        // The bar's tag records which audio the bar was last filled for.
        progressBar.tag = audioId

        // 显示/隐藏定时
        updateTimerState()
    }

    /**
     * 打开专辑详情
     */
    private fun openAlbumDetail() {
        // Shows the toast and returns only when the device is offline and the activity is still
        // alive. A null currentAlbum returns quietly inside the try block, and routing exceptions
        // are printed, not rethrown.
        if (!NetworkUtils.isConnected(requireActivity()) && ActivityUtils.isActivityAlive(requireActivity())) {
            requireActivity().toastNetworkUnavailable()
            return
        }

        try {
            val albumInfo = currentAlbum ?: return
            val bundle = Bundle().apply {
                putLong("album_id", albumInfo.id)
                putString("album_name", albumInfo.name)
            }
            AudioRouter.openAlbumDetailFromBundle(bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun hidePlayLoading() {
        // The spinner's ObjectAnimator is stored in the view's tag. Pausing it here lets
        // startLoadingAnimation resume the same animator instead of creating a new one.
        val playLoading = findViewById<ImageFilterButton>(R.id.play_loading_btn) ?: return
        playLoading.visibility = View.GONE
        (playLoading.tag as? ObjectAnimator)?.pause()
    }

    private fun playAudioQueue(audioDetailBean: AudioDetailBean, isRadio: Boolean = false) {
        // Starts playback by audioToken. The queue type string and the retake flag travel in the
        // extras Bundle.
        MediaManager.getInstance().playFromMediaId(
            audioDetailBean.audioToken,
            Bundle().apply {
                putString("bundle_key_queue_type", audioDetailBean.audioBelongPlayQueueBeanString)
                putBoolean("bundle_key_is_retake_queue", isRadio)
            }
        )
    }

    /**
     * Debounces play-state updates. Any earlier pending task is removed, and the new one runs
     * after 300 ms, or on the next loop pass when immediate is true. For example, a loading event
     * followed by a state change within 300 ms shows only the later state.
     */
    private fun postDelayedTask(immediate: Boolean = false, task: Runnable) {
        pendingTask?.let { mainHandler.removeCallbacks(it) }
        pendingTask = task
        mainHandler.postDelayed(task, if (immediate) 0L else 300L)
    }

    /**
     * 绑定点击监听器
     */
    private fun bindClickListeners() {
        findViewById<ImageFilterView>(R.id.play_back_btn).setOnClickListener(this)
        // The bar works in seconds, because updateProgress sets max to the duration in seconds.
        // tempPosition keeps the drag target in ms for seekTo.
        findViewById<SeekBar>(R.id.play_progressbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            private var tempPosition: Long = 0

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Drags update the lyrics on every step. The time label follows every change,
                // whether it comes from the user or from code. For example, progress 42 gives
                // tempPosition 42000 and the label "00:42".
                if (progress < 0) return
                if (fromUser) {
                    tempPosition = progress * 1000L
                    setPosition(progress.toLong())
                }
                findViewById<CommonTextView>(R.id.play_audio_start_time).text = DateUtils.formatElapsedTime(progress.toLong())
            }

            // Lyrics are reset when a drag starts, then resynced at the release point in
            // onStopTrackingTouch.
            override fun onStartTrackingTouch(p0: SeekBar) {
                isProgressDragging = true
                tempPosition = p0.progress * 1000L
                lrcController?.onReset()
            }

            // The seek is issued only on release, not on every drag step. A playing player hands
            // the lyrics the new ms position and the speed. A paused player syncs the lyrics
            // through setPosition, which takes seconds, so the value is divided by 1000.
            override fun onStopTrackingTouch(p0: SeekBar) {
                isProgressDragging = false
                MediaManager.getInstance().seekTo(tempPosition)
                findViewById<CommonTextView>(R.id.play_audio_start_time).text = DateUtils.formatElapsedTime(
                    tempPosition / 1000L
                )

                if (this@AudioPlayFragmentV2.isPlaying) {
                    lrcController?.onProgressChanged(tempPosition, playbackRate)
                } else {
                    setPosition(tempPosition / 1000L)
                }
                isSeekCompleted = true
            }

        })
        findViewById<CommonConstrainLayout>(R.id.play_icon_content_layout).setOnClickListener(this)
        findViewById<ImageFilterButton>(R.id.play_btn).setOnClickListener(this)
        findViewById<CommonConstrainLayout>(R.id.v2story_audio_play_timer_layout).setOnClickListener(this)
        findViewById<ImageFilterButton>(R.id.play_prev_btn).setOnClickListener(this)
        findViewById<ImageFilterButton>(R.id.play_next_btn).setOnClickListener(this)
        findViewById<CommonSpace>(R.id.v_click_more_btn).setOnClickListener(this)
        findViewById<CommonConstrainLayout>(R.id.v2story_audio_play_album_layout).setOnClickListener(this)
        findViewById<AutoScrollTextView>(R.id.play_song_title).setOnClickListener(this)
        findViewById<SVGAView>(R.id.play_song_collect_btn).setOnClickListener(this)
        findViewById<CommonTextView>(R.id.play_song_album_layout).setOnClickListener(this)
        findViewById<CommonTextView>(R.id.play_song_album_title).setOnClickListener(this)
        findViewById<CommonTextView>(R.id.play_song_album_collect_btn).setOnClickListener(this)
        findViewById<CommonSpace>(R.id.v_click_device_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Taps on the title and on the album-layout text are forwarded before the throttle check.
        // The forwarded performClick comes back into onClick and passes the throttle once.
        if(v == findViewById<AutoScrollTextView>(R.id.play_song_title)) {
            findViewById<SVGAView>(R.id.play_song_collect_btn).performClick()
            return
        }

        if(v == findViewById<CommonTextView>(R.id.play_song_album_layout)) {
            findViewById<CommonTextView>(R.id.play_song_album_title).performClick()
            return
        }
        // Once the forwarding is done, every other tap is dropped when ClickThrottle reports it
        // came too soon after the last one.
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        when (v) {
            findViewById<ImageFilterView>(R.id.play_back_btn) -> requireActivity().finish()
            findViewById<CommonConstrainLayout>(R.id.play_icon_content_layout) -> onPlayIconClick()
            findViewById<ImageFilterButton>(R.id.play_btn) -> {
                currentAudio?.let {
                    playCurrentAudioWithPermission(it)
                }
            }
            findViewById<CommonConstrainLayout>(R.id.v2story_audio_play_timer_layout) ->
                AudioPopupFactory.showTimerPopup(requireActivity(), unitLabel)
            findViewById<ImageFilterButton>(R.id.play_prev_btn) -> {
                morePopView.updateDownloadUi()
                // The bar and cache progress are cleared only when the skip succeeds, but
                // isSwitchingTrack is set either way.
                if (MediaManager.getInstance().skipToPrevious()) {
                    findViewById<SeekBar>(R.id.play_progressbar).progress = 0
                    findViewById<SeekBar>(R.id.play_progressbar).secondaryProgress = 0
                }
                isSwitchingTrack = true
            }
            findViewById<ImageFilterButton>(R.id.play_next_btn) -> {
                morePopView.updateDownloadUi()
                if (MediaManager.getInstance().skipToNext()) {
                    findViewById<SeekBar>(R.id.play_progressbar).progress = 0
                    findViewById<SeekBar>(R.id.play_progressbar).secondaryProgress = 0
                }
                isSwitchingTrack = true
            }
            findViewById<CommonSpace>(R.id.v_click_more_btn) -> {
                // The popup is filled and shown only when there is a current audio. The detail and
                // album are added only if they have already arrived.
                currentAlbum?.let { AlbumCacheHelper.saveAlbumCache(it) }
                currentAudio?.also {
                    morePopView.run {
                        setAudioInfo(it)
                        currentAudioV3?.let { audioV3 -> setAudioV3(audioV3) }
                        currentAlbum?.let { albumInfo -> setAlbumInfo(albumInfo) }
                        show()
                    }
                }
                // showShareTips sets this flag in initView, so by the time of a tap the share
                // animation is stopped and rewound to its first frame.
                if (viewModel?.hasShowAudioShareAnimTips == true) {
                    playMoreBtn?.run {
                        stop()
                        setProgress(0.0)
                    }
                }
            }
            findViewById<CommonConstrainLayout>(R.id.v2story_audio_play_album_layout) -> {
                if (MediaManager.getInstance().isQueueEmpty()) {
                    showToast("没有播放内容哦，换一个试试吧")
                    return
                }
                AudioPopupFactory.showAudioPlayList(requireActivity())
            }
            findViewById<SVGAView>(R.id.play_song_collect_btn) -> {
                // An album that blocks collecting, or an unavailable network, stops the action.
                // Logging in is required only to like; unliking works without an account.
                if (!canCollectAlbum()) return
                if (requireActivity().toastNetworkUnavailable()) return
                currentAudioV3?.run {
                    // 未登录跳转登录页面
                    if (!isLiked && !AccountHelper.AccountState.isLoggedIn()) {
                        AccountHelper.openEmailLogin(Bundle())
                        return
                    }
                    // Unliking updates the icon right away. Liking plays the animation once
                    // instead, tagged "play", and the animation itself shows the new state.
                    if (this.isLiked) {
                        this.isLiked = false
                        updateAudioCollectState()
                    } else {
                        findViewById<SVGAView>(R.id.play_song_collect_btn).loops = 1
                        findViewById<SVGAView>(R.id.play_song_collect_btn).setTag("play")
                        findViewById<SVGAView>(R.id.play_song_collect_btn).startAnimation()
                        this.isLiked = true
                    }
                    // The posted event also reaches this fragment's AudioCollectState handler,
                    // which refreshes both collect controls. The view model then persists the
                    // change, and analytics are reported only for a like.
                    EventBus.getDefault().post(AudioCollectState(this.audioID, this.isLiked))
                    viewModel.updateAudioCollectionStatus(
                        this.audioID,
                        currentAudio?.albumId ?: 0L,
                        this.isLiked
                    )
                    // 埋点：收藏音频
                    if (this.isLiked) {
                        StoryAnalytics.reportAppPlayPage(
                            currentAlbum?.id,
                            currentAudioV3?.audioID?.toLong(),
                            "收藏音频",
                            null
                        )
                    }
                }
            }
            findViewById<CommonTextView>(R.id.play_song_album_title) -> openAlbumDetail()
            findViewById<CommonTextView>(R.id.play_song_album_collect_btn) -> {
                if (!canCollectAlbum()) return
                if (requireActivity().toastNetworkUnavailable()) return
                // Toggles the album's liked flag in place, redraws the label, then persists the
                // change. Only a like is reported to analytics.
                currentAlbum?.let { albumInfo ->
                    // 未登录跳转登录页面
                    if (!albumInfo.isLiked && !AccountHelper.AccountState.isLoggedIn()) {
                        AccountHelper.openEmailLogin(Bundle())
                        return
                    }
                    albumInfo.isLiked = !albumInfo.isLiked
                    updateAlbumCollectState()
                    viewModel.updateAlbumCollectionStatus(albumInfo.id, albumInfo.isLiked)
                    // 埋点：收藏专辑
                    if (albumInfo.isLiked) {
                        StoryAnalytics.reportAppPlayPage(
                            currentAlbum?.id,
                            currentAudioV3?.audioID?.toLong(),
                            "收藏专辑",
                            null
                        )
                    }
                }
            }
            // 设备播放
            findViewById<CommonSpace>(R.id.v_click_device_btn) -> {
                // 未登录跳转登录页面
                if (!AccountHelper.AccountState.isLoggedIn()) {
                    // Each early exit reports why device play did not start: no login, a blocking
                    // permission popup, or an empty queue.
                    PlayReporter.reportNotStarted("未登录")
                    AccountHelper.openEmailLogin(Bundle().apply {
                        putString("from", "音频播放页")
                    })
                    return
                }
                currentAudio?.let {
                    if (checkPlayPermission(it, false, "设备播放")){
                        PlayReporter.reportNotStarted("未开通VIP")
                        return
                    }
                }
                val playManager =  MediaManager.getInstance()
                val list = playManager.getQueue()
                if (list.isEmpty()) {
                    showToast("没有播放内容哦，换一个试试吧")
                    return
                }
                // Passes the whole queue and the current audio, with play_icon_layout as the
                // anchor view.
                AudioElreZoHelper.playAudioDetailOnDevice(
                    requireActivity(),
                    morePopView,
                    list,
                    playManager.getCurrentAudio(),
                    findViewById<CommonConstrainLayout>(R.id.play_icon_layout),
                    "音频播放页"
                )
            }
        }
    }

    /**
     * Looked up again on every access; it may be null.
     */
    private val playMoreBtn: PagViewImpl?
        get() = findViewById(R.id.play_more_btn)

    /**
     * 检查当前专辑是否允许收藏
     */
    private fun canCollectAlbum(): Boolean {
        // A null album is checked as id 0. An album whose id is in containsDollAlbumId cannot be
        // collected.
        return !GlobalConfigDataHelper.getInstance().containsDollAlbumId(currentAlbum?.id ?: 0L)
    }

    override fun onDestroy() {
        // Removing everything on mainHandler also cancels a pending play-state dispatch and the
        // VIP-tip hide, so neither runs after destroy.
        mainHandler?.removeCallbacksAndMessages(null)
        morePopView.unregisterEventBus()
        // Resets FlowNetCheck's dialog-showing flag, so a later page can show its check dialog
        // again.
        FlowNetCheck.resetCheckDialogShowing()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: SourceUrlLoadingEvent) {
        // Only the start of loading matters here. The loading UI is debounced by 300 ms, so a
        // quick state change can replace it.
        if(!e.isLoading) return
        playerState = 6
        postDelayedTask(immediate = false, task = Runnable { showLoading() })
    }

    override fun onResume() {
        super.onResume()
        refreshPlayState()
    }

    /**
     * 音频收藏状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AlbumCollectState) {
        // The liked flag is changed only when the event's id matches the loaded detail. Both
        // collect controls are redrawn in every case.
        currentAudioV3?.takeIf { e.audioId == it.audioID }?.isLiked = e.isCollected
        refreshCollectState()
    }

    /**
     * 音频收藏状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AudioCollectState) {
        currentAudioV3?.takeIf { e.audioId == it.audioID }?.isLiked = e.isCollected
        refreshCollectState()
    }


    /**
     * 歌词同步使用的播放位置
     */
    override val position: Long get() {
        // Gives the lyrics a position in ms. When the player is not playing and reports more than
        // 1 s past the bar, the bar wins. For example, paused with the bar dragged to 30 s while
        // the player reports 45000 gives 30000. While playing, the player's value is always used.
        val position = AudioPlaybackHelper.getPlaybackPosition(getAudioId())
        val seekBarProgress = findViewById<SeekBar>(R.id.play_progressbar).progress * 1000L
        return if (position > seekBarProgress + 1000 && !isPlaying) {
            seekBarProgress
        } else {
            position
        }
    }

    /**
     * 播放进度更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: TimeSpan) {
        // e.type carries the audio id, and events for other audios are dropped.
        currentAudio?.let {
            if(e.type != it.audioID) {
                return
            }
            // 更新SeekBar
            findViewById<SeekBar>(R.id.play_progressbar).max = e.endSeconds
            var currentTime = e.startSeconds
            if(currentTime >= e.endSeconds) {
                currentTime = e.endSeconds
            }
            findViewById<SeekBar>(R.id.play_progressbar)?.takeIf { MediaManager.getInstance().isPlayingOrRadio()}?.let { seekBar ->
                updateProgress(it, currentTime.toLong(), seekBar.secondaryProgress)
            }
        }
    }

    /**
     * 音频普通缓存进度条更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: CountedText) {
        // With no current audio, the cache bar is cleared.
        val audio = currentAudio
        if (audio == null) {
            findViewById<SeekBar>(R.id.play_progressbar)?.secondaryProgress = 0
            return
        }
        val duration = audio.time
        val audioId = audio.audioID
        val hashKey = CacheFileNameGenerator.hashKey(audioId.toString())
        // The event text is matched against the cache hash key of this audio id. count is a
        // percentage of the duration in seconds, so count 40 with a duration of 300 gives 120,
        // using integer division.
        if (e.text.contains(hashKey)) {
            val value = (e.count * duration / 100)
            findViewById<SeekBar>(R.id.play_progressbar)?.secondaryProgress = value
        }
    }

    /**
     * 音频预加载进度条更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: PrepareCacheProgressEvent) {
        if (currentAudio == null || e.audioID != currentAudio?.audioID.toString()) return
        // percent is a fraction of max, so 0.25 of 300 gives 75. coerceAtLeast keeps the bar from
        // moving backward: if it already shows 120, it stays at 120.
        findViewById<SeekBar>(R.id.play_progressbar)?.let {
            it.secondaryProgress =
                it.secondaryProgress.coerceAtLeast((it.max * e.percent).toInt())
        }
    }

    /**
     * 当前音频的缓存进度重置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AudioQualityChangeEvent) {
        // Clears the cache bar only for the current audio, because the cache for that audio is
        // rebuilt.
        e.takeIf {
            it.audioID == (currentAudio?.audioID?.toString() ?: "null")
        }?.let {
            findViewById<SeekBar>(R.id.play_progressbar)?.secondaryProgress = 0
        }
    }

    /**
     * 音频切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(messageEvent: AudioChangedEvent) {
        // Reads the new audio from the view model, not from the event.
        val newInfo = viewModel.getCurrentAudioInfo()
        // The UI is rebuilt only when the id changes. currentAudio is assigned after these
        // checks, so every comparison sees the previous audio.
        if (currentAudio?.id != newInfo.id) {
            // 更新播放内容
            audioContentController.setAudio(AudioV3Converter.fromAudioInfo(newInfo))
            // 立刻更新
            updateAudioInfoUI(newInfo, true)
        }
        // 详情不属于当前音频时重新请求
        if (currentAudioV3?.let { newInfo.id == it.audioID.toLong() } != true) {
            // Clearing the detail means the collect button does nothing until the matching detail
            // arrives through onAudioV3Changed.
            currentAudioV3 = null
            viewModel.getAudioDetailInfo(newInfo.id, newInfo.albumId)
        }

        // 专辑不一致时重新获取专辑信息
        val album = currentAlbum
        // Both conditions must hold: the album is missing or has another id, and the name differs.
        // Only then is the album cleared, the collect buttons updated for id 0, and a refetch
        // sent.
        if ((album == null || newInfo.albumId != album.id) &&
            newInfo.albumName != currentAlbum?.name) {
            updateAlbumState(null)
            viewModel.getAudioAlbumInfo(newInfo.albumId, newInfo.albumName)
        }

        currentAudio = newInfo
        // Each track change goes through the network-check dialog again. The lyrics are then
        // resynced to the position, with fromUser set to false.
        seekWhenReady(newInfo.id)
        lrcController?.syncPosition(position, false)
    }

    /**
     * 重置播放进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: ProgressResetEvent) {
        // Only the main progress is reset here; the cache progress is left as it is.
        findViewById<SeekBar>(R.id.play_progressbar).progress = 0
    }

    /**
     * 定时状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AudioStatusChanged) {
        // Each of these events recomputes the timer display.
        updateTimerState()
    }

    /**
     * 播放状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: CodedName) {
        // Re-reads the current audio before refreshing, so the button state matches the audio now
        // playing.
        currentAudio = viewModel.getCurrentAudioInfo()
        refreshPlayState()
        // For code 7 with a connected network, a message containing "播放源获取失败" produces the
        // "找不到资源哦" toast.
        if (e.code == 7) {
            if (requireActivity().isNetworkConnected()) {
                val errorMessage = e.name
                if (errorMessage != null && errorMessage.contains("播放源获取失败")) {
                    showToast("找不到资源哦")
                } else {
                    requireActivity().isNetworkConnected()
                }
            }
        }
        // Records the album as played unless containsDollAlbumId matches it.
        currentAlbum?.let { albumInfo ->
            if (!GlobalConfigDataHelper.getInstance().containsDollAlbumId(albumInfo.id)) {
                PlayRecordHelper.putAlbumRecord(albumInfo)
            }
        }
    }

    /**
     * Returns 0 when no audio is set, and isAudioAvailable is then asked about "0".
     */
    fun getAudioId(): Long = currentAudio?.id ?: 0L
    override val isPlaying: Boolean get() = MediaManager.getInstance().isPlayingOrRadio()
    override val playbackRate: Float get() = MediaManager.getInstance().getPlaybackSpeed()
    /**
     * This is the audio's time value as stored, or 0 when no audio is loaded.
     */
    override val duration: Long get() = currentAudio?.time?.toLong() ?: 0L

    /**
     * 以秒为单位同步歌词位置
     */
    private fun setPosition(position: Long, fromUser: Boolean = false) {
        // Converts seconds to ms, so 42 becomes 42000.
        lrcController?.syncPosition(position * 1000, fromUser)
    }

    /**
     * The checks run in priority order. A source load for the current audio wins over everything
     * else, stopped or paused show the play button, connecting shows the spinner, and playing
     * shows the pause button. When no check matches, the button is left as it was.
     */
    private fun dispatchPlayState() {
        val mediaManager = MediaManager.getInstance()
        if (currentAudio?.id == SourceUrlLoadingEvent.getCurrentAudioID()) {
            showLoading()
            return
        }
        if(mediaManager.isStoppedOrError()) {
            showPlayButton()
            return
        }
        if(mediaManager.isPaused()) {
            showPlayButton()
            return
        }
        if(mediaManager.isConnecting()) {
            showLoading()
            return
        }
        if (mediaManager.isPlayingOrRadio()) {
            showPauseButton()
            return
        }
    }

    /**
     * All three timer views are hidden first, then one set is shown. A mode that is not listed
     * leaves all three hidden.
     */
    private fun updateTimerState() {
        val playTimerContentTv = findViewById<CommonTextView>(R.id.play_timer_content)
        val imvTimerIcon = findViewById<ImageFilterView>(R.id.play_timer_content_icon)
        val imvTimerContent = findViewById<ImageFilterView>(R.id.play_timer_icon)

        playTimerContentTv.visibility = View.GONE
        imvTimerIcon.visibility = View.GONE
        imvTimerContent.visibility = View.GONE

        when (TimerManager.getInstance().timerMode) {
            "TimerModeNone" -> {
                imvTimerContent.visibility = View.VISIBLE
            }

            "TimerModeEpisodes" -> {
                // When the episode countdown reaches 0 on any call, playback is paused here and
                // the plain icon is shown. Otherwise the text reads "剩N" plus unitLabel.
                val remain = TimerManager.getInstance().episodesRemaining
                if (remain == 0) {
                    imvTimerContent.visibility = View.VISIBLE
                    MediaManager.getInstance().pause()
                } else {
                    playTimerContentTv.text = "剩${TimerManager.getInstance().episodesRemaining}${unitLabel}"
                    playTimerContentTv.visibility = View.VISIBLE
                    imvTimerIcon.visibility = View.VISIBLE
                }
            }

            "TimerModeTime" -> {
                // timingTime is formatted by TimeFormatter; 0 falls back to the plain timer icon.
                val timeLeft = TimerManager.getInstance().timingTime
                if (timeLeft == 0) {
                    imvTimerContent.visibility = View.VISIBLE
                } else {
                    playTimerContentTv.text = TimeFormatter.formatDuration(timeLeft)
                    playTimerContentTv.visibility = View.VISIBLE
                    imvTimerIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Stores the album, then shows or hides the audio collect button and both album collect views
     * together, based on canCollectAlbum. INVISIBLE keeps their space in the layout.
     */
    private fun updateAlbumState(value: AlbumInfo?) {
        currentAlbum = value
        val isCollectDisabled = !canCollectAlbum()
        findViewById<View>(R.id.play_song_collect_btn).let {
            it.visibility = if (isCollectDisabled) View.INVISIBLE else View.VISIBLE
        }
        findViewById<View>(R.id.play_song_album_collect_btn_bg).let {
            it.visibility = if (isCollectDisabled) View.INVISIBLE else View.VISIBLE
        }

        findViewById<View>(R.id.play_song_album_collect_btn).let {
            it.visibility = if (isCollectDisabled) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * The share animation is loaded each time, but it plays only while the view model's flag is
     * false. The flag is then set even when the button is missing.
     */
    private fun showShareTips() {
        val model = viewModel ?: return
        playMoreBtn ?.apply {
            setPath("listen_audio_share_tips.pag")
            setProgress(0.0)
            if (!model.hasShowAudioShareAnimTips) {
                play()
            }
        }
        model.hasShowAudioShareAnimTips = true
    }

    private fun refreshPlayState() {
        val mediaManager = MediaManager.getInstance()

        // Lyrics follow the live position only while playing; otherwise they are reset.
        lrcController?.let {
            if (mediaManager.isPlayingOrRadio()) {
                it.onProgressChanged(AudioPlaybackHelper.getPlaybackPosition(), playbackRate)
            } else {
                it.onReset()
            }
        }

        // Stopped, error and paused states are drawn on the next loop pass. Other states wait 300
        // ms, so a passing state can be replaced before it shows.
        postDelayedTask(
            mediaManager.isStoppedOrError() || mediaManager.isPaused(),
            Runnable{dispatchPlayState()}
        )

        // A snapshot of MediaManager's raw state value at refresh time.
        playerState = mediaManager.getPlaybackStateValue()
    }

    private fun refreshCollectState() {
        updateAudioCollectState()
        updateAlbumCollectState()
    }

    private fun onAudioV3Changed(audioV3: AudioV3?) {
        val audioId = currentAudio?.id ?: 0L
        // Runs before the id filter, so the controller receives setPaused even for detail that is
        // about to be dropped.
        audioContentController.setPaused(audioV3 != null)
        // Drops detail for another audio once currentAudio has an id. For example, current id 12
        // and detail id 15 is ignored, while current id 0 accepts any detail.
        if(audioV3 == null  || (audioId != 0L && audioId != audioV3.audioID.toLong())) {
            return
        }
        currentAudioV3 = audioV3
        // An AudioInfo with time 0 takes its duration from the detail, so the bar and the duration
        // getter have a non-zero length.
        currentAudio?.takeIf { it.time == 0 }?.let { it.time = audioV3.duration }
        morePopView.setAudioV3(audioV3)
        //更新音频信息
        updateAudioHeader(audioV3)
        refreshPlayState()
        audioContentController.setAudio(audioV3, true)
        // While the network verify dialog is open, the popup is queued and runs once onConfirm
        // fires. The queued action clears itself after running.
        if (isWifiDialogShowing) {
            pendingAction = {
                showBitTypePopup(audioV3)
                pendingAction = null
            }
        } else {
            showBitTypePopup(audioV3)
        }
    }

    private fun onAlbumInfoChanged(albumData: AlbumInfo) {
        morePopView.setAlbumInfo(albumData)
        updateAlbumState(albumData)
        // The unit comes from the album's content type. The timer is redrawn right away so the
        // "剩N" text uses the new unit.
        unitLabel = ContentType.getSeriesLabel(ContentType.matchContentType(albumData.clientTag))
        updateTimerState()
        updateAlbumHeader()
    }

    private fun updateAlbumCollectState() {
        // A null album counts as not collected.
        val state = currentAlbum?.isLiked == true

        val tvStatus = findViewById<CommonTextView>(R.id.play_song_album_collect_btn)
        if (tvStatus != null) {
            tvStatus.text = if (state) "已收藏" else "收藏"
            tvStatus.setTextColor(requireActivity().getColor(if (state) R.color.story_color_B8C2CC else R.color.story_color_828E99))
        }

        val collectBg = findViewById<ImageFilterView>(R.id.play_song_album_collect_btn_bg)
        collectBg?.setBackgroundColor(if (state) "#080C1C24" else "#0D0C1C24")
    }

    private fun updateAlbumHeader() {
        // The header is filled only when the album belongs to the current audio, so a late
        // response for an earlier album is ignored.
        if (currentAlbum == null || currentAlbum!!.id != currentAudio?.albumId) {
            return
        }
        val albumName = currentAlbum?.name
        if (albumName.isNullOrEmpty()) {
            val layout = findViewById<CommonConstrainLayout>(R.id.play_album_layout)
            layout.visibility = View.INVISIBLE
        } else {
            val layout = findViewById<CommonConstrainLayout>(R.id.play_album_layout)
            layout.visibility = View.VISIBLE

            val tvTitle = findViewById<CommonTextView>(R.id.play_song_album_title)
            tvTitle.text = "｜${currentAlbum!!.name}"
            // The collect label and the play record are updated only when the album has a name.
            updateAlbumCollectState()
            currentAlbum?.let { album ->
                if (!GlobalConfigDataHelper.getInstance().containsDollAlbumId(album.id)) {
                    PlayRecordHelper.putAlbumRecord(album)
                }
            }
        }
    }

    private fun showBitTypePopup(audioV3: AudioV3) {
        // Returns when the detail has no bit-type info. The upgrade popup opens when the first
        // entry of support equals 3, at most once per fragment, and only while the fragment is
        // attached.
        val bitType = audioV3.bitTypeBean() ?: return
        if (bitType.support.first() == 3) {
            // 确保 Activity 不为空, 且未显示过引导框
            if (activity == null || isBitTypePopupShown) return
            isBitTypePopupShown = true
            showUpgradePopup(requireActivity())
        }
    }

    /**
     * The play button gets the loading background and the spinner is started or resumed.
     */
    private fun showLoading() {
        val btn = findViewById<AppCompatImageButton>(R.id.play_btn)
        btn?.apply { setBackgroundResource(R.drawable.v2story_audio_play_loading_bg) }
        startLoadingAnimation()
    }

    /**
     * Both button states hide the spinner first, then swap the play button's background.
     */
    private fun showPlayButton() {
        hidePlayLoading()
        val btn = findViewById<AppCompatImageButton>(R.id.play_btn)
        btn?.apply { setBackgroundResource(R.drawable.v2story_audio_play_selector) }
    }

    private fun showPauseButton() {
        hidePlayLoading()
        val btn = findViewById<AppCompatImageButton>(R.id.play_btn)
        btn?.apply { setBackgroundResource(R.drawable.v2story_audio_play_pause_selector) }
    }

    /**
     * 按播放位置（秒）刷新进度条，拖动中不更新进度
     */
    private fun updateProgress(audio: AudioInfo,  playPosition: Long, secondaryProgress: Int) {
        val audioId = audio.audioID
        val duration = audio.time
        val playProgressbar = findViewById<SeekBar>(R.id.play_progressbar)

        playProgressbar.max = duration

        // If the user is dragging, don't update the progress
        if (isProgressDragging) return

        val progress = playPosition.coerceAtMost(duration.toLong())
        playProgressbar.progress = (progress).toInt()
        findViewById<CommonTextView>(R.id.play_audio_start_time)?.text = DateUtils.formatElapsedTime(progress)

        val isAudioAvailable = AudioPlaybackHelper.isAudioAvailable(audioId.toString())

        // An audio that isAudioAvailable reports as available shows a full cache bar. Otherwise
        // the given value is used.
        playProgressbar.secondaryProgress = (if (isAudioAvailable) playProgressbar.max else secondaryProgress)
    }

    /**
     * 非WiFi网络下弹出家长验证
     */
    private fun seekWhenReady(audioId: Long) {
        // The flag is raised before the early return so the two paths stay clear. For id <= 0 it
        // is lowered at once and no dialog appears.
        isWifiDialogShowing = true
        if (audioId <= 0) {
            isWifiDialogShowing = false
            return
        }
        FlowNetCheck.checkFlowNetwork(
            requireActivity(),
            audioId,
            true,
            "输入答案，继续播放",
            "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
            object : DialogCallbacks.DialogCallback {
                // 播放
                override fun onConfirm(passed: Boolean) {
                    // Playback goes through the permission path only when verification passed. The
                    // flag is cleared and the queued action runs whether or not it passed.
                    if (passed) {
                        currentAudio?.let { playCurrentAudioWithPermission(it) }
                    }
                    isWifiDialogShowing = false
                    pendingAction?.invoke()
                }

                // 暂停
                override fun onDismiss() {
                    // Dismissing the dialog pauses playback, and cancelling it closes the
                    // activity.
                    MediaManager.getInstance().pause()
                }

                // 退出
                override fun cancel() {
                    activity?.finish()
                }
            },
            false
        )
    }

    private fun loadCoverBackground(audioId: Long, url: String?) {
        // The cover is tagged with the audio id before any early return. A Glide result that comes
        // back after a track change fails the tag check and is dropped.
        findViewById<ImageFilterView>(R.id.play_audio_icon).tag = audioId
        if (url == null) return

        val activity = getActivity()
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }

        // Skips a URL that is already loading, or one that matches the URL last drawn into the
        // blurred background.
        if (isSameCoverUrl(url, coverUrl)) return

        val bgView = findViewById<ImageFilterView>(R.id.play_blur_bg)
        if (isSameCoverUrl(bgView?.getTag(R.id.audio_play_bg_url_tag) as? String, url)) return

        coverUrl = url

        Glide.with(requireActivity())
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                // On failure, the default icon and a colour placeholder are shown. The in-flight
                // URL is cleared so a later call can try again.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    findViewById<ImageFilterView>(R.id.play_audio_icon)
                        .setImageResource(R.drawable.v2story_audio_play_audio_icon)
                    findViewById<ImageFilterView>(R.id.play_blur_bg)
                        .setImageResource(R.color.color_85_ffffff)
                    coverUrl = ""
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (findViewById<ImageFilterView>(R.id.play_audio_icon)?.getTag() != audioId) {
                        return
                    }

                    findViewById<ImageFilterView>(R.id.play_audio_icon)?.setImageBitmap(resource)

                    // 缩小尺寸再模糊
                    val m = Matrix()
                    // Scales down to one eighth before blurring with radius 3, so 800x800 becomes
                    // 100x100, which makes the blur cheaper.
                    m.postScale(1f / 8f, 1f / 8f)
                    val scaledBitmap = Bitmap.createBitmap(
                        resource, 0, 0,
                        resource.width, resource.height, m, true
                    )

                    val blurredBitmap = blurBitmap(requireContext(), scaledBitmap, 3f)
                    findViewById<ImageFilterView>(R.id.play_blur_bg)?.setImageBitmap(blurredBitmap)
                    // Stores the URL on the background view, so a later call with the same cover,
                    // with or without the resize suffix, is skipped.
                    bgView?.setTag(R.id.audio_play_bg_url_tag, url)
                    coverUrl = ""
                }
            })
    }

    private fun startLoadingAnimation() {
        // The animator is made once and kept in the view's tag: one full turn every 3000 ms,
        // linear, repeating forever. Later calls resume the animator that hidePlayLoading paused.
        val loadingBtn = findViewById<ImageFilterButton>(R.id.play_loading_btn) ?: return
        loadingBtn.visibility = View.VISIBLE
        if (loadingBtn.tag == null) {
            loadingBtn.tag =
                ObjectAnimator.ofFloat(loadingBtn, "Rotation", 0f, 360f)
                    .apply {
                        duration = 3000L
                        interpolator = LinearInterpolator()
                        repeatCount = ValueAnimator.INFINITE
                    }.also { animator -> animator.start() }
        } else {
            (loadingBtn.tag as? ObjectAnimator)?.also { animator -> animator.resume() }
        }
    }

    private fun onPlayIconClick() {
        // Refreshes the content panel and reports a cover click, passing the detail and album id
        // when they exist.
        audioContentController.refreshDisplay()
        StoryAnalytics.reportAudioCoverClick(currentAudioV3, currentAlbum?.id)
    }

    private fun toggleContentPanel() {
        // Only hides the panel; no call here shows it.
        audioContentController.hide()
    }

    private fun hideVipTips() {
        // Skipped once the activity is destroyed, because the task can run after a 2000 ms delay.
        vipTipsView
            ?.takeUnless { activity?.isDestroyed == true }
            ?.visibility = View.GONE
    }

    private val statusBarPlaceholder: View
        get() = findViewById(R.id.status_bar_placeholder)

    /**
     * Comes from the content controller and may be null, so every caller uses a safe call.
     */
    private val lrcController: PlayerCallback?
        get() = audioContentController.lrcController

    /**
     * 更新音频头部信息
     */
    private fun updateAudioHeader(audioV3: AudioV3) {
        // 音频名称
        findViewById<AutoScrollTextView>(R.id.play_song_title)?.takeIf {
            // The title is set from the detail only when it is empty, so a title already taken
            // from AudioInfo is kept.
            it.text.isNullOrEmpty()
        }?.text = audioV3.audioName

        // 封面背景
        loadCoverBackground(audioV3.audioID.toLong(), audioV3.coverUrl)

        // 收藏状态
        refreshCollectState()

        // 时长
        findViewById<CommonTextView>(R.id.play_audio_end_time)
            .text = DateUtils.formatElapsedTime(audioV3.duration.toLong())
    }

    /**
     * 音频收藏状态
     */
    private fun updateAudioCollectState() {
        // If this animation is not the source currently playing, it is loaded again, and the
        // callback jumps to the matching frame after loading. Otherwise it steps straight to that
        // frame.
        val isCollected = currentAudioV3?.isLiked == true
        val svgaView = findViewById<SVGAView>(R.id.play_song_collect_btn) ?: return
        if (!svgaView.isSameSourcePlaying("play_song_collect.svga")) {
            // 动画加载完成后跳到对应帧
            svgaView.loadFromAssets("play_song_collect.svga", false, AudioPlayToggleCallback(svgaView, isCollected))
        } else {
            setSvgaProgress(svgaView, isCollected)
        }
    }

    companion object {
        /**
         * Set outside this class; initView reads it and clears it.
         */
        @JvmField
        var shouldShowTips = false

        @JvmStatic
        fun refreshCollectStateExternal(fragment: AudioPlayFragmentV2) {
            // Lets Java callers redraw both collect controls of a given fragment.
            fragment.refreshCollectState()
        }

        /** The collect button's last frame shows collected, its first frame not collected. */
        @JvmStatic
        fun setSvgaProgress(svgaView: SVGAView, collected: Boolean) {
            // With 30 frames, collected steps to frame 29 and not collected steps to frame 0.
            svgaView.stepToFrame(if (collected) svgaView.frames - 1 else 0, false)
        }
    }
}

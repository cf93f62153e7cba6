/*
 * Drives a full-screen radio station page: the view model's radio list fills both a horizontal
 * list and a popup list, and selecting a station loads its album, restyles the page and binds the
 * current audio. Four LiveData streams observed in onViewModelReady feed onRadioListLoaded,
 * onPageStatusChanged, onPlayStatusChanged and onPlayDataChanged, which update the play button,
 * ripple, status animation and like state. Playback is controlled through MediaManager, the
 * RadioPlayerBridge default instance and view model commands. Loading, empty and error screens are
 * swapped in through loadService callbacks. mRadioListPopup must exist before popupHandler is
 * first read, and blurBitmap is shared between the page and the popup.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import navigation.AccountHelper
import app.view.cachedProperty as argumentDelegate
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics
import com.ralbetec.jalnoren.android.audio.cache.PlaylistCache
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandChangeBitrate
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlay
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlayFromMediaId
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlayFromUri
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandSkipToNext
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandSkipToPrevious
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatus
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.ui.radiostation.handle.RadioPopupHandler
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper as RadioPlayerBridge
import com.ralbetec.jalnoren.android.story.ui.radiostation.popup.RadioListPopup
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.RadioLikeButton
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.RadioNextButton
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.RadioPlayButton
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.RadioStationRecyclerView
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.RipperAnimateView
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.captureBlurred
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.showAllowDialog
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.rotateFlip
import com.ralbetec.jalnoren.android.story.ui.radiostation.widget.rotateReset
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.status.LoadingCallback
import com.ralbetec.ccc.ui.base.status.LoadingCallback2
import com.ralbetec.ccc.ui.base.status.NetworkErrorCallback
import com.ralbetec.ccc.ui.base.status.NoDataCallback
import com.ralbetec.ccc.ui.base.widget.anim.FlexImageView
import com.ralbetec.ccc.ui.base.widget.anim.PagImageViewImpl
import com.ralbetec.ccc.ui.base.widget.anim.PagViewImpl
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.ccc.ui.util.notifyItem
import com.lxj.xpopup.XPopup
import app.imageviewer.SimpleViewerListener
import radiostation.RadioState
import radiostation.ReadyState
import app.keys.ClickThrottle as ClickUtils
import com.ralbetec.android.util.GsonUtils

class RadioStationFragment : BaseFragment<RadioStationViewModel>(), View.OnClickListener {

    /**
     * Assigned once in initRadioListPopup; popupHandler's lazy initializer reads it, so touching
     * popupHandler before that assignment throws for an uninitialized lateinit property.
     */
    private lateinit var mRadioListPopup: RadioListPopup

    /**
     * Latest blurred capture of mPageBackground, handed to the popup as its background; replaced
     * in updatePlayInfo and the popup's onHide, recycled in onDestroy.
     */
    private var blurBitmap: Bitmap? = null

    // Each argument is read from the fragment's arguments, falling back to the default when absent
    private val enterAlbumId: Long by argumentDelegate(this) { fragment, _ ->
        val value: Long? = if (Parcelable::class.java.isAssignableFrom(Long::class.javaObjectType)) {
            fragment?.arguments?.getParcelable<Parcelable>("albumID") as? Long
        } else {
            fragment?.arguments?.getSerializable("albumID") as? Long
        }
        value ?: 0L
    }
    private val enterAudioJson: String by argumentDelegate(this) { fragment, _ ->
        val value: String? = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>("audioBean") as? String
        } else {
            fragment?.arguments?.getSerializable("audioBean") as? String
        }
        value ?: ""
    }
    private val enterAudioAutoPlay: Boolean by argumentDelegate(this) { fragment, _ ->
        val value: Boolean? = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            fragment?.arguments?.getParcelable<Parcelable>("auto_play") as? Boolean
        } else {
            fragment?.arguments?.getSerializable("auto_play") as? Boolean
        }
        value ?: false
    }

    /**
     * Scales both axes to one eighth before blurring, e.g. a 1080 by 2400 page becomes 135 by 300;
     * passed to every captureBlurred call.
     */
    private val blurMatrix = Matrix().apply {
        postScale(0.125f, 0.125f)
    }

    private val popupHandler by lazy {
        // The handler drives the popup's items and reports taps with the tapped position against
        // the same view model as the page.
        RadioPopupHandler(mRadioListPopup).apply {
            setViewModel(this@RadioStationFragment.viewModel)
            clickListener = { position ->
                if (position == recyclerView.selectPos) {
                    if (this@RadioStationFragment.viewModel.isCurrentRadioPlayed()) {
                        if (!MediaManager.getInstance().isPlayingOrRadio()) {
                            MediaManager.getInstance().resume()
                        }
                    }
                } else {
                    // Tapping another station reports the switch analytics only when it is not the
                    // one playing, then scrolls the main list, whose selection callback loads it.
                    if (recyclerView.isNotCurrentPlaying(position)) {
                        StoryAnalytics.reportPageClick("点击切换电台")
                    }
                    recyclerView.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * Audio restored from the arguments or the playlist cache; handed to the view model as
     * prioritize in loadData, null when nothing was restored.
     */
    private var currentAudio: AudioInfo? = null

    /**
     * Counts onSelectRadioCallback invocations: 1 after the first selection, 2 after the first
     * switch; read by initBlock and onPlayOrPauseClick.
     */
    var selectedIndex = 0
        private set

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // Drops taps that ClickUtils judges too close together, so double taps do not toggle
        // playback or open the popup twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view) {
            closeButton -> finishPage()
            moreRadioView -> showRadioListPopup()
            likeButton -> onLikeClicked()
            nextButton -> playNextRadio()
            playControl -> onPlayOrPauseClick()
            loadRadioContainer -> reloadAlbum()
        }
    }

    override fun onDestroy() {
        // Frees the bitmap's pixels; nothing may draw blurBitmap after this point.
        blurBitmap?.recycle()
        super.onDestroy()
    }

    override fun getStatusLayoutId(): Int {
        return R.layout.listen_fragment_radio_station
    }

    fun getExtraData(): Void? {
        return null

    }

    override fun getLoadContainer(): ViewGroup {
        // Container whose content loadService replaces with the loading, empty and error callback
        // views.
        return findViewById(R.id.radio_load_sir_container)
    }

    /**
     * These getters run findViewById on every read instead of caching the view.
     */
    private val recyclerView: RadioStationRecyclerView
        get() = findViewById(R.id.rv_radio_station)
    private val radioPlayState: PagViewImpl get() = findViewById(R.id.radio_play_state)
    private val mPageBackground: View get() = findViewById(R.id.cl_radio_station_container)


    override fun getEmptyBackgroundRes(): Int {
        return R.color.transparent
    }

    override fun getLoadingMessage(): String {
        return "即将呈现，请稍等"
    }

    override fun showContent() {
        super.showContent()
        // gpLoadingRadio is shown with content and hidden again by showError and showLoadingState.
        gpLoadingRadio.isVisible = true
        val loadSirContainer = findViewById<View>(R.id.radio_load_sir_container)
        // Height is forced to MATCH_PARENT so the content state fills the page.
        loadSirContainer.layoutParams = loadSirContainer.layoutParams.apply {
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun showEmpty() {
        try {
            loadService?.apply {
                // The callback is registered before showCallback so the view receives the
                // radio-specific icon and message; exceptions are only printed, leaving the
                // previous state on screen.
                setCallBack(NoDataCallback::class.java) { context, view ->
                    setupNoDataView(view)
                }
                showCallback(NoDataCallback::class.java)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    override fun showError() {
        showErrorView()
        gpLoadingRadio.isInvisible = true
    }

    fun showErrorView() {
        try {
            loadService?.apply {
                setCallBack(NetworkErrorCallback::class.java) { context, view ->
                    setupErrorView(view)
                }
                showCallback(NetworkErrorCallback::class.java)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    override fun showLoadingState() {
        // Returns early when a loading view is already up or no loadService exists, so
        // super.showLoadingState never runs twice in a row.
        if (isLoadingShowing()) {
            return
        }
        if (loadService == null) {
            return
        }
        super.showLoadingState()
        try {
            // useLightLoading picks a static icon layout (LoadingCallback2); otherwise a
            // PAG-animated one (LoadingCallback) is used.
            if (useLightLoading()) {
                loadService?.apply {
                    setCallBack(LoadingCallback2::class.java) { context, view ->
                        setupLoadingView(view)
                    }
                    showCallback(LoadingCallback2::class.java)
                }
            } else {
                loadService?.apply {
                    setCallBack(LoadingCallback::class.java) { context, view ->
                        setupPagLoadingView(view)
                    }
                    showCallback(LoadingCallback::class.java)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        gpLoadingRadio.isInvisible = true
    }

    override fun onViewModelReady() {
        // Reading popupHandler here builds it if needed, which requires mRadioListPopup to be
        // assigned already; it then follows the fragment lifecycle.
        lifecycle.addObserver(popupHandler)
        viewModel.apply {
            // Each observer is scoped to the fragment, so updates stop when it is destroyed.
            radioListData.observe(this@RadioStationFragment) { result ->
                onRadioListLoaded(result)
            }
            radioPageStatus.observe(this@RadioStationFragment) { state ->
                onPageStatusChanged(state)
            }
            onPlayStatusChange.observe(this@RadioStationFragment) { playStatus ->
                onPlayStatusChanged(playStatus)
            }
            onPlayDataChange.observe(this@RadioStationFragment) { audioInfo ->
                onPlayDataChanged(audioInfo)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // restoreEnterAudio fills currentAudio, which loadData hands to the view model;
        // initRadioListPopup assigns mRadioListPopup, which popupHandler needs.
        restoreEnterAudio()
        initRadioListPopup()
        radioPlayState.setRepeatCount(-1)
        radioPlayState.path = "listen_audio_play_status.pag"
        likeButton.mViewModel = viewModel
        recyclerView.apply {
            // Reports true once at least one station has been selected.
            initBlock = { selectedIndex >= 1 }
            // Each selection raises selectedIndex before binding, so the first station makes it 1
            // and the user's first switch makes it 2.
            onSelectRadioCallback = { radioCollect ->
                selectedIndex++
                bindRadioCollect(radioCollect)
            }
        }

        closeButton.setOnClickListener(this@RadioStationFragment)
        moreRadioView.setOnClickListener(this@RadioStationFragment)
        likeButton.setOnClickListener(this@RadioStationFragment)
        nextButton.setOnClickListener(this@RadioStationFragment)
        playControl.setOnClickListener(this@RadioStationFragment)
        // Caps the cover wrapper at 49% of screen width, e.g. 1080 px gives (1080 × 0.49).toInt()
        // = 529 px.
        val screenWidth = ScreenUtils.getScreenWidth()
        ConstraintProperties(coverWrapper)
            .constrainMaxWidth((screenWidth * 0.49f).toInt())
            .apply()

    }

    override fun loadData() {
        // currentAudio is assigned to prioritize before the collection request starts; it is null
        // if no album argument was passed or nothing was restored.
        viewModel.prioritize = currentAudio
        viewModel.getAudioAlbumRadioCollect()
    }


    /**
     * View getters resolve on each access; the public ones are also reachable from code outside
     * this fragment.
     */
    private val closeButton get() = findViewById<View>(R.id.cl_page_close)
    private val moreRadioView get() = findViewById<View>(R.id.cl_more_radio)
    val likeButton: RadioLikeButton get() = findViewById(R.id.cl_radio_like)
    val nextButton: RadioNextButton get() = findViewById(R.id.cl_next_radio)
    val playControl: RadioPlayButton get() = findViewById(R.id.cl_play_control)
    val loadRadioContainer: View get() = findViewById(R.id.load_radio_container)
    val radioAudioCover: ImageFilterView get() = findViewById(R.id.iv_radio_audio_cover)
    val radioAudioCoverHalo: ImageView get() = findViewById(R.id.iv_radio_audio_cover_halo)
    val radioLoadStatus: PagImageViewImpl get() = findViewById(R.id.iv_radio_load_status)
    val mAlbumDescription: TextView get() = findViewById(R.id.tv_radio_des)
    val mAlbumPlayCount: TextView get() = findViewById(R.id.tv_radio_play_count)
    val playSongTitle: TextView get() = findViewById(R.id.play_song_title)
    private val vMoreArrow get() = findViewById<View>(R.id.iv_more)
    private val gpLoadingRadio get() = findViewById<View>(R.id.gp_loading_radio)
    private val mAudioTitleContainer get() = findViewById<View>(R.id.ll_audio_name_wrapper)
    private val mRadioAudioCoverGroup get() = findViewById<View>(R.id.gp_radio_audio_cover)
    private val radioStyleBackground get() = findViewById<FlexImageView>(R.id.iv_radio_style_bg)
    private val radioPageName get() = findViewById<TextView>(R.id.tv_radio_page_name)

    private fun finishPage() {
        requireActivity().finish()
    }


    private fun onLikeClicked() {
        if (requireActivity().isNetworkConnected()) {
            return
        }
        // Users without a valid login are sent to the login screen and the like state is left
        // unchanged.
        if (!AccountHelper.AccountState.isLoginValid()) {
            AccountHelper.openLoginForResult(Bundle())
            return
        }
        // Updates the button to the target state first; on failure a toast is shown and the
        // previous state restored, while on success both page and playback analytics are reported.
        viewModel.isLikeCurrentAudioAsync { _, isLike ->
            val targetIsLike = !isLike
            setLikeStateOf(targetIsLike)
            viewModel.likeAudio(targetIsLike) { success ->
                if (success) {
                    StoryAnalytics.reportPageClick("点击收藏音频")
                    viewModel.getCurrentRadioAudio()?.let {
                        PlaybackAnalytics.reportEvent(
                            it.albumId,
                            it.audioID.toLong(), "互动行为-收藏", bundleOf("DataType" to "电台")
                        )
                    }
                } else {
                    // Wording follows the state before the tap: unlike when it was liked, like
                    // otherwise.
                    showToast("${if (isLike) "取消收藏" else "收藏"}失败，请检查网络")
                    setLikeStateOf(isLike)
                }
            }
        }
    }

    private fun setLikeStateOf(isLike: Boolean) {
        if (isLike) {
            likeButton.showCollected()
        } else {
            likeButton.showUncollected()
        }
    }


    private val coverWrapper get() = findViewById<View>(R.id.radio_audio_cover_wrapper)

    private fun initRadioListPopup() {
        // Makes the setup idempotent, so a second call keeps the existing popup and its callbacks.
        if (this::mRadioListPopup.isInitialized) {
            return
        }
        // The popup is assigned before popupHandler is read on the next line, because building the
        // handler reads mRadioListPopup.
        mRadioListPopup = RadioListPopup(requireActivity())
        mRadioListPopup.itemHandler = popupHandler
        XPopup.Builder(requireActivity())
            .setPopupCallback(object : SimpleViewerListener() {
                override fun onHide() {
                    // Recaptures the page on hide so the next opening shows a blur matching the
                    // current station.
                    blurBitmap = mPageBackground.captureBlurred(blurMatrix)
                    mRadioListPopup.setBlurBackground(blurBitmap)
                }

                override fun onDismiss() {
                    super.onDismiss()
                    // Undoes the arrow rotation started in showRadioListPopup.
                    vMoreArrow.rotateReset()
                }
            })
            .asCustom(mRadioListPopup)
    }

    private fun showRadioListPopup() {
        StoryAnalytics.reportPageClick("点击展开电台")
        // Posted 50 ms later; flipMoreArrow then rotates only if the activity is still available.
        vMoreArrow.postDelayed({
            flipMoreArrow()
        }, 50L)
        // Scrolls the popup to the current selection before showing it, so the open list starts at
        // the selected station.
        mRadioListPopup.scrollToPosition(recyclerView.selectPos)
        mRadioListPopup.show()
    }

    private fun restoreEnterAudio() {
        // Without an album id nothing is restored and currentAudio stays null.
        if (enterAlbumId == 0L) {
            return
        }
        // A parsed audio is marked with audioAlbumType 2 before use.
        currentAudio = GsonUtils.fromJson(enterAudioJson, AudioInfo::class.java)
            ?.apply { audioAlbumType = 2 }
        // 若没有传入播放音频，则自动按收听顺序播放音频
        if (currentAudio == null && enterAudioAutoPlay) {
            // Looks up the cached playlist entry whose id equals the cached current audio id; with
            // no playlist or no match, the view model receives the album id paired with true.
            val audioList = PlaylistCache.getInstance().getPlaylist(enterAlbumId)
            val audioId = PlaylistCache.getInstance().getCurrentAudioId(enterAlbumId)
            currentAudio = audioList?.firstOrNull { it.audioID.toLong() == audioId }
            if (currentAudio == null) {
                viewModel.enterAutoPlay = enterAlbumId to true
            }
        }
    }

    private fun showAutoPlayDialog() {
        StoryAnalytics.reportAutoPlayDialogShow()
        // Set by either button, so onDismiss reports the close event only when the dialog went
        // away without a button press.
        var isClickButton = false
        DialogUtils
            .createDialogBuilder(requireActivity())
            .setCancelable(false)
            .setMessage("切换电台时，自动开始播放")
            .setCancelable(false)
            .setFirstButton("开启") { dialog ->
                isClickButton = true
                StoryAnalytics.reportAutoPlayDialogClick("开启")
                RadioStationActivity.setAutoPlayEnabled(true)
                dialog.dismiss()
            }
            .setSecondButton("暂不开启") { dialog ->
                isClickButton = true
                StoryAnalytics.reportAutoPlayDialogClick("不开启")
                dialog.dismiss()
            }
            .setCallback(object : SimpleViewerListener() {
                override fun onDismiss() {
                    if (!isClickButton) {
                        StoryAnalytics.reportAutoPlayDialogClick("关闭")
                    }
                }
            })
            .display()
    }

    private fun setupNoDataView(view: View) {
        // The resource is set first and a nonzero color then overrides it; getEmptyBackgroundRes
        // returns the transparent color id, which is positive.
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes())
        }

        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor())
        }
        val msg = getEmptyMessage()
        view.findViewById<TextView>(R.id.tv_no_data_msg).text = msg
        view.findViewById<ImageView>(R.id.iv_no_data_icon)
            .setImageResource(R.drawable.listen_ic_list_empty_radio)
    }

    private fun setupErrorView(view: View) {
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes())

        }

        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor())

        }
        view.findViewById<TextView>(R.id.tv_error_msg).text = getErrorMessage()
        // Retry goes through loadDataWithNetworkCheck rather than calling loadData directly.
        view.findViewById<View>(R.id.btn_retry).setOnClickListener { onRetryClick() }
        view.findViewById<ImageView>(R.id.iv_error_icon)
            .setImageResource(R.drawable.listen_load_error_radio)
    }


    private fun setupLoadingView(view: View) {
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes())
        }
        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor())
        }
        view.findViewById<TextView>(R.id.tv_message).text = getLoadingMessage()
        view.findViewById<ImageView>(R.id.iv_icon)
            .setImageResource(R.drawable.listen_page_loading_radio)
    }

    private fun setupPagLoadingView(view: View) {
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes())
        }
        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor())
        }
        view.findViewById<TextView>(R.id.tv_message).text = getLoadingMessage()
        view.findViewById<View>(R.id.iv_icon)?.let {
            // Returns from setupPagLoadingView when the icon is not a PAG view; the message has
            // already been set by then.
            val pagIv = (it as? PagImageViewImpl) ?: return
            pagIv.setPath("listen_pag_page_loading_radio.pag")
            pagIv.play()
        }
    }


    private val ripperView get() = findViewById<RipperAnimateView>(R.id.v_radio_audio_cover_ripper)


    private fun onRetryClick() {
        loadDataWithNetworkCheck()
    }

    private fun reloadAlbum() {
        viewModel.reloadAlbumWithAudioList(requireActivity())
    }

    private fun flipMoreArrow() {
        // The check matters because this runs from a delayed post and the activity may have gone.
        requireActivity().isActivityAvailableWith {
            vMoreArrow.rotateFlip()
        }
    }

    private fun playNextRadio() {
        // Passes the next audio id, or 0 without one; the first callback skips via the view model,
        // the second pauses only while playing or connecting.
        val nextAudio = viewModel.getNextRadioAudio()
        requireActivity().showAllowDialog(
            nextAudio?.id ?: 0L,
            { _ ->
                viewModel.toSkipNext(requireActivity())
            },
            {
                if (MediaManager.getInstance().isPlayingOrRadio() || MediaManager.getInstance().isConnecting()) {
                    MediaManager.getInstance().pause()
                }
            })
    }

    fun onPlayOrPauseClick() {
        // Computed once before toggling: true only when neither flag is set and the user has
        // switched at least once, e.g. selectedIndex 2 with both flags false.
        val isNeedShowAutoTips =
            !RadioStationActivity.isAutoPlayTipsEnabled() && !RadioStationActivity.isAutoPlayEnabled() && (selectedIndex > 1)
        viewModel.toPlayOrPause(
            requireActivity(),
            {
                // This path only records the tips flag, with no dialog.
                if (isNeedShowAutoTips) {
                    RadioStationActivity.setAutoPlayTipsEnabled(true)
                }
            },
            {
                // Sets the pending play key read by RadioAudioStateObserver and shows the
                // auto-play dialog when eligible.
                RadioAudioStateObserver.get().pendingPlayKey = "点击开始播放电台"
                if (isNeedShowAutoTips) {
                    showAutoPlayDialog()
                }
            })
    }

    fun showAudioInfoVisible(isVisible: Boolean) {
        // isInvisible keeps the views' layout space, so the page does not shift while hidden.
        mAlbumPlayCount.isInvisible = !isVisible
        mAlbumDescription.isInvisible = !isVisible
        mAudioTitleContainer.isInvisible = !isVisible
        mRadioAudioCoverGroup.isInvisible = !isVisible
    }

    fun refreshAlbumInfo() {
        // Binds the view model's album data, then refreshes audio, like state, play state and
        // blur.
        bindAlbumInfo(viewModel.radioAlbumData, this)
        updatePlayInfo()
    }

    fun showPauseState() {
        // Hides the status animation, shows the button's paused look and stops the cover ripple.
        radioPlayState.isVisible = false
        playControl.onPause()
        ripperView.stop()
    }

    private fun refreshPlayState() {
        // Does nothing unless this radio is the one played; bridge state wins over MediaManager,
        // so a paused bridge hides the animation even while connecting.
        if (!viewModel.isCurrentRadioPlayed()) return
        val bridge = RadioPlayerBridge.defaultInstance
        if (bridge.isPlaying()) {
            radioPlayState.visibility = View.VISIBLE
            radioPlayState.play()
        } else if (bridge.isPaused()) {
            radioPlayState.visibility = View.GONE
        } else if (MediaManager.getInstance().isConnecting()) {
            radioPlayState.visibility = View.VISIBLE
            radioPlayState.pause()
        } else if (MediaManager.getInstance().isPlayingOrRadio()) {
            radioPlayState.visibility = View.VISIBLE
            radioPlayState.play()
        } else {
            radioPlayState.visibility = View.VISIBLE
            radioPlayState.pause()
        }
    }

    private fun onRadioListLoaded(result: Result<RadioCollectListResponse>) {
        // A failed result or null data is ignored silently; an empty list shows the empty state
        // instead.
        val response = result.takeIf { it.isSuccess }?.getOrNull() ?: return
        if (response.data.isEmpty()) {
            showEmpty()
            return
        }
        // The more arrow appears only once a non-empty list has arrived.
        vMoreArrow.visibility = View.VISIBLE
        showContent()
        mRadioListPopup.setRadioList(response.data)
        recyclerView.submitData(response.data)
        // Prefer the album passed in, otherwise the one currently playing
        val albumId = enterAlbumId.takeIf { it != 0L } ?: RadioPlayerBridge.defaultInstance.currentAlbumId
        // Finds the station for the chosen album, e.g. a match at the second entry gives 1; no
        // match gives -1 and falls back to 0.
        val index = response.data.indexOfFirst { it.fieldData?.albumID == albumId }
            .takeIf { it >= 0 } ?: 0
        mRadioListPopup.scrollToPosition(index)
        recyclerView.scrollToPosition(index)
    }

    private fun onPageStatusChanged(state: RadioState?) {
        // The state object applies itself to this fragment; a null value is ignored.
        state?.apply(this)
    }

    private fun onPlayStatusChanged(playStatus: PlayStatus) {
        // Statuses arriving before ReadyState are dropped; updatePlayInfo later calls
        // handlePlayStatus directly, so the UI still catches up.
        if (viewModel.radioPageStatus.value != ReadyState) return
        handlePlayStatus(playStatus)
    }

    private fun handlePlayStatus(playStatus: PlayStatus) {
        // Popup items refresh on every status, whichever branch below runs.
        popupHandler.notifyItem()
        when (playStatus) {
            // Both of these commands give the full pause look with the status animation hidden;
            // the other branches first run refreshPlayState.
            PlayCommandPlayFromMediaId -> showPauseState()
            PlayCommandPlayFromUri -> showPauseState()
            PlayCommandChangeBitrate -> onPauseState()
            PlayCommandPlay -> onPauseState()
            PlayCommandSkipToPrevious -> pauseUi()
            PlayCommandSkipToNext -> onPlayingState()
        }
    }

    private fun pauseUi() {
        // Shows the button's loading look and stops the ripple.
        refreshPlayState()
        playControl.showLoading()
        ripperView.stop()
    }

    private fun onPauseState() {
        refreshPlayState()
        playControl.onPause()
        ripperView.stop()
    }

    private fun onPlayingState() {
        refreshPlayState()
        // Only this path starts the cover ripple.
        playControl.showPausedStatus()
        ripperView.start()
    }

    private fun bindRadioCollect(item: RadioCollect) {
        // Loads the selected station's album, then restyles the page background, style cover and
        // title from the item.
        viewModel.getAlbumWithAudioList(requireActivity(), item.getRadioAlbumID())
        item.applyPageBackground(mPageBackground)
        item.applyCoverImage(radioStyleBackground)
        radioPageName.text = item.showTitle()
    }

    private fun updatePlayInfo() {
        // Both the station's field data and its current audio are needed; otherwise the title and
        // cover are hidden.
        val radio = viewModel.getCurrentRadio()?.fieldData
        val audioInfo = viewModel.getCurrentRadioAudio()
        if (radio != null && audioInfo != null) {
            bindAudioInfo(radio, audioInfo, this)
            viewModel.isLikeCurrentAudioAsync { _, isLike ->
                setLikeStateOf(isLike)
            }
            handlePlayStatus(viewModel.getPlayStatus(audioInfo.audioID, audioInfo.albumId))
            // Recaptures the page blur; the popup receives it 50 ms later through mainHandler.
            blurBitmap = mPageBackground.captureBlurred(blurMatrix)
            mainHandler.postDelayed({
                mRadioListPopup.setBlurBackground(blurBitmap)
            }, 50L)
        } else {
            // Only title and cover are hidden here; play count and description keep their
            // visibility.
            mAudioTitleContainer.isInvisible = true
            mRadioAudioCoverGroup.isInvisible = true
        }


    }

    private fun onPlayDataChanged(audioInfo: AudioInfo?) {
        // The emitted audio is not used; updatePlayInfo reads the current audio from the view
        // model again.
        updatePlayInfo()
    }
}

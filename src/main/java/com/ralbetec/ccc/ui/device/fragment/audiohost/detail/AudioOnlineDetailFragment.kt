/*
 * Shows an online album as a list with one header row for the album and one row per audio, filled
 * page by page through mViewModel. From this list the user can preview audios, add the album to a
 * device playlist, cast it to a device or start card binding. loadData asks for the album info.
 * Its LiveData result adds the header and requests page 0, and each page result is appended
 * through the PageRefreshLayout, whose index drives onLoadMore. The lazy previewer plays previews
 * and reports back through the PlayerCallback methods, which redraw the row at playingIndex.
 * playingIndex and each model's isSelect are the shared state that bindAudioItem reads to choose
 * colors and icons, while pendingRunnable carries the card guide from header binding to
 * showContent.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralbetec.ccc.core.eventbus.event.BusinessPlaybackStateChangedEvent
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.core.player.ExoAudioPreviewer
import com.ralbetec.ccc.core.player.PlayerCallback
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.device.ext.showDeviceChoosePopup
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AudioHostState
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AreaDetailOnlineModel
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.GogoCardGuidePopup
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.buildTagPairs
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.createTransparentDivider
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.showToDeletePlaylist
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.showAddedToMyPlaylist
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import com.ralbetec.ccc.ui.model.page.AlbumAudioResp
import com.ralbetec.ccc.ui.model.page.AlbumInfo
import com.ralbetec.ccc.ui.model.page.AlbumResp
import com.ralbetec.ccc.ui.popup.AddDownLoadSucPopup
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected as checkNetworkUnavailable
import com.ralbetec.ccc.ui.util.ktx.runIfActivityAlive
import app.view.cachedProperty
import app.ui.Dimens
import org.greenrobot.eventbus.Subscribe
import app.utils.PlatformHelper as PlatformNameProvider
import com.ralbetec.jalnoren.core.util.Logger
import app.route4.RouteNavigator
import org.greenrobot.eventbus.ThreadMode
import app.elrezo.PlayEventListener
import app.elrezo.PlayState
import com.lxj.xpopup.XPopup
import app.branorio.isFail
import app.module.control.ModuleType
import analytics.DeviceActivationLogger
import app.toast.DateUtils2
import app.toast.ResourceUtils
import app.toast.ClickThrottle
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class AudioOnlineDetailFragment : BaseResourceDetailFragment<AreaDetailOnlineModel>(), Header.HeaderListener,
    PlayerCallback {
    /**
     * Set each time the header is bound and consumed by showContent, which posts it once and
     * clears it.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Filled by the first getTabPairs call and returned as is on every later call.
     */
    private var tagListCache: List<Pair<KClass<*>, Int>>? = null

    /**
     * Built on first use, which has to happen while the fragment is attached because
     * requireActivity() is called here. The pause and play callbacks redraw only the row at
     * playingIndex and do nothing while it is still -1.
     */
    private val previewer by lazy {
        ExoAudioPreviewer(requireActivity(), this@AudioOnlineDetailFragment).apply {
            setListener(this@AudioOnlineDetailFragment)
            setOnPauseCallback {
                getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter
                    .takeIf { playingIndex > -1 }
                    ?.notifyItemChanged(playingIndex)
            }
            setOnPlayCallback {
                getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter
                    .takeIf { playingIndex > -1 }
                    ?.notifyItemChanged(playingIndex)
            }
        }
    }
    /**
     * Argument lookups: a missing key or a value of another type falls back to 0L, an empty string
     * or false. A blank deviceID makes both add actions ask the user to pick a device first.
     */
    private val albumID: Long by cachedProperty { fragment: Fragment?, _: KProperty<*> ->
        fragment?.arguments?.getSerializable(KEY_ALBUM_ID) as? Long ?: 0L
    }
    private val deviceID: String by cachedProperty { fragment: Fragment?, _: KProperty<*> ->
        fragment?.arguments?.getSerializable(KEY_DEVICE_ID) as? String ?: ""
    }
    private val uidFromH5: String by cachedProperty { fragment: Fragment?, _: KProperty<*> ->
        fragment?.arguments?.getSerializable(KEY_NFC_UID) as? String ?: ""
    }
    private val isNeedGogoCardGuide: Boolean by cachedProperty { fragment: Fragment?, _: KProperty<*> ->
        fragment?.arguments?.getSerializable(KEY_GOGO_CARD_GUIDE) as? Boolean ?: false
    }
    /**
     * Overwritten with the header's audioCount every time the header row is bound.
     */
    private var audioCount = "0"
    /**
     * Adapter position of the last checked audio row. It stays -1 until the first check, and this
     * class never sets it back.
     */
    private var playingIndex = -1
    /**
     * One decoration instance for the tag list. It is added only from adapter.onCreate, so
     * rebinding the header does not stack extra spacing.
     */
    private val tagDecoration by lazy {
        FlexboxItemDecoration(requireActivity()).apply {
            setDrawable(createTransparentDivider(Dimens.intDpToPixels(12)))
        }
    }
    /**
     * Reused each time it is shown. Its skip action opens the topic for the deviceID argument.
     */
    private val addSucPopup by lazy {
        AddDownLoadSucPopup(requireActivity()).apply {
            skipBlock = {
                RouteNavigator.openTopic(deviceID)
            }
        }
    }

    private val playInteractionListener = object : PlayEventListener {
        override fun playInteraction(state: PlayState, deviceId: String) {
            // Interaction events are ignored on this page.
        }
    }

    /**
     * Maps each model class to its row layout: AlbumInfo to the header and AlbumAudioData to the
     * audio rows. bindItem switches on these same two layouts.
     */
    override fun getTabPairs(): List<Pair<KClass<*>, Int>> = tagListCache ?: listOf<Pair<KClass<*>, Int>>(
        AlbumInfo::class to R.layout.selsaria_item_header_album_online,
        AlbumAudioData::class to R.layout.selsaria_item_album_audio_online,
    ).also { tagListCache = it }

    /**
     * The refresh layout calls this for the next page, and its index is the page requested. When
     * checkNetworkUnavailable() returns true, the load is finished as failed and no request is
     * sent.
     */
    override fun onLoadMore() {
        if (requireActivity().checkNetworkUnavailable()) {
            getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)!!.finish(false)
            return
        }
        mViewModel.getAlbumAudioInfoPage(getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)!!.index)
    }

    override fun onSetupAdapter(adapter: BindingAdapter) {
        // With singleMode the adapter keeps at most one checked row, so checking a new audio
        // unchecks the previous one and onChecked runs for both rows.
        adapter.singleMode = true
        // onCreate runs once per created holder. The tag list's layout manager and decoration are
        // therefore set up once instead of on every bind, and the album control block is made
        // visible here too.
        adapter.onCreate {
            if (itemViewType == R.layout.selsaria_item_header_album_online) {
                setupTagList(this)
                findView<View>(R.id.cl_album_control).visibility = View.VISIBLE
            }
        }
        adapter.onBind {
            bindItem(this)
        }
        // Copies the checked flag into the model so bindAudioItem can read it, then redraws the
        // row. Only a newly checked row records playingIndex and starts a preview; an unchecked
        // row is just redrawn.
        adapter.onChecked { position, checked, _ ->
            val audioData = adapter.getModel<AlbumAudioData>(position)
            Logger.tag("devtag").info("准备播放")
            audioData.isSelect = checked
            adapter.notifyItemChanged(position)
            if (checked) {
                playingIndex = position
                previewer.startPreview(audioData.albumID, audioData.audioID, audioData.headDuration)
            }
        }
        // The four buttons share one handler, and ClickThrottle drops repeated taps that come too
        // quickly.
        adapter.onClick(
            R.id.v_play_action, R.id.cl_add_to_device, R.id.cl_cast_to_device, R.id.cl_bind_gogo_card
        ) { viewId ->
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            if (viewId == R.id.v_play_action) {
                // Non-null only for the checked row. A tap on an unchecked row goes through
                // setChecked below, and onChecked then starts playback.
                val audioBean = getModel<AlbumAudioData>().takeIf { it.isSelect }
                if (audioBean != null) {
                    val isPlaying = previewer.isPlaying(audioBean.audioID)
                    val isPause = previewer.isPaused(audioBean.audioID)
                    // Taps are ignored while the audio is loading. Otherwise a playing preview
                    // stops, a paused one resumes in place, and any other state restarts it
                    // through startPreview.
                    if (previewer.isLoading(audioBean.audioID)) return@onClick
                    if (isPlaying) {
                        previewer.stop(false)
                    } else {
                        if (requireActivity().checkNetworkUnavailable()) {
                            return@onClick
                        }
                        if (isPause) {
                            previewer.setPlayWhenReady(true)
                            previewer.play()
                            adapter.notifyItemChanged(layoutPosition)
                        } else {
                            previewer.startPreview(audioBean.albumID, audioBean.audioID, audioBean.headDuration)
                            adapter.notifyItemChanged(layoutPosition)
                        }
                    }
                } else {
                    if (requireActivity().checkNetworkUnavailable()) return@onClick
                    // Checking the row triggers onChecked, which sets playingIndex and starts the
                    // preview.
                    adapter.setChecked(layoutPosition, true)
                }
            } else if (viewId == R.id.cl_add_to_device) {
                // With no device argument, the user picks a device and the playlist is added to
                // that device. Otherwise addAudioPlaylist is called with no argument, after
                // deviceID was handed to the ViewModel in loadData.
                if (deviceID.isBlank()) {
                    requireActivity().showDeviceChoosePopup(
                        ModuleType.DEVICE_FILE_MANAGEMENT,
                        BindTipType.ADD_AUDIO,
                    ) { selectDeviceId ->
                        showDefaultLoading()
                        mViewModel.addAudioPlaylist(selectDeviceId)
                    }
                    return@onClick
                }
                showDefaultLoading()
                mViewModel.addAudioPlaylist()
            } else if (viewId == R.id.cl_cast_to_device) {
                // Casting needs a non-empty audio ID list from the ViewModel; a null or empty list
                // makes the tap do nothing. The tap is also ignored when the first ID is already
                // the host's current audio and the host is playing.
                mViewModel.albumAudioIDList?.takeIf { it.isNotEmpty() }?.let { audioIDList ->
                    val defaultAudioID = audioIDList[0]
                    if (AudioHostState.currentPlayAudioId() == defaultAudioID.toString() && AudioHostState.isPlaying()) {
                        return@onClick
                    }

                    val audioBeanList = this.adapter.collectAudioBeans()

                    // Position of that first ID among the collected beans. If it is absent,
                    // indexOfFirst gives -1 and coerceAtLeast turns it into 0, so playback starts
                    // at the first bean.
                    val defaultIndex = audioBeanList.indexOfFirst {
                        it.audioID == defaultAudioID
                    }.coerceAtLeast(0)

                    // Wraps the beans in an AlbumBean for the routed service call, which gets the
                    // album, the start index and a false key_stop_app_play flag.
                    AlbumBean(albumID).apply {
                        this.audioBeanList = audioBeanList as ArrayList<AudioBean>
                    }.let { albumBean ->
                        ServiceRouterHelper.getService("XbgAppService")
                            .queryAction("chooseDeviceToPlayWithOpenPlayerPage")
                            .execute(Bundle().apply {
                                putParcelable("key_album_bean", albumBean)
                                putInt("key_default_index", defaultIndex)
                                putBoolean("key_stop_app_play", false)
                            })
                    }
                }
            } else if (viewId == R.id.cl_bind_gogo_card) {
                // Only the header row holds an AlbumInfo, so a click on any other model is dropped
                // before tracking.
                val albumInfo = getModelOrNull<Any>() as? AlbumInfo ?: return@onClick

                AnalyticsSelsariaUi.trackDiyCardBind(
                    albumID.toString(),
                    albumInfo.getTargetTag()
                )

                // Binding starts only while the hosting activity is alive. The guide popup's next
                // action passes the same parameters.
                context.runIfActivityAlive {
                    NfcManager.instance.startGogoCardBindWithParams(
                        this@onClick.context as FragmentActivity,
                        albumInfo.albumID,
                        needGuide = if (isNeedGogoCardGuide) 1 else 0,
                        uidFromH5 = uidFromH5,
                    )
                }
            }
        }
    }

    override fun onSetupDecoration(decoration: DefaultDecoration) {
        decoration.setMargin(20, 20, true, true, true)
        decoration.setDivider(12, true)
    }

    /**
     * Registers the observers that move the load chain forward: album info leads to page 0, page
     * results fill the list, and add results decide which popup appears.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        mViewModel.albumInfoLiveData.observe(this) { albumInfo ->
            if (albumInfo != null) {
                onAlbumLoaded(albumInfo)
            } else {
                // A null album result shows the empty state, and no page is requested.
                showEmpty()
            }
        }
        // Null page results are ignored.
        mViewModel.audioInfoListLiveData.observe(this) { albumAudioInfo ->
            if (albumAudioInfo != null) {
                onAudioListLoaded(albumAudioInfo)
            }
        }
        // The loading dialog is always dismissed first. A failure shows the delete-playlist prompt
        // only for the Limit_PlaylistCount message and otherwise shows nothing. A success shows
        // the added dialog. Any other reply is settled by playlistDownState: 2 shows the download
        // popup, 3 shows the added dialog, and other values show nothing.
        mViewModel.addAudioPlaylistLiveData.observe(this) {
            dismissLoadingDialog()

            if (it.isFail()) {
                if (it.resultMsg == "Limit_PlaylistCount") {
                    activity?.let { activity ->
                        activity.showToDeletePlaylist(it.data?.skipDeviceId)
                    }
                }
                return@observe
            }

            if (it.isSuccess()) {
                val data = it.data
                showSkipDialog(data?.skipDeviceId)
                return@observe
            }

            it.data?.let { data ->
                when (data.playlistDownState) {
                    2 -> {
                        addSucPopup.showIn(pageContainer)
                    }

                    3 -> {
                        showSkipDialog(data.skipDeviceId)
                    }
                }
            }
        }

        // Shows the same popup, but only when the download task update succeeded.
        mViewModel.updateDownTaskLiveData.observe(this) { resp ->
            addSucPopup.takeIf { resp.isSuccess }?.showIn(pageContainer)
        }
    }

    /**
     * deviceID is handed to the ViewModel before the album request is sent.
     */
    override fun loadData() {
        super.loadData()
        mViewModel.deviceID = deviceID
        mViewModel.getAlbumInfo(albumID)
        showLoadingState()
    }

    /**
     * When a playback event on the bus reports playing, any preview on this page is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerBusinessPlaybackStateChangedEvent(event: BusinessPlaybackStateChangedEvent) {
        if (event.isPlaybackPlaying) {
            previewer.stop(false)
        }
    }

    override fun onResume() {
        super.onResume()
        DeviceActivationLogger.trackPage("在线歌单详情页")
    }

    /**
     * 绑定item数据
     * */
    private fun bindItem(holder: BindingAdapter.BindingViewHolder) {
        when (holder.itemViewType) {
            R.layout.selsaria_item_header_album_online -> {
                bindAlbumHeader(holder)
            }

            R.layout.selsaria_item_album_audio_online -> {
                bindAudioItem(holder)
            }
        }
    }

    /**
     * Fills the header from AlbumInfo and queues the card guide. Tag colors are applied later by
     * setupTagList's onBind, keyed on the first value of each pair.
     */
    private fun bindAlbumHeader(holder: BindingAdapter.BindingViewHolder) {
        val albumInfo = holder.getModel<AlbumInfo>()
        holder.findView<ImageView>(R.id.iv_album_detail_icon).loadImageUrl(
            albumInfo.coverUrl,
            R.drawable.ccc_ui_ic_placeholder,
        )

        audioCount = albumInfo.audioCount
        holder.findView<TextView>(R.id.tv_count).text = "共${albumInfo.audioCount}首"

        holder.findView<TextView>(R.id.tv_album_label).text = albumInfo.albumName

        val albumTags = buildTagPairs(
            albumInfo.ageTag,
            albumInfo.typeTag,
            albumInfo.contentTag,
        )

        holder.findView<RecyclerView>(R.id.rv_tag).apply {
            isVisible = true
            models = albumTags
        }

        holder.findView<TextView>(R.id.tv_album_msg).apply {
            // A blank description hides the view.
            if (albumInfo.albumDes.isNotBlank()) {
                text = albumInfo.albumDes
                isVisible = true
            } else {
                isVisible = false
            }
        }

        // Shown once the content state is displayed, so the guide anchors to a laid-out header.
        pendingRunnable = Runnable {
            // itemView.post defers the guide until the current layout pass is done. The activity
            // check and the isNeedGogoCardGuide argument both have to pass before it is shown.
            val itemView = holder.itemView
            itemView.post {
                itemView.context?.isActivityAvailableWith {
                    if (isNeedGogoCardGuide) {
                        showGogoCardGuide(holder.findView(R.id.cl_bind_gogo_card), albumInfo.albumID)
                    }
                }
            }
        }
    }

    /**
     * Works out the row's look from the previewer's state for this audio together with the model's
     * isSelect flag.
     */
    private fun bindAudioItem(holder: BindingAdapter.BindingViewHolder) {
        val audioBean = holder.getModel<AlbumAudioData>()
        val isPlaying = previewer.isPlaying(audioBean.audioID)
        val isPause = previewer.isPaused(audioBean.audioID)
        val isPlayComplete = previewer.isPlayComplete(audioBean.audioID)
        val isLoading = previewer.isLoading(audioBean.audioID)
        // modelPosition counts audio rows from 0, so the first audio is labelled 1.
        val indexNum = holder.modelPosition + 1

        holder.findView<TextView>(R.id.tv_item_index).text = "$indexNum"
        holder.findView<ImageView>(R.id.iv_audio_icon).loadImageUrl(
            audioBean.coverUrl,
            R.drawable.ccc_ui_ic_placeholder,
        )
        holder.findView<TextView>(R.id.tv_audio_label).apply {
            text = audioBean.audioName
            setTextColor(
                ResourceUtils.getColorCompat(
                    when {
                        // The highlight color applies only to the selected row while it is neither
                        // loading nor complete. For example, once a preview finishes, the title
                        // goes back to the normal color.
                        audioBean.isSelect && !isPlayComplete && !isLoading -> R.color.selsaria_color_3BBDFF
                        else -> R.color.selsaria_color_283c50
                    }
                )
            )
        }

        // duration is in seconds and is converted to milliseconds for formatting, so 125 shows as
        // 02:05.
        holder.findView<TextView>(R.id.tv_audio_time).text =
            DateUtils2.formatDate("mm:ss", audioBean.duration * 1000L)

        // The spinner and the action icon trade places while loading. isInvisible keeps the space
        // reserved, so the row layout does not shift.
        holder.findView<View>(R.id.pb_audition_loading).isInvisible = !isLoading

        holder.findView<ImageView>(R.id.ifv_action).apply {
            isInvisible = isLoading
            // Only a selected row that is playing and not paused gets the resume drawable. Every
            // other case, unselected rows included, gets the pause drawable, and isPause is tested
            // before isPlaying.
            setImageResource(
                when {
                    !audioBean.isSelect -> {
                        R.drawable.selsaria_icon_pause
                    }

                    isPause -> {
                        R.drawable.selsaria_icon_pause
                    }

                    isPlaying -> {
                        R.drawable.selsaria_icon_resume
                    }

                    else -> {
                        R.drawable.selsaria_icon_pause
                    }
                }
            )
        }
    }

    /**
     * Called from onCreate for the header holder. It sets a centered, row-direction flex layout
     * and binds Pair models whose first value picks the text and background colors; the second
     * value is the displayed text.
     */
    private fun setupTagList(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<RecyclerView>(R.id.rv_tag).addItemDecoration(tagDecoration)
        holder.findView<RecyclerView>(R.id.rv_tag)
            .layoutManager = FlexboxLayoutManager(requireActivity()).apply {
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.CENTER
        }
        holder.findView<RecyclerView>(R.id.rv_tag).setup {
            addType<Pair<String, String>>(R.layout.selsaria_item_tag_audio_info)
            onBind {
                val tag = getModel<Pair<String, String>>()
                val tagText = findView<CommonTextView>(R.id.tv_tag)
                val tagLayout = findView<ConstraintLayout>(R.id.cl_tag)
                when (tag.first) {
                    "ageTag" -> {
                        tagText.setTextColor(ResourceUtils.getColorCompat(R.color.selsaria_color_59D356))
                        tagLayout.setBackgroundResource(R.color.selsaria_color_EAFFEA)
                    }

                    "typeTag" -> {
                        tagText.setTextColor(ResourceUtils.getColorCompat(R.color.selsaria_color_FF9901))
                        tagLayout.setBackgroundResource(R.color.selsaria_color_FFFAE3)
                    }

                    "contentTag" -> {
                        tagText.setTextColor(ResourceUtils.getColorCompat(R.color.selsaria_color_3BBDFF))
                        tagLayout.setBackgroundResource(R.color.selsaria_color_E9F7FF)
                    }
                }
                tagText.textSize = 12f
                tagText.text = tag.second
            }
        }
    }

    /**
     * Requests page 0 as soon as the album arrives and adds the album as the list's header row.
     */
    private fun onAlbumLoaded(albumInfo: AlbumResp) {
        mViewModel.getAlbumAudioInfoPage(0)
        getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter.addHeader(albumInfo.albumInfo)
    }

    /**
     * A failure on page 0 goes to showFailed. On a later page it finishes the load and shows a
     * toast, and the existing rows stay. An empty first page shows the empty state. Otherwise rows
     * are appended only when checkNetworkUnavailable() returns false, and isNext tells the layout
     * whether more pages follow.
     */
    private fun onAudioListLoaded(albumAudioInfo: AlbumAudioResp) {
        if (!albumAudioInfo.isSuccess) {
            if (albumAudioInfo.pageIndex == 0) {
                showFailed()
            } else {
                getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)
                    ?.finish(!requireActivity().checkNetworkUnavailable())
                showToast("加载失败")
            }
            return
        }

        if (albumAudioInfo.pageIndex == 0 && albumAudioInfo.albumAudioData.isNullOrEmpty()) {
            showEmpty()
            return
        }
        getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)
            ?.takeIf { !requireActivity().checkNetworkUnavailable() }
            ?.addData(albumAudioInfo.albumAudioData) { albumAudioInfo.isNext }
        getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)
            ?.finish(!requireActivity().checkNetworkUnavailable())
    }

    override fun showContent() {
        super.showContent()
        // Posts the queued header runnable through mainHandler once. Clearing it means later
        // showContent calls do nothing until the header is bound again.
        pendingRunnable?.let { mainHandler.post(it) }
        pendingRunnable = null
    }

    override fun showFailed() {
        val adapter = getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter
        // The full failed page appears only when the list has no models and the refresh layout is
        // still on page 0. Otherwise the current load is finished as failed and the rows stay.
        if (adapter.models.isNullOrEmpty() &&
            getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)!!.index == 0
        ) {
            super.showFailed()
        } else {
            getCachedView<PageRefreshLayout>(R.id.page_refresh_layout)!!.finish(false)
            requireActivity().checkNetworkUnavailable()
        }
    }

    private fun showSkipDialog(skipDeviceId: String?) {
        // The added dialog is shown only while the activity is available.
        activity.isActivityAvailableWith {
            showAddedToMyPlaylist(skipDeviceId)
        }
    }

    /**
     * Reads the model at playingIndex and redraws that row only when it holds the audio the player
     * reported, so callbacks for any other audio leave the list alone.
     */
    private fun refreshPlayingItem(audioID: Long) {
        val playingAudioID = getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter
            .getModel<AlbumAudioData>(playingIndex).audioID
        getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter
            .takeIf { playingAudioID == audioID }
            ?.notifyItemChanged(playingIndex)
    }

    /**
     * Sizes and places the guide from the button. params[0] is 1.37 times its width, and the
     * window location moves left by 0.37 of the width and up by 0.37 of width/1.723. For a 200 px
     * button this gives a width of 274, x reduced by 74 and y reduced by 42.
     */
    private fun showGogoCardGuide(btnView: View, albumID: Long) {
        val params = IntArray(2)
        params[0] = (btnView.width * 1.37f).toInt()
        val location = IntArray(2)
        btnView.getLocationInWindow(location)
        location[0] -= (btnView.width * 0.37f).toInt()
        location[1] -= (btnView.width / 1.723f * 0.37f).toInt()
        btnView.post {
            btnView.context?.isActivityAvailableWith {
                val guidePopup = GogoCardGuidePopup(requireActivity())
                guidePopup.offset = location
                guidePopup.params = params
                guidePopup.nextAction = View.OnClickListener {
                    NfcManager.instance.startGogoCardBindWithParams(
                        requireActivity(),
                        albumID,
                        needGuide = if (isNeedGogoCardGuide) 1 else 0,
                        uidFromH5 = uidFromH5,
                    )
                }
                // Neither the back key nor a touch outside dismisses the popup. Its next action
                // starts the same card binding as the header button.
                XPopup.Builder(requireActivity())
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(guidePopup)
                    .show()
            }
        }
    }

    override fun onPreparing(audioID: Long) {
        refreshPlayingItem(audioID)
    }

    /**
     * Preparing and every state change both redraw the list through refreshPlayingItem.
     */
    override fun onPlayStateChanged(audioID: Long, playbackState: Int) {
        Logger.tag("devtag")
            .debug("audioID: $audioID, playbackState: ->>> $playbackState...")
        refreshPlayingItem(audioID)
    }

    /**
     * Returns at once if the activity is destroyed. Speaker network states 1 to 5 each map to a
     * toast naming the platform, and any other value shows no toast. In every case the row at
     * playingIndex is then unchecked and redrawn.
     */
    override fun onPlayError(audioID: Long, speakerNetworkState: Int) {
        if (requireActivity().isDestroyed) return
        val hostName = PlatformNameProvider.getPlatformName(requireActivity())
        when (speakerNetworkState) {
            1 -> {
                showToast("${hostName}网络已断开，请检查网络状态！")
            }

            2 -> {
                showToast("播放失败，请检查${hostName}的网络状态！")
            }

            3 -> {
                showToast("播放失败，请检查${hostName}的网络状态！")
            }

            4, 5 -> {
                showToast("播放失败，请重试")
            }
        }
        getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter.setChecked(playingIndex, false)
        getCachedView<RecyclerView>(R.id.rv)!!.bindingAdapter.notifyItemChanged(playingIndex)
    }

    override fun getHeaderTitle(): String = "详情"

    override fun shouldInterceptHomeUp(): Boolean = false

    /**
     * Header action with the same add flow as the add-to-device button. Progress is shown on the
     * header instead of in the default loading dialog.
     */
    override fun onSubClick() {
        if (deviceID.isBlank()) {
            requireActivity().showDeviceChoosePopup(ModuleType.DEVICE_FILE_MANAGEMENT, BindTipType.ADD_AUDIO) {
                mViewModel.addAudioPlaylist(it)
                header.setLoadingState(true)
            }
            return
        }
        mViewModel.addAudioPlaylist()
        header.setLoadingState(true)
    }

    /**
     * The caller picks T and the cast is unchecked, so asking for the wrong view class fails where
     * the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? = findViewCached(id) as T?

    companion object {

        // Argument keys read by the property delegates near the top of the class.
        private const val KEY_ALBUM_ID = "key_album_id"
        private const val KEY_DEVICE_ID = "key_device_id"
        private const val KEY_NFC_UID = "key_nfc_uid"
        private const val KEY_GOGO_CARD_GUIDE = "key_gogo_card_guide"
    }
}

/*
 * Shows one device playlist as a paged list: a playlist info header, an optional device load-state
 * header, then audio items, with a download button in the footer. loadData hands the device and
 * playlist ids to the view model, whose LiveData observers add headers, set page data, and update
 * the footer and item download flags. Tapping an item goes through playAudio to an ElreZoAction.
 * That action's listener, a 15-second timeout runnable and PlayInfoChangedEvent together drive the
 * shared AudioHostState flags and redraw the list. onDestroy resets AudioHostState and removes the
 * listener.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.cachedProperty
import app.browser2.BrowserLauncher
import app.eventbus.EventBusHelper
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AudioHostState
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AudioPlayInfoLikePlayHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.DeviceLoadState
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.OnlineLoadStateHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.PlaylistInfoHeaderHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AudioCustomViewModel
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import com.ralbetec.ccc.ui.model.page.DevicePlaylistDataResp
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.popup.AddDownLoadSucPopup
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.config4.ConfigCache
import app.elrezo.ElreZoAction
import app.elrezo.ElreZoInfoSource
import app.elrezo.PlayEventListener
import app.elrezo.PlayState
import app.ui.intDpToPixels
import org.greenrobot.eventbus.Subscribe
import events.RefreshEvent
import com.drake.brv.annotaion.DividerOrientation
import logging.Logger2
import app.route4.RouteNavigator
import org.greenrobot.eventbus.ThreadMode
import events.PlayInfoChangedEvent
import com.alibaba.android.arouter.launcher.ARouter
import app.toast.ToastUtils

class AudioCustomDetailFragment : PageFragment<AudioCustomViewModel>(), Header.HeaderListener {
    /**
     * Both ids come from fragment arguments. A missing or wrongly typed value yields "" or 0L, and
     * an empty device id makes loadData finish the activity.
     */
    private val deviceID: String by cachedProperty { fragment, _ ->
        fragment?.arguments?.getSerializable("key_device_id") as? String ?: ""
    }
    private val playlistID: Long by cachedProperty { fragment, _ ->
        fragment?.arguments?.getSerializable("key_play_list_id") as? Long ?: 0L
    }
    /**
     * Resolved through ARouter and cast when the fragment instance is created. It supplies the
     * per-device play actions, and the device's current audio id and status read in
     * onEventMainThread.
     */
    private val playInfoSource = ARouter.getInstance().build("/mall/path_device_play_action")
        .navigation() as ElreZoInfoSource

    /**
     * Lazy, so deviceID is read from the arguments only after they are attached. It is blank when
     * the device is not in DeviceInfoCache, and then initView shows no help icon.
     */
    private val favoritesUrl: String by lazy {
        val deviceInfo = DeviceInfoCache.findById(deviceID)
        deviceInfo?.let { ConfigCache.instance.getProblemGuideUrl(it.productKey, "audioFavorites") } ?: ""
    }

    /**
     * A single instance is kept as a header item. handleDeviceLoad copies new states into it
     * instead of adding the received object, so contains finds this same header each time.
     */
    private val deviceLoadState: DeviceLoadState by lazy {
        DeviceLoadState(deviceID)
    }

    /**
     * The page, download and unlike handlers add, remove or relabel this footer button from the
     * view model's count of audios still to download. A click shows a loading message and asks the
     * view model to add download tasks; the answer arrives through updateDownTaskLiveData.
     */
    private val submitButton: CommonSubmitButton by lazy {
        CommonSubmitButton(requireActivity()).apply {
            submitClickBlock = {
                if (!requireActivity().isNetworkConnected()) {
                    showLoadingMessage("正在加载")
                    viewModel.addDownTaskList()
                }
            }
        }
    }

    /**
     * Shown only after a download result counted as accepted. Its skip action opens the topic for
     * this device.
     */
    private val successPopup by lazy {
        AddDownLoadSucPopup(requireActivity()).apply {
            skipBlock = {
                RouteNavigator.openTopic(deviceID)
            }
        }
    }

    override fun getEmptyBackgroundRes(): Int = R.color.white

    override fun getHeaderTitle(): String = "详情"

    /**
     * Returns null for an empty id or when the source has no action for it. Each call adds
     * playListener to the returned action, and onDestroy removes it from the action looked up
     * again for the same id.
     */
    private fun createElreZoAction(deviceID: String): ElreZoAction? {
        if (deviceID.isEmpty()) {
            return null
        }
        return playInfoSource.getIBaseElreZoAction(deviceID)?.apply {
            addListener(playListener)
        }
    }


    /**
     * Guards run in order: empty id, the same audio already waiting on the device, a device
     * reported offline (an unknown device passes), and checkDeviceReady returning true. After that
     * it records the audio id and passes every audio bean in the adapter with the tapped one's
     * index, so tapping the third bean plays from index 2 of the full list.
     */
    private fun playAudio(audioData: AlbumAudioData) {
        if (deviceID.isEmpty()) {
            return
        }

        if (AudioHostState.currentKey == audioData.audioID.toString() &&
            AudioHostState.refreshing
        ) {
            //同一音频正在等待设备响应
            return
        }
        val deviceInfo = DeviceInfoCache.findById(deviceID)
        if (deviceInfo?.isOnline() == false) {
            ToastUtils.showShortToast("设备未联网，请操作点读笔的按键进行播放控制")
            return
        }
        if (requireContext().checkDeviceReady(deviceID)) {
            return
        }

        val elreZoAction = createElreZoAction(deviceID) ?: return

        // Clearing refreshing before the request lets the listener's LOADING callback set it again
        // and start the timeout.
        AudioHostState.refreshing = false
        AudioHostState.currentKey = audioData.audioID.toString()
        val adapter = mRv.bindingAdapter
        val audioBeans = adapter.collectAudioBeans().toMutableList()
        // The tapped item is matched by audio id; if the adapter no longer holds it, nothing
        // plays.
        val target = audioBeans.firstOrNull { it.audioID == audioData.audioID } ?: return
        elreZoAction.tryToPlay(audioBeans, "音乐文件夹详情页", audioBeans.indexOf(target))
    }

    /**
     * Every callback saves and then clears refreshing, so TIMEOUT toasts only when a request was
     * pending, and only LOADING sets the flag again. The whole list is redrawn after each callback
     * so item play state follows AudioHostState.
     */
    private val playListener = object : PlayEventListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun playInteraction(
            playInteractionEnum: PlayState,
            extendInfo: String
        ) {
            val wasRefreshing = AudioHostState.refreshing
            AudioHostState.refreshing = false

            when (playInteractionEnum) {
                PlayState.LOADING -> {
                    // Removing any pending timeout first keeps a single 15000 ms timer, so
                    // repeated LOADING callbacks restart the wait instead of stacking runnables.
                    mainHandler.removeCallbacks(timeoutRunnable)
                    AudioHostState.refreshing = true
                    mainHandler.postDelayed(timeoutRunnable, 15 * 1000L)
                }

                PlayState.ERROR -> {
                    showToast("播放失败")
                }

                PlayState.TIMEOUT -> {
                    if (wasRefreshing) {
                        // A non-empty extendInfo selects the offline message; otherwise the
                        // network-timeout message is shown.
                        if (extendInfo.isNotEmpty()) {
                            showToast("设备未联网，请通过按键进行播放控制")
                        } else {
                            showToast("等待超时，请检查设备网络状态")
                        }
                    }
                }

                else -> {
                }
            }
            val adapter = mRv.bindingAdapter
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Fires 15000 ms after the last LOADING unless a later callback or event has cleared
     * refreshing. It returns when the fragment has no activity, and skips the redraw and toast
     * when the activity is destroyed.
     */
    private val timeoutRunnable = Runnable {
        if (AudioHostState.refreshing) {
            AudioHostState.refreshing = false
            activity ?: return@Runnable
            requireActivity().takeIf { !it.isDestroyed }
                ?.let { _ ->
                    val adapter = mRv.bindingAdapter
                    adapter.notifyDataSetChanged()
                    showToast("等待超时，请检查设备网络状态")
                }
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.loadMoreEnabled = false
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.clipToPadding = false
        // A 20 dp bottom padding with clipToPadding off lets the last item scroll clear of the
        // padding instead of being clipped.
        mRv.setPadding(0, 0, 0, 20.intDpToPixels())
        val adapter = mRv.bindingAdapter
        // Keeps the header count and the model list in step with removals the adapter reports.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                for (data in mRv.bindingAdapter.headers) {
                    if (data is PlayListInfo) {
                        // Each removal notification lowers the header's audioCount by one, never
                        // below 0.
                        data.audioCount = data.audioCount - 1
                        data.audioCount = data.audioCount.coerceAtLeast(0)
                    }
                }

                // Adapter positions include headers, so with two headers a removal at position 3
                // maps to index 1 of the mutable list. Positions inside the headers or past the
                // list are ignored.
                val adjustedPosition = positionStart - adapter.headerCount
                if (adjustedPosition in 0 until adapter.mutable.size) {
                    adapter.mutable.removeAt(adjustedPosition)
                    // When the last model goes, the empty view is shown; otherwise the list is
                    // redrawn and a RefreshEvent is posted.
                    if (adapter.modelCount == 0) {
                        showEmptyDelayed()
                    } else {
                        adapter.notifyDataSetChanged()
                        EventBusHelper.post(RefreshEvent())
                    }
                }
            }
        })
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each observer is bound to the fragment as lifecycle owner, ignores null values, and
        // forwards to one handler.
        viewModel.albumInfoLiveData.observe(this) {
            if (it != null) {
                handlePlayListInfo(it)
            }
        }

        viewModel.reqDevDownloadResult.observe(this) {
            if (it != null) {
                handleDeviceLoad(it)
            }
        }

        viewModel.audioListLiveData.observe(this) {
            if (it != null) {
                handlePlaylistPage(it)
            }
        }

        viewModel.updateDownTaskLiveData.observe(this) {
            if (it != null) {
                handleDownloadResult(it)
            }
        }

        viewModel.unLikeLiveDate.observe(this) {
            if (it != null) {
                handleUnlike(it)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The help icon and header listener are set only when a favorites URL exists, so
        // onSubClick is reachable only with a non-blank URL.
        if (favoritesUrl.isNotBlank()) {
            header.setListener(this)
            header.setSubImage(R.drawable.selsaria_icon_help_big)
        }
    }

    /**
     * Opens favoritesUrl in the browser with a "feedback" type extra, depending on the network
     * check.
     */
    override fun onSubClick() {
        if (!requireActivity().isNetworkConnected()) {
            BrowserLauncher.open(
                requireActivity(),
                Bundle().also {
                    it.putString("type", "feedback")
                }, "", favoritesUrl, true, true
            )
        }
    }

    /**
     * Handler order is the playlist header, then the online/load-state header, then audio items. A
     * retry on the state header resets the list, and item taps go to playAudio.
     */
    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        val handlers = arrayListOf<BasePageItemHandler<*>>()
        handlers.add(PlaylistInfoHeaderHandler())
        val offLineHandler = OnlineLoadStateHandler(deviceID)
        offLineHandler.setOnRetry {
            resetList()
        }
        handlers.add(offLineHandler)
        val handler = AudioPlayInfoLikePlayHandler(deviceID)

        handler.setOnItemClick {
            playAudio(it)
        }

        handlers.add(handler)
        return handlers
    }

    override fun loadData() {
        super.loadData()
        if (deviceID.isEmpty()) {
            requireActivity().finish()
            return
        }
        // The ids must be set on the view model before the info request reads them.
        viewModel.deviceID = deviceID
        viewModel.playlistID = playlistID
        viewModel.getDeviceAudioPlaylistInfo()
    }

    private fun handlePlayListInfo(data: PlayListInfo) {
        val adapter = mRv.bindingAdapter
        // An info object that is already a header is ignored, so repeated LiveData deliveries
        // don't stack headers.
        if (adapter.headers.contains(data)) {
            return
        }
        adapter.addHeader(data)
    }

    private fun handleDeviceLoad(state: DeviceLoadState) {
        val adapter = mRv.bindingAdapter
        val headers = adapter.headers
        // loadState 3 removes the state header. Any other state either updates the kept header in
        // place or inserts it at header index 1, after the playlist info header.
        if (state.loadState == 3) {
            adapter.removeHeader(deviceLoadState)
            return
        }
        if (headers.contains(deviceLoadState)) {
            deviceLoadState.copyFrom(state)
            // Adapter position 1 matches the insertion index used below while the info header sits
            // at 0.
            adapter.notifyItemChanged(1)
        } else {
            adapter.addHeader(deviceLoadState, 1)
        }
    }

    override fun onLoad(page: Int) {
        viewModel.getDeviceAudioPlaylistData(page)
    }

    private fun handlePlaylistPage(response: DevicePlaylistDataResp) {
        setPageData(response.devicePlaylistData) { response.isNext }
        // The footer is refreshed only when the page index is 1.
        if (mPageLayout.index == 1) {
            val needDownloadCount = viewModel.getNeedDownloadCount()
            if (needDownloadCount == 0) {
                removeFromFooter(submitButton)
            } else {
                addPageFooter(submitButton)
                submitButton.setText("下载资源($needDownloadCount)")
            }
        }
    }

    private fun handleDownloadResult(response: AddDownTaskListResp) {
        dismissLoadingDialog()
        // Success or "In_Downloading" both count as accepted; any other result only dismisses the
        // loading dialog.
        val popup = successPopup.takeIf {
            response.isSuccess || response.resultCode == "In_Downloading"
        }
        if (popup != null) {
            popup.showIn(mClPageContainer)

            val needDownloadCount = viewModel.getNeedDownloadCount()
            if (needDownloadCount == 0) {
                removeFromFooter(submitButton)
            } else {
                //刷新底部按钮
                submitButton.setText("下载资源($needDownloadCount)")
            }

            val adapter = mRv.bindingAdapter
            var index = 0
            // Items no longer in the view model's pending list whose download flag is 1 get flag 4
            // and are redrawn. index counts models only, so with one header, model 0 is adapter
            // position 1.
            for (model in adapter.models.orEmpty()) {
                val audioItem = (model as AlbumAudioData).takeIf {
                    !viewModel.needDownloadAudioListData.contains(model) && it.download == 1
                }
                if (audioItem != null) {
                    audioItem.download = 4
                    Logger2.tag("devtag")
                        .debug("item download change: $index")
                    adapter.notifyItemChanged(index + adapter.headerCount)
                }
                index++
            }
        }
    }

    private fun handleUnlike(resp: BaseResponse<Long>) {
        // A failed unlike changes nothing; a successful one updates only the footer.
        if (!resp.isSuccess()){
            return
        }
        val needDownloadCount = viewModel.getNeedDownloadCount()
        if (needDownloadCount == 0) {
            removeFromFooter(submitButton)
        } else {
            //刷新底部按钮
            submitButton.setText("下载资源($needDownloadCount)")
        }
    }

    override fun DefaultDecoration.configureDivider() {
        // Horizontal dividers of 12 dp between items.
        orientation = DividerOrientation.HORIZONTAL
        setDivider(12, true)
    }

    private fun resetList() {
        // Resetting the page index and clearing the models makes the reload start from an empty
        // list.
        mPageLayout.index = 0
        mRv.models = null
        viewModel.reload()
    }

    override fun shouldInterceptHomeUp(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared AudioHostState so a later screen does not inherit this page's pending
        // audio or refreshing flag.
        AudioHostState.reset()
        playInfoSource.getIBaseElreZoAction(deviceID)?.removeListener(playListener)
    }

    /**
     * Runs on the main thread. It acts only on play info for this device, and only when the
     * device's current audio id matches the one this page asked to play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayInfoChangedEvent) {
        if (deviceID.isEmpty() || event.deviceId != deviceID) {
            return
        }
        val deviceAudioID = playInfoSource.getElreZoAudioId(deviceID)
        if (AudioHostState.currentKey != deviceAudioID) {
            return
        }
        val status = playInfoSource.getElreZoStatusState(deviceID)
        // Status 3 or 4 keeps refreshing set, so the item stays waiting. Status 6 shows a success
        // toast and resets the shared state. Any other status clears refreshing.
        var shouldDismiss = status == 3 || status == 4
        if (status == 6) {
            showToast("播放成功")
            AudioHostState.reset()
            shouldDismiss = false
        }
        AudioHostState.refreshing = shouldDismiss
        val adapter = mRv.bindingAdapter
        adapter.notifyDataSetChanged()
    }
}

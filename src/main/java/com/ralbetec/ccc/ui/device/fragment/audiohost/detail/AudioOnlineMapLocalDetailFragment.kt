/*
 * Shows an album's detail page on a device: an album header, a load-state row, a paged audio list
 * with per-item download flags, and a footer button that queues the audios not yet on the device.
 * loadData starts the album and download-id queries, and the observers set up in onViewModelReady
 * send each result on to its own handler. The audio list is only rendered once both the page data
 * and the AudioDownloadCache from HandlerRegistry are ready, so whichever arrives second does the
 * rendering. Playback goes through an ElreZoAction looked up via ARouter, and the shared
 * AudioHostState holds the current audio key and spinner flag. That state is updated by the play
 * listener, by event-bus play events and by a 15-second timeout runnable.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.detail

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AlbumOnlineHeaderHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AudioOnlineWithDownloadHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.AudioHostState
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.DeviceLoadState
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.OnlineLoadStateHandler
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AreaDetailOnlineModel
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import com.ralbetec.ccc.ui.model.page.AlbumAudioResp
import com.ralbetec.ccc.ui.model.page.AlbumResp
import com.ralbetec.ccc.ui.popup.AddDownLoadSucPopup
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected as checkNetworkUnavailable
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import com.ralbetec.ccc.ui.cache.HandlerRegistry
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import com.drake.brv.annotaion.DividerOrientation
import app.view.cachedProperty as cached
import app.elrezo.ElreZoAction
import app.elrezo.ElreZoInfoSource
import app.elrezo.PlayEventListener
import app.elrezo.PlayState
import events.PlayInfoChangedEvent
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.ralbetec.jalnoren.core.util.Logger
import analytics.DeviceActivationLogger
import app.branorio.AudioDownloadQuery as AudioDownloadCache
import app.branorio.isFail
import app.branorio.isInLoading
import org.greenrobot.eventbus.ThreadMode
import app.route4.RouteNavigator
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.Subscribe
import app.toast.ToastUtils

class AudioOnlineMapLocalDetailFragment : PageFragment<AreaDetailOnlineModel>() {
    /**
     * Album id from the fragment arguments; falls back to 0 when it is missing or is not a Long.
     */
    private val albumID: Long by cached { fragment, _ ->
        (fragment?.arguments?.getSerializable("key_album_id") as? Long) ?: 0L
    }
    /**
     * Device id from the arguments, or an empty string when absent; playAudio and
     * onEventMainThread return early on an empty id.
     */
    private val deviceID: String by cached { fragment, _ ->
        (fragment?.arguments?.getSerializable("key_device_id") as? String) ?: ""
    }
    /**
     * Load-state row shown as header index 1 through updateLoadStateItem; several callbacks set
     * its loadState, hint and statusMessage.
     */
    private val loadStateHandler by lazy {
        DeviceLoadState(deviceID)
    }
    /**
     * String ids of album audios the download cache does not report as downloaded; filled on page
     * 0 by applyDownloadStates, trimmed by onDownloadTaskResult and joined with commas for the
     * download request.
     */
    private val noDownloadAudioIdList = arrayListOf<String>()
    /**
     * Popup shown after a download request is accepted; its skip action opens the topic route for
     * this device.
     */
    private val successPopup by lazy {
        AddDownLoadSucPopup(requireActivity()).apply {
            skipBlock = { RouteNavigator.openTopic(this@AudioOnlineMapLocalDetailFragment.deviceID) }
        }
    }
    /**
     * Posted 15000 ms after playback enters LOADING and removed by every later play callback, so
     * it only runs if no further state arrives in time.
     */
    private val connectionTimeout = Runnable {
        checkDeviceOnline()
    }
    /**
     * On click, when checkNetworkUnavailable returns false, shows a loading message and sends
     * every pending id in one request, e.g. ["12","15"] becomes "12,15".
     */
    private val submitButton by lazy {
        CommonSubmitButton(requireActivity()).apply {
            submitClickBlock = { _ ->
                if (!requireActivity().checkNetworkUnavailable()) {
                    showLoadingMessage("正在加载")
                    this@AudioOnlineMapLocalDetailFragment.noDownloadAudioIdList.joinToString(",")
                        .let {
                            this@AudioOnlineMapLocalDetailFragment.mViewModel.addDownTaskList(
                                resourceIds = it
                            )
                        }
                }
            }
        }
    }

    /**
     * Resets the shared AudioHostState and detaches the play listener from the device action, so
     * no callbacks reach this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioHostState.reset()
        (ARouter.getInstance().build("/mall/path_device_play_action")
            .navigation() as ElreZoInfoSource)
            .getIBaseElreZoAction(deviceID)
            ?.removeListener(playInteractionCallback)
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(
            AlbumOnlineHeaderHandler(),
            OnlineLoadStateHandler(deviceID).apply {
                // Retry replays the album-loaded flow with the cached album info, which
                // re-requests whatever is still missing; nothing happens if no album info was ever
                // loaded.
                setOnRetry {
                    mViewModel.albumInfoLiveData.value?.let {
                        onAlbumInfoLoaded(it)
                    }
                }
            },
            AudioOnlineWithDownloadHandler().apply {
                onItemClick = {
                    playAudio(it)
                }
            }
        )
    }

    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.HORIZONTAL
        setDivider(12, true)
    }

    override fun getHeaderTitle(): String {
        return "详情"
    }

    /**
     * deviceID is set on the view model before the album and download-id requests that depend on
     * it.
     */
    override fun loadData() {
        super.loadData()
        showLoadingState()
        mViewModel.deviceID = deviceID
        mViewModel.getAlbumInfo(albumID)
        mViewModel.getAudioDownload()
    }

    /**
     * On the first page with no list data, the failure shows inline in the load-state row if album
     * info exists; otherwise the headers are cleared and the whole page shows the failed state.
     * Later pages only finish load-more as failed.
     */
    override fun showFailed() {
        val adapter = mRv.bindingAdapter
        if (adapter._data.isNullOrEmpty() && mPageLayout.index == 0) {
            if (mViewModel.albumInfoLiveData.value != null) {
                Logger.tag("devxxx").log("获取初始页数据失败")
                loadStateHandler.loadState = 2
                loadStateHandler.hint = requireActivity().getNetworkErrorMessage()
                updateLoadStateItem()
            } else {
                Logger.tag("devxxx").log("获取专辑数据失败")
                adapter.clearHeader()
                super.showFailed()
            }
        } else {
            mPageLayout.finish(false)
            requireActivity().checkNetworkUnavailable()
        }
    }

    /**
     * When checkNetworkUnavailable returns true, the load finishes as failed without sending a
     * request.
     */
    override fun onLoad(index: Int) {
        if (requireActivity().checkNetworkUnavailable()) {
            mPageLayout.finish(false)
        } else {
            mViewModel.getAlbumAudioInfoPage(index)
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        // Pull-to-refresh is turned off; only load-more paging remains.
        mPageLayout.setEnableRefresh(false)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // A null album result is handled as a failure.
        mViewModel.albumInfoLiveData.observe(this) {
            if (it != null) {
                onAlbumInfoLoaded(it)
            } else {
                showFailed()
            }
        }
        mViewModel.audioInfoListLiveData.observe(this) {
            if (it != null) {
                onAudioPageLoaded(it)
            } else {
                // A null page result shows a timeout toast followed by the empty state.
                showToastResource(R.string.selsaria_mqtt_communication_timeout).also { showEmpty() }
            }
        }
        mViewModel.audioDownloadLiveData.observe(this) {
            onLocalDownloadIdsResult(it)
        }
        mViewModel.updateDownTaskLiveData.observe(this) {
            onDownloadTaskResult(it)
        }
    }

    /**
     * Adds the album header once, requests page 0 if no page is cached, and re-queries download
     * ids if the cache has not responded. If either is pending, the row shows loadState 1 and the
     * method stops; otherwise the cached page is rendered at once.
     */
    private fun onAlbumInfoLoaded(data: AlbumResp) {
        showContent()

        mRv.bindingAdapter.run {
            if (!headers.contains(data.albumInfo)) {
                addHeader(data.albumInfo, 0)
            }
        }

        // Becomes true when either the page or the download ids are still pending.
        var pageLoaded = false

        if (mViewModel.audioInfoListLiveData.value == null) {
            loadStateHandler.statusMessage = "正在获取资源列表..."
            mViewModel.getAlbumAudioInfoPage(0, false)
            pageLoaded = true
        }

        val downloadCache = findDownloadCache()
        // A null cache does not block here, but onAudioPageLoaded still returns early while the
        // cache is null.
        if (downloadCache != null && (downloadCache.isQuerying || !downloadCache.responded)) {
            loadStateHandler.statusMessage = "正在检查设备资源列表..."
            if (!downloadCache.responded) {
                mViewModel.getAudioDownload()
            }
            pageLoaded = true
        }

        if (pageLoaded) {
            loadStateHandler.loadState = 1
            updateLoadStateItem()
            return
        }

        mViewModel.audioInfoListLiveData.value?.let {
            onAudioPageLoaded(it)
        }
    }

    /**
     * Called from the page observer and after download ids succeed; it returns while the cache is
     * missing or querying, so the later of the two renders the page.
     */
    private fun onAudioPageLoaded(data: AlbumAudioResp) {
        Logger.tag("devxxx").log("获取分页数据成功")
        val downloadCache = findDownloadCache()
        //下载状态未加载完
        if (downloadCache == null || downloadCache.isQuerying) {
            return
        }
        //没有分页数据时按加载失败处理
        if (data.albumAudioData == null) {
            showFailed()
            return
        }
        // Download flags are applied before setPageData, and data.isNext decides whether more
        // pages can load.
        if (!requireActivity().checkNetworkUnavailable()) {
            applyDownloadStates(data)
            setPageData(data.albumAudioData) { data.isNext }
        } else {
            mPageLayout.finish(false)
        }
    }

    /**
     * Sets each item to 2 when findDownloaded is above 0, otherwise 1. On page 0 it also drops the
     * load-state row and counts every album id in albumAudioIDList, not just this page: 10 ids
     * with 7 downloaded gives a button labelled with 3.
     */
    private fun applyDownloadStates(data: AlbumAudioResp) {
        val cache = findDownloadCache() ?: return

        data.albumAudioData?.forEach {
            it.download = if (cache.findDownloaded(it.audioID) > 0) {
                2
            } else {
                1
            }
        }

        if (data.pageIndex == 0) {
            mRv.bindingAdapter.removeHeader(loadStateHandler, false)

            val audioIds = data.albumAudioIDList
            var downloadCount = 0
            noDownloadAudioIdList.clear()
            audioIds?.forEach {
                if (cache.findDownloaded(it) <= 0) {
                    downloadCount++
                    noDownloadAudioIdList.add(it.toString())
                }
            }
            // The button is removed before it is added, so it never appears twice; with a count of
            // zero it is not added.
            if (downloadCount > 0) {
                removeFromFooter(submitButton)
                addPageFooter(submitButton)
                submitButton.setText("下载资源（$downloadCount）")
            }
        }
    }

    /**
     * Both success and the "In_Downloading" result code count as accepted. The returned
     * comma-separated ids leave the pending list, and the button is removed or relabelled with the
     * remaining count. Loaded items still flagged 1 whose id is no longer pending are set to 4 and
     * redrawn.
     */
    private fun onDownloadTaskResult(data: AddDownTaskListResp) {
        dismissLoadingDialog()
        if (data.isSuccess || data.resultCode == "In_Downloading") {
            successPopup.showIn(mClPageContainer)
            data.resourceIDs.split(",").let { idList ->
                noDownloadAudioIdList.removeAll {
                    idList.contains(it)
                }
            }
            if (noDownloadAudioIdList.isEmpty()) {
                removeFromFooter(submitButton)
            } else {
                submitButton.setText("下载资源(${noDownloadAudioIdList.size})")
            }
            // models indexes exclude headers, so headerCount is added to get the adapter position;
            // every model is cast to AlbumAudioData.
            mRv.bindingAdapter.models?.forEachIndexed { index, any ->
                any as AlbumAudioData
                if (any.download == 1 && !noDownloadAudioIdList.contains(
                        any.audioID.toString()
                    )
                ) {
                    any
                } else {
                    null
                }?.let {
                    it.download = 4
                    Logger.tag("devxxx").log("item download change: $index")
                    mRv.bindingAdapter.run {
                        notifyItemChanged(index + headerCount)
                    }
                }
            }
        }
    }

    /**
     * Returns without playing when the device id is empty, the same item is already loading, the
     * device is offline (with a toast), or checkDeviceReady returns true. Otherwise it plays the
     * whole loaded list from the tapped item's index, falling back to 0.
     */
    private fun playAudio(data: AlbumAudioData) {
        //设备id未获取
        if (deviceID.isEmpty()) {
            return
        }
        //正在加载
        if (AudioHostState.currentKey == data.audioID.toString() && AudioHostState.refreshing) return
        //设备不在线不能播放
        if (DeviceInfoCache.findById(deviceID)?.isOnline() == false) {
            ToastUtils.showShortToast("设备未联网，请操作点读笔的按键进行播放控制")
            return
        }
        //检查设备是否就绪
        if (requireContext().checkDeviceReady(deviceID)) {
            return
        }

        //发起播放
        val action = createElreZoAction(deviceID) ?: return
        // The spinner flag is cleared before playing; the listener's LOADING callback sets it
        // again.
        AudioHostState.refreshing = false
        AudioHostState.currentKey = data.audioID.toString()
        mRv.bindingAdapter.collectAudioBeans().toMutableList().apply {
            action.tryToPlay(
                this,
                "音乐文件夹详情页",
                firstOrNull { item -> data.audioID == item.audioID }
                    ?.let { item -> indexOf(item) } ?: 0,
            )
        }
    }

    /**
     * Looks up the device's play action through the ARouter service and attaches
     * playInteractionCallback; returns null when the device has no action.
     */
    private fun createElreZoAction(deviceId: String): ElreZoAction? {
        return (ARouter.getInstance().build("/mall/path_device_play_action")
            .navigation() as ElreZoInfoSource)
            .getIBaseElreZoAction(deviceId)?.apply {
                addListener(playInteractionCallback)
            }
    }

    /**
     * Loading and unmatched results are ignored. Timeout or failure sets loadState 2 with a hint
     * chosen by whether DeviceInfoCache reports the device online. Success renders the cached page
     * with loadState 3, or sets loadState 1 and waits for the page observer.
     */
    private fun onLocalDownloadIdsResult(data: BaseResponse<ArrayList<Long>?>) {
        when {
            data.isInLoading() -> Unit
            data.isTimeout() || data.isFail() -> {
                Logger.tag("devxxx").log("请求超时。。。。。")
                loadStateHandler.loadState = 2
                loadStateHandler.hint =
                    if (DeviceInfoCache.findById(deviceID)?.isOnline() == true) "网络不给力\n请检查设备网络状态" else "设备离线，请连网后重试"
                updateLoadStateItem()
            }
            data.isSuccess() -> {
                Logger.tag("devxxx").log("获取本地下载音频IDs 数据成功")
                mViewModel.audioInfoListLiveData.value?.let {
                    loadStateHandler.loadState = 3
                    onAudioPageLoaded(it)
                } ?: run {
                    loadStateHandler.loadState = 1
                }
            }
            else -> Unit
        }
    }

    /**
     * The load-state row goes after the album header at index 1; the first call inserts it and
     * later calls redraw position 1.
     */
    private fun updateLoadStateItem() {
        mRv.bindingAdapter.run {
            if (!headers.contains(loadStateHandler)) {
                addHeader(loadStateHandler, 1)
            } else {
                notifyItemChanged(1)
            }
        }
    }

    /**
     * First registered handler that is an AudioDownloadCache; null when none is registered, which
     * holds back page rendering.
     */
    private fun findDownloadCache(): AudioDownloadCache? =
        HandlerRegistry.instance.getHandlers().firstOrNull { it is AudioDownloadCache } as? AudioDownloadCache

    /**
     * Each callback clears the spinner flag and the pending timeout, and only LOADING sets both
     * again. TIMEOUT toasts only if a spinner was showing, with the message chosen by whether
     * extendInfo is empty. The whole list is redrawn after every state.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val playInteractionCallback: PlayEventListener = object : PlayEventListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun playInteraction(playInteractionEnum: PlayState, extendInfo: String) {
            val wasRefreshing = AudioHostState.refreshing
            //停止转圈
            AudioHostState.refreshing = false
            //取消超时监听
            mainHandler.removeCallbacks(connectionTimeout)
            when (playInteractionEnum) {
                PlayState.LOADING -> {
                    //显示转圈
                    AudioHostState.refreshing = true
                    //监听连接超时
                    mainHandler.postDelayed(connectionTimeout, 15000L)
                }
                PlayState.ERROR -> {
                    ToastUtils.showShortToast("播放失败")
                }
                PlayState.TIMEOUT -> {
                    if (wasRefreshing) {
                        if (extendInfo.isNotEmpty()) {
                            ToastUtils.showShortToast("设备未联网，请通过按键进行播放控制")
                        } else {
                            ToastUtils.showShortToast("等待超时，请检查设备网络状态")
                        }
                    }
                }
                else -> {}
            }
            requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter.notifyDataSetChanged()
        }

        override fun onPlayInfo(playInteractionEnum: Int, response: AudioPlayInfoResponse) {}
    }

    /**
     * Ignores events for other devices, and events whose playing audio is not
     * AudioHostState.currentKey. A status with state 2 and stoppedReason 2 shows a failure toast
     * and stops there. Otherwise status 3 or 4 sets the spinner flag, 6 toasts success and resets
     * shared state, and any other status clears the flag.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayInfoChangedEvent) {
        if (deviceID.isEmpty()) return
        if (event.deviceId != deviceID) return

        val playActionService = ARouter.getInstance().build("/mall/path_device_play_action")
            .navigation() as ElreZoInfoSource
        val playResource = playActionService.getElreZoAudioId(deviceID)

        if (AudioHostState.currentKey != playResource) return
        // The status is fetched synchronously through the service router; a null or differently
        // typed result skips the failure check.
        val response = ServiceRouterHelper.getService("3CService")
            .queryAction("queryElreZoStatus")
            .execute(deviceID).data as? AudioPlayInfoResponse

        response?.let {
            val isStateStop = it.state == 2
            val isReasonError = it.stoppedReason == 2
            if (isStateStop && isReasonError) {
                showToast("播放失败")
                return
            }
        }

        when (playActionService.getElreZoStatusState(deviceID)) {
            3, 4 -> {
                AudioHostState.refreshing = true
            }
            6 -> {
                ToastUtils.showShortToast("播放成功")
                // refreshing is also cleared explicitly right after reset.
                AudioHostState.reset()
                AudioHostState.refreshing = false
            }
            else -> {
                AudioHostState.refreshing = false
            }
        }
        mRv.bindingAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // The page view is tracked on every resume, not only the first.
        DeviceActivationLogger.trackPage("本地歌单详情页")
    }

    //播放请求超时后停止转圈并提示
    @SuppressLint("NotifyDataSetChanged")
    private fun checkDeviceOnline() {
        // Acts only while still spinning, and checks that the activity and view still exist,
        // because the runnable can run after the view is gone.
        if (AudioHostState.refreshing) {
            AudioHostState.refreshing = false
            isActivityAvailableWith {
                view?.findViewById<RecyclerView>(R.id.rv)?.let {
                    it.bindingAdapter.notifyDataSetChanged()
                    ToastUtils.showShortToast("等待超时，请检查设备网络状态")
                }
            }
        }
    }


}

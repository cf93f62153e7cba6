/*
 * Shows the playback queue as a list panel with a play-mode toggle and a count header.
 * AudioPlayListModel feeds it through LiveData. The info list drives the count, the mode view, the
 * adapter and the scroll position. The detail list is kept in parallel and read at the same index
 * on click, and the current item is tracked for scrolling and for skipping a replay. The panel
 * stays invisible until the model reports "LOAD_SUCCESS". Attaching registers EventBus and a
 * connectivity receiver and requests the queue, and detaching undoes both and releases the model.
 */
package com.ralbetec.jalnoren.android.story.audio2

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.NetworkChangedReceiver
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.audio2.model.AudioPlayListModel
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import navigation.AccountHelper
import audio.playback.AudioPlaybackHelper
import app.audio3.AudioPublishUtils as AuditionChecker
import app.download2.FlowNetCheck
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.model2.CodedName
import app.model2.QueueChangedEvent
import dialog.DialogCallbacks.DialogCallback
import network.NetworkListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Observable
import rx.SchedulerTransformer
import org.greenrobot.eventbus.ThreadMode

/**
 * 播放列表
 *
 */
class AudioPlaylistView(val mContext: Context) :
    CommonConstrainLayout(mContext) {
    /**
     * Cache of views by id, filled by findViewCached so repeated lookups skip findViewById.
     */
    val viewCache3 = mutableMapOf<Int, View>()

    /**
     * Parallel to audioInfos: handleItemClick reads both lists at the same position, so they are
     * expected to line up index for index.
     */
    private var audioDetailBeans: List<AudioDetailBean> = ArrayList()
    private var audioInfos: List<AudioInfo> = ArrayList()
    /**
     * The host Context is cast to LifecycleOwner, so construction throws ClassCastException unless
     * the view is created with a context that is one.
     */
    private val playListModel: AudioPlayListModel =
        AudioPlayListModel(mContext, mContext as LifecycleOwner)
    private var playlistAdapter: AudioPlaylistAdapterV2? = null
    private val playListCount by lazy { findViewById<CommonTextView>(R.id.play_list_count) }
    /**
     * Repeat mode copied from MediaManager: 1 is shown as single-track loop and any other value as
     * list loop.
     */
    private var playMode = 0

    private var currentAudioInfo: AudioInfo? = null
    private var networkReceiver: NetworkChangedReceiver? = null

    init {
        // Stays hidden until the mLoadState observer sees a successful load.
        this.visibility = View.INVISIBLE
        initView()
        observeLiveData()
    }

    fun observeLiveData() {
        //列表
        playListModel.mAudioInfosLiveData.observeForever {
            // A null list is treated as empty. The mode view is updated first, then the adapter
            // data, then the scroll, so scrolling targets rows that are already in the adapter.
            audioInfos = it ?: emptyList()
            updatePlayModeView()
            //刷新列表
            refreshList()
            //滚动位置
            scrollToCurrentItem()
        }

        //列表
        playListModel.mAudioDetailBeansLiveData.observeForever {
            // Only stored here, and read when an item is clicked.
            audioDetailBeans = it ?: emptyList()
        }

        //当前播放
        playListModel.mCurrentAudioInfoLiveData.observeForever { t ->
            currentAudioInfo = t
        }

        // Unlike the observeForever observers above, this one follows the host's lifecycle.
        playListModel.mLoadState.observe(context as LifecycleOwner) { s ->
            if ("LOAD_SUCCESS" == s) {
                this.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshList() {
        // Sizes over 9999 show "(9999+)", an empty list clears the label, and any other size shows
        // realPlayListCount in parentheses.
        if (audioInfos.size > 9999) {
            playListCount.text = "(" + 9999 + "+)"
        } else {
            if (audioInfos.isEmpty()) {
                playListCount.text = ""
            } else playListCount.text = "(" + realPlayListCount + ")"
        }

        // The adapter is built once, on the first list update, then bound with its click
        // listeners. Later updates only swap in the new data and the share flag.
        if (playlistAdapter == null) {
            findViewCached<RecyclerView>(R.id.play_list_rv).layoutManager = LinearLayoutManager(mContext)
            playlistAdapter = AudioPlaylistAdapterV2(audioInfos, playListModel.isShowShare)
            playlistAdapter!!.bindToRecyclerView(findViewCached<RecyclerView>(R.id.play_list_rv))
            playlistAdapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position: Int -> this.handleItemClick(position) }
            playlistAdapter!!.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { _, _, position: Int -> this.handleChildClick(position) }
        } else {
            playlistAdapter!!.setShowShare(playListModel.isShowShare)
            playlistAdapter!!.setNewData(audioInfos)
        }
    }

    private val realPlayListCount: Int
        /**
         * 重复条目超过10个时，按去重后的数量显示
         *
         * @return
         */
        get() {
            // Collects each distinct audioID once, keeping first-seen order.
            val tokens = ArrayList<Int>()
            for (info in audioInfos) {
                if (!tokens.contains(info.audioID)) {
                    tokens.add(info.audioID)
                }
            }
            var realCount = audioInfos.size
            // Example: 30 entries with 12 distinct ids have 18 duplicates, which is more than 10,
            // so 12 is shown. 20 entries with 12 distinct ids have 8 duplicates, so 20 is shown.
            if (realCount - tokens.size > 10) {
                realCount = tokens.size
            }
            return realCount
        }

    private fun updatePlayModeView() {
        // The cached playMode is what onPlayModeClick reads to decide which way to toggle.
        playMode = MediaManager.getInstance().getRepeatMode()
        if (playMode == 1) {
            (findViewCached<ImageFilterView>(R.id.play_list_mode_icon)).setBackgroundResource(
                R.drawable.v2story_audio_play_list_circle_mode_single
            )
            (findViewCached<CommonTextView>(R.id.play_list_mode)).text = "单曲循环"
        } else {
            (findViewCached<ImageFilterView>(R.id.play_list_mode_icon)).setBackgroundResource(
                R.drawable.v2story_audio_play_list_circle_mode_list
            )
            (findViewCached<CommonTextView>(R.id.play_list_mode)).text = "列表循环"
        }
    }

    /**
     * 注册网络变化广播
     */
    private fun registerNetworkReceiver() {
        if (networkReceiver == null) {
            // Created once and reused across attaches, while registerReceiver runs on every
            // attach. onDetachedFromWindow unregisters it and clears the field.
            networkReceiver = NetworkChangedReceiver(object : NetworkListener {
                // Seeded from the current state, so the first broadcast after registering redraws
                // rows only if connectivity actually differs.
                private var isConnected: Boolean = NetworkUtils.isConnected(mContext) // 标记是否处于网络连接状态

                @SuppressLint("NotifyDataSetChanged")
                private fun updateConnectionState(connected: Boolean) {
                    // Example: a Wi-Fi broadcast while already connected changes nothing. A
                    // disconnect after being connected flips the flag and redraws every row.
                    if (isConnected != connected) {
                        isConnected = connected
                        playlistAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onMobileConnected() {
                    updateConnectionState(true)
                }

                override fun onDisconnected() {
                    updateConnectionState(false)
                }

                override fun onWifiConnected() {
                    updateConnectionState(true)
                }

                override fun onEthernetConnected() {
                    updateConnectionState(true)
                }
            })
        }

        val filter = IntentFilter()
        // Listens for the platform connectivity-change broadcast.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        mContext.registerReceiver(networkReceiver, filter)
    }

    private fun scrollToCurrentItem() {
        try {
            // indexOf matches by AudioInfo equality. A result of -1, whether the item is not found
            // or currentAudioInfo is null, skips scrolling.
            val position = audioInfos.indexOf(currentAudioInfo)
            if (position > -1) {
                (findViewCached<RecyclerView>(R.id.play_list_rv)).scrollToPosition(position)
                // An offset of 0 puts the current row at the top of the list rather than merely in
                // view. Any exception is caught and only logged.
                val layoutManager =
                    (findViewCached<RecyclerView>(R.id.play_list_rv)).layoutManager
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
        registerNetworkReceiver()
        // Each attach asks the model to reload the queue, and the result arrives through
        // mAudioInfosLiveData.
        refreshPlaybackQueue()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        networkReceiver?.let {
            try {
                // Errors from unregistering are caught and logged, so detaching goes on to clear
                // the field and release the model.
                mContext.unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            networkReceiver = null
        }
        playListModel.release()
    }

    /** 同步列表中各条目的播放状态. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: CodedName) {
        // Nothing changes when the player has no current audio.
        val currentDetailBean = MediaManager.getInstance().currentAudio ?: return

        // Every item's playState is reset to 0, and the item whose id equals the current audioId
        // (as Long) gets the player's state and becomes currentAudioInfo. The adapter is redrawn
        // afterward.
        Observable.just(audioInfos)
            .map { audioInfos ->
                for (audioInfo in audioInfos) {
                    audioInfo.playState = 0
                    if (audioInfo.id == currentDetailBean.audioId.toLong()) {
                        audioInfo.playState = MediaManager.getInstance().playbackStateValue
                        currentAudioInfo = audioInfo
                    }
                }
                true
            }
            .compose(SchedulerTransformer.applySchedulers<Boolean>())
            .subscribe { b: Boolean? -> playlistAdapter?.notifyDataSetChanged() }
    }

    fun initView() {
        // Inflates straight into this layout (attachToRoot true) before the listeners are bound,
        // so their ids can be found.
        LayoutInflater.from(mContext).inflate(R.layout.v2story_audio_play_list_fragment, this, true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        (findViewCached<CommonTextView>(R.id.play_list_mode)).setOnClickListener { v: View -> onPlayModeClick(v) }
        (findViewCached<ImageFilterView>(R.id.play_list_mode_icon)).setOnClickListener { v: View ->
            onModeIconClick(
                v
            )
        }
    }

    /**
     * Icon taps are forwarded as a click on the mode text, so both views share onPlayModeClick.
     */
    private fun onModeIconClick(v: View) {
        (findViewCached<CommonTextView>(R.id.play_list_mode)).performClick()
    }

    private fun onPlayModeClick(v: View) {
        // The toggle direction comes from the cached playMode, and updatePlayModeView then reads
        // the new mode back from MediaManager.
        if (playMode == 1) {
            ToastUtils.showShortToast("已切换至列表循环")
            MediaManager.getInstance().setSingleRepeat(false)
        } else {
            ToastUtils.showShortToast("已切换至单曲循环")
            MediaManager.getInstance().setSingleRepeat(true)
        }
        updatePlayModeView()
    }

    private fun handleChildClick(position: Int) {
        if (position > audioInfos.size) return

        val clickInfo = audioInfos[position]
        if (toastNetworkUnavailable(mContext)) return

        // 防快速点击
        if (ClickThrottle.isCalledTooQuickly()) return
    }

    /**
     * Gates run in order: offline items must be available locally, locked paid previews open the
     * preview popup, and paid items for non-VIP users without audition type 1 open the VIP popup.
     * Only after all of them is the flow-network check run.
     */
    private fun handleItemClick(position: Int) {
        if (position > audioInfos.size) return

        val clickInfo = audioInfos[position]
        if (!NetworkUtils.isConnected(mContext)) {
            // While offline, only audio for which isAudioAvailable is true may continue; any other
            // item shows the network hint and stops.
            if (!AudioPlaybackHelper.isAudioAvailable(clickInfo.id.toString())) {
                mContext.toastNetworkUnavailableHint()
                return
            }
        }
        // 尝听态
        if (AuditionChecker.isPaidInfoLocked(clickInfo)) {
            VipPopupManager.getInstance().showPreListen(
                mContext,
                "音频播放页",
                clickInfo.albumId.toString(),
                clickInfo.id.toString(),
                "应用播放"
            )
            return
        }
        val nowUser: Boolean = AccountHelper.AccountState.isVipUser()
        // Example: priceType 2, a non-VIP user and auditionType 0 open the VIP popup, while the
        // same item with auditionType 1 passes this gate.
        if (clickInfo.priceType > 1 && !nowUser && clickInfo.auditionType != 1) {
            VipPopupManager.getInstance().showWithTipAndWakeup(
                mContext,
                "音频播放页",
                "" + clickInfo.albumId,
                clickInfo.id.toString(),
                "应用播放",
                "account_click_vip_play_audio_V2.mp3"
            )
            return
        }
        // 播放
        val audioDetailBean = audioDetailBeans[position]
        // The detail bean was taken at the same position as clickInfo, which relies on the two
        // lists being index-aligned.
        val dialogCallBack = object : DialogCallback {
            override fun onConfirm(result: Boolean) {
                playAudio(clickInfo, audioDetailBean)
            }

            override fun onDismiss() {
            }

            override fun cancel() {
            }
        }
        // Playback starts only from onConfirm. Failure and cancel leave the current audio playing.
        FlowNetCheck.checkFlowNetwork(
            mContext,
            clickInfo.id,
            true,
            "输入答案，继续播放",
            "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
            dialogCallBack,
            false
        )
    }

    private fun playAudio(clickInfo: AudioInfo, audioDetailBean: AudioDetailBean) {
        if (currentAudioInfo != null) {
            // Tapping the item that is already current returns without restarting it.
            if (clickInfo.id == currentAudioInfo!!.id) {
                return
            }

            val bundle = Bundle()
            // The bean's queue-type string travels with the media token to playFromMediaId under
            // the key bundle_key_queue_type.
            bundle.putString("bundle_key_queue_type", audioDetailBean.audioBelongPlayQueueBeanString)

            MediaManager.getInstance().playFromMediaId(audioDetailBean.audioToken, bundle)
        }
    }

    /** 重新获取播放队列. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QueueChangedEvent?) {
        // A queue change reloads the list through the model, the same path taken on attach.
        refreshPlaybackQueue()
    }

    fun refreshPlaybackQueue() {
        playListModel.getPlaybackQueue()
    }

    /** 按 id 查找 View，并缓存查找结果 */
    fun <T : View> findViewCached(id: Int): T {
        // The cache is checked first. On a miss the lookup uses findViewById, and only non-null
        // results are stored, so an id that is not found is looked up again on the next call.
        var view = viewCache3[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache3[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}

/*
 * Shows a paged list of recommended items in a pull-to-refresh grid and starts playback when an
 * audio item is tapped. The presenter drives the list through the view callbacks:
 * showRecommendList replaces the whole list, and showAudioList appends each further page.
 * showNoMore then shuts off loading. The page, loading and canLoadMore fields are shared between
 * the pull-up listener, the scroll listener and those callbacks, so every request goes through
 * requestPage and every response resets loading. EventBus events start the media manager once and
 * keep the play state of the shown items in step with the current audio.
 */
package com.ralbetec.jalnoren.story.hicar.recommend

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import app.model2.AudioChangedEvent
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent
import app.model2.CodedName as PlayStateEvent
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager as AudioLastRecordHelper
import com.ralbetec.jalnoren.base.manager.FloatWindowManager
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.bean.RecommendBean
import com.ralbetec.jalnoren.story.hicar.HiCarCommonGridItemDecoration
import com.ralbetec.jalnoren.story.hicar.HiCarHolder.Navigator
import com.ralbetec.jalnoren.story.hicar.R
import com.ralbetec.jalnoren.story.hicar.recommend.mvp.RecommendContract
import com.ralbetec.jalnoren.story.hicar.recommend.mvp.RecommendPresenter
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragment<RecommendContract.Presenter, RecommendContract.RecommendView>(), RecommendContract.RecommendView {

    /**
     * Starts at 0 for the home load. Each load-more first increments it, then requests that page,
     * and a failed response decrements it again.
     */
    private var page = 0 //记录加载更多的页数

    /**
     * Set by requestPage and cleared in showAudioList, so at most one page request is in flight at
     * a time.
     */
    private var loading = false //分页请求中


    private lateinit var adapter: RecommendAdapter
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * Number of items from the end at which scrolling triggers the next page request.
     */
    private val preloadThreshold = 5
    private val loadMoreEnabled = true

    /**
     * Checked only by the scroll listener. It is cleared by showNoMore and set again by a full
     * page or a pull-to-refresh.
     */
    private var canLoadMore = true
    /**
     * Ensures MediaManager.init runs at most once, whichever of the two event handlers first sees
     * the float window ready.
     */
    private var registered = false
    /**
     * True at start and after each pull-to-refresh, so showRecommendList finishes the refresh
     * animation just once per home load.
     */
    private var firstLoad = true

    /**
     * The same list instance is handed to the adapter and read by the span lookup and click
     * handler, so it must be mutated in place, never reassigned.
     */
    private val recommendBeans = mutableListOf<RecommendBean>()
    /**
     * Placeholder three-column manager, used only until the posted block in initRecyclerView
     * installs one sized to the real width.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(mActivity, 3)
    }


    /**
     *实际的音频item宽度
     */
    private val realAudioItemWidth by lazy {
        // Pixel width of one audio cell. The recycler width is divided by it to get the column
        // count.
        mActivity.resources.getDimensionPixelSize(R.dimen.swdp_302px)
    }

    /**
     * recyclerView的footer
     */
    private val recyclerViewFooter by lazy {
        rootView.findViewById<LoadingMoreFooterView>(R.id.hicar_common_refresh_layout_fragment_recyclerView_footer)
    }

    override fun initPresenter(): IPresenter<*> {
        return createPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.hicar_common_refresh_layout_fragment_no_toolbar
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun createPresenter(): RecommendPresenter {
        return RecommendPresenter()
    }

    /**
     * Registers for events before building views. The adapter is attached to the recycler only
     * later, in the posted block, by which point initAdapter has run.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        initAdapter()
    }

    /**
     * Initial home load, which arrives in showRecommendList. Pull-to-refresh calls the same method
     * with false instead.
     */
    override fun loadData() {
        (mPresenter as RecommendContract.Presenter).loadHome(true)
    }

    /**
     * Pairs with the register call in initView so the bus stops delivering to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows the no-network toast but still proceeds, so cached or null data is handled below.
     */
    override fun showRecommendList(data: List<RecommendBean>?) {
        if (!NetworkUtils.isNetworkConnected(mActivity)) ToastUtils.showToast(mActivity, R.string.common_no_net)
        if (firstLoad) {
            firstLoad = false
            refreshLayout.finishRefresh(300)
        }

        // A null result leaves the current list on screen, though the refresh animation has
        // already been finished above.
        if (data == null) {
            return
        }

        // Refills the shared list instead of replacing it, so the span lookup and click handler
        // keep indexing the adapter's data.
        recommendBeans.clear()
        recommendBeans.addAll(data)
        adapter.setNewData(recommendBeans)
    }

    /**
     * Offline with no data, the code finishes the footer, rolls the page back and frees loading
     * before returning, and the toast is shown either way.
     */
    override fun showAudioList(data: List<RecommendBean>?) {
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net)
            if (data == null) {
                refreshLayout.finishLoadMore(true)
                // Example: page was raised to 2 and the request failed, so page returns to 1 and
                // the next load-more asks for page 2 again.
                page -= 1
                loading = false
                return
            }
        }

        refreshLayout.finishLoadMore(true)
        loading = false
        // The same rollback for a null result while online.
        if (data == null) {
            page -= 1
            return
        }

        // A short page ends paging. Example: 7 items arrive, so showNoMore runs, while 10 or more
        // keep canLoadMore true.
        if (data.size < 10) {
            showNoMore()
        } else {
            canLoadMore = true
        }

        // Appends at the current end and notifies only the inserted range. Example: 30 items plus
        // 10 new gives an insert at 30 of 10 items.
        val curSize = recommendBeans.size
        val insertSize = data.size
        recommendBeans.addAll(data)
        adapter.notifyItemRangeInserted(curSize, insertSize)
    }

    /**
     * Clears the flag at once so the scroll listener stops requesting, then switches the footer to
     * its no-more state 500 ms later.
     */
    override fun showNoMore() {
        canLoadMore = false
        Handler().postDelayed({
            canLoadMore = false
            if (refreshLayout != null) {
                refreshLayout.setFooterMaxDragRate(4.0F)
                refreshLayout.setNoMoreData(true)
                refreshLayout.setEnableLoadMore(false)
            }
        }, 500)
    }

    /**
     * Configures a local reference and stores it in the field only at the end. The listeners use
     * the field, which is set before either of them can fire.
     */
    private fun initRefreshLayout() {
        val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.hicar_common_refresh_layout_fragment_refreshLayout)
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setReboundDuration(500)
        refreshLayout.setEnableOverScrollBounce(true)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resets paging and re-enables the footer that showNoMore disabled, so a refreshed
                // list can page again from page 1.
                page = 0
                canLoadMore = true
                recyclerViewFooter.resetView()
                this@RecommendFragment.refreshLayout.setNoMoreData(false)
                this@RecommendFragment.refreshLayout.setEnableLoadMore(true)
                this@RecommendFragment.refreshLayout.setFooterMaxDragRate(4.0F)
                // Lets the coming showRecommendList finish this refresh animation.
                firstLoad = true
                (mPresenter as RecommendContract.Presenter).loadHome(false)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Pull-up load-more increments the page only when no request is pending.
                // requestPage checks loading again.
                if (!loading) {
                    page += 1
                    requestPage(page)
                }
            }
        })
        // Makes the footer follow the content after a load completes, and stores the layout in the
        // field.
        this.refreshLayout = refreshLayout.setEnableFooterFollowWhenLoadFinished(true) //加载完成后Footer跟随内容
    }

    /**
     * Installs a temporary grid, the spacing decoration and a scroll listener that preloads the
     * next page before the user reaches the end.
     */
    private fun initRecyclerView() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.hicar_common_refresh_layout_fragment_recyclerView)
        val layoutManager = gridLayoutManager
        recyclerView.layoutManager = layoutManager
        recyclerView.resources.getDimensionPixelSize(R.dimen.swdp_15px)
        recyclerView.addItemDecoration(HiCarCommonGridItemDecoration(mActivity))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Example: with 30 items and a threshold of 5, reaching visible position 25
                // requests the next page, provided paging is on and nothing is loading.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val count = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                if (canLoadMore && !loading && lastVisibleItem >= count - preloadThreshold && loadMoreEnabled) {
                    page += 1
                    requestPage(page)
                }
            }
        })
        recyclerView.setNestedScrollingEnabled(false)
        // Deferred with post until the view has a measured width, because the column count depends
        // on it.
        this.recyclerView = recyclerView.also {
            it.post {
                // Integer division. Example: a 1280 px wide view and a 302 px cell give 4 columns.
                val dp3 = it.width / realAudioItemWidth
                adapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
                    override fun  getSpanSize(manager: GridLayoutManager?, position: Int): Int {
                        // Items of type 31 take one column, and every other item spans the whole
                        // row.
                        if (recommendBeans[position].itemType == 31) { //音频
                            return 1
                        }
                        return dp3
                    }
                })
                val layoutManager = GridLayoutManager(mActivity, dp3)
                it.layoutManager = layoutManager
                it.adapter = adapter
            }
        }
    }

    private fun initAdapter() {
        adapter = RecommendAdapter(recommendBeans, this@RecommendFragment)
        // Only the audio container child is handled. It plays the tapped audio in a queue keyed by
        // a header item.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val id = view.id
                val bundle = Bundle()

                try {
                    when (id) {
                        R.id.hicar_audio_item_cl_container -> {
                            val audioInfo = recommendBeans[position].audioInfo
                            val recommendPresenter = (mPresenter) as RecommendContract.Presenter
                            // The item just before the presenter's audio start index is taken as
                            // the header, and its id becomes the queue id.
                            val startIndex = recommendPresenter.getAudioStartIndex()
                            val headInfo = recommendBeans[startIndex -1]
                            val audioDetail = AudioDetailMapper.toAudioDetail(
                                    "最近更新",
                                    "ByModuleID",
                                    "推荐页-最近更新",
                                    audioInfo!!
                            )
                            val belongPlayQueue = AudioBelongPlayQueueBean.Builder.create()
                                    .withAudioBelongPage("推荐页-最近更新")
                                    .withAudioSourceType("ByModuleID")
                                    .withId(headInfo.id.toLong())
                                    .toJson()
                            playAudio(audioInfo, audioDetail, belongPlayQueue)
                        }
                    }
                } catch (e: Exception) {
                    // A null audioInfo, a bad index or any other failure above is printed, and the
                    // tap is ignored.
                    e.printStackTrace()
                }
            }
        })
        this@RecommendFragment.lifecycle.addObserver(adapter)
    }


    /**
     * 分页请求
     */
    private fun  requestPage(page: Int) {
        // Sole entry for page requests. It marks loading before asking the presenter, and
        // showAudioList clears it.
        if (loading) return

        loading = true
        (mPresenter as RecommendContract.Presenter).loadAudioPage(page)
    }


    /**
     * Attaches the queue JSON to the detail, and then decides whether playback needs to restart.
     */
    private fun playAudio(audioInfo: AudioInfo, audioDetail: AudioDetailBean?, belongQueue: String) {
        val playerManager = MediaManager.getInstance()
        val curDetail = playerManager.getCurrentAudio()
        audioDetail!!.audioBelongPlayQueueBeanString = belongQueue
        // Same queue and same audio does nothing. Same queue with a different audio plays without
        // retaking the queue, and a different queue retakes it.
        if (AudioBelongPlayQueueBean.isSameQueueForPlay(curDetail, belongQueue)) {
            if (!AudioBelongPlayQueueBean.isSameMedia(curDetail, audioDetail.audioId.toLong())) {
                startPlayQueue(audioDetail.audioToken, belongQueue, false)
            }
        } else {
            startPlayQueue(audioDetail.audioToken, belongQueue, true)
        }
        // Playback is requested before this check, so offline the queue may still start, but the
        // player screen is not opened.
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net)
            return
        }

        Navigator.openAudioPlay(Bundle().also {
            it.putLong("audio_id", audioInfo.id)
            it.putString("audio_name", audioInfo.name)
        })
    }

    /**
     * Returns silently when the token or queue type is null. Otherwise both values go to the media
     * manager in a bundle.
     */
    private fun startPlayQueue(token: String?, queueType: String?, reTakeQueue: Boolean) {
        if (token == null || queueType == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("bundle_key_queue_type", queueType)
        bundle.putBoolean("bundle_key_is_retake_queue", reTakeQueue)
        MediaManager.getInstance().playFromMediaId(token, bundle)
    }

    /**
     * 播放通用音频
     * @param audioInfo AudioInfo
     */
    fun playRecommendAudio(audioInfo: AudioInfo, id: Long) {
        // Items with cateId 8 play in a queue keyed by their album id. All others use a queue
        // keyed by the id passed in.
        if (audioInfo.cateId == 8) {
            val audioDetail = AudioDetailMapper.toAudioDetail(
                    "推荐页-今日上新-专辑详情页-音频列表",
                    "ByAlbumID",
                    "推荐页-今日上新-专辑详情页-音频列表",
                    audioInfo
            )
            val belongPlayQueue = AudioBelongPlayQueueBean.Builder.create()
                    .withAudioBelongPage("推荐页-今日上新-专辑详情页-音频列表")
                    .withAudioSourceType("ByAlbumID")
                    .withId(audioInfo.albumId)
                    .withType("album")
                    .toJson()
            playAudio(audioInfo, audioDetail, belongPlayQueue)
        } else {
            val audioDetail = AudioDetailMapper.toAudioDetail(
                    "推荐页-今日上新",
                    "ByModuleID",
                    "推荐页-今日上新",
                    audioInfo
            )
            val belongPlayQueue = AudioBelongPlayQueueBean.Builder.create()
                    .withAudioBelongPage("推荐页-今日上新")
                    .withAudioSourceType("ByModuleID")
                    .withId(id)
                    .withType("tag")
                    .toJson()
            playAudio(audioInfo, audioDetail, belongPlayQueue)
        }
    }

    /**
     * Initialises the media manager the first time a network change arrives while the float window
     * is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FloatWindowManager.NetworkChangedEvent) {
        if (!registered) { //忽略重复的注册事件
            if (FloatWindowManager.instance.isReady()) {
                registered = true
                MediaManager.getInstance().init(mActivity, PlayerHelper.defaultInstance)
            }
        }
    }

    /**
     * Reloads the week ranking only when there is no last play record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioRecordChangedEvent) {
        val lastRecordHelper = AudioLastRecordHelper.getInstance()
        val lastRecord = lastRecordHelper.lastRecord
        if (lastRecord == null) {
            (mPresenter as RecommendContract.Presenter).loadWeekRanking()
        }
    }

    /**
     * The same once-only media manager start, here triggered by an audio change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent) {
        if (!registered) { //忽略重复的注册事件
            if (FloatWindowManager.instance.isReady()) {
                registered = true
                MediaManager.getInstance().init(mActivity, PlayerHelper.defaultInstance)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayStateEvent) {
        val audio = MediaManager.getInstance().getCurrentAudio()
        val playState = MediaManager.getInstance().getPlaybackStateValue()
        val audioBelongPage = audio?.audioBelongPage
        // Audio counts as from this page when its page label contains 推荐页, and all other audio
        // only clears the states here.
        val fromRecommendPage = audioBelongPage != null && audioBelongPage.indexOf("推荐页") > -1
        if (audio == null || !fromRecommendPage) { //只有推荐页的音频才需要更新播放状态
            // No scheduler is applied, so map and subscribe run synchronously on the main thread,
            // and the adapter is redrawn only when something changed.
            Observable.just(recommendBeans)
                    .map(ResetPlayStateFunction)
                    .subscribe(Consumer { refresh: Boolean -> if (refresh) adapter.notifyDataSetChanged() }, ResetStateErrorConsumer)
            return
        }
        Observable.just(recommendBeans)
                .map(UpdatePlayStateFunction(audio, playState))
                .subscribe(Consumer { refresh: Boolean -> if (refresh) adapter.notifyDataSetChanged() }, UpdateStateErrorConsumer)
    }

    /**
     * Two passes: the first zeroes every play state, and the second copies the given state to each
     * item whose id matches the current audio.
     */
    private class UpdatePlayStateFunction(private val audioDetailBean: AudioDetailBean, private val playState: Int) : Function<List<RecommendBean>, Boolean> {
        @Throws(Exception::class)
        override fun apply(recommendBeans: List<RecommendBean>): Boolean {
            var changed = false
            for (recommendBean in recommendBeans) {
                when (recommendBean.itemType) {
                    31 -> if (recommendBean.audioInfo!!.playState != 0) {
                        recommendBean.audioInfo!!.playState = 0
                        changed = true
                    }
                    12 -> if (recommendBean.todayPublishInfo != null && recommendBean.todayPublishInfo!!.items != null) {
                        val audioInfos = recommendBean.todayPublishInfo!!.items
                        for (audioInfo in audioInfos!!) {
                            if (audioInfo.playState != 0) {
                                audioInfo.playState = 0
                                changed = true
                            }
                        }
                    }
                }
            }
            // A match sets changed even when the state was already equal, so any match leads to a
            // redraw.
            for (recommendBean in recommendBeans) {
                when (recommendBean.itemType) {
                    31 -> if (recommendBean.audioInfo!!.id == audioDetailBean.audioId.toLong()) {
                        recommendBean.audioInfo!!.playState = playState
                        changed = true
                    }
                    12 -> if (recommendBean.todayPublishInfo != null && recommendBean.todayPublishInfo!!.items != null) {
                        val audioInfos = recommendBean.todayPublishInfo!!.items
                        for (audioInfo in audioInfos!!) {
                            if (audioInfo.id == audioDetailBean.audioId.toLong()) {
                                audioInfo.playState = playState
                                changed = true
                            }
                        }
                    }
                }
            }
            return changed
        }
    }

    /**
     * Logs a failure of the update pass instead of letting it propagate to RxJava's error
     * handling.
     */
    private object UpdateStateErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        private fun logError(throwable: Throwable) {
            LogUtils.d(BaseFragment.TAG, "onPlayStateChanged throwable: " + throwable.message)
        }
    }

    /**
     * Only the clearing pass of UpdatePlayStateFunction. It reports true if any state was not
     * already 0.
     */
    private object ResetPlayStateFunction : Function<List<RecommendBean>, Boolean> {
        @Throws(Exception::class)
        override fun apply(recommendBeans: List<RecommendBean>): Boolean {
            var changed = false
            for (recommendBean in recommendBeans) {
                when (recommendBean.itemType) {
                    31 -> if (recommendBean.audioInfo!!.playState != 0) {
                        recommendBean.audioInfo!!.playState = 0
                        changed = true
                    }
                    12 -> if (recommendBean.todayPublishInfo != null && recommendBean.todayPublishInfo!!.items != null) {
                        val audioInfos = recommendBean.todayPublishInfo!!.items
                        for (audioInfo in audioInfos!!) {
                            if (audioInfo.playState != 0) {
                                audioInfo.playState = 0
                                changed = true
                            }
                        }
                    }
                }
            }
            return changed
        }
    }

    /**
     * Logs a failure of the reset pass with the same message format as UpdateStateErrorConsumer.
     */
    private object ResetStateErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        private fun logError(throwable: Throwable) {
            LogUtils.d(BaseFragment.TAG, "onPlayStateChanged throwable: " + throwable.message)
        }
    }

    companion object {

    }
}

/*
 * Shows one album's audio list as a paged fragment, loads it through the presenter and keeps rows
 * and extra panels in step with playback history, read events and downloads. The arguments give
 * the album id, the name and the album bean. loadData asks the presenter for the first page, and
 * showAudioList passes the results to the paging base. It then refreshes the last-played prompt
 * and the list position, posts an album refresh event and may show a one-time guide overlay. Two
 * EventBus handlers change rows in place when audio is read or a download changes. Delayed Rx
 * subscriptions are kept in fields so that onDestroy can dispose all four.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralbetec.jalnoren.android.download.DownloadEvent
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.picbook.BaseStoryPagingFragment
import com.ralbetec.jalnoren.android.story.picbook.audio.manager.PicBookAudioManager
import com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailAudioListConstract
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailAudioListPresenter
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AudioReadEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.base.preference.PreferenceHelper
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView
import com.ralbetec.jalnoren.core.mvp.IPresenter
import app.keys.JsonUtils
import com.ralbetec.jalnoren.story.picbook.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 专辑详情页音频
 */
class PicBookAlbumDetailAudioListFragment :
    BaseStoryPagingFragment<PicBookAlbumDetailAudioListConstract.Presenter, PicBookAlbumDetailAudioListConstract.AudioListView>(),
    View.OnClickListener,
    PicBookAlbumDetailAudioListConstract.AudioListView {

    /**
     * Text of the last-played prompt. Its tag holds the book id as a Long, which onLastPlayedClick
     * reads back to find the matching row.
     */
    private lateinit var lastPlayedText: TextView
    private lateinit var lastPlayedContainer: ConstraintLayout

    private lateinit var refreshLayout2: SmartRefreshLayout
    private lateinit var recyclerView2: RecyclerView
    private lateinit var footerView: LoadingMoreFooterView
    private lateinit var guideCoverLayout: ConstraintLayout
    private lateinit var dividerView: View
    /**
     * Each of these four handles is disposed and cleared in onDestroy. guideHideDisposable is also
     * cleared early when the user taps the guide cover.
     */
    private var guideShowDisposable: Disposable? = null
    private var guideHideDisposable: Disposable? = null
    private var lastPlayedDisposable: Disposable? = null
    private var recentDisposable: Disposable? = null

    private var albumId: Long = 0
    private var albumName: String? = null
    /**
     * Set on the first refreshLastPlayed call that is not skipped for playback, so the download
     * database is queried for the prompt at most once per fragment instance.
     */
    private var lastPlayedLoaded = false
    private var lastPlayedAudio: Book? = null
    private val pageIndex = 1
    /**
     * Index in items of the row matched by the recent-history lookup, or -1 when no row matched.
     * onLastPlayedClick uses it to clear that row's isLastPlayed flag.
     */
    private var lastPlayedIndex = -1

    //当前是否正在播放音频
    override fun isAudioPlaying(): Boolean {
        // Read live from the shared media manager, and refreshLastPlayed returns early while this
        // is true.
        return AudioMediaManager.getInstance().isPlaying
    }

    override fun getLayoutId(): Int {
        return R.layout.picbook_album_detail_audio_list_fragment
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        bindViews()

        // Arguments are optional: without them albumId stays 0 and albumInfo is not set here. The
        // album bean arrives as JSON under KEY_ALBUM_PIC_BOOK_BEAN and is parsed back into a
        // PicBookAlbumBean.
        arguments?.run {
            albumId = getLong("album_id")
            albumName = getString("album_name")
            albumInfo = JsonUtils.fromJson(getString(KEY_ALBUM_PIC_BOOK_BEAN), PicBookAlbumBean::class.java)
        }
    }

    /**
     * Runs before a row tap is handled. It hides the last-played prompt, since the user picked an
     * item directly, and records a book click with the row's album and audio names.
     */
    override fun onBeforeItemClick(position: Int) {
        val bean = items[position]
        lastPlayedContainer.visibility = View.GONE
        bean?.run {
            PicBookTracker.EventTracker.run {
                trackBookClick(
                    picBookAudioInfo.albumName,
                    picBookAudioInfo.name,
                    "选择绘本"
                )
            }
        }
    }

    /**
     * Looks up every view once. It must run before bindEventListener or any method that reads
     * these lateinit fields, because they throw on access before assignment.
     */
    private fun bindViews() {
        lastPlayedText = rootView.findViewById(R.id.listen_album_detail_tv_last_played_audio)
        lastPlayedContainer =
            rootView.findViewById(R.id.listen_album_detail_cl_last_played_audio_container)
        refreshLayout2 =
            rootView.findViewById(R.id.story_common_refresh_layout_fragment_refreshLayout)
        recyclerView2 =
            rootView.findViewById(R.id.story_common_refresh_layout_fragment_recyclerView)
        footerView =
            rootView.findViewById(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
        guideCoverLayout = rootView.findViewById(R.id.picbook_cl_guide_cover)
        dividerView = rootView.findViewById(R.id.story_common_refresh_layout_fragment_recyclerView_footer)

    }

    /**
     * Both views send taps to onClick, which dispatches on the view id.
     */
    override fun bindEventListener() {
        super.bindEventListener()
        lastPlayedText.setOnClickListener(this)
        guideCoverLayout.setOnClickListener(this)
    }

    /**
     * Tapping the guide cover hides it at once and disposes the pending 3500 ms hide timer, so
     * that timer no longer runs.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.listen_album_detail_tv_last_played_audio) {
            onLastPlayedClick()
        } else if (v.id == R.id.picbook_cl_guide_cover) {
            //指引图点击
            v.visibility = View.GONE
            guideCoverLayout.clearAnimation()
            guideHideDisposable?.dispose()
            guideHideDisposable = null
        }
    }

    /**
     * Marks the first row whose audioID equals the event's id as read and redraws only that row.
     * The labeled run lets return@run stop the scan at the first match, so later rows with the
     * same id keep their status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(audioReadEvent: AudioReadEvent) {
        val readAudioId = audioReadEvent.audioId
        run {
            items.forEachIndexed { index, bean ->
                if (bean.picBookAudioInfo.audioID == readAudioId) {
                    items[index].picBookAudioInfo.readStatus = PicBookAudioInfo.STATUS_READ
                    adapter.notifyItemChanged(index)
                    return@run
                }
            }
        }
    }

    /**
     * Disposes every pending subscription so that no delayed callback touches views or items after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        guideHideDisposable?.dispose()
        guideHideDisposable = null
        guideShowDisposable?.dispose()
        guideShowDisposable = null
        lastPlayedDisposable?.dispose()
        lastPlayedDisposable = null
        recentDisposable?.dispose()
        recentDisposable = null
    }

    override fun initPresenter(): IPresenter<*>? {
        return createPresenter()
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * The first request asks for page 0 with 10 items, and other pages go through loadPage.
     */
    override fun loadData() {
        loadPage(0, 10, true)
    }

    override fun loadPage(page: Int, count: Int, first: Boolean) {
        // albumInfo must have been parsed from the arguments. If it or its goType is null, the !!
        // throws a NullPointerException.
        mPresenter.loadAudioList(albumInfo?.goType!!, albumId, page, count)
    }

    /**
     * Results go to the paging base first. onNoMoreData is called after every response, whatever
     * its size.
     */
    override fun showAudioList(dataList: List<AlbumAudioPicBookHybridBean>?) {
        onDataLoaded(dataList)
        onNoMoreData()
        // This must run after onDataLoaded, because locating the last played row searches items.
        refreshLastPlayed()
        //通知加载完数据
        EventBus.getDefault().post(AlbumRefreshEvent())

        //使用用户新手引导功能
        if (!PreferenceHelper.GuidePreferences.getInstance().getBoolean("SP_KEY_GUIDE_ALBUM_DETAIL_CLICK", false)) {
            PreferenceHelper.GuidePreferences.getInstance().put("SP_KEY_GUIDE_ALBUM_DETAIL_CLICK", true)
            guideCoverLayout.visibility = View.VISIBLE
            // After 800 ms the Lottie view loads its images from the asset folder and plays.
            // repeatCount 1 means one extra run after the first. The safe call skips this if the
            // view is not found.
            guideShowDisposable = Observable.just(1)
                .delay(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rootView.findViewById<LottieAnimationView>(R.id.picbook_album_detail_lav_guide_click)?.run {
                        imageAssetsFolder = "pic_lottie_guide_item_click"
                        setAnimation("picbook_guide_item_click.json")
                        repeatCount = 1
                        playAnimation()
                    }
                }

            // At 3500 ms the animation is cancelled and its view hidden. In this code the cover
            // layout itself is hidden only by a tap.
            guideHideDisposable = Observable.just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rootView.findViewById<LottieAnimationView>(R.id.picbook_album_detail_lav_guide_click).run {
                        cancelAnimation()
                        visibility = View.GONE
                    }
                }
        }
    }

    /**
     * Both lookups are skipped while audio plays, so the prompt and the scroll position do not
     * change during playback.
     */
    private fun refreshLastPlayed() {
        //没有播放音频才刷新，播放过程中不刷新
        if (isAudioPlaying()) {
            return
        }

        if (!lastPlayedLoaded) {
            lastPlayedLoaded = true
            //第一次加载，从下载db获取
            lastPlayedDisposable = Book.observeByAlbumId(albumId.toInt())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { infoList ->
                    if (infoList != null && infoList.size > 0) {
                        var last: Book? = null
                        infoList.run {
                            var maxInfo = firstOrNull()
                            maxInfo?.let {
                                if (size > 1) {
                                    var max = it.lastPlayDate
                                    for (info in this) {
                                        if (max < info.lastPlayDate) {
                                            max = info.lastPlayDate
                                            maxInfo = info
                                        }
                                    }
                                    last = maxInfo
                                } else {
                                    last = it
                                }
                            }
                        }
                        last?.let {
                            lastPlayedAudio = it
                            // A positive id shows the prompt with the book name, stores bookId as
                            // a Long in the tag and hides the divider. Otherwise the prompt is
                            // hidden and the divider shown.
                            if (lastPlayedAudio?.id!! > 0) {
                                lastPlayedContainer.visibility = View.VISIBLE
                                lastPlayedText.text = "最近阅读：《${lastPlayedAudio?.name}》"
                                lastPlayedText.tag = lastPlayedAudio?.bookId?.toLong()
                                dividerView.visibility = View.GONE
                            } else {
                                lastPlayedContainer.visibility = View.GONE
                                dividerView.visibility = View.VISIBLE
                            }
                        }

                    }

                }
        }
        // Unlike the block above, this lookup runs on every refresh that is not blocked by
        // playback. It maps the newest book in the result to its index in items, or -1.
        recentDisposable?.dispose()
        recentDisposable = Book.observeRecentByAlbum(albumId.toInt(), -14)
            .observeOn(AndroidSchedulers.mainThread())
            .map { infoList ->
                var last: Book? = null
                // Uses the same newest-by-lastPlayDate selection as the first lookup. An empty
                // list emits -1 without changing lastPlayedIndex.
                infoList.run {
                    var maxInfo = firstOrNull()
                    maxInfo?.let {
                        if (size > 1) {
                            var max = it.lastPlayDate
                            for (info in this) {
                                if (max < info.lastPlayDate) {
                                    max = info.lastPlayDate
                                    maxInfo = info
                                }
                            }
                            last = maxInfo
                        } else {
                            last = it
                        }
                    }
                }
                //如果历史播放的音频存在于当前的音频列表，寻找定位
                last?.let {
                // bookId is compared with each row's picBookAudioInfo.id. A hit stores and emits
                // that index, and a miss resets lastPlayedIndex to -1. A bookId that is not
                // positive falls through to -1 and leaves the stored index unchanged.
                val audioId = it.bookId
                    if (audioId > 0) {
                        items.forEachIndexed { index, bean ->
                            if (audioId.toLong() == bean.picBookAudioInfo.id) {
                                lastPlayedIndex = index
                                return@map lastPlayedIndex
                            }
                        }
                        lastPlayedIndex = -1
                        return@map lastPlayedIndex
                    }
                }
                -1
            }
            .subscribe {
                // Redraws the matched row and scrolls three positions past it when that fits. For
                // example, index 4 in 20 items scrolls to 7, while index 18 in 20 items gives 21 >
                // 20 and scrolls to 18.
                if (it > -1) {
                    adapter.notifyItemChanged(it)
                    if ((it + 3) <= items.size) {
                        getRecyclerView()?.smoothScrollToPosition(it + 3)
                    } else {
                        getRecyclerView()?.smoothScrollToPosition(it)
                    }
                }
            }

    }

    override fun onEmpty() {
        showEmptyState("暂时还没有音频~", R.drawable.picbook_empty_audio)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        // Nothing to update before the first page arrives.
        if (items == null || items.size == 0) {
            return
        }
        for (bean in items) {
            val audioInfo = bean.picBookAudioInfo
            val downloadInfo = downloadEvent.downloadInfo
            if (audioInfo == null || downloadInfo == null) {
                continue
            }
            // Only audio-type download info is matched, by comparing its audioId string with the
            // row's audioID as text. Each matching row gets the download info and state set and is
            // passed to PicBookAudioManager with false.
            if (downloadInfo.type == DownloadInfo.MediaType2.AUDIO) {
                if (downloadInfo.audioId == audioInfo.audioID.toString()) {
                    audioInfo.setDownloadInfo(downloadInfo)
                    audioInfo.state = downloadInfo.state
                    PicBookAudioManager.updateDownloadState(audioInfo, false)
                }
            }
        }
    }

    /**
     * Hides the prompt, then plays the first row whose picBookAudioInfo.id equals the stored tag.
     * Without a tag, which happens when no positive last-played book was found, it stops there.
     */
    private fun onLastPlayedClick() {
        lastPlayedContainer.visibility = View.GONE
        if (lastPlayedText.tag == null) {
            return
        }
        val audioId = lastPlayedText.tag as Long

        run {
            items.forEach { bean ->
                //查找最后一次播放的audioId 对应的audioList position
                if (bean.picBookAudioInfo.id.toLong() == audioId) {
                    currentAudioInfo = bean.picBookAudioInfo
                    currentAudioId = bean.picBookAudioInfo.audioID
                    downloadAndPlay(bean.picBookAudioInfo)
                    return@run
                }

            }
        }
        // Clears the isLastPlayed mark on the row found by the recent lookup, even when no row
        // matched the tag above.
        if (lastPlayedIndex > -1) {
            items[lastPlayedIndex].isLastPlayed = false
            adapter.notifyItemChanged(lastPlayedIndex)
        }

        // The click is tracked with the prompt's source label only when a last-played Book was
        // loaded.
        lastPlayedAudio?.run {
            PicBookTracker.EventTracker.run {
                PicBookTracker.EventTracker.trackBookClick(
                    albumName,
                    name,
                    "最近阅读提示框"
                )
            }
        }
    }

    protected override fun createPresenter(): PicBookAlbumDetailAudioListConstract.Presenter {
        // Needs an attached activity, because the !! throws when this is called while the fragment
        // is detached.
        return PicBookAlbumDetailAudioListPresenter(activity!!).setPadEnabled(true)
    }

    /**
     * Pull-to-refresh is turned off each time the layout is requested.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        refreshLayout2.setEnableRefresh(false)
        return refreshLayout2
    }

    override fun getRecyclerView(): RecyclerView? {
        return recyclerView2
    }

    override fun getLoadingMoreFooter(): LoadingMoreFooterView? {
        return footerView
    }

    /**
     * KEY_ALBUM_PIC_BOOK_BEAN is the argument key from which initView reads the album bean JSON.
     */
    companion object {
        private const val pageTitle = "专辑详情页-音频列表"
        private const val KEY_ALBUM_PIC_BOOK_BEAN = "album"
    }
}

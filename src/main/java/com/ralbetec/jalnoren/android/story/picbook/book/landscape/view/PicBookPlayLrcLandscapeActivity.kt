/*
 * Landscape picture-book player: it reads a PicBookAudioInfo and a book id from the launching
 * Intent, asks the presenter for the book and its pages, and shows them in a snapping RecyclerView
 * whose item 0 is the cover and items 1 and up are content pages. One audio track is shared across
 * all pages through AudioMediaManager, and PicPlayLogicLrcManager ties page turns to it, calling
 * back into this Activity through LandscapeCallback. Presenter callbacks feed the adapter and the
 * logic manager, while touches, EventBus events and tool-bar callbacks drive play and pause, page
 * jumps and tracking. A private Handler times each playing span and saves the last page and audio
 * position on the Book, which the "continue from last position" tip later reads back. Several
 * RxJava delays run alongside; the ones held in fields are disposed on page changes or when the
 * Activity finishes.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.download.DownloadState
import com.ralbetec.jalnoren.android.story.picbook.PicBookRouter
import com.ralbetec.jalnoren.android.story.picbook.audio.cache.AudioCacheHelper
import com.ralbetec.jalnoren.android.story.picbook.audio.listener.OnDownloadListener
import com.ralbetec.jalnoren.android.story.picbook.audio.manager.PicBookAudioManager
import com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumSaveEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.FetchSourceEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.FetchSourceFailedEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PageFlipTipEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicItem
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicPlaySuccessEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PlayStatusEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.TouchToPausePlayEvent
import com.ralbetec.jalnoren.android.story.picbook.book.cache.ListenSpCacheManager
import com.ralbetec.jalnoren.android.story.picbook.book.dbhelper.PicBookDbHelper
import com.ralbetec.jalnoren.android.story.picbook.book.event.AlbumCollectEvent
import com.ralbetec.jalnoren.android.story.picbook.book.event.PlayerStopEvent
import com.ralbetec.jalnoren.android.story.picbook.book.event.ToastEvent
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.LandscapeCallback
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter.PicBookAdapter
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.logic.PicPlayLogicLrcManager
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.mvp.PicBookPlayContract
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.mvp.PicBookPlayPresenter
import com.ralbetec.jalnoren.android.story.picbook.book.util.ClickAnimUtil
import com.ralbetec.jalnoren.base.preference.PreferenceHelper
import com.ralbetec.jalnoren.android.story.picbook.book.widget.FlipEntrancePopupWindow
import com.ralbetec.jalnoren.android.story.picbook.book.widget.ToolsCallback
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.android.story.picbook.flipview.MySnap
import com.ralbetec.jalnoren.android.story.picbook.flipview.widget.FlipLayoutManager
import com.ralbetec.jalnoren.base.BaseActivity
import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.App as AppContext
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.picbook.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.picbook_activity_landscape_play.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 绘本播放页
 */
class PicBookPlayLrcLandscapeActivity : BaseActivity<PicBookPlayContract.Presenter, PicBookPlayContract.PicBookPlayView>(), View.OnClickListener, LandscapeCallback, PicBookPlayContract.PicBookPlayView, ToolsCallback {
    /**
     * Set only when FetchSourceFailedEvent arrives; while true, onPrevFromCover does not open the
     * cover screen.
     */
    private var isDataError = false
    //下载按钮是否禁用
    private var isDownloading = false
    /**
     * Pending 1.5 s resume check from scheduleTapCheck; each new call disposes the previous one,
     * and onStop disposes it when finishing.
     */
    private var playDisposable: Disposable? = null
    /**
     * Last value written into the cover item's isPlayingAnim, so updatePlayingAnim can skip
     * redundant adapter refreshes.
     */
    private var isPlayingAnim = false
    /**
     * Makes the "自动进入非全屏" tracking event fire only the first time page 1 is reached in this
     * Activity instance.
     */
    private var isAutoFullScreenTipShown = false
    /**
     * Set by showManualFlipGuide and cleared by the next PageFlipTipEvent, so the guide-specific
     * tracking event is sent at most once per guide showing.
     */
    private var isGuideShown = false
    /**
     * Persisted under PICBOOK_FLIP_MODE (default true) and copied into the logic manager whenever
     * it changes or the manager is rebuilt.
     */
    private var isFlipMode = false
    /**
     * Guards both tip animations so show and hide run only when the visible state actually
     * changes.
     */
    private var isLastPositionShown = false

    private var pendingFlag = false
    //是否退出播放页
    private var isExiting = false
    /**
     * Created in initWidget; openCover, onPrevFromCover, touches, onPause and onStop clear its
     * whole queue.
     */
    private lateinit var handler: PicHandler
    private var scrollTaskDisposable: Disposable? = null
    private var firstPlayDisposable: Disposable? = null
    /**
     * Timestamp of the last click that passed isRapidClick.
     */
    private var lastClickTime: Long = 0
    /**
     * Width of the isRapidClick window, in milliseconds.
     */
    private val DELAY = 800
    private lateinit var audioInfo: PicBookAudioInfo
    /**
     * 0 means the extra was missing; loadData then sends the user home instead of loading.
     */
    private var bookId: Int = 0
    /**
     * 0 means no playing span is open; MSG_NOTE_START_PLAY_TIME sets it and MSG_NOTE_END_PLAY_TIME
     * reports it and resets it to 0.
     */
    private var playStartTime = 0L
    private var resumeTime: Long = 0

    private lateinit var picPlayLogicManager: PicPlayLogicLrcManager
    private lateinit var layoutManagerPic: FlipLayoutManager
    private var book: Book? = null
    /**
     * Audio start times of the content pages, passed to the logic manager as this same list
     * object; page n (RecyclerView item n) seeks to index n - 1.
     */
    private var sectionTimeList: ArrayList<Int> = ArrayList()

    override fun isUseToolbar(): Boolean {
        return false
    }

    /**
     * Lazy because property initializers run in declaration order and picHybridBeans is declared
     * below; an eager adapter would receive a null list. The adapter keeps this list object, so
     * updates mutate it in place.
     */
    private val adapterPic: PicBookAdapter by lazy {
        PicBookAdapter(picHybridBeans)
    }

    /**
     * Popup indices are content-page indices, one less than RecyclerView positions because item 0
     * is the cover; onPageChanged applies the same offset in reverse.
     */
    private val mFlipEntrancePopupWindow: FlipEntrancePopupWindow by lazy {
        FlipEntrancePopupWindow(mActivity!!, object : FlipEntrancePopupWindow.PopupCallback {
            override fun onSwipe(isRight: Boolean) {
                PicBookTracker.track(audioInfo, if (isRight) "快速翻页弹窗-向右滑" else "快速翻页弹窗-向左滑")
            }

            override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
            ) {
                // Tapping the third thumbnail (position 2) sets page 3, scrolls to item 3 and
                // marks popup index 2 as current.
                picPlayLogicManager.setPage(position + 1)
                picbook_rv.scrollToPosition(position + 1)
                mFlipEntrancePopupWindow.setCurrentPage(position)
                // In manual mode the jump drops pending handler messages and re-arms the 1.5 s
                // check that resumes audio on the new page.
                if (!picPlayLogicManager.isAutoFlip()) {
                    handler.removeCallbacksAndMessages(null)
                    scheduleTapCheck()
                }
                mFlipEntrancePopupWindow.dismiss()

                PicBookTracker.track(audioInfo,"快速翻页弹窗-选择绘本图片")
            }
        })
    }

    /**
     * Backing list shared with adapterPic; showHybridList refills it, and FetchSourceFailedEvent
     * clears it.
     */
    private val picHybridBeans = ArrayList<PicHybridBean>()

    override fun getLayoutId(): Int {
        return R.layout.picbook_activity_landscape_play
    }


    override fun initPresenter(): PicBookPlayContract.Presenter {
        return createPresenter()
    }

    fun createPresenter(): PicBookPlayContract.Presenter {
        return PicBookPlayPresenter(this)
    }


    /**
     * Runs the setup the presenter callbacks rely on: audioInfo, the handler, the RecyclerView and
     * the logic manager must all exist before showBook or showPageTimes are called, since they are
     * lateinit.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        EventBus.getDefault().register(this)
        AudioMediaManager.getInstance().init(this)
        try {
            // A missing extra makes this assignment to a non-null property throw, which is caught
            // so the fallback below can supply an empty PicBookAudioInfo.
            audioInfo = intent.getParcelableExtra("audio_info")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!this::audioInfo.isInitialized) {
            audioInfo = PicBookAudioInfo()
        }
        handler = PicHandler()
        initRecyclerView()
        initGuideViews()
        // Read before initLogicManager so the new manager starts in the persisted mode.
        isFlipMode = PreferenceHelper.getInstance().getBoolean("PICBOOK_FLIP_MODE", true)
        updateFlipModeView()
        initLogicManager()

        pic_tools_layout.bindClickListeners()
        pic_tools_layout.setToolsCallback(this)
        PicBookTracker.track(audioInfo,"进入绘本封面页")
    }

    /**
     * Horizontal paging comes from FlipLayoutManager with MySnap as the snap helper.
     */
    private fun initRecyclerView() {
        picbook_rv.adapter = adapterPic
        layoutManagerPic = FlipLayoutManager(this)
        // With no item animator, notifyItemChanged from updatePlayingAnim redraws the cover row
        // without a change animation.
        picbook_rv.itemAnimator = null
        picbook_rv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        picbook_rv.layoutManager = layoutManagerPic
        val linearSnapHelper = MySnap()
        linearSnapHelper.attachToRecyclerView(picbook_rv)
    }

    private fun initGuideViews() {
        picbook_guide_flip_click_root.setOnClickListener(this)
        picbook_lav_guide_flip.setOnClickListener(this)
        pic_book_homepage_tv_last_position.setOnClickListener(this)
        bindAdapterListeners()
    }

    /**
     * Issues both requests; results come back through showBook, showHybridList, showPageTimes and
     * showPageItems.
     */
    override fun loadData() {
        bookId = intent.getIntExtra("book_id", 0)
        // A book id of 0 means the extra was absent, so the screen opens home and closes instead
        // of loading.
        if (bookId == 0) {//防御性判空
            PicBookRouter.openHome()
            finish()
            return
        }
        (mPresenter as PicBookPlayContract.Presenter).loadBook(bookId)
        (mPresenter as PicBookPlayContract.Presenter).loadPictures(bookId)
    }


    /**
     * Copies into the field's own list, which the logic manager already holds, rather than keeping
     * the caller's list.
     */
    override fun showPageTimes(sectionTimeList: ArrayList<Int>) {
        this.sectionTimeList.clear()
        this.sectionTimeList.addAll(sectionTimeList)
        picPlayLogicManager.setPageTimes(this.sectionTimeList)
    }

    override fun showPageItems(items: ArrayList<PicItem>) {
        showPopup(items)
    }

    /**
     * Mutates the list the adapter was built with, so a full notify is enough and the adapter
     * never needs replacing.
     */
    override fun showHybridList(items: ArrayList<PicHybridBean>) {
        picHybridBeans.clear()
        picHybridBeans.addAll(items)
        adapterPic.notifyDataSetChanged()
    }


    /**
     * Steps in order: set the lyric type (default "NO_LRC"), point the audio at the book's mp3,
     * prepare playback, start the logic manager, play the title sound after 100 ms, check for a
     * resumable position, then persist the like state and notify listeners with AlbumSaveEvent.
     */
    override fun showBook(book: Book) {
        pic_tools_layout.lrcType = book?.type?:"NO_LRC"
        this.book = book
        audioInfo.sourcePath = book?.contentMp3Path ?: ""

        // 准备好音频
        AudioMediaManager.getInstance().play(this, audioInfo, true)
        // The shared manager's current audio is set to this book so later play and resume calls
        // act on it.
        AudioMediaManager.getInstance().audio = audioInfo
        picPlayLogicManager.start()

        // Title-sound completion is what schedules the automatic scroll from the cover to page 1.
        pic_tools_layout.postDelayed({
            playNameSound()
        }, 100)

        checkLastPosition()

        // isLiked equal to 1 is the only value treated as liked.
        audioInfo.isLike = book != null && book.isLiked == 1
        PicBookDbHelper.save(audioInfo)
        EventBus.getDefault().post(AlbumSaveEvent())
        refreshLikeState()
    }

    /**
     * Clears queued handler messages so no timing message fires after the cover screen is opened.
     */
    fun openCover(){
        PicBookRouter.openBookCover(this,audioInfo)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The tip appears only when the cache allows it and the book has a saved page that was not
     * played to the end; it shows about 1 s plus 350 ms after the book loads.
     */
    private fun checkLastPosition() {
        // 自动阅读进度提示
        book?.let {
            if (!ListenSpCacheManager.canShowReadRecordPosition(it)) {
                return
            }
            // Saved page 0 means nothing to resume; a saved time within 1 of the duration counts
            // as finished, e.g. duration 120 with time 119 hides the tip.
            if (it.lastPlayedPage == 0 || it.lastPlayedTime >= it.duration - 1) {
                pic_book_homepage_ll_last_position.visibility = View.GONE
                return
            }
            Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        showLastPositionTip()
                    }
        }
    }

    /**
     * Without a title sound nothing schedules the scroll to page 1, so the cover stays until the
     * user acts.
     */
    private fun playNameSound() {
        if (book==null||book?.nameMp3Path.isNullOrEmpty()) {
            return
        }
        AudioPlayer.play(this, book?.nameMp3Path, object : AudioPlayer.DialogCallback {
            override fun onStart() {

            }

            override fun onComplete() {
                scheduleScrollToFirstPage()
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Disposes only the outer 2 s step; onPageChanged calls this for every page change, including
     * the one the scroll itself causes.
     */
    private fun cancelScrollTask() {
        if (scrollTaskDisposable != null && !scrollTaskDisposable!!.isDisposed) {
            scrollTaskDisposable!!.dispose()
        }
    }

    private fun scheduleScrollToFirstPage() {
        cancelScrollTask()
        // The outer 2 s delay is held in scrollTaskDisposable. The 1 s step started inside it is
        // held in firstPlayDisposable: the scroll's own page change does not stop it, a user's page
        // turn or the finish does.
        scrollTaskDisposable = Observable.just(1).delay(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Item 1 is the first content page; the inner 1 s step then prepares the logic
                    // manager and starts audio.
                    picbook_rv.smoothScrollToPosition(1)
                    var secondTask = Observable.just(1).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    firstPlayDisposable = secondTask.subscribe { integer ->
                        picPlayLogicManager.prepareToPlay()
                        AudioMediaManager.getInstance().play(true, true)
                    }
                }
    }

    /**
     * Starts audio, then once it is ready jumps to the saved page and seeks to that page's start
     * time before resuming.
     */
    private fun resumeLastPlayPosition() {
        AudioMediaManager.getInstance().play(true, true, object : AudioMediaManager.PlaybackCallback {
            override fun onReady() {
                book?.let {
                    picPlayLogicManager.prepareToPlay()
                    picbook_rv.scrollToPosition(it.lastPlayedPage)
                    mFlipEntrancePopupWindow.setCurrentPage(it.lastPlayedPage)
                    // Clamps the page to a valid section index: page 3 with 5 times gives 2, page
                    // 9 gives 4, page 0 gives 0.
                    var validPosition = Math.min(sectionTimeList.size - 1, Math.max(0, it.lastPlayedPage - 1))
                    // An empty list would make the clamped index -1, so the seek is skipped and
                    // audio resumes where the manager left it.
                    if (sectionTimeList.isNotEmpty()) {
                        AudioMediaManager.getInstance().seekTo(sectionTimeList[validPosition])
                    }
                    AudioMediaManager.getInstance().resume()
                }
            }

            override fun onError() {
            }
        })
    }


    /**
     * Only loads thumbnails; the popup is displayed later by showPopupWindow.
     */
    private fun showPopup(items: List<PicItem>) {
        mFlipEntrancePopupWindow.setData(items)
        mFlipEntrancePopupWindow.setOnDismissListener { }
    }

    fun refreshLikeState() {
        pic_tools_layout.setLikeStatus(audioInfo.isLike)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToastEvent) {
        ToastUtils.show(this, event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayerStopEvent) {
        isExiting = true
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PageFlipTipEvent) {
        PicBookTracker.track(audioInfo,event.tip, 2)
        if (isGuideShown) {
            PicBookTracker.track(audioInfo,"字幕类型-出现翻页操作提示-" + event.tip, 1)
        }
        isGuideShown = false
    }

    /**
     * The presenter calls this after a collect request; with isTracker true the local like flag
     * flips and a toast confirms an add.
     */
    override fun showCollectionState(isTracker: Boolean) {
        try {
            if (isTracker) {
                audioInfo.isLike = !audioInfo.isLike
                if (audioInfo.isLike) {
                    ToastUtils.show(mActivity!!, "已添加到我的订阅")
                }
                EventBus.getDefault().post(AlbumCollectEvent())
            }
            book?.run {
                // Maps 0 to 1 and 1 to 0; any other stored value throws IndexOutOfBounds, which
                // the catch absorbs while finally still refreshes the button.
                book?.isLiked = listOf(1, 0)[book?.isLiked ?: 0]
                book?.saveOrUpdate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            refreshLikeState()
        }
    }


    /**
     * Every click stamps resumeTime through the handler; only the last-position button starts
     * playback here.
     */
    override fun onClick(v: View) {
        handler.sendEmptyMessage(MSG_NOTE_ON_CLICK)
        // The guide root is the one clickable view that leaves the tool bar visible.
        if (v.id != R.id.picbook_guide_flip_click_root) {
            pic_tools_layout.hideTools()
        }
        if (v.id == R.id.pic_book_homepage_tv_last_position && book != null) {
            resumeLastPlayPosition()
            hideLastPositionTip()

            PicBookTracker.track(audioInfo,"点击继续上次位置播放")
        }
    }

    /**
     * Plays the hide animation only if the tip is currently showing.
     */
    private fun hideLastPositionTip() {
        if (isLastPositionShown) {
            isLastPositionShown = false
            ClickAnimUtil.animate(pic_book_homepage_ll_last_position, false)
        }
    }

    /**
     * Marks the tip shown at once, then animates it in 350 ms later.
     */
    private fun showLastPositionTip() {
        if (!isLastPositionShown) {
            isLastPositionShown = true
            Observable.just(1).delay(350, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        ClickAnimUtil.animate(pic_book_homepage_ll_last_position, true)
                    }
        }
    }

    /**
     * Disposes both the outer scroll step and the inner first-play step; used when the Activity
     * finishes.
     */
    private fun disposeScrollTask() {
        if (scrollTaskDisposable != null && !scrollTaskDisposable!!.isDisposed) {
            scrollTaskDisposable!!.dispose()
        }
        firstPlayDisposable?.dispose()
    }

    /**
     * Blocked inside the 800 ms rapid-click window; otherwise pauses if audio is playing, else
     * re-prepares the logic manager, replays audioInfo and resumes page flipping.
     */
    private fun togglePlayPause() {
        if (isRapidClick)
            return
        if (AudioMediaManager.getInstance().isPlaying) {
            AudioMediaManager.getInstance().pause()
            PicBookTracker.track(audioInfo,"暂停播放", 2)
        } else {
            // 如果上一状态为停止则继续播放
            picPlayLogicManager.prepareToPlay()
            // Re-points the shared manager at this book before replaying, since another screen may
            // have set a different audio.
            AudioMediaManager.getInstance().audio = audioInfo
            AudioMediaManager.getInstance().play(this, audioInfo)
            picPlayLogicManager.resumeFlip(true)
            PicBookTracker.track(audioInfo,"继续播放", 2)
        }
    }

    /**
     * The network check runs before isRapidClick, so an offline tap does not start the 800 ms
     * window.
     */
    private fun toggleCollect() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showMessageRes(mActivity!!, R.string.common_no_net)
            return
        }
        if (isRapidClick)
            return
        var request = AlbumAudioCollectionReq();
        request.setType("media")
        request.setSourceId(audioInfo.id);
        // The op follows the current like flag; the flag itself flips only when the presenter
        // calls showCollectionState.
        if (audioInfo.isLike) {
            request.setOp("del")
            PicBookTracker.track(audioInfo,"取消收藏绘本", 2)
        }else{
            request.setOp("add")
            PicBookTracker.track(audioInfo,"收藏绘本", 2)
        }
        (mPresenter as PicBookPlayContract.Presenter).fetchAlbumAudio(request)
    }


    /**
     * Reuses this Activity for a new book: replaces the intent, re-reads audio info, rebuilds the
     * logic manager and reloads book and pictures.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (audioInfo == null) {
            return
        }
        // Reset so a later end-of-play message does not report a span started for the previous
        // book.
        playStartTime = 0L
        intent?.let {
            // Any exception here stops the remaining steps, so the previously loaded pages stay on
            // screen.
            try {
                setIntent(it)
                resetStartFlag()
                audioInfo = it.getParcelableExtra("audio_info")
                initLogicManager()
                bookId = it.getIntExtra("book_id", 0)
                (mPresenter as PicBookPlayContract.Presenter).loadBook(bookId)
                (mPresenter as PicBookPlayContract.Presenter).loadPictures(bookId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Creates a fresh manager bound to the current audioInfo and the RecyclerView; callers rely on
     * it for the current flip mode.
     */
    private fun initLogicManager() {
        picPlayLogicManager = PicPlayLogicLrcManager(audioInfo, picbook_rv)
        picPlayLogicManager.setCallback(this)
        picPlayLogicManager.isFlipMode= isFlipMode
    }

    private fun resetStartFlag() {
        pendingFlag = false
    }

    /**
     * Flips and persists the mode; turning auto mode on restarts paused audio when the manager
     * reports auto-flip.
     */
    private fun toggleFlipMode() {
        isFlipMode = !isFlipMode
        val modeText = if (isFlipMode) {
            if (!AudioMediaManager.getInstance().isPlaying && picPlayLogicManager.isAutoFlip()) {
                AudioMediaManager.getInstance().start()
            }
            "自动翻页"
        } else {
            "手动翻页"
        }
        PicBookTracker.track(audioInfo,"切换到$modeText", 2)
        updateFlipModeView()
        ToastUtils.show(this, "已切换到$modeText")
        // Stored so the next initWidget reads the same mode.
        PreferenceHelper.getInstance().put("PICBOOK_FLIP_MODE", isFlipMode)
        picPlayLogicManager.isFlipMode= isFlipMode
    }


    private fun updateFlipModeView() {
        pic_tools_layout.setFlipModeStatus(isFlipMode)
    }

    /**
     * Item taps toggle the tool bar; child views handle the cover summary, small play button and
     * back button.
     */
    private fun bindAdapterListeners() {
        adapterPic.setOnItemClickListener { _, view, position ->
            pic_tools_layout.handleTap()
        }
        // Any child view without its own case falls back to toggling the tool bar.
        adapterPic.setOnItemChildClickListener { _, view, position ->
            when (view!!.id) {
                // Plays the summary audio over the cover: the automatic scroll is cancelled first
                // and rescheduled when the summary finishes, with the cover animation running
                // meanwhile.
                R.id.picbook_homepage_view_summary -> {
                    cancelScrollTask()
                    updatePlayingAnim(true)
                    AudioMediaManager.getInstance().setForeground()
                    // position is the adapter position of the cover item that holds the summary
                    // view.
                    val item = picHybridBeans[position]
                    AudioPlayer.play(this@PicBookPlayLrcLandscapeActivity, item.picHomePageBean?.desSoundUrl, object : AudioPlayer.DialogCallback {
                        override fun onStart() {

                        }

                        override fun onComplete() {
                            scheduleScrollToFirstPage()
                            updatePlayingAnim(false)
                        }

                        override fun onCancel() {

                        }
                    })
                    PicBookTracker.track(audioInfo,"播放绘本简介语音")
                }
                R.id.pic_book_iv_play_small -> {
                    togglePlayPause()
                }

                R.id.pic_book_home_page_back -> {
                    clickBack(view)
                }
                else -> {
                    pic_tools_layout.handleTap()
                }
            }
        }


        // Every touch on the pages is re-posted as TouchToPausePlayEvent, so the logic manager
        // learns of touching and scrolling through the subscriber below.
        picbook_rv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                EventBus.getDefault().post(TouchToPausePlayEvent(event))
                // Any touch drops pending handler messages, including a queued timing message.
                handler.removeCallbacksAndMessages(null)
                // On finger lift in manual mode, the 1.5 s resume check is re-armed.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!picPlayLogicManager.isAutoFlip()) {
                        scheduleTapCheck()
                    }
                }
                if (pic_book_lav_manual_flip_guide.getVisibility() == View.VISIBLE) {
                    pic_book_lav_manual_flip_guide.setVisibility(View.GONE)
                }
                // Returns the Activity's own onTouchEvent result, so the RecyclerView still
                // receives the events.
                return super@PicBookPlayLrcLandscapeActivity.onTouchEvent(event)
            }
        })
    }


    /**
     * Resets the layout manager's scroll flags on every touch, then keeps the logic manager's
     * touching state in step with the gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(touchToPausePlayEvent: TouchToPausePlayEvent) {
        val event = touchToPausePlayEvent.getMotionEvent()
        layoutManagerPic.resetScrollFlags()
        // Touching is cleared 800 ms after lift, giving a fling or snap time to settle first.
        if (event.action == MotionEvent.ACTION_UP) {
            Observable.just(1).delay(800, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        picPlayLogicManager.setTouching(false)
                    }
        } else {
            // A move counts as scrolling only while audio is not playing; any event other than UP
            // marks touching.
            if (event.action == MotionEvent.ACTION_MOVE) {
                picPlayLogicManager.setScrolling(!AudioMediaManager.getInstance().isPlaying)
            }
            picPlayLogicManager.setTouching(true)
        }
    }

    /**
     * Marks the error, shows the error view and empties the page list; later cover navigation
     * checks isDataError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FetchSourceFailedEvent) {
        isDataError=true
        showErrorView()
        picHybridBeans.clear()
        refreshLikeState()
    }

    /**
     * Opens a timing span through the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(picPlaySuccessEvent: PicPlaySuccessEvent) {
        PicBookTracker.track(audioInfo)
        handler.sendEmptyMessage(MSG_NOTE_START_PLAY_TIME)
    }

    /**
     * Statuses 0 and 2 show the pause icon and open a timing span, 0 also stopping the cover
     * animation and hiding the tool bar; 1, 3 and 4 show the play icon and close the span, 3 also
     * opening the cover screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayStatusEvent) {
        LogUtils.d("PicBookPlayLandscapeAcitivty***PlayStatusEvent***-->>" + event.getStatus())
        when (event.getStatus()) {
            0 -> {
                pic_tools_layout.playControl.setImageResource(R.drawable.picbook_audio_pause_selector)
                handler.sendEmptyMessage(MSG_NOTE_START_PLAY_TIME)
                updatePlayingAnim(false)
                pic_tools_layout.hideTools()
            }
            1 -> {
                pic_tools_layout.playControl.setImageResource(R.drawable.picbook_audio_play_selector)
                handler.sendEmptyMessage(MSG_NOTE_END_PLAY_TIME)
            }
            2 -> {
                pic_tools_layout.playControl.setImageResource(R.drawable.picbook_audio_pause_selector)
                handler.sendEmptyMessage(MSG_NOTE_START_PLAY_TIME)
            }
            3 -> {
                pic_tools_layout.playControl.setImageResource(R.drawable.picbook_audio_play_selector)
                openCover()
                handler.sendEmptyMessage(MSG_NOTE_END_PLAY_TIME)
            }
            4 -> {
                pic_tools_layout.playControl.setImageResource(R.drawable.picbook_audio_play_selector)
                handler.sendEmptyMessage(MSG_NOTE_END_PLAY_TIME)
            }
            else -> {
            }
        }
    }

    /**
     * Sets the animation flag on the first item that has cover data and refreshes that row;
     * repeated calls with the same value do nothing.
     */
    private fun updatePlayingAnim(isPlaying: Boolean) {
        if (isPlayingAnim == isPlaying) {
            return
        }
        // When the list is empty no row changes, but the field below is still updated.
        if (picHybridBeans.isNotEmpty()) {
            // 找到第一个带封面数据的条目
            var homePageBeanParent: PicHybridBean? = null
            var position = -1
            // For a list of cover followed by pages, the loop stops at position 0.
            for (item in picHybridBeans) {
                position = picHybridBeans.indexOf(item)
                if (item.picHomePageBean != null) {
                    homePageBeanParent = item
                    break
                }
            }
            if (homePageBeanParent != null) {
                homePageBeanParent!!.isPlayingAnim = isPlaying
                if (position != -1) {
                    adapterPic.notifyItemChanged(position)
                }
            }
        }
        // Stored even when no cover item was found, so a repeated call is still skipped.
        isPlayingAnim = isPlaying
    }

    /**
     * Back first closes the fast-flip popup and consumes the key; otherwise it tracks the exit and
     * lets the default handling finish the Activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFlipEntrancePopupWindow.isShowing) {
                mFlipEntrancePopupWindow.dismiss()
                return true
            } else {
                AudioMediaManager.getInstance().setForeground()
                // The tracking level differs between leaving from the cover and from a content
                // page.
                if (layoutManagerPic.getCurrentPosition() == 0) {
                    PicBookTracker.track(audioInfo,"硬件返回")
                } else {
                    PicBookTracker.track(audioInfo,"硬件返回", 2)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses audio, stops any title or summary sound, pauses the logic manager and closes the
     * current timing span.
     */
    override fun onPause() {
        super.onPause()
        pausePlayerIfPlaying()
        AudioPlayer.stop()
        picPlayLogicManager.pauseAll()
        // dispatchMessage runs the end-of-play handling synchronously, so the span is reported and
        // the page saved before the queue is cleared below.
        handler.dispatchMessage(handler.obtainMessage(MSG_NOTE_END_PLAY_TIME))

        AudioMediaManager.getInstance().setForeground(false)
        // Removes queued messages after the synchronous report so nothing stale runs when the
        // screen returns.
        handler.removeCallbacksAndMessages(null)
        LogUtils.d("PicBookPlayLrcLandscapeActivity******onPause-->>>")
    }

    /**
     * Tells the shared manager the player screen is in front again.
     */
    override fun onResume() {
        super.onResume()
        AudioMediaManager.getInstance().setForeground(true)
    }

    /**
     * Tears down only when the Activity is finishing, not on an ordinary stop.
     */
    override fun onStop() {
        super.onStop()
        // Unregisters from EventBus, disposes all held delays and detaches the logic manager
        // callback so nothing calls back into a finished Activity.
        if (isFinishing) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            EventBus.getDefault().unregister(this)
            disposeScrollTask()
            playDisposable?.dispose()
            // After a PlayerStopEvent the shared audio manager is not released here, and the flag
            // is reset.
            if (!isExiting) {
                AudioMediaManager.getInstance().release()
            } else {
                isExiting = false
            }
            handler.removeCallbacksAndMessages(null)
            picPlayLogicManager.setCallback(null)
            picPlayLogicManager.pauseAll()
            adapterPic.unregisterHolders()
        }
    }


    // 保持全屏
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applied 100 ms after the focus change, on the tool layout's message queue.
        pic_tools_layout.postDelayed({ setFullscreenFlags(this@PicBookPlayLrcLandscapeActivity, hasFocus) }, 100)
    }

    /**
     * Sets immersive sticky flags only when focus is gained; losing focus leaves the flags as they
     * are.
     */
    private fun setFullscreenFlags(activity: Activity, enable: Boolean) {
        if (enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = flags
        }
    }

    /**
     * Reading this property has a side effect: a false result records the time. Reads at 1000,
     * 1500 and 1900 ms return false, true and false, because the blocked read at 1500 does not
     * move the timestamp.
     */
    val isRapidClick: Boolean
        get() {
            val time = System.currentTimeMillis()
            // Uses the 800 ms DELAY.
            if (time - lastClickTime < DELAY) {
                return true
            }
            lastClickTime = time
            return false
        }

    /**
     * Checks run in order: rapid click, audio cache, network, the isDownloading flag, a finished
     * DownloadManager entry, then audioInfo's own download state; only when all pass does the
     * download start.
     */
    private fun downloadAudio() {
        if (isRapidClick)
            return
        // A cache entry ends the method either way; the toast appears only if the cached audio
        // counts as fully downloaded.
        val cacheBean = AudioCacheHelper.get(audioInfo.audioID)
        if (cacheBean != null) {
            if (PicBookAudioManager.isDownloaded(audioInfo, cacheBean)) {
                ToastUtils.show(AppContext.getContext(), "下载完成")
            }
            return
        }
        // Offline attempts stop here after consuming the rapid-click window.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showMessageRes(mActivity!!, R.string.common_no_net)
            return
        }
        //不可重复点击
        if (isDownloading)
            return
        // A finished DownloadManager entry for this audio id stops the request silently.
        if (isAudioDownloaded()) {
            return
        }
        // Waiting, started or finished downloads are not requested again.
        val downloadInfo = audioInfo.downloadInfo
        if (downloadInfo != null) {
            val downloadState = downloadInfo.state
            if (downloadState === DownloadState.WAITING || downloadState === DownloadState.STARTED || downloadState === DownloadState.FINISHED) {
                return
            }
        }
        PicBookAudioManager.startDownload(mActivity!!, audioInfo, object : OnDownloadListener {
            override fun onAdded() {
                ToastUtils.show(mActivity!!, "已添加到下载列表")
            }

            override fun onMobileNetwork() {
                ToastUtils.show(mActivity!!, "正在使用流量网络下载")
            }
        }, "play")
    }

    /**
     * Looks up the DownloadManager entry by audio id as a string; only a FINISHED entry counts as
     * downloaded.
     */
    private fun isAudioDownloaded(): Boolean {
        if (audioInfo == null) {
            return false
        }
        val downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioInfo.audioID.toString())
        return downloadInfo != null && downloadInfo.state === DownloadState.FINISHED
    }

    /**
     * Any request code returning RESULT_OK lets the logic manager resume after a child screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            picPlayLogicManager.onReturnFromPlay()
        }
    }

    /**
     * Called by the logic manager on each page change, whether from a user flip or a programmatic
     * scroll.
     */
    override fun onPageChanged(itemPosition: Int, isFlipping: Boolean, isNextPage: Boolean) {
        // Item 0 is the cover, where the tool bar is forced hidden.
        var forceGone = itemPosition == 0
        pic_tools_layout.setForceToGone(forceGone)
        AudioPlayer.stop()
        if (forceGone) {
            pic_tools_layout.visibility = View.GONE
        } else {
            pic_tools_layout.visibility = View.VISIBLE
            pic_tools_layout.hideTools()
        }
        // Converts the RecyclerView position to a popup index; the cover gives -1.
        mFlipEntrancePopupWindow.setCurrentPage(itemPosition - 1)

        if (isLastPositionShown) {
            hideLastPositionTip()
        }
        updatePlayingAnim(false)
        cancelScrollTask()
        // Only a user flip cancels the inner first-play step, so the automatic scroll to page 1
        // still starts audio.
        if (isFlipping) {
            firstPlayDisposable?.dispose()
        }

        if(itemPosition==0){
            PicBookTracker.track(audioInfo,"进入绘本封面页")
        }
        // Item 1 is the first content page; its first visit also sends the non-fullscreen tracking
        // event once.
        if (itemPosition == 1) {
            if (!isAutoFullScreenTipShown) {
                PicBookTracker.track(audioInfo,"自动进入非全屏", 2)
                isAutoFullScreenTipShown = true
            }
            PicBookTracker.track(audioInfo,"进入绘本播放页", 2)
        }
        if (isFlipping) {
            if (isNextPage) {
                PicBookTracker.track(audioInfo,"字幕类型-手动向左翻下一页", 2)
            } else {
                PicBookTracker.track(audioInfo,"字幕类型-手动向右翻上一页", 2)
            }
        }
    }

    /**
     * Tracking-only callbacks from the logic manager and tool bar.
     */
    override fun onAutoFullScreen() {
        PicBookTracker.track(audioInfo,"自动切换到全屏", 2)
    }

    override fun onManualExitFullScreen() {
        PicBookTracker.track(audioInfo,"手动切换到非全屏", 2)
    }

    override fun onManualFullScreen(isFullScreen : Boolean) {
        if (isFullScreen){
            PicBookTracker.track(audioInfo,"手动切换到全屏", 2)
        }
    }

    /**
     * Lets the logic manager reset the layout manager's scroll flags.
     */
    override fun onResetScroll() {
        layoutManagerPic.resetScrollFlags()
    }

    override fun onDownloadClick() {
        downloadAudio()
        PicBookTracker.track(audioInfo,"下载绘本", 2)
    }

    override fun onLikeClick() {
        toggleCollect()
    }

    /**
     * Hides the tool bar before showing the fast-flip popup over the root layout.
     */
    override fun onFastFlipClick() {
        pic_tools_layout.hideTools(true)
        showPopupWindow()

    }

    private fun showPopupWindow() {
        mFlipEntrancePopupWindow.show(pic_book_fl_root)
        //不准滑动
        picbook_rv.isNestedScrollingEnabled = false
        // Nested scrolling on the page list is disabled while the popup is shown.
        PicBookTracker.track(audioInfo,"快速翻页",2)
    }

    private fun dismissPopup() {
        mFlipEntrancePopupWindow.dismiss()
    }

    override fun onFlipModeClick() {
        toggleFlipMode()
    }

    /**
     * Keeps the shared audio manager in foreground state before finishing.
     */
    override fun clickBack(view: View) {
        PicBookTracker.track(audioInfo,"返回", 2)
        AudioMediaManager.getInstance().setForeground()
        // 结束页面
        finish()
    }

    override fun clickPlayControl(view: View) {
        togglePlayPause()
    }

    override fun onPopupMaskClick() {
        PicBookTracker.track(audioInfo,"快速翻页弹窗-点击遮罩关闭弹窗")
        dismissPopup()
    }

    override fun isPopupShowing(): Boolean {
        return mFlipEntrancePopupWindow.isShowing
    }

    /**
     * Leaving the first page toward the cover opens the cover screen, unless source loading
     * failed.
     */
    override fun onPrevFromCover() {
        if(!isDataError){
            PicBookRouter.openBookCover(this,audioInfo)
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onFirstPageReached() {
        ToastUtils.show(this,R.string.picbook_already_first_page)
    }

    /**
     * Mode 0 hides the tool bar; any other value shows it.
     */
    override fun onToolsVisibilityChanged(mode: Int) {
        if(mode==0){
            pic_tools_layout.visibility = View.GONE
        }else{
            pic_tools_layout.visibility = View.VISIBLE
        }
    }

    override fun onAutoPageTurn() {
        PicBookTracker.track(audioInfo,"自动翻页", 2)

    }

    override fun onScrollToPage(page: Int) {
        picbook_rv.smoothScrollToPosition(page)
    }

    override fun onSwipeLeftToNext() {
        PicBookTracker.track(audioInfo,"向左翻到下一页")
    }

    /**
     * Page 0 jumps to the cover without animation; forceResetManual also clears the layout
     * manager's scroll flags.
     */
    override fun onPageIndexChanged(page: Int, pageSum: String, forceResetManual: Boolean) {
        // Page 0 is the cover.
        if (page == 0) {//封面时滚动到顶部
            picbook_rv.scrollToPosition(0)
        }
        if (forceResetManual) {
            layoutManagerPic.resetScrollFlags()
        }
    }

    override fun pausePlayerIfPlaying() {
        if (AudioMediaManager.getInstance().isPlaying) {
            AudioMediaManager.getInstance().pause()
        }
    }

    /**
     * 显示手动翻页引导
     */
    override fun showManualFlipGuide() {
        // Shows the manual-flip guide animation; the next touch on the page list hides it again.
        pic_book_lav_manual_flip_guide.visibility = View.VISIBLE
        pic_book_lav_manual_flip_guide.setAnimation("pic_lottie_guide_manual_flip.json")
        pic_book_lav_manual_flip_guide.setImageAssetsFolder("pic_lottie_guide_manual_flip")
        pic_book_lav_manual_flip_guide.repeatCount = 1
        pic_book_lav_manual_flip_guide.progress = 0f
        pic_book_lav_manual_flip_guide.playAnimation()
        isGuideShown = true
        PicBookTracker.track(audioInfo,"字幕类型-出现翻页操作提示", 2)
    }

    /**
     * 延时后在非封面页恢复播放
     */
    override fun scheduleTapCheck() {
        // Stamps resumeTime, then replaces any pending check with a new 1.5 s delay.
        handler.sendEmptyMessage(MSG_NOTE_ON_CLICK)
        if (playDisposable != null && !playDisposable!!.isDisposed) {
            playDisposable!!.dispose()
        }
        // audioInfo is read when the delay fires, so a book replaced by onNewIntent in the
        // meantime is the one played.
        playDisposable = Observable.just(1).delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val info = this@PicBookPlayLrcLandscapeActivity.audioInfo
                    // Nothing resumes on the cover or when the manager says not to; page 1 uses
                    // the same play call as the automatic first-page start, other pages replay
                    // audioInfo.
                    if (layoutManagerPic.getCurrentPosition() != 0
                            && AudioMediaManager.getInstance().shouldResume()) {
                        if (layoutManagerPic.getCurrentPosition() == 1) {
                            AudioMediaManager.getInstance().play(true, true)
                        } else {
                            AudioMediaManager.getInstance().play(this, info)
                        }

                    }
                }
    }

    override fun setAutoFlipAllowed(allowed: Boolean) {

    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Created on the main thread in initWidget, so its messages run there; it times playing spans
     * and saves progress on the Book.
     */
    private inner class PicHandler : Handler() {

        /**
         * MSG_NOTE_ON_CLICK only records resumeTime; the other two messages open and close a
         * timing span.
         */
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null) {
                when (msg.what) {
                    MSG_NOTE_ON_CLICK -> {
                        resumeTime = System.currentTimeMillis()
                    }
                    MSG_NOTE_END_PLAY_TIME -> {
                        // With no open span, an end message reports nothing.
                        if (playStartTime == 0L) {
                            return
                        }
                        // Reports audio position, elapsed wall time and a 1-based page: a span
                        // started at 10000 ms and ended at 25000 ms on item 3 reports 15000 ms and
                        // page 4.
                        PicBookTracker.track(audioInfo,AudioMediaManager.getInstance().getCurrentPosition(), System.currentTimeMillis() - playStartTime,layoutManagerPic.getCurrentPosition()+1)
                        playStartTime = 0L
                        // Progress is saved only off the cover; the lookup afterwards only logs
                        // the stored page.
                        if(layoutManagerPic.getCurrentPosition()>0){
                            book?.updatePlayEndInfo(
                                    layoutManagerPic.getCurrentPosition(),
                                    AudioMediaManager.getInstance().getCurrentPosition()
                            )
                            var lastPos= Book.findByBookId(bookId)?.lastPlayedPage
                            LogUtils.d("PicHandler.handleMessageaa>>>: "+lastPos)
                        }
                    }
                    // Records the span start and updates the book's play trigger info.
                    MSG_NOTE_START_PLAY_TIME -> {
                        playStartTime = System.currentTimeMillis()
                        book?.updateTriggerPlayInfo()
                        LogUtils.d("3Test******MSG_NOTE_START_PLAY_TIME-->>>startPlayTime：$playStartTime")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(fetchedPicBookSourceEvent: FetchSourceEvent) {
    }

    companion object {
        /**
         * Message ids for PicHandler; they only need to differ from each other.
         */
        private const val MSG_NOTE_ON_CLICK = 1
        private const val MSG_NOTE_END_PLAY_TIME = 4
        private const val MSG_NOTE_START_PLAY_TIME = 5
    }
}

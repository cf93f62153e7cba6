/*
 * Shows one album's checkpoints as a paged grid and keeps an "answered / total" counter in step
 * with answer events. loadData asks the presenter for the album; the presenter reports back
 * through showListDetail, showCardIds and showCheckpoints. showCheckpoints reads the state that
 * the other two store, so both must run first. showCheckpoints cuts the list into pages of nine,
 * each a CheckpointPagerFragment in the ViewPager. EventBus events from elsewhere move the counter
 * (AnswerEvent) or switch pages (PageSelectEvent), and this fragment posts sticky AnswerEvents
 * back after page changes.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.audio4.AudioPlayer
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.analysis.AnswerReporter as StatsReporter
import com.ralbetec.jalnoren.story.answer.event.AnswerEvent
import com.ralbetec.jalnoren.story.answer.event.AnsweredCountEvent
import com.ralbetec.jalnoren.story.answer.event.PageSelectEvent
import com.ralbetec.jalnoren.story.answer.bean.Checkpoint
import com.ralbetec.jalnoren.story.answer.bean.CheckpointListDetail
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointFragmentContract
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointFragmentPresenter
import com.ralbetec.jalnoren.story.answer.questions.sound.QuestionSoundConfig
import com.ralbetec.jalnoren.story.answer.widgets.QuestionLoadingLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 目录页面
 *
 */
class CheckpointFragment : BaseFragment<CheckpointFragmentContract.Presenter, CheckpointFragmentContract.CheckpointFragmentView>(), ViewPager.OnPageChangeListener, CheckpointFragmentContract.CheckpointFragmentView {

    /**
     * Each view is found lazily in rootView on first use, so none may be touched before the layout
     * is inflated.
     */
    private val tvCheckpointNumber: TextView by lazy { rootView.findViewById<TextView>(R.id.answer_checkpoint_tv_checkpoint_number) }
    private val loadingLayout: QuestionLoadingLayout by lazy { rootView.findViewById<QuestionLoadingLayout>(R.id.question_loading_layout) }
    private val viewPager: ViewPager by lazy { rootView.findViewById<ViewPager>(R.id.answer_checkpoint_viewPager) }
    private val clPageIndicator: View by lazy { rootView.findViewById<View>(R.id.answer_checkpoint_cl_page_indicator) }
    private val tvPageNumber: TextView by lazy { rootView.findViewById<TextView>(R.id.answer_checkpoint_tv_page_number) }
    private val ivPagePre: View by lazy { rootView.findViewById<View>(R.id.answer_checkpoint_iv_page_pre) }
    private val ivPageNext: View by lazy { rootView.findViewById<View>(R.id.answer_checkpoint_iv_page_next) }
    /**
     * This uses the same id as loadingLayout, so both fields refer to the same view.
     */
    private val questionLoadingLayout: QuestionLoadingLayout by lazy { rootView.findViewById<QuestionLoadingLayout>(R.id.question_loading_layout) }
    private var albumId: Int = 0
    /**
     * Mirrors the ViewPager's selected page; only onPageSelected writes it, and the previous/next
     * buttons read it to stay in range.
     */
    private var currentPage: Int = 0
    /**
     * Set by showListDetail; the AnswerEvent handler and showCheckpoints read it unchecked, so
     * they need that call first, while reportOption checks isInitialized.
     */
    private lateinit var checkpointListDetail: CheckpointListDetail

    /**
     * Set by showCardIds and read by showCheckpoints, which therefore must come after it.
     */
    private lateinit var checkpointAllIdList: ArrayList<String>

    /**
     * Read once from the arguments and sent with every report; the Chinese label is used when
     * from_page is absent.
     */
    private val fromPage by lazy { arguments?.getString("from_page") ?: "音频播放页" }

    /**
     * 子fragment
     */
    private val pagerFragments = ArrayList<CheckpointPagerFragment>()

    override fun initPresenter(): IPresenter<*> {
        return createPresenter()
    }

    override fun createPresenter(): CheckpointFragmentPresenter {
        return CheckpointFragmentPresenter()
    }


    override fun getLayoutId(): Int {
        return R.layout.answer_checkpoint_fragment
    }

    /**
     * Registration here is undone in onDestroy, not onDestroyView.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        // The report is sent even when already on the first page and nothing moves.
        ivPagePre.setOnClickListener {
            if (currentPage > 0)
                viewPager.currentItem = currentPage - 1
            //上一页
            reportOption("上一页")
        }

        ivPageNext.setOnClickListener {
            // With three pages, next moves only from page 0 or 1.
            if (currentPage < pagerFragments.size - 1)
                viewPager.currentItem = currentPage + 1
            //下一页
            reportOption("下一页")
        }

        // Retry simply runs the whole load again.
        loadingLayout.setRetryListener { loadData() }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun loadData() {
        var argument = arguments
        if (argument != null) {
            // With no arguments nothing is loaded, and a missing album_id falls back to 0. Callers put it as
            // a Long (go types) or a String (a route's query), which getInt would read as 0.
            albumId = argument.get("album_id")?.toString()?.toIntOrNull() ?: 0
            (mPresenter as CheckpointFragmentContract.Presenter).loadCheckpoints(albumId)
        }
    }

    /**
     * The host must be a CheckpointActivity, or the cast throws.
     */
    override fun showListDetail(detail: CheckpointListDetail) {
        this.checkpointListDetail = detail

        //设置标题
        mActivity.let {
            val activity = it as CheckpointActivity
            activity.setTitle(detail.title)

            //设置背景图和音乐
            activity.onUrlReady(detail.bgImgUrl)
            activity.onUrlPrepared(detail.bgImgUrl)
            activity.loadUrl(detail.bgMusicUrl)
        }

        LogUtils.i("CheckpointFragment.showCheckpointDetail>>>: ${detail.answeredCount}")
        // Posted only while checkpoints remain: 5 of 9 posts 5, and 9 of 9 posts nothing.
        if (detail.answeredCount < detail.totalCount) {
            EventBus.getDefault().post(AnsweredCountEvent(detail.answeredCount))
        }
        //设置关卡数量
        tvCheckpointNumber.text = "${detail.answeredCount} / ${detail.totalCount}"

        // Reported after the detail is stored, so reportOption's isInitialized check passes.
        reportOption("进入答题关卡页")
    }

    /**
     * With totalCount 27, a non-skip event at index 10 sets answeredCount to max(11, old). A skip
     * at index 26 with stars sets it to 27.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AnswerEvent) {

        // This needs showListDetail to have run; an AnswerEvent that arrives earlier fails on the
        // lateinit field.
        checkpointListDetail.also {

            // When the event is a skip or its index is at or past the last checkpoint, the count
            // changes only when index + 1 equals totalCount exactly and the event carries the
            // stars of a passed checkpoint: this page's own events (no stars) only unlock the
            // checkpoint at their index.
            if (event.isSkip || it.totalCount <= event.index + 1) {
                if (it.totalCount == event.index + 1 && event.starCount > 0) {
                    it.answeredCount = event.index + 1
                    //设置关卡数量
                    tvCheckpointNumber.text = "${it.answeredCount} / ${it.totalCount}"
                }

            } else {
                //设置关卡数量
                it.answeredCount = Math.max(event.index + 1, it.answeredCount)
                //设置关卡数量
                tvCheckpointNumber.text = "${it.answeredCount} / ${it.totalCount}"
            }
        }
    }

    override fun showCardIds(cardIds: ArrayList<String>) {
        checkpointAllIdList = cardIds
    }

    override fun showCheckpoints(checkpoints: ArrayList<Checkpoint>) {
        questionLoadingLayout.hide()
        // The select sound plays only while the shared flag is unset, then the flag is set, so it
        // plays at most once until the flag is reset.
        if (!QuestionSoundConfig.get().isSelectSoundPlayed) {
            AudioPlayer.play(context, "answer_check_select.mp3")
            QuestionSoundConfig.get().isSelectSoundPlayed = true
        }
        /** 每页关卡数量 */
        val shownCheckpointNumberByOnePager = 9
        // Maps page index to its checkpoints: 20 checkpoints give page 0 (0–8), page 1 (9–17) and
        // page 2 (18–19).
        val cutFixSizeMap = HashMap<Int, ArrayList<Checkpoint>>()
        // The ids become one string with the default ", " separator, and every page gets the same
        // string.
        var withoutCardIds = checkpointAllIdList.joinToString()
        for (index in 0 until checkpoints.size) {
            val curPager = index / shownCheckpointNumberByOnePager
            if (cutFixSizeMap[curPager] == null)
                cutFixSizeMap[curPager] = ArrayList()
            cutFixSizeMap[curPager]?.add(checkpoints[index])
        }
        // The keys are sorted because HashMap order is not defined, so pages are added in order 0,
        // 1, 2.
        val iterator = cutFixSizeMap.keys.sorted().iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val checkpointPagerFragment = CheckpointPagerFragment().also {
                // The title is put into this fragment's own arguments Bundle, and that same Bundle
                // is handed to each child.
                this.arguments?.putString("checkPointDetailTitle", checkpointListDetail.title)
                it.arguments = this.arguments
                it.initData(key, cutFixSizeMap[key]!!, withoutCardIds)
            }
            pagerFragments.add(checkpointPagerFragment)
        }

        // INVISIBLE rather than GONE keeps the indicator's space in the layout when there is only
        // one page.
        if (cutFixSizeMap.keys.size > 1) {
            clPageIndicator.visibility = View.VISIBLE
            tvPageNumber.text = "第 1 页"
        } else {
            clPageIndicator.visibility = View.INVISIBLE
        }

        setupViewPager()
        // setupViewPager selects page 0, then this jumps to the page holding the next checkpoint:
        // 11 answered gives page 1. The 9 matches the page size above.
        viewPager.currentItem = checkpointListDetail.answeredCount / 9
        // After 300 ms on the main thread, this posts a sticky AnswerEvent carrying answeredCount.
        // Being sticky, it also reaches subscribers that register later.
        Observable.just(1).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                EventBus.getDefault().postSticky(AnswerEvent(true, checkpointListDetail.answeredCount, 0))
            }
    }


    /**
     * 设置适配器和监听
     */
    private fun setupViewPager() {
        // This must follow the filling of pagerFragments, because the adapter serves that list
        // directly.
        viewPager.let {

            it.adapter = SectionsPagerAdapter(pagerFragments, childFragmentManager)
            // setOnPageChangeListener keeps a single listener; it drives currentPage and the page
            // label.
            it.setOnPageChangeListener(this)
            it.currentItem = 0
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        tvPageNumber.text = "第 ${position + 1} 页"
    }

    /**
     * Positions at or beyond the page count are ignored. The sticky event carries the first
     * checkpoint index of the page, so position 2 gives 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PageSelectEvent) {
        if (event.position < pagerFragments.size) {
            viewPager.currentItem = event.position
            Observable.just(1).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    EventBus.getDefault().postSticky(AnswerEvent(true, event.position * 9, 0))
                }
        }

    }
    /**
     * This returns without reporting until the detail has loaded, so clicks made before then are
     * dropped.
     */
    fun reportOption(option: String) {
        if (!this::checkpointListDetail.isInitialized) {
            return
        }
        checkpointListDetail?.run {
            StatsReporter.report(
                option,
                fromPage,
                this.title
            )
        }
    }

    /**
     * The loading and no-network states share the layout whose retry listener calls loadData.
     */
    override fun showLoadingView() {
        loadingLayout.showLoading()
    }

    override fun showErrorView() {
        loadingLayout.showNoNet()
    }

    override fun isLazyLoad(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Serves the prebuilt page fragments by position. fm is forced non-null, so passing null
     * throws at construction.
     */
    class SectionsPagerAdapter(private val fragments: ArrayList<CheckpointPagerFragment>,
                               fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        /**
         * This returns the existing instance from the list and never creates a new one.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return getFragmentAt(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getPageTitleText(position)
        }

        /**
         * Uses the same 1-based "第 n 页" format as tvPageNumber.
         */
        fun getPageTitleText(position: Int): String = "第 ${position + 1} 页"
        fun getFragmentAt(position: Int): CheckpointPagerFragment = fragments[position]

        override fun getCount(): Int = fragments.size


    }

    companion object {


    }
}

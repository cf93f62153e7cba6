/*
 * Shows one page of checkpoints as a three-column grid and keeps each cell in step with answer
 * events from the EventBus. The host hands data to initData before loadData builds the grid. A
 * sticky AnsweredCountEvent, delivered when initView registers, picks the cell that gets a guide
 * overlay 500 ms after the grid is built, and an Rx timer dismisses that overlay 3.5 s after it
 * shows. AnswerEvent updates stars and unlocks the next cell, animated only while resumed, and
 * posts PageSelectEvent when this page's last cell is done.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint

import android.app.Activity
import android.os.Bundle
import androidx.gridlayout.widget.GridLayout
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.base.guide.Guide
import com.ralbetec.jalnoren.base.guide.GuideBuilder
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.story.answer.AnswerHelper
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.bean.Checkpoint
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointPagerFragmentContract
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointPagerPresenter
import com.ralbetec.jalnoren.story.answer.event.AnswerEvent
import com.ralbetec.jalnoren.story.answer.event.AnsweredCountEvent
import com.ralbetec.jalnoren.story.answer.event.PageSelectEvent
import com.ralbetec.jalnoren.story.answer.guide.GuideHelper
import com.ralbetec.jalnoren.story.answer.analysis.AnswerReporter as AnswerReport
import com.ralbetec.jalnoren.story.answer.widgets.AnswerCheckPointQuestionView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 关卡列表Fragment
 */
class CheckpointPagerFragment : BaseFragment<CheckpointPagerFragmentContract.Presenter, CheckpointPagerFragmentContract.CheckpointPagerView>(), CheckpointPagerFragmentContract.CheckpointPagerView {

    /**
     * 分页数
     */
    private var pageIndex: Int = 0

    /**
     * 关卡列表信息
     */
    private val checkpoints = ArrayList<Checkpoint>()

    /**
     * 所有关卡的ids
     */
    private var allIds = ""

    /**
     * Fragment 是否处于resume状态
     */
    private var resumed = false

    /**
     * 来源页
     */
    private var fromPage = ""


    /**
     * Resolved on first use, so it must not be touched before the root view exists; children are
     * added in checkpoint order, so child i matches checkpoints[i].
     */
    private val gridLayout by lazy { rootView.findViewById<GridLayout>(R.id.answer_checkpoint_grid_layout) }

    /**
     * 需要显示引导的位置index
     */
    private var scrollToIndex = -1
    /**
     * Holds the dismiss timer so onDestroy can cancel it; a second showGuide call would overwrite
     * it.
     */
    private var guideDisposable: Disposable? = null

    /**
     * 获取presenter
     */
    override fun initPresenter(): IPresenter<*>? = createPresenter()

    /**
     * 获取布局ID
     */
    override fun getLayoutId(): Int = R.layout.answer_checkpoint_view_pager_fragment

    /**
     * 创建presenter
     */
    override fun createPresenter(): CheckpointPagerPresenter {
        return CheckpointPagerPresenter()
    }

    override fun initView(view: View, bundle: Bundle?) {
        EventBus.getDefault().register(this)
        // Registering here means a pending sticky AnsweredCountEvent is delivered at once and sets
        // scrollToIndex before loadData calls showCheckpoints.
        fromPage = arguments?.getString("from_page") ?: "音频播放页"
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events reaching a destroyed fragment, and disposing the timer keeps
        // it from dismissing a guide after the fragment is gone.
        EventBus.getDefault().unregister(this)
        guideDisposable?.dispose()
    }

    override fun loadData() {
        showCheckpoints()
    }

    /**
     * 初始化关卡数据和页面位置及所有关卡的ids
     */
    fun initData(pageIndex: Int, checkpoints: ArrayList<Checkpoint>, allIds: String) {
        // Appends rather than replaces, so calling initData twice would duplicate cells; it must
        // run before loadData or the grid stays empty.
        this.checkpoints.addAll(checkpoints)
        this.pageIndex = pageIndex
        this.allIds = allIds
    }

    /**
     * 显示关卡
     */
    fun showCheckpoints() {
        addCheckpointViews(mActivity)
        if (scrollToIndex >= 0) {
            // Delayed by 500 ms; scrollToIndex is a child position in this grid, so a count past
            // the last child yields null and no guide is shown.
            gridLayout.postDelayed({
                val itemView = gridLayout.getChildAt(scrollToIndex)
                if (itemView != null) {
                    showGuide(itemView)
                }
            }, 500)
        }
    }

    /**
     * 添加关卡View
     */
    private fun addCheckpointViews(activity: Activity) {
        val videoSize = checkpoints.size
        for (i in 0 until videoSize) {
            val checkpoint = checkpoints[i]
            val checkpointView = createCheckpointView(activity, checkpoint, i)
            val params = GridLayout.LayoutParams()
            params.width = GridLayout.LayoutParams.WRAP_CONTENT
            params.height = GridLayout.LayoutParams.WRAP_CONTENT
            // Fills row by row three per row: for i = 7 the cell goes to row 2, column 1, and
            // every column has weight 1 so columns share the width.
            params.rowSpec = GridLayout.spec(i / 3, 1)
            params.columnSpec = GridLayout.spec(i % 3, 1, 1f)
            params.setGravity(Gravity.CENTER_HORIZONTAL)
            gridLayout.addView(checkpointView, params)
        }
        // 最后一行不满3个时, 用占位View补齐剩余的列
        val columnNum = videoSize % 3
        if (columnNum > 0) {
            // Example: 7 checkpoints give columnNum 1 and rowNum 2, so one placeholder sits at row
            // 2, column 1 with weight 3 - 1 = 2.
            val rowNum = videoSize/3
            val placeHolder = TextView(activity)
            val params = GridLayout.LayoutParams()
            params.width = resources.getDimensionPixelSize(R.dimen.swdp_170px)
            params.height = 100
            params.rowSpec = GridLayout.spec(rowNum, 1)
            params.columnSpec = GridLayout.spec(columnNum, 1, 3f - columnNum)
            params.setGravity(Gravity.CENTER_HORIZONTAL)
            gridLayout.addView(placeHolder, params)
        }
    }

    /**
     * 创建关卡View
     */
    private fun createCheckpointView(activity: Activity, checkpoint: Checkpoint, index: Int): AnswerCheckPointQuestionView {
        // The boolean passed in is true once the user has earned at least one star on this
        // checkpoint.
        val answerCheckpointView = AnswerCheckPointQuestionView(activity, checkpoint.userStarCount > 0)
        answerCheckpointView.setNumberImage(AnswerHelper.CheckpointImages.getNumberImage(checkpoint.number))
        answerCheckpointView.setStarImage(AnswerHelper.CheckpointImages.getStarImage(checkpoint.userStarCount))
        answerCheckpointView.setOnClickListener {
            // Taps are ignored unless the view reports isUnlocking.
            if (answerCheckpointView.isUnlocking) {
                val bundle = Bundle()
                bundle.putInt("albumId", checkpoint.albumId)
                bundle.putInt("currentIndex", index)
                bundle.putString("checkpointAllIds", allIds)
                bundle.putString("cardId", checkpoint.cardId)
                bundle.putString("bgMusicUrl", checkpoint.bgMusicUrl)
                val detailTitle = arguments?.getString("checkPointDetailTitle") ?: ""
                bundle.putString("checkPointDetailTitle", detailTitle)
                // After opening the detail, the click is reported with the one-based position, so
                // index 0 is reported as "1".
                AnswerHelper.openCheckpointDetail(bundle)
                //点击上报
                AnswerReport.report("点击关卡", fromPage, detailTitle, (index + 1).toString())
            }
        }
        return answerCheckpointView
    }

    /**
     * 在指定的关卡View上显示引导, 3.5秒后关闭
     */
    private fun showGuide(itemView: View) {
        val guideBuilder = GuideBuilder()
        val guideHelper = GuideHelper()
        guideBuilder.setTargetView(itemView)
                .setHighlightShape(0)
                .setHighlightCorner(4)
                .setHighlightPadding(0)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setListener(GuideCallback(guideHelper))
        guideBuilder.addComponent(guideHelper)
        val guide = guideBuilder.createGuide()
        guide.setCancelable(false)
        guide.show(mActivity)
        // Emits once after 3500 ms on the io scheduler and hops to the main thread, where
        // GuideShowAction dismisses the guide.
        guideDisposable = Observable.just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GuideShowAction(guide))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(answerEvent: AnswerEvent) {
        // Treats each page as nine slots: event index 20 maps to page 2, slot 2, and events for
        // other pages are ignored.
        val pageIndex = answerEvent.index / 9
        val index = answerEvent.index % 9
        if (this.pageIndex == pageIndex) {
            if (answerEvent.isAnswered) { //已经回答过
                val itemView = gridLayout.getChildAt(index)
                if (itemView != null) {
                    // Assumes the slot holds a checkpoint view; the placeholder is a TextView.
                    val answerCheckpointView = itemView as AnswerCheckPointQuestionView
                    if (answerCheckpointView.isUnlocking) {
                        answerCheckpointView.setStar(AnswerHelper.CheckpointImages.getStarImage(answerEvent.starCount))
                    } else {
                        answerCheckpointView.unlock()
                    }
                }
            } else {
                //更新星星信息,并解锁下一关
                updateItemStar(pageIndex, index, answerEvent.starCount)
            }
        }

    }

    /**
     * 更新Item中星星数并执行解锁动画
     */
    private fun updateItemStar(pageIndex: Int, index: Int, star: Int) {
        val itemView = gridLayout.getChildAt(index)
        if (itemView == null) {
            return
        }
        val answerCheckpointView = itemView as AnswerCheckPointQuestionView
        // Animations run only while resumed; otherwise the final star image and unlocked state are
        // set directly so the grid is correct on return.
        if (resumed) {
            answerCheckpointView.playStarAnimation(AnswerHelper.CheckpointImages.getStarAnimation(star)) {
                // The next cell is unlocked only inside the animation callback, after the star
                // animation ends, and only for index below size - 1, so the placeholder is never
                // reached.
                if (index < checkpoints.size - 1) {
                    val nextView = gridLayout.getChildAt(index + 1)
                    if (nextView != null) {
                        val nextAnswerCheckpointView = nextView as AnswerCheckPointQuestionView
                        nextAnswerCheckpointView.playUnlockAnimation()
                    }
                } else {
                    //已经到了最后一关,通知切换到下一页
                    EventBus.getDefault().post(PageSelectEvent(pageIndex + 1))
                }
            }
        } else {
            // Same outcome as the animated branch without animation: the star image is set, then
            // the next cell is unlocked or the next page is requested.
            answerCheckpointView.setStar(AnswerHelper.CheckpointImages.getStarImage(star))
            if (index < checkpoints.size - 1) {
                val nextView = gridLayout.getChildAt(index + 1)
                if (nextView != null) {
                    val nextAnswerCheckpointView = nextView as AnswerCheckPointQuestionView
                    nextAnswerCheckpointView.unlock()
                }
            } else {
                //已经到了最后一关,通知切换到下一页
                EventBus.getDefault().post(PageSelectEvent(pageIndex + 1))
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(answeredCount: AnsweredCountEvent) {
        // Removed once consumed so the same count is not redelivered to later registrations.
        EventBus.getDefault().removeStickyEvent(answeredCount)
        scrollToIndex = answeredCount.count
    }

    /**
     * 是否是懒加载
     */
    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards guide next and previous navigation to the GuideHelper that was added as the guide's
     * component.
     */
    class GuideCallback(val guideHelper: GuideHelper) : GuideBuilder.Listener {
        override fun onGuideNext() {
            guideHelper.onNext()
        }

        override fun onGuidePrevious() {
            guideHelper.onPrevious()
        }

    }

    /**
     * Consumer for the dismiss timer; the emitted value is cast to Int but not otherwise used.
     */
    private class GuideShowAction<T> constructor(val guide: Guide) : Consumer<T> {
        override fun accept(t: T) {
            showGuide(t as Int)
        }

        fun showGuide(integer: Int) {
            // Runs on the main thread after the 3.5 s delay and closes the guide, which was built
            // with auto dismiss and cancelling turned off.
            guide.dismiss()
        }
    }
}

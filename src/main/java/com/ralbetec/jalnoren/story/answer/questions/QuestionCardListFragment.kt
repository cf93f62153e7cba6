/*
 * Runs one checkpoint's question cards. It parses the album id, the zero-based checkpoint index
 * and the comma-separated checkpoint id list from the arguments, then asks the presenter to load
 * cards for the current id. It answers the View2 callbacks to show pages, store per-page option
 * timings, play each page's audio and show the result. Audio playback starts a one-second tick
 * countdown that animates options at listed seconds. On finish it awards stars, shows a completion
 * dialog, and posts an AnswerEvent on EventBus for retry, next or close.
 */
package com.ralbetec.jalnoren.story.answer.questions

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.view.View
import app.audio4.AudioPlayer
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.analysis.AnswerReporter
import com.ralbetec.jalnoren.story.answer.event.AnswerEvent
import com.ralbetec.jalnoren.story.answer.bean.Checkpoint
import com.ralbetec.jalnoren.story.answer.media.Mp3Player
import com.ralbetec.jalnoren.story.answer.questions.helper.AnswerAudioManager
import com.ralbetec.jalnoren.story.answer.questions.helper.CompleteDialog
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardLayoutBean
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardPageBean
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCompleteBean
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionOptionTimeBean
import com.ralbetec.jalnoren.story.answer.questions.mvp.QuestionCardListContract
import com.ralbetec.jalnoren.story.answer.questions.mvp.QuestionCardListPresenter
import com.ralbetec.jalnoren.story.answer.widgets.OnAnswerOptionChosenCallback
import com.ralbetec.jalnoren.story.answer.widgets.QuestionCardLayout
import com.ralbetec.jalnoren.story.answer.widgets.QuestionLoadingLayout
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Describe: 答题详情页
 */
class QuestionCardListFragment: BaseFragment<QuestionCardListContract.Presenter, QuestionCardListContract.View2>(), View.OnClickListener,
        QuestionCardListContract.View2, OnAnswerOptionChosenCallback {

    /**
     * Read from the "albumId" argument; passed to loadCards, updateStartForCard and
     * Checkpoint.findCheckpoint.
     */
    private var albumId: Int = 0

    /**
     * Zero-based position in checkpointAllIds; shown as currentIndex+1 in the title and reports,
     * and advanced only by the dialog's onNext.
     */
    private var currentIndex: Int = 0

    /**
     * The running tick subscription from startCountdown; stopCountdown disposes it.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Pending 2.8 s result delay, cancelled in onDestroyView.
     */
    private var resultDisposable: Disposable? = null

    /**
     * Pending 3 s next-page delay, cancelled in onDestroyView.
     */
    private var nextPageDisposable: Disposable? = null

    /**
     * Set by showQuestionPage or showPage before playSource runs; startCountdown reads its pageNo,
     * so playback must not start before one of them.
     */
    private lateinit var questionCardPageBean: QuestionCardPageBean

    /**
     * True when currentIndex is the last list position, e.g. 5 ids and index 4; handed to the
     * dialog and the posted event.
     */
    private var lastCard: Boolean = false

    private var checkpointDetailTitle: String = ""

    /**
     * Keeps its previous value when loadData finds no id at currentIndex.
     */
    private var currentCheckpointId = ""

    private var checkpointAllIds = ArrayList<String>()

    private var bgMusicUrl = ""

    /**
     * One entry per page, looked up by pageNo - 1; replaced wholesale by showTimeList.
     */
    private val questionOptionTimeList = ArrayList<QuestionOptionTimeBean>()

    /**
     * Looked up on first access, so rootView must already be inflated.
     */
    private val questionCardLayoutLazy:Lazy<QuestionCardLayout> = lazy {
        rootView.findViewById<QuestionCardLayout>(R.id.question_card_layout)
    }

    override fun initPresenter(): IPresenter<*> {
        return createPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.answer_question_fragment
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun createPresenter(): QuestionCardListPresenter {
        // activity!! throws if the fragment is not attached when the presenter is created.
        return QuestionCardListPresenter(activity!!)
    }

    private val questionLoadingLayoutLazy:Lazy<QuestionLoadingLayout> = lazy {
        rootView.findViewById<QuestionLoadingLayout>(R.id.question_loading_layout)
    }

    private val mp3PlayerLazy: Lazy<Mp3Player> = lazy { Mp3Player(false) }


    companion object {}

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
       // With "checkpointAllIds" set to "a, b ,c", entries become a, b and c after trimming;
       // lastCard is computed only after the list is filled.
       val args = arguments
        args?.let {
            albumId = it.getInt("albumId")
            currentIndex = it.getInt("currentIndex")
            checkpointDetailTitle = it.getString("checkPointDetailTitle")
            val allIds = it.getString("checkpointAllIds").split(",")
            if (!allIds.isEmpty()) {
                allIds.forEach {
                    checkpointAllIds.add(it.trim())
                }
            }
            bgMusicUrl = it.getString("bgMusicUrl")
            lastCard = currentIndex == checkpointAllIds.size - 1
        }
        // Checkpoint and page numbers are reported one-based.
        AnswerReporter.instance.report(currentIndex+1, questionCardLayout.curPageIndex + 1, "进入答题详情页", checkpointDetailTitle)

    }

    override fun bindEventListener() {
        questionCardLayout.setOnAnswerOptionChosenCallback(this)
        // Retry from the loading layout repeats the whole card load.
        questionLoadingLayout.setRetryListener {
            loadData()
        }
    }

    /**
     * The id is taken only when currentIndex is in range; otherwise loadCards is called with the
     * previous currentCheckpointId.
     */
    override fun loadData() {
        if (!checkpointAllIds.isEmpty()) {
            if (currentIndex < checkpointAllIds.size) {
                currentCheckpointId = checkpointAllIds[currentIndex].trim()
            }
        }
        (mPresenter as QuestionCardListContract.Presenter).loadCards(albumId, currentCheckpointId)

    }

    /**
     * Hides the loader, shows the card layout again (showLoadingView hid it) and jumps to page 0
     * with a refresh.
     */
    override fun showPages(questionCardPageBeans: List<QuestionCardPageBean>) {
        questionLoadingLayout.hide()
        questionCardLayout.visibility = View.VISIBLE
        val cardLayoutBean = QuestionCardLayoutBean()
        cardLayoutBean.questionCardPageBeanList = questionCardPageBeans
        questionCardLayout.setQuestionCardLayoutBean(cardLayoutBean)
        questionCardLayout.goToPageWithRefresh(0, false, true)
        (activity as QuestionCardListActivity).setTitleText("第 ${currentIndex+1} 关")

    }

    /**
     * Picks the feedback sound by correctness; stopCountdown also stops the page audio before the
     * sound plays.
     */
    override fun onOptionChosen(chosenOption: ChosenOption) {
        var soundrResId = "answer_select_incorrect.mp3"
        var result = "答错"
        if (chosenOption.isCorrect()) {
            soundrResId = "answer_select_correct.mp3"
            result = "答对"
        }
        stopCountdown()
        AudioPlayer.play(activity, soundrResId)
        AnswerReporter.instance.report(currentIndex+1, questionCardLayout.curPageIndex + 1, "选择答案-$result", checkpointDetailTitle)
    }

    /**
     * Stops the previous page's countdown and audio and clears option animations, so the new page
     * starts from a still state.
     */
    override fun showQuestionPage(questionCardPageBean: QuestionCardPageBean) {
        stopCountdown()
        //清空动画状态
        questionCardLayout.clearAnimations()

        this.questionCardPageBean = questionCardPageBean
        playSource(questionCardPageBean.sourceUrl, questionCardPageBean.totalLength)

    }

    /**
     * The delay runs off the main thread and the dialog is shown on the main thread; keeping the
     * disposable lets onDestroyView cancel it.
     */
    override fun showResultAfterDelay(correctNum: Int, totalNum: Int) {
        stopCountdown()
       resultDisposable = Observable.just(1).delay(2800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //显示通关弹窗
                    showCompleteDialog(correctNum, totalNum)

                }
    }

    /**
     * Stars: all correct gives 3, more than half gives 2, otherwise 1. For 4 of 5, 8 > 5 gives 2;
     * for 2 of 4, 4 > 4 fails and gives 1; 0 of 0 counts as all correct and gives 3.
     */
    private fun showCompleteDialog(correctNum: Int, totalNum: Int) {
        //奖励星星数
        var stars = 1
        if (correctNum == totalNum) {
            stars = 3
        }else if (correctNum * 2f > totalNum) {
            stars += 1
        }
        (mPresenter as QuestionCardListContract.Presenter).updateStartForCard(albumId, currentCheckpointId, stars)
        val completeBean = QuestionCompleteBean()
        completeBean.obtainStars = stars
        completeBean.isLastCard = lastCard

        CompleteDialog.getInstance().show(context, completeBean, rootView, object : CompleteDialog.Listener {
            // Finishes the activity first and posts the event 500 ms later; this delay is not
            // stored, so onDestroyView does not cancel it.
            override fun onCloseMask() {
                activity?.finish()
                AnswerReporter.instance.report(currentIndex + 1, "通关弹窗-关闭遮罩", checkpointDetailTitle)
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { postCompleteEvent(completeBean, stars) }


            }

            // Restarts the same checkpoint from page 0 but still posts the event with this run's
            // stars.
            override fun onRetry() {
                //重新开始，刷新UI
                questionCardLayout.reset()
                questionCardLayout.goToPageWithRefresh(0, false, true)
                postCompleteEvent(completeBean, stars)
                AnswerReporter.instance.report(currentIndex + 1, "通关弹窗-重做", checkpointDetailTitle)
            }

            override fun onNext() {
                // Posted before the increment, so the event and findCheckpoint still use the
                // finished checkpoint's index and id; loadData then picks the next id.
                postCompleteEvent(completeBean, stars)
                currentIndex++
                lastCard = currentIndex == checkpointAllIds.size-1
                AnswerReporter.instance.report(currentIndex+1, "通关弹窗-下一关", checkpointDetailTitle)
                loadData()

            }

            // Same as onCloseMask: finish now, post the event after 500 ms.
            override fun onCloseButton() {
                activity?.finish()
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { postCompleteEvent(completeBean, stars) }

                AnswerReporter.instance.report(currentIndex + 1, "通关弹窗-关闭按钮", checkpointDetailTitle)
            }

        })
        AnswerReporter.instance.report(currentIndex+1, "出现通关弹窗", checkpointDetailTitle)
    }

    /**
     * Posts the better of the new and stored star counts, e.g. stored 3 and new 1 gives 3; a
     * checkpoint that is not found counts as 0.
     */
    private fun postCompleteEvent(completeBean: QuestionCompleteBean, currentStars: Int) {
        val checkpoint = Checkpoint.findCheckpoint(currentCheckpointId, albumId)
        val originalUserStars = if (checkpoint != null) checkpoint.userStarCount else 0
        EventBus.getDefault().post(AnswerEvent(completeBean.isLastCard, currentIndex, Math.max(currentStars, originalUserStars)))
    }

    /**
     * On page 1 with the listen prompt enabled, the page audio waits for the prompt's onComplete;
     * if the prompt is dismissed or stopped, showPage is not called. The flag is cleared as soon
     * as the prompt starts, so later pages go straight to showPage.
     */
    override fun onQuestionPageReady(questionCardPageBean: QuestionCardPageBean) {
        if (AnswerAudioManager.getInstance().isListenQuestionEnabled &&
                questionCardPageBean.pageNo == 1) {
            AudioPlayer.play(activity, "answer_listen_question.mp3", object : AudioPlayer.DialogCallback {
                override fun onDismiss() {
                }

                override fun onComplete() {
                    showPage(questionCardPageBean)
                }

                override fun onStop() {

                }


            })
            AnswerAudioManager.getInstance().isListenQuestionEnabled = false
        } else{
            showPage(questionCardPageBean)
        }
    }

    /**
     * Playback is skipped when the activity is gone or finishing.
     */
    private fun showPage(questionCardPageBean: QuestionCardPageBean) {
        this.questionCardPageBean = questionCardPageBean
        val activity1 = mActivity
        if (activity1 != null && !mActivity!!.isFinishing) {
            playSource(questionCardPageBean.sourceUrl, questionCardPageBean.totalLength)
        }
    }

    /**
     * A null url plays nothing, so no countdown starts for that page.
     */
    private fun playSource(url: String?, totalLength: Int) {
        url?.let {
            mp3Player.play(context, url,  object : Mp3Player.PlaybackListener{
                override fun onPlayError() {

                }

                // The countdown starts with the audio so option animations line up with the
                // narration.
                override fun onPlayStart() {
                   startCountdown(totalLength)
                }

                override fun onPlayComplete() {
                    stopCountdown()
                }
            })
        }

    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.question_no_net_layout -> loadData()
        }
    }

    /**
     * Called through the View2 contract; it also stops the page audio.
     */
    override fun onCountdownStopped() {
        stopCountdown()
    }

    /**
     * Stops the page audio as well as the tick stream, so every caller that stops the countdown
     * also silences the page.
     */
    private fun stopCountdown() {
        mp3Player.stop()
        countdownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Ticks run from 0 to count-1, the first at once and then each second. For totalLength 4500
     * ms, ceil(4.5) + 2 gives 7 ticks, 0 to 6. A tick found in timeList animates the option at
     * that entry's first index; tick 0 is never animated. Reading questionOptionTimeList[pageNo -
     * 1] throws if showTimeList supplied fewer entries.
     */
    private fun startCountdown(totalLength: Int) {
        val s = questionCardPageBean.pageNo - 1
        val questionOptionTimeBean = questionOptionTimeList[s]
        val timeList = questionOptionTimeBean.timeList
        val count = Math.ceil((totalLength.toDouble()) / 1000) + 2
       countdownDisposable = Flowable.intervalRange(0, count.toLong(), 0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{
                    LogUtils.i("QuestionCardListFragment.定时时间>>>: ${it.toInt()}, 总次数：${count} , 答案列表中的位置：${timeList.indexOf(it.toInt())} ")
                    if (it.toInt() != 0 && timeList.contains(it.toInt())) {
                        val position = timeList.indexOf(it.toInt())
                        //设置相应的动画
                        questionCardLayout.animateOption(position)
                    }
                }
                .doOnComplete {
                    // Completion and errors both run stopCountdown, which also stops the audio.
                    stopCountdown()
                }
                .subscribe({

                },{
                    stopCountdown()
                })
    }

    /**
     * Reports the given label against the current checkpoint and current page, both one-based.
     */
    fun reportOption(option: String) {
        AnswerReporter.instance.report(currentIndex+1, questionCardLayout.curPageIndex + 1, option, checkpointDetailTitle)
    }

    override fun showTimeList(optionTimeBeans: List<QuestionOptionTimeBean>) {
        questionOptionTimeList.clear()
        questionOptionTimeList.addAll(optionTimeBeans)

    }

    /**
     * Pausing disposes the countdown and stops the audio; onResume only resumes the player and
     * does not restart the countdown.
     */
    override fun onPause() {
        super.onPause()
        stopCountdown()
    }

    override fun onResume() {
        super.onResume()
        mp3Player.resume()
    }

    /**
     * The player is released on every stop.
     */
    override fun onStop() {
        super.onStop()
        mp3Player.release()
    }

    /**
     * The countdown was already disposed in onPause, so only the two delayed tasks are cancelled
     * here.
     */
    override fun onDestroyView() {
        resultDisposable?.dispose()
        nextPageDisposable?.dispose()
        super.onDestroyView()
    }

    override fun showLoadingView() {
        questionLoadingLayout.showLoading()
        questionCardLayout.visibility = View.GONE
    }

    /**
     * The card layout's visibility is left as it is.
     */
    override fun showErrorView() {
        questionLoadingLayout.showNoNet()

    }

    /**
     * The report runs after nextPage, so it uses the new page's index.
     */
    override fun showQuestionCardDelayed() {
       nextPageDisposable = Observable.just(1).delay(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    questionCardLayout.nextPage()
                    AnswerReporter.instance.report(currentIndex + 1, questionCardLayout.curPageIndex + 1, "进入答题详情页", checkpointDetailTitle)
                }
    }

    /**
     * The three lazies are only resolved through these getters, on first use.
     */
    private val questionCardLayout: QuestionCardLayout get() = questionCardLayoutLazy.value
    private val questionLoadingLayout: QuestionLoadingLayout get() = questionLoadingLayoutLazy.value
    private val mp3Player: Mp3Player get() = mp3PlayerLazy.value


}

/*
 * Shows one page of a multiple-choice question at a time, taken from a list of page beans cached
 * by setQuestionCardLayoutBean, which also clears stored results through reset. goToPage,
 * goToPageWithRefresh and nextPage pick a page by index, and showPage writes the question text,
 * shows only as many of the four option views as the page has options, binds them and reports
 * onQuestionPageReady. Clicking an option highlights it, locks all options, records right or wrong
 * in answerResults under curPageIndex and passes a ChosenOption to the callback. If the callback
 * returns a non-null value, the card either reports the count of right answers (on the last page)
 * or asks for the next card through showQuestionCardDelayed.
 */
package com.ralbetec.jalnoren.story.answer.widgets

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.ralbetec.jalnoren.base.util.AnimationUtil
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.questions.AnswerOptionBean
import com.ralbetec.jalnoren.story.answer.questions.ChosenOption
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardLayoutBean
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardPageBean
import java.util.concurrent.TimeUnit

/**
 * 问题卡片视图，当前是一页问题
 *
 */
class QuestionCardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val questionOptionViewA: QuestionOptionView
    private val questionOptionViewB: QuestionOptionView
    private val questionOptionViewC: QuestionOptionView
    private val questionOptionViewD: QuestionOptionView

    private val answerTvQuestion: TextView
    /**
     * Holds the option views in order A to D; an option's array index is the position compared
     * with the page's correct position and used to index answerOptionBeanList.
     */
    private var optionViews: Array<QuestionOptionView?> = emptyArray()
    private var pageTextView: TextView? = null
    private var currentPageBean: QuestionCardPageBean? = null
    /**
     * Maps page index to whether that page was answered right; it is created by reset, so reset
     * (or setQuestionCardLayoutBean) must run before the first option click, which dereferences
     * it.
     */
    private var answerResults: SparseArray<Boolean>? = null
    private var answerOptionCallback: OnAnswerOptionChosenCallback? = null
    /**
     * Views currently shown; it stays in A to D order because only trailing views are ever removed
     * or appended, and bindOptions pairs its entries with options by index.
     */
    private val visibleOptionViews: ArrayList<QuestionOptionView> = arrayListOf()
    /**
     * Starts at -1 so that the first goToPage(0) is not skipped as the current page.
     */
    var curPageIndex = -1
        private set

    init {
        val view = View.inflate(context, R.layout.answer_question_card, this)
        questionOptionViewA = view.findViewById(R.id.answer_option_view_A)
        questionOptionViewB = view.findViewById(R.id.answer_option_view_B)
        questionOptionViewC = view.findViewById(R.id.answer_option_view_C)
        questionOptionViewD = view.findViewById(R.id.answer_option_view_D)
        answerTvQuestion = view.findViewById(R.id.answer_tv_question)
        optionViews = arrayOf(questionOptionViewA, questionOptionViewB, questionOptionViewC, questionOptionViewD)
        pageTextView = view.findViewById(R.id.answer_tv_page)
        // Listeners are wired once; they read currentPageBean at click time, so they follow
        // whatever page is shown later.
        bindOptionClicks()
        bindQuestionClick()

    }

    private fun bindOptionClicks() {
        for (position in optionViews.indices) {
            // position is captured per view, so a click on B always reports position 1.
            optionViews[position]?.setOnClickListener {
                // Clicks before the first showPage do nothing.
                if (null == currentPageBean) {
                    return@setOnClickListener
                }
                val answerOptionBeanList = currentPageBean!!.answerOptionBeanList
                val correctAnswerPosition = currentPageBean!!.getCorrectAnswerPosition()
                // The result is shown and every option locked before the callback runs, so further
                // taps on this page are ignored until setChildrenClickStatus(true) is called.
                showAnswerResult(correctAnswerPosition, position)
                setChildrenClickStatus(false)
                //判断选项是否在正确的数据范围
                if (answerOptionBeanList.isNotEmpty() && position < answerOptionBeanList.size) {
                    val optionBean = answerOptionBeanList[position]
                    val option = ChosenOption()
                    option.chosenAnswerOptionBean = optionBean
                    option.chosenPosition = position
                    option.correctPosition = correctAnswerPosition
                    option.correctAnswerOptionBean = currentPageBean!!.getCorrectAnswerBean()
                    // The end-of-page handling runs only when onOptionChosen returns a non-null
                    // value.
                    answerOptionCallback?.onOptionChosen(option)?.let {
                        val nextIndex = curPageIndex + 1
                        // Uses the bean's totalPage, not the cached list size. For example, with
                        // totalPage 5 and curPageIndex 4, the summary is sent instead of
                        // showQuestionCardDelayed.
                        if (nextIndex == currentPageBean!!.totalPage) {
                            //已到最后一题
                            //回答正确共几道题
                            var rightAnswerCount = 0
                            // Counts the true entries among the pages answered since the last
                            // reset. For example, 3 right out of 5 recorded gives
                            // showResultAfterDelay(3, 5).
                            answerResults!!.run {
                                (0 until size())
                                        .filter { this.valueAt(it) as Boolean }
                                        .forEach { rightAnswerCount += 1 }
                                answerOptionCallback?.showResultAfterDelay(rightAnswerCount, this.size())
                            }
                        } else {
                            // Not the last page, so the callback decides when the next card
                            // appears.
                            notifyFinished()
                        }
                    }
                }
            }
        }
    }

    private fun bindQuestionClick() {
        // Tapping the question passes the current page to showQuestionPage; nothing happens
        // without both a callback and a page.
        answerTvQuestion.setOnClickListener {
            answerOptionCallback?.let {
                currentPageBean?.let { bean ->
                    it.showQuestionPage(bean)
                }
            }
        }
    }

    /**
     * The picked view is highlighted and scaled at once; for a wrong pick, the correct view is
     * revealed after 1000 ms on the main thread. Example: correct 2, picked 0 records false for
     * curPageIndex and reveals C a second later.
     */
    private fun showAnswerResult(correctPosition: Int, selectedPosition: Int) {
        val selectedView = optionViews[selectedPosition]
        selectedView?.showAnswerResult()
        animateView(selectedView)
        // put overwrites any earlier entry for the same page index, so a page answered twice
        // counts once.
        answerResults!!.put(curPageIndex, selectedPosition == correctPosition)
        //如果用户回答错误，延迟1秒后，将正确答案显示出来
        if (selectedPosition != correctPosition) {
            Observable.just(1).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { optionViews[correctPosition]?.showAnswerResult() }
        }
        for (optionView in optionViews) {
            optionView?.isClickable = false
        }
    }

    /*
    itemView 缩放
     */
    private fun animateView(itemView: View?) {
        val animation: Animation = AnimationUtil.createScaleAnimation(Animation.RELATIVE_TO_SELF, 350, 1.0f, 1.105f)
        itemView?.startAnimation(animation)
    }

    fun animateOption(index: Int) {
        // Indexes of 4 or more are ignored.
        if (index < optionViews.size) {
            animateView(optionViews[index])
        }
    }

    /**
     * Pages cached by the last setQuestionCardLayoutBean; goToPageWithRefresh indexes into this
     * list.
     */
    private val questionCardPageBeanList: ArrayList<QuestionCardPageBean> = arrayListOf()

    /**
     * 展示问题卡片页面，并且缓存
     * @param questionCardPageBean QuestionCardPageBean
     */
    fun showPage(questionCardPageBean: QuestionCardPageBean, animate: Boolean) {
        // Set first because updateVisibleOptions reads currentPageBean through !!.
        currentPageBean = questionCardPageBean
        answerTvQuestion.text = questionCardPageBean.questionInfo
        // A blank question is not clickable, so showQuestionPage never fires for it.
        answerTvQuestion.isClickable = !TextUtils.isEmpty(questionCardPageBean.questionInfo)
        val bindBeans = questionCardPageBean.answerOptionBeanList
        //更新选项卡数量
        updateVisibleOptions()
        //绑定选项到视图
        bindOptions(animate, bindBeans)
        pageTextView!!.text = questionCardPageBean.getPageInfo()
        //通知页面展示完毕
        if (null != answerOptionCallback && null != currentPageBean) {
            answerOptionCallback?.onQuestionPageReady(currentPageBean!!)
        }
    }

    /*
    更新选项卡数量
     */
    private fun updateVisibleOptions() {
        // A page with no options leaves the previous page's visible views unchanged. Example: 3
        // options shows A to C, hides D and drops it from visibleOptionViews.
        if (currentPageBean!!.answerOptionBeanList.isNotEmpty()) {
            val viewSize = currentPageBean!!.answerOptionBeanList.size
            optionViews.forEachIndexed { index, optionView ->
                if (null != optionView) {
                    if (index < viewSize) {
                        optionView.visibility = VISIBLE
                        if (!visibleOptionViews.contains(optionView)) visibleOptionViews.add(optionView)
                    } else {
                        optionViews[index]?.visibility = GONE
                        visibleOptionViews.remove(optionView)
                    }
                }
            }
        }
    }

    /*
    绑定选项到视图
     */
    private fun bindOptions(animate: Boolean, list: List<AnswerOptionBean>) {
        // Binds min(visible views, options) pairs; after updateVisibleOptions both counts match
        // when the page has options.
        for (index in 0 until visibleOptionViews.size) {
            if (index < list.size) {
                val optionBean = list[index]
                visibleOptionViews[index].bindAnswerOption(optionBean, animate)
            }
        }
    }

    //跳转到指定页 从0开始
    fun goToPage(index: Int, animate: Boolean) {
        goToPageWithRefresh(index, animate, false)
    }

    fun goToPageWithRefresh(index: Int, animate: Boolean, needRefresh: Boolean) {
        // Asking for the current page again does nothing unless needRefresh is true.
        if (curPageIndex == index && !needRefresh) {
            return
        }
        //onCountdownStopped回调
        answerOptionCallback?.onCountdownStopped()
        // Set before the range checks, so an out-of-range index still becomes curPageIndex.
        curPageIndex = index
        if (questionCardPageBeanList.isEmpty()) {
            clearContent()
            LogUtils.log("AnswerCardLayout->questionCardPageBeanList must not be null! ")
            return
        }
        // Example: with 5 pages, index 5 only logs and leaves the previous page on screen.
        if (index >= questionCardPageBeanList.size) {
            LogUtils.log("AnswerCardLayout->out of length. AnswerCardBeanList.size: ${questionCardPageBeanList.size},index: $index")
            return
        }
        //展示指定页
        showPage(questionCardPageBeanList[index], animate)
    }

    fun nextPage() {
        // On the last page (index size - 1) only a log is written.
        if (curPageIndex < questionCardPageBeanList.size - 1) {
            goToPage(curPageIndex + 1, true)
        } else {
            LogUtils.log("AnswerCardLayout->reached last page")
        }
    }

    /**
     * Replaces the cache and clears answers but shows no page and keeps curPageIndex, so
     * re-showing the same index needs goToPageWithRefresh(index, animate, true).
     */
    fun setQuestionCardLayoutBean(questionCardLayoutBean: QuestionCardLayoutBean) {
        questionCardPageBeanList.clear()
        // Throws if the bean's page list is null.
        questionCardPageBeanList.addAll(questionCardLayoutBean.questionCardPageBeanList!!)
        reset()
    }


    /**
     * 通知本页面已完成
     */
    private fun notifyFinished() {
        answerOptionCallback?.showQuestionCardDelayed()
    }

    /**
     * 回到默认值
     */
    fun reset() {
        for (optionView in optionViews) {
            optionView?.resetToNormal()
        }
        answerResults?.clear()
        // A new SparseArray replaces the cleared one; the size argument is only an initial
        // capacity.
        answerResults = SparseArray(visibleOptionViews.size)
    }

    fun clearAnimations() {
        for (optionView in optionViews) {
            optionView?.clearAnimation()
        }
    }

    /**
     * Only option views change; the question text keeps its own clickable state.
     */
    fun setChildrenClickStatus(clickable: Boolean) {
        for (optionView in optionViews) {
            optionView?.isClickable = clickable
        }
    }

    fun setOnAnswerOptionChosenCallback(onAnswerOptionChosenCallback: OnAnswerOptionChosenCallback) {
        answerOptionCallback = onAnswerOptionChosenCallback
    }

    /**
     * 清空页面的文本要素
     */
    fun clearContent() {
        answerTvQuestion.text = ""
        // Keeps showQuestionPage from firing on an emptied card.
        answerTvQuestion.isClickable = false
        optionViews.forEach { it?.clear() }
    }

    companion object
}

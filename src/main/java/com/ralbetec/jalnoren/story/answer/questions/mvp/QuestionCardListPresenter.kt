/*
 * Loads a page of question cards through QuestionCardListModel and sends start updates to both
 * Checkpoint and the server. loadCards shows the loading view first. On success or on error it
 * then waits 1500 ms on a delayed Observable before switching to the content or error view. On
 * success the server bean is mapped to pages for showPages, and each question item's entries
 * become whole-second answer times for showTimeList.
 */
package com.ralbetec.jalnoren.story.answer.questions.mvp

import android.app.Activity

import io.reactivex.Observable

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers
import com.ralbetec.jalnoren.story.answer.bean.Checkpoint
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListServerBean
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardMapper
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionOptionTimeBean

import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class QuestionCardListPresenter(private val mActivity: Activity)
    : BasePresenter<QuestionCardListContract.View2>(),
        QuestionCardListContract.Presenter {
    private val model = QuestionCardListModel()

    /**
     * Checkpoint is updated before the request and is not rolled back: UpdateStartObserver only
     * logs the server reply and ignores errors.
     */
    override fun updateStartForCard(pageNo: Int, cardId: String, startTime: Int) {
        Checkpoint.updateStarCount(cardId, pageNo, startTime)

        subscribe(
            model.updateStartForCard(pageNo, cardId, startTime),
            UpdateStartObserver()
        )
    }

    override fun loadCards(pageNo: Int, cardId: String) {
        view.showLoadingView()
        subscribe(
            model.loadCards(pageNo, cardId),
            object : ResponseCallback<QuestionCardListServerBean>() {
                override fun onSuccess(baseResponse: ResponseWrapper<QuestionCardListServerBean>) {
                    // The view is touched only inside this delayed subscriber, so content appears
                    // no sooner than 1500 ms after the response arrives.
                    Observable.just(1)
                        .delay(1500L, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe({
                            view.showContentView()
                            view.showPages(QuestionCardMapper.toPageList(baseResponse.data))

                            // answer times per page, converted from milliseconds to whole seconds
                            val timeList = arrayListOf<QuestionOptionTimeBean>()
                            baseResponse.data
                                .questionItems
                                .forEachIndexed { i2, si ->
                                    val bean = QuestionOptionTimeBean()
                                    val times = arrayListOf<Int>()
                                    bean.pageNo = i2
                                    si.items.forEach {
                                        // Milliseconds are rounded up to whole seconds: 1500 gives
                                        // 2, 1000 gives 1, 1 gives 1 and 0 gives 0.
                                        times.add(
                                            ceil((it.answerTime / 1000.0)).toInt()
                                        )
                                    }
                                    bean.timeList = times
                                    timeList.add(bean)
                                }

                            view.showTimeList(timeList)
                        })
                }

                override fun onError(err: NetworkError) {
                    // This uses the same 1500 ms hold as the success path, so the error view never
                    // replaces the loading view sooner.
                    Observable.just(1)
                        .delay(1500L, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe({ view.showErrorView() })
                }

                override fun onFinish() {
                }
            }
        )
    }

    class UpdateStartObserver : ResponseCallback<JsonObject>() {
        override fun onSuccess(baseResponse: ResponseWrapper<JsonObject>) {
            // This only records whether the response code is the string "0"; nothing is passed
            // back to the view.
            LogUtils.log("QuestionCardListPresenter.updateStartForCard>>>: ${(("0") == baseResponse.code)}")
        }

        override fun onFinish() {
        }

        override fun onError(err: NetworkError) {
        }
    }

    companion object {
        private val TAG = QuestionCardListPresenter::class.java.simpleName
    }
}

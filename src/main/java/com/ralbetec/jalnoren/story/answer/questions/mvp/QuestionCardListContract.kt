/*
 * Defines the card list screen's MVP pair: the presenter loads cards by page and card id and
 * records a start value, and the view receives mapped pages and per-page answer times.
 */
package com.ralbetec.jalnoren.story.answer.questions.mvp

import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardPageBean
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionOptionTimeBean

class QuestionCardListContract {
    interface View2 : MvpView {
        fun showPages(pages: List<QuestionCardPageBean>)
        fun showTimeList(timeList: List<QuestionOptionTimeBean>)
    }

    interface Presenter : IPresenter<View2> {
        fun loadCards(pageNo: Int, cardId: String)
        /**
         * startTime is passed unchanged both to Checkpoint and to the server call in the
         * presenter.
         */
        fun updateStartForCard(pageNo: Int, cardId: String, startTime: Int)
    }
}

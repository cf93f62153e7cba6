package com.ralbetec.jalnoren.story.answer.widgets

import com.ralbetec.jalnoren.story.answer.questions.ChosenOption
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardPageBean

/** What QuestionCardLayout tells its page. */
interface OnAnswerOptionChosenCallback {
    fun onOptionChosen(chosenOption: ChosenOption)

    /** The question text was tapped: the page plays it again. */
    fun showQuestionPage(questionCardPageBean: QuestionCardPageBean)

    /** The last question is answered: correctNum of totalNum were right. */
    fun showResultAfterDelay(correctNum: Int, totalNum: Int)

    fun onQuestionPageReady(questionCardPageBean: QuestionCardPageBean)

    /** A question other than the last is answered: the next one follows. */
    fun showQuestionCardDelayed()

    /** The layout goes to another page. */
    fun onCountdownStopped()
}

/*
 * Models one page of a question card: the question text, its answer options, its page position and
 * the correct answer letter, which maps to an option index.
 */
package com.ralbetec.jalnoren.story.answer.questions.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel
import com.ralbetec.jalnoren.story.answer.questions.AnswerOptionBean

class QuestionCardPageBean : BaseModel {
    companion object {
        private val STATUS_NONE: Int = 0
        private var STATUS_ERROR: Int = 1
        private var STATUS_CORRECT: Int = 2
    }

    constructor() : super()

    constructor(questionInfo: String, answerOptionBeanList: MutableList<AnswerOptionBean>) : super() {
        this.questionInfo = questionInfo
        this.answerOptionBeanList = answerOptionBeanList
    }

    /**
     * 当前题目信息
     */
    var questionInfo: String? = null

    /**
     * 当前题目总页数
     */
    var totalPage: Int = 0

    /**
     * 当前页码
     */
    var pageNo: Int = 1

    /**
     * 当前答案
     */
    var correctAnswer: String = ""

    /**
     * 当前答题的点击状态
     */
    var status: Int = STATUS_NONE

    /**
     * 当前页面的题目选项参数
     */
    var answerOptionBeanList: MutableList<AnswerOptionBean> = mutableListOf()

    var totalLength: Int = 0

    var id: String? = null

    var sourceUrl: String? = null

    /**
     * Maps the answer letter (A-D) to its option index; unknown letters give 0.
     */
    fun getCorrectAnswerPosition(): Int {
        // For example, correctAnswer "C" returns 2; matching is case-sensitive, so "c" falls
        // through.
        when (correctAnswer) {
            "A" -> return 0
            "B" -> return 1
            "C" -> return 2
            "D" -> return 3
        }
        return 0
    }

    fun getPageInfo(): String {
        // Before a page count is set (totalPage 0) this shows "--/--"; otherwise, for example,
        // pageNo 2 and totalPage 5 give "2/5".
        return if (totalPage == 0) "--/--" else "$pageNo/$totalPage"
    }

    /**
     * Returns the first option flagged as correct, or a new AnswerOptionBean when none is flagged
     * or the list is empty.
     */
    fun getCorrectAnswerBean(): AnswerOptionBean {
        if (!answerOptionBeanList.isEmpty()) {
            for (bean in answerOptionBeanList) {
                if (bean.isCorrectAnswer) {
                    return bean
                }
            }
        }
        return AnswerOptionBean()
    }
}

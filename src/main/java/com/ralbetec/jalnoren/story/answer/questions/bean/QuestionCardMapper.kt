package com.ralbetec.jalnoren.story.answer.questions.bean

import com.ralbetec.jalnoren.story.answer.questions.AnswerOptionBean
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListServerBean

/**
 * Turns the server's question list into the card pages: one page a question, numbered from 1,
 * whose options keep the server's order; the option at the letter of the answer (A, B, C, D) is
 * the correct one.
 */
object QuestionCardMapper {

    private const val OPTION_LETTERS = "ABCD"

    fun toPageList(serverBean: QuestionCardListServerBean): List<QuestionCardPageBean> {
        val questions = serverBean.questionItems
        return questions.mapIndexed { index, question ->
            val options = question.items.mapIndexed { i, item ->
                AnswerOptionBean(
                    answerInfo = item.answer,
                    startAudioTIme = item.answerTime,
                    isCorrectAnswer = i < OPTION_LETTERS.length && OPTION_LETTERS[i].toString() == question.answer
                )
            }.toMutableList()
            QuestionCardPageBean(question.question, options).apply {
                totalPage = questions.size
                pageNo = index + 1
                correctAnswer = question.answer
                totalLength = question.duration
                id = question.id
                sourceUrl = question.questionSourceUrl
            }
        }
    }
}

/*
 * Holds one question with its answer, duration, source URL and a list of timed answer entries.
 */
package com.ralbetec.jalnoren.story.answer.questions

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class QuestionItem(
    var answer: String, var duration: Int, var id: String,
    var items: List<Item>, var question: String, var questionSourceUrl: String
) : BaseModel() {
    data class Item(var answer: String, var answerTime: Int) : BaseModel()
}

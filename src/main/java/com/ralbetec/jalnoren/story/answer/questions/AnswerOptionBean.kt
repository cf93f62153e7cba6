/*
 * One answer option; every field has a default: empty string, 0, false.
 */
package com.ralbetec.jalnoren.story.answer.questions

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class AnswerOptionBean(
    var answerInfo: String = "",
    var startAudioTIme: Int = 0,
    var isCorrectAnswer: Boolean = false
) : BaseModel()

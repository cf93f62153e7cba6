/*
 * Holds a list of question items as a single model object.
 */
package com.ralbetec.jalnoren.story.answer.questions

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class QuestionCardListServerBean(var questionItems: List<QuestionItem>) : BaseModel()

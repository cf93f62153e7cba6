/*
 * Reports the stars earned and whether the finished card was last.
 */
package com.ralbetec.jalnoren.story.answer.questions.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

class QuestionCompleteBean : BaseModel() {
    var isLastCard: Boolean = false
    var obtainStars: Int = 0
}

/*
 * Pairs a chosen and a correct option; isCorrect holds only when correctPosition was changed from
 * its -1 default and equals chosenPosition.
 */
package com.ralbetec.jalnoren.story.answer.questions

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class ChosenOption(
    var chosenPosition: Int = 0,// 选择的选项
    var correctPosition: Int = -1,// 正确的选项
    var chosenAnswerOptionBean: AnswerOptionBean? = null,
    var correctAnswerOptionBean: AnswerOptionBean? = null
) : BaseModel() {
    // 当前选择项是否正确
    fun isCorrect() = correctPosition != -1 && chosenPosition == correctPosition
}

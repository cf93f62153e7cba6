/*
 * Holds a list of integer times for one numbered page.
 */
package com.ralbetec.jalnoren.story.answer.questions.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

class QuestionOptionTimeBean : BaseModel() {
    var pageNo: Int = 0 // 页码
    var timeList: ArrayList<Int> = ArrayList()
}

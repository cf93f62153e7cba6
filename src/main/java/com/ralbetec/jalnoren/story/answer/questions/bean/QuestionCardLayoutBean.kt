/*
 * Keeps an ordered list of question card pages behind a property whose setter replaces the whole
 * list.
 */
package com.ralbetec.jalnoren.story.answer.questions.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

class QuestionCardLayoutBean : BaseModel() {
    private val pages: ArrayList<QuestionCardPageBean> = ArrayList()
    var questionCardPageBeanList: List<QuestionCardPageBean>?
        get() = pages
        set(pageBeanList) {
            // Clearing first means null or empty input leaves no pages at all.
            pages.clear()
            if (pageBeanList == null || pageBeanList.isEmpty()) {
                return
            }
            pages.addAll(pageBeanList)
        }
}

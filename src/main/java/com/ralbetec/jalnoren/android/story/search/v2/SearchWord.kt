/*
 * One suggested keyword together with its highlighted rich text label.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SearchWord(
    /** 关键词 */
    val word: String = "",
    /** 关键词高亮富文本 */
    val wordLabel: String
) : BaseModel()

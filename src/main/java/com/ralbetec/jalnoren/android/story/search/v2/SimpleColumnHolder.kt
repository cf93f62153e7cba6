/*
 * Creates one shared default SimpleColumnBean the first time it is read.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 默认的简化栏目，首次使用时创建
 */
object SimpleColumnHolder {
    val simpleColumn by lazy {
        SimpleColumnBean()
    }
}

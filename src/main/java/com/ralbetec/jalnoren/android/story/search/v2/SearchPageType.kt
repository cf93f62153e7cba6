/*
 * Lists the three search page states, each carrying a matching string tag.
 */
package com.ralbetec.jalnoren.android.story.search.v2

enum class SearchPageType(val tag: String) {
    Recommend("Recommend"),//搜索推荐
    Activate("Activate"),//激活状搜索
    Result("Result"),//搜索结果
}

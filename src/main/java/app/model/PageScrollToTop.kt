package app.model

/**
 * 页签内 回到顶部需要参数
 */
data class PageScrollToTop(val columnPos: Int)

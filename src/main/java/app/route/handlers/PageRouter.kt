package app.route.handlers

/**
 * Shown routers check page first and return false before any side effect.
 */
interface PageRouter {
    /** @return true 表示已消费；false 表示不负责 */
    fun handle(page: String, params: String?): Boolean
}

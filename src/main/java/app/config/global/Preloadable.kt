/*
 * A functional interface, so a lambda can serve as a preload step.
 */
package app.config.global

/**
 * 预加载接口
 */
fun interface Preloadable {
    fun preload()
}

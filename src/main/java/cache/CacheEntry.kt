package cache

/**
 * A list cache registered with HandlerRegistry under its map type: one entry per key, emptied when
 * it is unregistered.
 */
abstract class CacheEntry<T, K> {
    private val cacheList = mutableListOf<T>()

    abstract fun getMapType(): K

    fun key(): K = getMapType()

    fun getCacheList(): MutableList<T> = cacheList

    open fun destroy() {
        cacheList.clear()
    }
}

/*
 * A set of map entries whose final contains and remove route to the abstract matchesEntry and
 * removeEntry, so subclasses decide membership and removal entry by entry.
 */
package app.collect.entry

/**
 * 一个抽象集合，其元素是 Map.Entry；contains 与 remove 交由子类按条目实现
 */
abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean =
        matchesEntry(element)

    abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}

/*
 * A mutable set view over a MapBuilder's entries that stores nothing itself. Size, lookup,
 * clearing, iteration and removal all go to the backing builder, so a change made through the view
 * shows in the map, and a change to the map shows in the view. Entries can never be added through
 * it.
 */
package app.collect.entry

internal class MapEntrySet<K, V> internal constructor(
    private val backing: MapBuilder<K, V>,
) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {

    override val size: Int
        get() = backing.size

    override fun containsEntry(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override fun clear() {
        backing.clear()
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<Map.Entry<K, V>> = backing.entriesIterator()

    /**
     * Adding is rejected: add and addAll always throw, and only removal and clear reach the
     * backing.
     */
    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        return backing.removeEntry(element)
    }

    /**
     * The backing's mutability check runs before the inherited removal loop, so it is applied even
     * when no element would be removed.
     */
    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}

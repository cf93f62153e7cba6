/*
 * A collection view over a MapBuilder's values. Lookup, iteration and removal go to the backing
 * builder, so they act on the map's entries, and adding values always throws.
 */
package app.collect.entry

internal class MapValueCollection<V> internal constructor(
    private val backing: MapBuilder<*, V>,
) : AbstractMutableCollection<V>() {

    override val size: Int
        get() = backing.size

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun clear() {
        backing.clear()
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun remove(element: V): Boolean {
        // The backing decides which entry holding this value is removed and whether anything
        // matched.
        return backing.removeValue(element)
    }

    /**
     * Mutability is checked once before the inherited per-element loop, so the check applies even
     * when no value would match.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}

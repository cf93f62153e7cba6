/*
 * A set view over a MapBuilder's keys. Every query, iteration and removal is handed to the backing
 * builder, so the view and the map stay in step, and adding keys always throws.
 */
package app.collect.entry

internal class MapKeySet<E> internal constructor(
    private val backing: MapBuilder<E, *>,
) : AbstractMutableSet<E>() {

    override val size: Int
        get() = backing.size

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun clear() {
        backing.clear()
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun remove(element: E): Boolean {
        // A non-negative result from removeKey is reported as a removal; a negative one makes
        // remove return false.
        return backing.removeKey(element) >= 0
    }

    /**
     * Checking mutability first means the check applies even when the inherited loop would remove
     * nothing.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}

/*
 * A mutable set whose elements are kept as the keys of a MapBuilder, so membership, iteration and
 * removal reuse the map's key handling. Elements are added until build() runs the builder's build
 * step and returns this same object typed as Set. Serialization is allowed only once the backing
 * reports itself read-only.
 */
package app.collect.entry

import java.io.NotSerializableException
import java.io.Serializable

internal class SetBuilder<E> internal constructor(
    private val backing: MapBuilder<E, *>,
) : AbstractMutableSet<E>(), Serializable {

    public constructor() : this(MapBuilder())

    public constructor(initialCapacity: Int) : this(MapBuilder(initialCapacity))

    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    /**
     * A result of zero or more from addKey counts as an addition; a negative result makes add
     * return false.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    override fun remove(element: E): Boolean {
        return backing.removeKey(element) >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Bulk operations check mutability once, before the inherited loop calls add or remove per
     * element.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    fun build(): Set<E> {
        backing.build()
        return this
    }

    /**
     * Java serialization hook: when the backing is read-only, the set is written as a
     * SerializedSet that wraps it; otherwise NotSerializableException is thrown.
     */
    private fun writeReplace(): Any {
        if (backing.isReadOnly) return SerializedSet(this, 1)
        throw NotSerializableException("The set cannot be serialized while it is being built.")
    }
}

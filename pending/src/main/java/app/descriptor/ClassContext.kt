/*
 * Wraps a class descriptor as a context, and reads its type from that descriptor on each access.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.types.m0_2

open class ClassContext(
    final override val classDescriptor: e_2,
    parent: ClassContext?
) : ContextOwner, ClassDescriptorOwner {
    private val root = parent ?: this
    private val descriptor: e_2 = classDescriptor
    override val type: m0_2
        get() = descriptor.l()

    /**
     * Equality and hash use only the descriptor, so contexts with different parents compare equal.
     */
    override fun equals(other: Any?) =
        other is ClassContext && descriptor == other.classDescriptor

    override fun hashCode() = descriptor.hashCode()

    override fun toString() = "Class{${type}}"
}

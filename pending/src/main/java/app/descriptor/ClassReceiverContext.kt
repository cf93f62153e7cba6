/*
 * A receiver context that also holds a class descriptor, which only toString prints next to the
 * type.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.types.e0_2

class ClassReceiverContext(
    private val classDescriptor: e_2,
    receiverType: e0_2,
    owner: ContextOwner?
) : ReceiverContext(receiverType, owner) {
    override fun toString(): String {
        return "${type}: Ctx { $classDescriptor }"
    }
}

/*
 * A receiver context tied to a public declaration descriptor, which is what toString prints.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.types.e0_2

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: e0_2,
    owner: ContextOwner?
) : ReceiverContext(receiverType, owner) {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}

/*
 * A context that exposes the receiver type it carries.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.types.e0_2

interface ReceiverTypeOwner : ContextOwner {
    val receiverType: e0_2
}

/*
 * A context that also exposes the class descriptor it belongs to.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.e_2

interface ClassDescriptorOwner : ContextOwner {
    val classDescriptor: e_2
}

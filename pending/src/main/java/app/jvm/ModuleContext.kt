/*
 * Creates, from one class loader, deserialization components and an a_2 environment for a runtime
 * module, and exposes the module descriptor through components.p().
 */
package app.jvm

import app.jvm.a_2
import app.jvm.d_2
import app.jvm.g_2
import app.jvm.j_2
import kotlin.reflect.jvm.internal.impl.descriptors.h0_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.e_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.k_2

class ModuleContext private constructor(
    val components: k_2, val environment: a_2
) {
    val moduleDescriptor: h0_2
        get() = components.p()

    companion object {
        fun create(classLoader: ClassLoader): ModuleContext {
            val classLoaderSource = g_2(classLoader)
            // Two g_2 sources are passed: one for the caller's loader and one for the loader that
            // defined Unit. The name text embeds the loader, and SourceElementFactory maps Java
            // elements.
            val components = e_2.b.a(
                classLoaderSource,
                g_2(Unit::class.java.classLoader),
                d_2(classLoader),
                "runtime module for $classLoader",
                j_2.b,
                SourceElementFactory,
            )
            // The same classLoaderSource goes to both the components and the a_2 environment.
            return ModuleContext(
                components.a().a(),
                a_2(components.b(), classLoaderSource)
            )
        }
    }
}

/*
 * Extends a1_2 with getSource, which returns an l_2 value.
 */
package app.module

import kotlin.reflect.jvm.internal.impl.descriptors.a1_2
import op.l_2

interface ModuleInfoProvider : a1_2 {
    fun getSource(): l_2
}

/*
 * Turns each l_2 element into a JavaSourceElement, whose c() returns the wrapped p_2 and whose
 * toString prints the class name followed by that element.
 */
package app.jvm

import kotlin.reflect.jvm.internal.impl.descriptors.b1_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.p_2
import app.module.a_2
import app.module.b_2
import op.l_2

object SourceElementFactory : b_2 {

    /**
     * The cast throws ClassCastException for any l_2 that is not a p_2.
     */
    override fun a(javaElement: l_2): a_2 = JavaSourceElement(javaElement as p_2)

    class JavaSourceElement(private val javaElement: p_2) : a_2 {
        override fun b(): b1_2 = b1_2.a

        override fun c(): p_2 = javaElement

        override fun toString(): String = JavaSourceElement::class.java.name + ": " + c()
    }
}

/*
 * Both checks reduce the KType's Java type to its raw class. For a TypedArrayList, the KType's
 * type arguments must also equal those of the list's stored type. For example, List<String>
 * against a list typed List<Int> gives false. Otherwise the raw class is tested against the
 * object's class.
 */
package app.reflect

import java.lang.reflect.ParameterizedType
import kotlin.reflect.KType
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
fun KType.isTypeAssignable(other: Any) = this.javaType.let {
    // A javaType that is neither a Class nor a ParameterizedType, such as a type variable, throws
    // ClassCastException here.
    val lhs = when (it) {
        is ParameterizedType -> it.rawType as Class<*>
        else -> it as Class<*>
    }
    if (other is TypedArrayList<*>) {
        lhs.isAssignableFrom(other.javaClass) && this.arguments == other.type.arguments
    } else
        lhs.isAssignableFrom(other.javaClass)
}

@OptIn(ExperimentalStdlibApi::class)
fun KType.isTypeInstance(other: Any) = this.javaType.let {
    val lhs = when (it) {
        is ParameterizedType -> it.rawType as Class<*>
        else -> it as Class<*>
    }
    if (other is TypedArrayList<*>) {
        lhs.isAssignableFrom(other.javaClass) && this.arguments == other.type.arguments
    } else
        lhs.isInstance(other)
}

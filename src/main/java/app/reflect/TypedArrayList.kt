/*
 * An ArrayList that keeps the KType given at construction, which TypeCheck compares against.
 */
package app.reflect

import kotlin.reflect.KType

@Suppress("UNCHECKED_CAST")
class TypedArrayList<T> : ArrayList<T> {
    val type: KType

    constructor(type: KType, c: Collection<T>) : super(c) {
        this.type = type
    }

    constructor(type: KType) : super() {
        this.type = type
    }
}

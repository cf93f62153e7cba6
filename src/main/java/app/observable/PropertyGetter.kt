/*
 * Read-only property delegate contract, in which getValue receives the owner and the property.
 */
package app.observable

import kotlin.reflect.KProperty

interface PropertyGetter<T, V> {

    fun getValue(thisRef: T, property: KProperty<*>): V

}

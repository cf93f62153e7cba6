/*
 * Extends the read contract with setValue, so an implementation can back a mutable property.
 */
package app.observable

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : PropertyGetter<T, V> {

    fun setValue(thisRef: T, property: KProperty<*>, value: V)

    override fun getValue(thisRef: T, property: KProperty<*>): V

}

/*
 * Lets lazy and computed values act as property delegates, with each read calling invoke().
 */
package app.lock

import kotlin.reflect.KProperty

operator fun <T> LazyValue<out T>.getValue(thisRef: Any?, p: KProperty<*>) = invoke()

operator fun <T> ComputedValue<out T>.getValue(thisRef: Any?, p: KProperty<*>) = invoke()

package app.view

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T, V> T.cachedProperty(block: (T, KProperty<*>) -> V): ReadWriteProperty<T, V> {
    return object : ReadWriteProperty<T, V> {
        @Volatile // 保证多线程环境下的可见性
        private var cached: V? = null

        override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
            synchronized(this) {
                cached = value
            }
        }

        override fun getValue(thisRef: T, property: KProperty<*>): V {
            synchronized(this) {
                // Null doubles as "not computed", so a null result reruns block on every read, and
                // setting null forces a recompute.
                if (cached == null) {
                    cached = block(thisRef, property)
                }
                @Suppress("UNCHECKED_CAST")
                return cached as V
            }
        }
    }
}

/** [cachedProperty] of [ref], for delegates declared with their owner given. */
@JvmName("cachedPropertyOf")
fun <T, V> cachedProperty(ref: T, block: (T, KProperty<*>) -> V): ReadWriteProperty<T, V> = ref.cachedProperty(block)

/** A [cachedProperty] whose block runs on its owner. */
fun <T, V> T.lazyField(block: T.() -> V): ReadWriteProperty<T, V> = cachedProperty { owner, _ -> owner.block() }

/** A [cachedProperty] whose block runs on its owner and gets the property. */
fun <T, V> T.lazyProperty(block: T.(KProperty<*>) -> V): ReadWriteProperty<T, V> =
    cachedProperty { owner, property -> owner.block(property) }

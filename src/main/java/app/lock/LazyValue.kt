/*
 * A no-argument function returning T that also exposes an isInitialized flag.
 */
package app.lock

interface LazyValue<T> : () -> T {

    val isInitialized: Boolean

}

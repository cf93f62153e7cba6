/*
 * Declares a factory for caching building blocks: memoized maps and functions, lazy values with
 * default or exception-handling variants, computed values and key-value caches, plus evaluate,
 * which runs a supplier and returns its T.
 */
package app.lock

interface CacheFactory {

    fun <K, V> createMap(): MemoizedMap<K, V>

    fun <K, V> createMemoizedFunction(computation: (K) -> V): MemoizedFunction<K, V>

    fun <K, V> createPredicateFunction(computation: (K) -> V): PredicateMemoizedFunction<K, V>

    fun <T> createLazy(initializer: () -> T): LazyValue<T>

    fun <T> createLazyWithDefault(initializer: () -> T, defaultValue: T): LazyValue<T>

    fun <T> createSafeLazy(
        initializer: () -> T,
        onException: (Boolean) -> T,
        cleanup: (T) -> Unit
    ): LazyValue<T>

    fun <T> createComputedValue(computed: () -> T): ComputedValue<T>

    fun <K, V> createObservable(): KeyValueCache<K, V>

    fun <T> evaluate(supplier: () -> T): T

}

/*
 * A map abstraction exposing only getOrPut, which takes a key and a lazy default producer.
 */
package app.lock

interface MemoizedMap<K, V> {

    fun getOrPut(key: K, defaultValue: () -> V): V

}

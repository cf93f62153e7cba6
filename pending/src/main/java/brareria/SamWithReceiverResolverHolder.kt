/*
 * Holds a list of resolvers and a cache mapping e_2 keys to m0_2 values, which the factory passed
 * in at construction creates.
 */
package brareria

import app.lock.CacheFactory
import storage.ObservableCache
import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.types.m0_2

class SamWithReceiverResolverHolder(
    storageManager: CacheFactory,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolver {

    private val cache
            : ObservableCache<e_2, m0_2>
            = storageManager.createObservable()
}

/*
 * Backs BaseRandom with whatever generator its own ThreadLocalRandomStorage returns on each call.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : BaseRandom() {
    private val storage: ThreadLocalRandomStorage = ThreadLocalRandomStorage()
    override fun getRandom(): Random = storage.get()
}

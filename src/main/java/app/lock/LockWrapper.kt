/*
 * Implements LockStrategy by forwarding lock and unlock to a Lock, which is a ReentrantLock by
 * default.
 */
package app.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(

        private val lock: Lock = ReentrantLock()

) : LockStrategy {

    /**
     * Gives subclasses such as CancellableLock the wrapped lock.
     */
    protected fun getLock() = lock

    override fun lock() {

        lock.lock()
    }

    override fun unlock() {

        lock.unlock()
    }

}

/*
 * Wraps a Lock so that acquiring it polls. Each failed timed attempt runs a cancellation check,
 * and an interrupt goes to a handler instead of propagating.
 */
package app.lock

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(

        lock: Lock,

        private val checkCancelled: Runnable,

        private val interruptedExceptionHandler: (e: InterruptedException) -> Unit

) : LockWrapper(lock) {

    /**
     * 构造函数
     *
     * @param checkCancelled 检查取消
     * @param interruptedExceptionHandler 中断异常处理
     *
     */
    constructor(

            checkCancelled: Runnable,
            interruptedExceptionHandler: (e: InterruptedException) -> Unit

    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {

        try {

            // Each attempt waits up to 50 ms. While the lock stays held, checkCancelled runs and
            // the loop retries, so the loop ends only when the lock is acquired or something
            // throws.
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {

                checkCancelled.run()
            }

        } catch (e: InterruptedException) {

            // Unless the handler throws, lock() then returns without holding the lock.
            interruptedExceptionHandler(e)
        }

    }
}

/*
 * Defines a lock/unlock contract, with a companion factory that picks the implementation from
 * optional callbacks.
 */
package app.lock

interface LockStrategy {

    fun lock()

    fun unlock()

    companion object LockFactory {

        fun create(
                checkCancelled: Runnable?,
                interruptedExceptionHandler: ((e: InterruptedException) -> Unit)?
        ): LockWrapper {

            // Both callbacks are needed for a cancellable lock; if either is null, a plain wrapper
            // is returned.
            return if(checkCancelled != null && interruptedExceptionHandler != null) {

                CancellableLock(checkCancelled, interruptedExceptionHandler)

            } else {

                LockWrapper()
            }
        }
    }

}

/*
 * Closes a resource while keeping an earlier failure as the primary exception; a null closeable is
 * a no-op.
 */
package app.io

import java.io.Closeable

object Closeables {

    @JvmStatic
    fun closeSafely(closeable: Closeable?, throwable: Throwable?) {
        if (closeable != null) {
            // With no pending failure, a close exception propagates; otherwise it is attached as
            // suppressed and swallowed.
            if (throwable == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    throwable.addSuppressed(e)
                }
            }
        }
    }
}

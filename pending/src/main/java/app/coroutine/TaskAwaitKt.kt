/*
 * Suspends a coroutine until a j_2 task settles and turns the outcome into a return value, a
 * thrown exception or a cancellation, checking n() first and otherwise registering a callback
 * through c().
 */
package app.coroutine

import g5.a_2
import g5.j_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> awaitTask(task: j_2<T>): T {
    return awaitTaskInternal(task, null)
}

private suspend fun <T> awaitTaskInternal(task: j_2<T>, executor: a_2?): T {
    // When n() is true, the result is read at once without suspending: a non-null k() is thrown
    // first, then m() causes a CancellationException, and otherwise l() is returned.
    if (task.n()) {
        task.k()?.let {
            throw it
        } ?: task.run {
            if (m()) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return l()
        }
    }

    return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        task.c(jq.a_2.a) {
            val exception = it.k()
            if (exception == null) {
                if (it.m()) {
                    cont.cancel()
                } else {
                    cont.resume(it.l())
                }
            } else {
                cont.resumeWithException(exception)
            }
        }
    }
}

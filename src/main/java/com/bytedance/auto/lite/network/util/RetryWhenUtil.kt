/*
 * Turns a stream of upstream errors into retry signals: each error emits a timer after a fixed
 * delay in seconds until the limit is passed, then the error itself is emitted.
 */
package com.bytedance.auto.lite.network.util

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RetryWhenUtil(
    private val maxRetryCount: Int,
    private val delayTime: Long
) : Function<Observable<Throwable>, ObservableSource<Any>> {
    /**
     * Counts errors for the whole life of the instance; nothing here resets it.
     */
    private var retryCount: AtomicInteger = AtomicInteger()

    // Retries after delayTime seconds until maxRetryCount is exceeded, then passes the error on
    override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<Any> =
        throwableObservable.flatMap(object : Function<Throwable, ObservableSource<out Any>> {
            override fun apply(throwable: Throwable): ObservableSource<out Any> =
                if (retryCount.incrementAndGet() <= maxRetryCount) {
                    Observable.timer(delayTime, TimeUnit.SECONDS)
                } else {
                    Observable.error<Any>(throwable)
                }
        })
}

package com.bytedance.auto.lite.network.util

import io.reactivex.functions.Function as n
import io.reactivex.Observable as l_2
import io.reactivex.ObservableSource as q
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RetryWhenUtil(
    private val maxRetryCount: Int,
    private val delayTime: Long
) : n<l_2<Throwable>, q<Any>> {
    /**
     * Never reset, so the retry budget is shared by every error this instance sees.
     */
    private var retryCount: AtomicInteger = AtomicInteger()

    // Retries after delayTime seconds until maxRetryCount is exceeded, then passes the error on
    override fun apply(throwableObservable: l_2<Throwable>): q<Any> =
        throwableObservable.flatMap(object : n<Throwable, q<out Any>> {
            override fun apply(throwable: Throwable): q<out Any> =
                if (retryCount.incrementAndGet() <= maxRetryCount) {
                    l_2.timer(delayTime, TimeUnit.SECONDS)
                } else {
                    l_2.error<Any>(throwable)
                }
        })
}

/*
 * Counts down from 15 seconds into an optional TextView and invokes a finish callback when the
 * count reaches zero. It observes the given lifecycle from construction, so ON_DESTROY disposes
 * the running count; start is ignored while a count is running.
 */
package com.ralbetec.jalnoren.android.main.v2

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MainHostAgeTimer(
    private val timerView: TextView?,
    lifecycle: Lifecycle
) : LifecycleEventObserver {

    private var disposable: Disposable? = null
    private var isRunning = false
    private var onFinished: (() -> Unit)? = null

    init {
        lifecycle.addObserver(this)
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        setTimerText("${AGE_SELECT_TIME_OUT}s")

        // Tick 0 arrives after one second and maps to 14, and tick 14 maps to 0; take(15) then
        // completes the stream, which calls notifyFinished.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .map { tick -> AGE_SELECT_TIME_OUT - tick - 1 }
            .take(AGE_SELECT_TIME_OUT)
            .compose(RxCachePolicies.loadingTransformer())
            .subscribe(
                { remaining -> setTimerText("${remaining}s") },
                { /* no-op */ },
                { notifyFinished() }
            )
    }

    /**
     * Disposing skips the completion handler, so onFinished is not invoked after stop.
     */
    fun stop() {
        isRunning = false
        disposable?.dispose()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            stop()
        }
    }

    private fun notifyFinished() {
        isRunning = false
        onFinished?.invoke()
    }

    private fun setTimerText(text: String) {
        timerView?.text = text
    }

    fun setOnFinished(block: (() -> Unit)?) {
        this.onFinished = block
    }

    companion object {
        const val AGE_SELECT_TIME_OUT = 15L
    }
}

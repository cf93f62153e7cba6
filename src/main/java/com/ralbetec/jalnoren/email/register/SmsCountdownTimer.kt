/*
 * Counts down from 59 to 0 on a TextView after a verification code is sent. It shows one number
 * per second and appends a localized suffix to each. Calling start while a countdown is running
 * does nothing. Calling cancel, or the owner reaching ON_DESTROY, disposes the interval
 * subscription. When every tick has been shown, running is cleared and onFinished is invoked.
 */
package com.ralbetec.jalnoren.email.register

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.account.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.toast.ResourceUtils
import java.util.concurrent.TimeUnit

/**
 * 短信验证码发送计时器。倒计时结束后通过 [onFinished] 回调。
 */
internal class SmsCountdownTimer(
        private val timerView: TextView?,
        lifecycle: Lifecycle
): LifecycleEventObserver {

    private val countdownSuffix: String = ResourceUtils.getStringSafe(R.string.account_text_register_timer_countdown_text)

    private var countdownDisposable: Disposable? = null
    /**
     * Set by start and cleared by cancel or on completion; it guards start against overlapping
     * intervals.
     */
    private var running: Boolean = false

    var onFinished: (() -> Unit)? = null

    val isRunning: Boolean
        get() = running

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Stopping this way never calls onFinished, because disposing prevents onComplete from
     * reaching onTickComplete.
     */
    fun cancel() {
        running = false
        countdownDisposable?.dispose()
    }

    fun start() {
        if (running) return
        running = true
        // Shown at once, because interval emits its first tick only after one second.
        showText("59")
        // take(59) ends the stream right after the tick that shows 0, which triggers
        // onTickComplete.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .map { mapTick(it) }
                .take(59)
                .compose(RxCachePolicies.loadingTransformer<Long>())
                .subscribe(
                        { updateTick(it) },
                        { onTickError(it) },
                        { onTickComplete() }
                )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The timer registered itself as an observer in init, so a destroyed owner stops the
        // interval.
        if (event == Lifecycle.Event.ON_DESTROY) cancel()
    }

    private fun showText(text: String) {
        timerView?.text = text + countdownSuffix
    }

    /**
     * Tick 0 maps to 58 and tick 58 maps to 0, continuing down from the 59 that start shows first.
     */
    private fun mapTick(tick: Long): Long = 60 - 1 - tick - 1
    private fun updateTick(tick: Long) { showText(tick.toString()) }
    private fun onTickError(t: Throwable) {/* do nothing */}
    private fun onTickComplete() {
        running = false
        onFinished?.invoke()
    }

    companion object
}

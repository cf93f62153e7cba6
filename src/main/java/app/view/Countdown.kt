/*
 * Emits the remaining seconds once a second on the main thread: for 3 it emits 3 at once, then 2,
 * then 1, and completes without emitting 0.
 */
package app.view

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object Countdown {

    // 倒计时
    fun countdown(countdownSec: Long): Observable<Long> = Observable
        .intervalRange(0, countdownSec, 0, 1, TimeUnit.SECONDS)
        .map { countdownSec - it }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

}

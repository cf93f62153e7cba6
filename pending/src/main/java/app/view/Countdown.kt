package app.view

import io.reactivex.l_2
import java.util.concurrent.TimeUnit

/**
 * Emits countdownSec down to 1, one value per second; 3 gives 3, 2, 1, never 0.
 */
object Countdown {

    // 倒计时
    fun countdown(countdownSec: Long): l_2<Long> = l_2
        .intervalRange(0, countdownSec, 0, 1, TimeUnit.SECONDS)
        .map { countdownSec - it }
        .subscribeOn(io.a_2.a())
        .observeOn(zn.a_2.a())

}

/*
 * Converts dp to pixels using the system display metrics rather than the app's resources, and
 * wraps a countdown Observable.
 */
package app.ui

import android.content.res.Resources
import android.util.TypedValue
import app.view.Countdown
import io.reactivex.Observable

object Dimens {

    @JvmStatic
    fun timerObservable(count: Int): Observable<Long> {
        // Widens count to Long; timing and emissions are defined by Countdown.
        return Countdown.countdown(count.toLong())
    }

    @JvmStatic
    fun dpToPixels(dp: Float): Int {
        // toInt truncates: 1.5 dp is 3 px at density 2.0, but 2.25 becomes 2 px at density 1.5.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun intDpToPixels(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun dpToFloat(dp: Int): Float {
        // Keeps fractional pixels, unlike the two Int variants.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }
}

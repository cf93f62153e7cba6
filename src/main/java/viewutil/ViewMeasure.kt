package viewutil

import android.view.View

/**
 * The width the view wants when nothing limits it.
 */
fun measureViewWidth(view: View): Int {
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(unspecified, unspecified)
    return view.measuredWidth
}

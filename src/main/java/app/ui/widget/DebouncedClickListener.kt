/*
 * Click listener that runs the block only when more than intervalMillis has passed since the last
 * accepted click, timed by the wall clock.
 */
package app.ui.widget

import android.view.View

internal class DebouncedClickListener(
    private val intervalMillis: Long,
    private var block: (v: View) -> Unit
) : View.OnClickListener {

    /**
     * Starting at 0 lets the first click through. With 500 ms, clicks at 1000 and 1400 run the
     * block once, and a click at 1600 runs it again.
     */
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if ((now - lastClickTime) > intervalMillis) {
            lastClickTime = now
            block.invoke(v)
        }
    }
}

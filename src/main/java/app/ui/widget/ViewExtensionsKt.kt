/*
 * Installs a DebouncedClickListener, which replaces any click listener already set on the view.
 */
package app.ui.widget

import android.view.View

fun View.setOnDebouncedClickListener(intervalMillis: Long, block: (v: View) -> Unit) {
    val debouncedListener = DebouncedClickListener(intervalMillis, block)
    setOnClickListener(debouncedListener)
}

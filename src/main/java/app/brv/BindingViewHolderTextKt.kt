/*
 * Sets text or text colour on a TextView found by id in a BindingViewHolder. When findView returns
 * null, nothing happens.
 */
package app.brv

import android.widget.TextView
import com.drake.brv.BindingAdapter

fun BindingAdapter.BindingViewHolder.setText(
    id: Int,
    text: CharSequence
) {
    findView<TextView>(id)?.text = text
}

fun BindingAdapter.BindingViewHolder.setTextColor(
    id: Int,
    color: Int
) {
    findView<TextView>(id)?.setTextColor(color)
}

/*
 * Wraps the text in a SpannableString colored over its whole length, using the color that
 * ResourceUtils.getColorCompat returns for the given value.
 */
package uiutil

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.toast.ResourceUtils

internal fun CharSequence.colorSpan(color: Int): SpannableString {
    val colorSpan = ForegroundColorSpan(ResourceUtils.getColorCompat(color))
    return SpannableString(this).apply {
        setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/*
 * Wraps the text in a SpannableString and underlines the first occurrence of the given substring.
 */
package app.util2

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan

/**
 * 字符串添加下划线
 * @param [substring] 添加下划线的子字符串
 */
fun CharSequence.underlineSubstring(substring: String): SpannableString {
    val spannableString = SpannableString(this)
    // An empty substring underlines the whole text. A missing one gives -1, which fails the range
    // check below, so the text is returned without a span.
    val startIndex = if (substring.isEmpty()) 0 else indexOf(substring)
    val endIndex =
        if (substring.isEmpty()) length else startIndex + substring.length
    if (startIndex in 0..<endIndex) {
        spannableString.setSpan(
            UnderlineSpan(),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

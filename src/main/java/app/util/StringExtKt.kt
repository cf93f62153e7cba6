/*
 * String helpers for masking part of a string with asterisks, converting HTML to Spanned, and
 * checking for an 11-digit number that starts with 1.
 */
package app.util

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern

fun String.maskRange(start: Int, range: Int): String {
    var startIndex = if (start < 0) 0 else start
    if (startIndex >= length) return this
    // The end is clamped to length. Example: "13812345678".maskRange(3, 4) gives end 7 and returns
    // "138****5678"; a start at or past the end returns the string unchanged.
    val endIndex = (startIndex + if (range > length) length else range).let {
        if (it > length) length else it
    }
    val safeRange = endIndex - startIndex
    return replaceRange(startIndex, endIndex, Array(safeRange) { "*" }.joinToString(""))
}

/**把html转换为spanned*/
fun String.toSpanned(flag: Int): Spanned {
    return HtmlCompat.fromHtml(
        this,
        flag
    )
}

/*** 判断字符串是否是一个合法的手机号*/
fun String.isPhoneNumber(): Boolean {
    return Pattern.compile("^1\\d{10}$").matcher(this).matches()
}

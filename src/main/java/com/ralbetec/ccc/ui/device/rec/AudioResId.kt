/*
 * Parses a path like "a/17.mp3" or ".wav" into 92000017: the digits after the first slash, plus
 * 92000000. Any other input gives 0.
 */
package com.ralbetec.ccc.ui.device.rec

import android.text.TextUtils

fun String.parseFileResId(): Long {
    if (TextUtils.isEmpty(this)) {
        return 0L
    }

    var start = indexOf("/")
    var end = 0

    val resName = lowercase()

    if (resName.endsWith(".mp3")) {
        end = resName.indexOf(".mp3")
    } else if (resName.endsWith(".wav")) {
        end = resName.indexOf(".wav")
    }

    if (start < 0 || end <= 0) {
        return 0L
    }

    val res = substring(start + 1, end)
    if (TextUtils.isDigitsOnly(res)) {
        // Digits only, so "a/b/17.mp3" yields 0.
        return 92000000L + res.toLong()
    }

    return 0L
}

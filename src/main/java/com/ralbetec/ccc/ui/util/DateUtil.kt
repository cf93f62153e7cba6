/*
 * Formats epoch milliseconds with the caller's pattern in US locale; an empty pattern returns "".
 */
package com.ralbetec.ccc.ui.util

import android.text.TextUtils

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtil {
    fun formatDate(mills: Long, format: String): String {
        if (TextUtils.isEmpty(format)) return ""
        return SimpleDateFormat(format, Locale.US).format(mills)
    }
}

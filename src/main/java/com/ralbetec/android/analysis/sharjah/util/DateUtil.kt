package com.ralbetec.android.analysis.sharjah.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Date helpers of the analytics SDK: times are epoch milliseconds, formatted in the default time
 * zone with SimpleDateFormat patterns.
 */
object DateUtil {
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    @JvmStatic
    fun getInstance(): DateUtil = this

    fun format(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = format(time, pattern)

    fun longToDate(time: Long, pattern: String): String = format(time, pattern)

    /** True when the time falls on today's calendar date. */
    fun isToday(time: Long): Boolean =
        format(time, "yyyy-MM-dd") == format(System.currentTimeMillis(), "yyyy-MM-dd")

    /** Whole days (24 h) between two times, in either order. */
    fun intervalBetween(time1: Long, time2: Long): Long = abs(time1 - time2) / DAY_MILLIS
}

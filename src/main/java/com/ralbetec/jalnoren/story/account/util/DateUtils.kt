package com.ralbetec.jalnoren.story.account.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    /** The calendar of a date written in the given pattern, e.g. ("2020-05-01", "yyyy-MM-dd"). */
    @JvmStatic
    fun parseCalendar(date: String, pattern: String): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat(pattern, Locale.getDefault()).parse(date)!!
        return calendar
    }
}

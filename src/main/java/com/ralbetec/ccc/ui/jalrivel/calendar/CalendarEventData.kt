/*
 * Holds one course's schedule in mutable fields and turns it into calendar-provider ContentValues.
 * The event is a daily one-hour event from startTime whose recurrence ends an hour after endTime,
 * minus the excluded dates. The reminder row is built after the insert, from the event id that the
 * insert returns.
 */
package com.ralbetec.ccc.ui.jalrivel.calendar

import android.content.ContentValues
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

class CalendarEventData {
    var deviceId: String = ""
    var courseName: String = ""
    var courseId: String = ""
    var startTime: Long = 0L  // 开始时间
    var endTime: Long = 0L  // 结束时间
    var exceptionDates: List<Long> = emptyList()  // 需排除的日期列表

    //获取开始时间+1小时
    private fun startPlusOneHour(): Long =
        Calendar.getInstance().apply { timeInMillis = startTime; add(Calendar.HOUR_OF_DAY, 1) }.timeInMillis

    //获取结束时间+1小时
    private fun endPlusOneHour(): Long =
        Calendar.getInstance().apply { timeInMillis = endTime; add(Calendar.HOUR_OF_DAY, 1) }.timeInMillis

    /**
     * DTEND is always startTime plus one hour, so every occurrence lasts an hour; endTime only
     * bounds the RRULE. For example, start 08:00 and end ten days later at 08:00 give daily
     * 08:00–09:00 events until 09:00 that last day. The UNTIL and EXDATE values use
     * untilDateFormat from CalendarProvider.kt, which writes UTC times. EXDATE is omitted when the
     * list is empty.
     */
    fun toInsertValues(calId: Long): ContentValues = ContentValues().apply {
        put(CalendarContract.Events.CALENDAR_ID, calId)
        put(CalendarContract.Events.TITLE, "熏听:${courseName}")
        put(CalendarContract.Events.DTSTART, startTime)
        put(CalendarContract.Events.DTEND, startPlusOneHour())
        put(CalendarContract.Events.RRULE, "FREQ=DAILY;UNTIL=${untilDateFormat.format(endPlusOneHour())}")
        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        val exDateStrings: String = exceptionDates.joinToString(",") { timeStamp -> untilDateFormat.format(timeStamp) }
        if (exceptionDates.isNotEmpty()) put(CalendarContract.Events.EXDATE, exDateStrings)
    }

    // 构造 ContentValues
    fun toReminderValues(eventId: Long): ContentValues = ContentValues().apply {
        put(CalendarContract.Reminders.EVENT_ID, eventId)
        put(CalendarContract.Reminders.MINUTES, 5) // 提前5分钟
        put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
    }

}

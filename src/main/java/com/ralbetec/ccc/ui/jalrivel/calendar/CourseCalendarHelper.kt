package com.ralbetec.ccc.ui.jalrivel.calendar

import math.MathUtils
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import java.util.Calendar

object CourseCalendarHelper {

    fun buildEventData(deviceID :String, detail: JalrivelCourseDetailBean, startTime: Long): CalendarEventData {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        // Day index i of a rest day maps to startTime plus i days. A 0 marks a normal day and is
        // filtered out. For example, rest days at indexes 1 and 3 give start +1 day and start +3
        // days, at startTime's hour with minutes and seconds cleared.
        val exceptionDates = detail.jalrivelCourseDataList.mapIndexed { index, it ->
            if (!it.isRestDay) {
                0L
            } else {
                val cc = Calendar.getInstance()
                cc.timeInMillis = calendar.timeInMillis
                cc.set(Calendar.MINUTE, 0)
                cc.set(Calendar.SECOND, 0)
                cc.add(Calendar.DAY_OF_MONTH, index)
                cc.timeInMillis
            }
        }.filter {
            it > 0
        }
        val endCalendar = Calendar.getInstance(calendar.timeZone)
        endCalendar.timeInMillis = startTime
        endCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.SECOND, 0)
        // Clamped so a totalCount of 0 still ends on the start day. With totalCount 7, the end is
        // start +6 days at the same hour with minutes and seconds cleared. Milliseconds are kept.
        endCalendar.add(Calendar.DATE, MathUtils.atLeast(detail.totalCount() - 1, 0))
        return CalendarEventData().also {
            it.deviceId = deviceID
            it.courseName = detail.courseName
            it.courseId = detail.courseID.toString()
            // Rounded after exceptionDates were computed; those clear their own minutes and seconds.
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            it.startTime = calendar.timeInMillis
            it.endTime = endCalendar.timeInMillis
            it.exceptionDates = exceptionDates
        }
    }

    fun isSameDay(time: Long, otherTime: Long): Boolean {
        val calendarA = Calendar.getInstance()
        calendarA.timeInMillis = time
        val calendarB = Calendar.getInstance()
        calendarB.timeInMillis = otherTime
        return isSameCalendarDay(calendarA, calendarB)
    }

    fun isSameCalendarDay(calendar: Calendar, otherCalendar: Calendar): Boolean {
        // Compared in each Calendar's own time zone. Era and year are both needed because
        // DAY_OF_YEAR repeats every year.
        return calendar[Calendar.ERA] == otherCalendar[Calendar.ERA]
                && calendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
                && calendar[Calendar.DAY_OF_YEAR] == otherCalendar[Calendar.DAY_OF_YEAR]
    }
}

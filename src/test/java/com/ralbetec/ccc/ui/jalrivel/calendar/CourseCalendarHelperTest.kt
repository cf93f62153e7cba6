package com.ralbetec.ccc.ui.jalrivel.calendar

import com.ralbetec.ccc.ui.jalrivel.model.JalrivelAudioBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelAudioListRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/**
 * The calendar event that the add-plan page syncs: a course's rest days become the event's
 * exception dates, and the plan ends on the start day plus its total days less one, on the hour.
 */
class CourseCalendarHelperTest {

    private fun at(day: Int, hour: Int, minute: Int): Long = Calendar.getInstance().apply {
        clear()
        set(2026, Calendar.JANUARY, day, hour, minute)
    }.timeInMillis

    @Test
    fun restDaysAreExceptionsAndThePlanEndsAfterItsDays() {
        val course = JalrivelCourseDetailBean().apply {
            courseID = 42
            courseName = "晚安故事"
            dayCount = 2
            restCount = 1
            jalrivelCourseDataList = listOf(
                JalrivelAudioListRsp(mutableListOf(JalrivelAudioBean(audioID = 1))),
                JalrivelAudioListRsp(),
                JalrivelAudioListRsp(mutableListOf(JalrivelAudioBean(audioID = 2)))
            )
        }

        val event = CourseCalendarHelper.buildEventData("dev-1", course, at(10, 20, 30))

        assertEquals("42", event.courseId)
        assertEquals(listOf(at(11, 20, 0)), event.exceptionDates)
        assertEquals(at(10, 20, 0), event.startTime)
        assertEquals(at(12, 20, 0), event.endTime)
    }
}

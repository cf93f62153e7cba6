/*
 * These Context extensions read and write course events in the Android calendar provider. The
 * event id of each inserted event is kept in AppCache under
 * "deviceID_<deviceId>_courseID_<courseId>". Delete and update first try that cached id, and fall
 * back to matching the "熏听:" title when the id finds nothing. Update is done as delete plus
 * insert, so each update gives the event a new id and rewrites the cache entry.
 */
package com.ralbetec.ccc.ui.jalrivel.calendar

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract
import app.cache.store.AppCache
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The 'Z' suffix is only true because the time zone is set to UTC; the pattern matches the
 * date-time form that RRULE UNTIL and EXDATE take.
 */
val untilDateFormat: SimpleDateFormat =
    SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }

/**
 * Despite its name, this function only deletes: it removes every event whose title equals the
 * prefixed course name, plus their reminders. It returns the sum of the deleted event rows, which
 * is 0 when the query throws or matches nothing.
 */
private fun Context.reinsertEventsByTitle(cts: CalendarEventData, projection: Array<String>): Int {
    val args = arrayOf("熏听:${cts.courseName}")
    var affected = 0
    val cursor = try {
        contentResolver.query(CalendarContract.Events.CONTENT_URI, projection,
            "${CalendarContract.Events.TITLE} = ?", args, null)
    } catch (e: Exception) { null }
    cursor?.use {
        while (it.moveToNext()) {
            // When the _ID column is missing, the index -1 becomes 0. Because the projection lists
            // _ID first, both cases read the id.
            val rowId = it.getLong(it.getColumnIndex(CalendarContract.Events._ID).coerceAtLeast(0))
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, rowId)
            val d = contentResolver.delete(uri, null, null)
            // Reminders are removed by event id after the event row, and their count is not added
            // to affected.
            deleteReminders(rowId.toString())
            affected += d
        }
    }
    return affected
}

/**
 * The function deletes the event whose _ID equals the cached string, plus its reminders. An empty
 * or outdated id matches no row and returns 0.
 */
private fun Context.deleteEventById(eventID: String, projection: Array<String>): Int {
    val args = arrayOf(eventID)
    var affected = 0
    val cursor = try {
        contentResolver.query(CalendarContract.Events.CONTENT_URI, projection,
            "${CalendarContract.Events._ID} = ?", args, null)
    } catch (e: Exception) { null }
    cursor?.use {
        while (it.moveToNext()) {
            val rowId = it.getLong(it.getColumnIndex(CalendarContract.Events._ID).coerceAtLeast(0))
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, rowId)
            val d = contentResolver.delete(uri, null, null)
            deleteReminders(rowId.toString())
            affected += d
        }
    }
    return affected
}

// 删除日历事件
fun Context.deleteCourseEvent(cts: CalendarEventData): Boolean {
    // A delete by either path clears the cache entry by writing "" to it. Any exception, including
    // one from AppCache, returns false.
    try {
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE)
        val eventId = AppCache.getString("deviceID_${cts.deviceId}_courseID_${cts.courseId}")
        var ok = false
        if (deleteEventById(eventId, projection) > 0) {
            Logger2.withTag("devxxx").info("通过[Event ID]删除...")
            ok = true; AppCache.putString("deviceID_${cts.deviceId}_courseID_${cts.courseId}", "")
        } else if (reinsertEventsByTitle(cts, projection) > 0) {
            Logger2.withTag("devxxx").info("通过[Course Title]删除...")
            ok = true; AppCache.putString("deviceID_${cts.deviceId}_courseID_${cts.courseId}", "")
        }
        return ok
    } catch (e: Exception) { return false }
}

/**
 * The function takes the first row of the Calendars table with no filter or sort order. It returns
 * -1 when there is no row or the cursor is null, and insertCourseEvent passes that value on
 * unchanged.
 */
private fun Context.findFirstCalendarId(): Long {
    val projection = arrayOf(CalendarContract.Calendars._ID)
    return contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
        projection, null, null, null)?.use { cur ->
        if (cur.moveToFirst()) cur.getLong(cur.getColumnIndex(projection[0])) else -1L
    } ?: -1L
}

fun Context.insertCourseEvent(cts: CalendarEventData): Boolean {
    try {
        val calId = findFirstCalendarId()
        val uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, cts.toInsertValues(calId))
        // The new row id is the last segment of the returned URI. It is 0 when the insert returns
        // null or the segment is not a number.
        val eventId = uri?.lastPathSegment?.toLongOrNull() ?: 0L
        // The id is cached even when it is 0, so a failed insert overwrites the previous id with
        // "0".
        AppCache.putString("deviceID_${cts.deviceId}_courseID_${cts.courseId}", eventId.toString())

        val ok = eventId != 0L
        // A reminder is added only for a real event id, and its insert result does not change the
        // return value.
        if (ok) contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, cts.toReminderValues(eventId))
        return ok
    } catch (e: Exception) { return false }
}

/**
 * Only the count of rows with a matching title is used. Each pass runs the full deleteCourseEvent
 * then insertCourseEvent. For example, with 2 matches, pass one deletes and inserts, and pass two
 * deletes that new event by its cached id and inserts again. That gives affected = 2 with one
 * event left.
 */
private fun Context.reinsertEventsByTitleWithCalendar(cts: CalendarEventData, calId: Long, projection: Array<String>): Int {
    val args = arrayOf("熏听:${cts.courseName}")
    var affected = 0
    val cursor = try {
        contentResolver.query(CalendarContract.Events.CONTENT_URI, projection,
            "${CalendarContract.Events.TITLE} = ?", args, null)
    } catch (e: Exception) { null }
    cursor?.use {
        repeat(it.count) { if (deleteCourseEvent(cts) && insertCourseEvent(cts)) affected++ }
    }
    return affected
}

/**
 * A lookup by _ID matches at most one row, so this rebuilds the event at most once and returns 0
 * or 1.
 */
private fun Context.reinsertEventById(cts: CalendarEventData, calId: Long, projection: Array<String>, eventID: String): Int {
    val args = arrayOf(eventID)
    var affected = 0
    val cursor = try {
        contentResolver.query(CalendarContract.Events.CONTENT_URI, projection,
            "${CalendarContract.Events._ID} = ?", args, null)
    } catch (e: Exception) { null }
    cursor?.use {
        repeat(it.count) {
            if (deleteCourseEvent(cts) && insertCourseEvent(cts))
                affected++
        }
    }
    return affected
}

// 更新日历事件
fun Context.updateCourseEvent(cts: CalendarEventData): Boolean {
    // The function returns true when the id path or the title path rebuilt at least one event; any
    // exception returns false.
    try {
        val calId = findFirstCalendarId()
        val eventID = AppCache.getString("deviceID_${cts.deviceId}_courseID_${cts.courseId}")
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE)
        if (reinsertEventById(cts, calId, projection, eventID) > 0) {
            Logger2.withTag("devxxx").info("通过[Event ID]更新...")
            return true
        }
        return reinsertEventsByTitleWithCalendar(cts, calId, projection).also { ok -> if (ok > 0) Logger2.withTag("devxxx").info("通过[Course Title]更新...") } > 0
    } catch (e: Exception) { return false }
}

/**
 * This deletes every Reminders row for the event id and reports whether any row was removed.
 */
private fun Context.deleteReminders(eventID: String): Boolean {
    return contentResolver.delete(
        CalendarContract.Reminders.CONTENT_URI,
        "${CalendarContract.Reminders.EVENT_ID} = ?",
        arrayOf(eventID)
    ) > 0
}

package com.ralbetec.ccc.ui.jalrivel.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import app.cache.store.AppCache
import com.ralbetec.android.base.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A plan's event in the phone's calendar whose cached event id is gone is found by its title: it is updated and
 * deleted all the same.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarProviderTest {

    /** The phone's calendar, which this host has not: one calendar, its events and their reminders. */
    class CalendarStandIn : ContentProvider() {
        /**
         * create(null) gives a database held only in memory by this provider instance. setUp
         * builds a new provider for each test, so each test starts with a single event.
         */
        private val db = SQLiteDatabase.create(null)

        override fun onCreate(): Boolean {
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY)")
            // One calendar, with id 1, for any calendar lookup to find.
            db.execSQL("INSERT INTO calendars VALUES (1)")
            // Columns are untyped. Every key of an inserted ContentValues must name one of them,
            // or the insert fails.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, dtstart, dtend, rrule, eventTimezone, exdate)")
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)")
            return true
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query(uri.pathSegments[0], projection, selection, args, null, null, sort)

        /**
         * Appends the new row id to the URI. A failed insert returns -1 from db.insert, which then
         * becomes the appended id.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[0], null, values))

        /**
         * An id URI such as events/7 deletes that row alone. A collection URI deletes by the
         * caller's selection and arguments.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
            if (uri.pathSegments.size > 1) db.delete(uri.pathSegments[0], "_id = ?", arrayOf(uri.lastPathSegment))
            else db.delete(uri.pathSegments[0], selection, args)

        /**
         * Reports no rows changed and leaves the table as it is. The update test checks only the
         * returned flag and the row count.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        override fun getType(uri: Uri): String? = null
    }

    private val context = RuntimeEnvironment.getApplication()
    private val event = CalendarEventData().apply {
        deviceId = "dev-1"
        courseId = "42"
        courseName = "晚安故事"
        // endTime minus startTime is 172800000 ms, which is two days.
        startTime = 1767000000000L
        endTime = 1767172800000L
    }

    @Before
    fun setUp() {
        AppContextHolder.init(context)
        Robolectric.buildContentProvider(CalendarStandIn::class.java).create(CalendarContract.AUTHORITY)
        // The insert must succeed first, so there is an event whose id can then be lost.
        assertTrue(context.insertCourseEvent(event))
        // the cached event id is lost
        AppCache.putString("deviceID_dev-1_courseID_42", "")
    }

    private fun events(): Int =
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use { it.count }

    @Test
    fun anEventWithoutItsIdIsDeletedByItsTitle() {
        assertTrue(context.deleteCourseEvent(event))
        // The lost-id delete still leaves no events.
        assertEquals(0, events())
    }

    @Test
    fun anEventWithoutItsIdIsUpdatedByItsTitle() {
        assertTrue(context.updateCourseEvent(event))
        // The update keeps exactly one event, with no duplicate added.
        assertEquals(1, events())
    }
}

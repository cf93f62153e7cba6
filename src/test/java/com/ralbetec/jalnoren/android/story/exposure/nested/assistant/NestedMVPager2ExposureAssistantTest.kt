/*
 * Checks that a banner's page change made while hidden is reported only once its exposure
 * assistant is made visible. Reports are collected through the assistant's listener.
 */
package com.ralbetec.jalnoren.android.story.exposure.nested.assistant

import android.app.Activity
import android.os.Looper
import com.ralbetec.android.exposureassistant.base.ExposureListener
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A banner's page changes are reported as exposed only while its assistant is exposing.
 */
@RunWith(RobolectricTestRunner::class)
class NestedMVPager2ExposureAssistantTest {

    @Test
    fun pageChangedWhileHiddenIsReportedOnlyOnceShown() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val pager = MVPager2(activity).setLoop(false).setAutoPlay(false).setList(listOf("a", "b", "c"))
        pager.setup()
        val exposed = mutableListOf<List<Int>>()
        val assistant = NestedMVPager2ExposureAssistant()
        assistant.onExposureListener = object : ExposureListener {
            override fun updateExposurePositions(exposurePositions: List<Int>?) {
                // A null position list is stored as an empty list, so every report is recorded.
                exposed.add(exposurePositions.orEmpty())
            }
        }
        assistant.attachView(pager)
        pager.get().setCurrentItem(1, false)
        // Hidden: the change to page 1 produces no report at all.
        assertEquals(emptyList<List<Int>>(), exposed)
        assistant.updateVisible(true)
        // Idling 200 ms runs the main looper's posted work, where the report is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Exactly one report, holding only the current page, 1.
        assertEquals(listOf(listOf(1)), exposed)
    }
}

/*
 * Drives CustomScrollListener directly with one state change and two vertical scrolls, and records
 * what both of its callbacks receive in one list to check their order and their values.
 */
package com.ralbetec.ccc.ui.base.widget.recyclerview

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A list's scroll state and its scrolled totals reach the callbacks given to the listener.
 */
@RunWith(RobolectricTestRunner::class)
class CustomScrollListenerTest {

    @Test
    fun scrollingReportsTheStateAndTheRunningTotals() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        val reported = mutableListOf<Any>()
        val listener = CustomScrollListener().apply {
            stateListener = { reported.add(it) }
            scrollListener = { _, y -> reported.add(y) }
        }
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING)
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 15)
        // The second scroll of 15 comes out as 25f, the sum with the earlier 10, so the scroll
        // callback gets a running Float total rather than each delta.
        assertEquals(listOf<Any>(RecyclerView.SCROLL_STATE_DRAGGING, 10f, 25f), reported)
    }
}

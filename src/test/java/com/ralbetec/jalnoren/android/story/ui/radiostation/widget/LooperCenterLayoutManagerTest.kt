/*
 * Drives a RecyclerView that uses LooperCenterLayoutManager through explicit measure and layout
 * passes under Robolectric, then checks which item views are attached and where they sit. Names is
 * a text adapter whose items are all 300 by 100 pixels. list is the RecyclerView the tests share.
 * layOut forces one pass at a given width, and shown reads the attached children's texts in child
 * order. Each test sets an adapter, lays out, changes the data or the width, and lays out again,
 * because a change is only visible after the next pass.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * After the first layout, the stations shown follow the list's data and the list's width.
 */
@RunWith(RobolectricTestRunner::class)
class LooperCenterLayoutManagerTest {

    private class Names(val names: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // The fixed 300-pixel width is what the centring test depends on. At width 1080
                // the first item's left edge must be (1080 - 300) / 2 = 390, and at 720 it must be
                // 210.
                layoutParams = RecyclerView.LayoutParams(300, 100)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = names[position]
        }

        override fun getItemCount() = names.size
    }

    private val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        // With no item animator, a removed view is detached on the next layout instead of being
        // kept for an animation, so shown() sees only the current items.
        itemAnimator = null
        layoutManager = LooperCenterLayoutManager(this)
    }

    private fun layOut(width: Int) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, width, 200)
    }

    private fun shown() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun newStationsReplaceTheShownOnes() {
        val adapter = Names(mutableListOf("晚安电台", "儿歌电台", "故事电台"))
        list.adapter = adapter
        layOut(1080)
        assertEquals(listOf("晚安电台", "儿歌电台", "故事电台"), shown())

        adapter.names.clear()
        adapter.names.addAll(listOf("国学电台", "英语电台"))
        adapter.notifyDataSetChanged()
        layOut(1080)
        assertEquals(listOf("国学电台", "英语电台"), shown())
    }

    @Test
    fun aRemovedStationIsNoLongerShown() {
        val adapter = Names(mutableListOf("晚安电台", "儿歌电台", "故事电台"))
        list.adapter = adapter
        layOut(1080)

        adapter.names.removeAt(1)
        adapter.notifyItemRemoved(1)
        layOut(1080)
        assertEquals(listOf("晚安电台", "故事电台"), shown())
    }

    @Test
    fun theStartStationStaysCentredWhenTheWidthChanges() {
        list.adapter = Names(mutableListOf("晚安电台", "儿歌电台"))
        layOut(1080)
        assertEquals((1080 - 300) / 2, list.getChildAt(0).left)

        layOut(720)
        assertEquals((720 - 300) / 2, list.getChildAt(0).left)
    }
}

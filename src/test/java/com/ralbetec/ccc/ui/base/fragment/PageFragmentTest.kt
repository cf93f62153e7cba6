/*
 * Checks, under Robolectric, that a PageFragment whose view is torn down on the back stack runs
 * its list setup again on the new view. ListPage marks its list with a bottom padding of 32; the
 * test shows it, replaces it with a blank Fragment on the back stack, pops back and reads the
 * padding of the recreated rv list.
 */
package com.ralbetec.ccc.ui.base.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A page list that comes back from the back stack gets a new view; what its page sets up on the list then lands on
 * the list shown.
 */
@RunWith(RobolectricTestRunner::class)
class PageFragmentTest {

    /**
     * No page handlers and an empty onLoad, so the 32 padding is the only mark this page leaves on
     * its list.
     */
    class ListPage : PageFragment<EmptyViewModel>() {
        override fun createPageHandlers() = ArrayList<BasePageItemHandler<*>>()
        override fun onLoad(page: Int) = Unit
        override fun setupRecyclerView() {
            super.setupRecyclerView()
            mRv.setPadding(0, 0, 0, 32)
        }
    }

    @Test
    fun aPageBackFromTheBackStackSetsUpItsNewList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val page = ListPage()
        fragments.beginTransaction().replace(android.R.id.content, page).commitNow()
        // Replacing with addToBackStack keeps page but destroys its view; commit only queues the
        // transaction, so executePendingTransactions runs it before the pop.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        // The pop gives page a new view, so the assertion reads the new RecyclerView rather than
        // the first one.
        fragments.popBackStackImmediate()
        assertEquals(32, page.requireView().findViewById<RecyclerView>(R.id.rv).paddingBottom)
    }
}

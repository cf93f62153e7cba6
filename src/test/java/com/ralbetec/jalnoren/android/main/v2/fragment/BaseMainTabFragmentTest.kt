/*
 * Puts a two-tab subclass of BaseMainTabFragment into a Robolectric activity, covers it with a
 * plain fragment on the back stack, then pops it back. The page therefore builds its view a second
 * time. The tab count is read from that second view's tab row.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.base.bean.TabItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A tab page that comes back from the back stack gets a new view; its tabs are then set up on the tab row shown.
 */
@RunWith(RobolectricTestRunner::class)
class BaseMainTabFragmentTest {

    class TwoTabs : BaseMainTabFragment() {
        /**
         * Each item holds its own Fragment instance, so the two tabs get distinct pages. Keeping
         * the list in a field makes every call return the same items.
         */
        private val beans = arrayListOf(
            TabItem().apply { title = "推荐"; subtitle = "1"; fragment = Fragment() },
            TabItem().apply { title = "故事"; subtitle = "2"; fragment = Fragment() })
        override fun getTabPagerBeans() = beans
        override fun hasCustomTabWidths() = false
        override fun getStatusLayoutId() = R.layout.main_frag_status
    }

    @Test
    fun aTabPageBackFromTheBackStackSetsUpItsNewTabs() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val page = TwoTabs()
        fragments.beginTransaction().replace(android.R.id.content, page).commitNow()
        // A replace that joins the back stack tears down the page's view but keeps the page
        // itself, since the step can be reversed.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        // commit only schedules the transaction, so it is run here to leave an entry for the pop.
        fragments.executePendingTransactions()
        // Popping runs the reverse transaction at once, so the page builds a new view before the
        // assertion.
        fragments.popBackStackImmediate()
        // The expected 2 is the count of TwoTabs' items. The tab row read is the one in the view
        // made after the pop.
        assertEquals(2, page.requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }
}

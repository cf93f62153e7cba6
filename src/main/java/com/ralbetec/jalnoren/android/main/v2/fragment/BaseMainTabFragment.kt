/*
 * Hosts a row of tabs over a ViewPager2 whose pages are the fragments in the list from
 * getTabPagerBeans. The tab layout, pager, adapter and TabLayoutMediator are fetched or built on
 * first access and cached until onDestroyView. initView calls refreshTabs, which picks a start
 * tab, fills the adapter, attaches the mediator, puts an AppThemeTabView into each tab and then
 * shows or hides the tab strip. Tab and page changes pass to ColumnThemeManager through switchTo,
 * and onChange applies the selected config's indicator color back onto the tab layout.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.android.story.theme.widget.AppThemeTabView
import com.ralbetec.jalnoren.base.bean.TabItem
import com.ralbetec.jalnoren.base.widget.topcustomindicatortablayout.TopCustomIndicatorTabLayout
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import themeobserver.ThemeChangeListener
import logging.Logger2
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import viewutil.measureViewWidth
import theme.parseColorThen
import java.util.ArrayList

abstract class BaseMainTabFragment : BaseFragment<EmptyViewModel>(),
    ThemeChangeListener {

    companion object {
        // 全局待选中标签值
        private var selectedColumnId: String = ""

        // 设置选中的标签ID
        fun setSelectedColumnId(s: String) {
            selectedColumnId = s
        }
    }

    /**
     * Emptied by clearFindViewCache, which onDestroyView calls.
     */
    val findViewCache = mutableMapOf<Int, View>()

    /**
     * A non-null result is written into the tab layout by reflection the first time
     * customTabLayout is read; null skips that step.
     */
    open fun getIndicatorBitmap(): Bitmap? = null

    abstract fun getTabPagerBeans(): ArrayList<TabItem>

    /**
     * Gets the measured width of each custom tab view; the default of 0 makes setTabPadding do
     * nothing.
     */
    open fun computeTabPadding(tabViewWidthList: ArrayList<Int>): Int = 0

    /**
     * Start tab chosen by refreshTabs and reused when the theme is switched after layout.
     */
    private var currentTabIndex: Int = 0
    /**
     * True when initView got a saved-state bundle; the first onPageSelected sets it back to false.
     */
    private var restored: Boolean = false
    /**
     * Set when the pager settles without a drag before it (a programmatic switch); cleared by a
     * drag or the next onPageSelected.
     */
    private var pendingScroll: Boolean = false
    private var dragging: Boolean = false

    // 获取当前标签ID
    fun getCurrentColumnId(): String = if (getTabPagerBeans().size > 0 && getTabPagerBeans().size > viewPager.currentItem) {
        getTabPagerBeans()[viewPager.currentItem].subtitle
    } else {
        ""
    }

    inner class SectionsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Read by createTabView to mark which bean starts selected; refreshTabs sets it before the
         * tab views are built.
         */
        private var selectedPosition: Int = 0

        fun setCurrentPosition(position: Int) {
            selectedPosition = position
        }

        /**
         * Removes the child fragments the pager already holds so notifyDataSetChanged can add the
         * list's fragments again. Each position's tag is built from getItemId, and only fragments
         * that are added and not detached or being removed are taken out. The commit runs at once,
         * so they are gone before refreshTabs calls notifyDataSetChanged.
         */
        fun removeStaleFragments() {
            val tx = childFragmentManager.beginTransaction()
            val count = getTabPagerBeans().size
            for (i in 0 until count) {
                val itemId = getItemId(i)
                val tag = makeFragmentTag(itemId)
                val f = childFragmentManager.findFragmentByTag(tag) ?: continue
                if (f.isAdded && !f.isDetached && !f.isRemoving) {
                    tx.remove(f)
                }
            }
            tx.commitNowAllowingStateLoss()
        }

        /**
         * Returns null for any position outside the bean list rather than throwing.
         */
        fun getFragmentAt(position: Int): Fragment? = if (position in 0 until getTabPagerBeans().size) {
            getTabPagerBeans()[position].fragment
        } else {
            null
        }

        fun createTabView(position: Int): View {
            val context = requireActivity()
            val tabView = AppThemeTabView(context)
            // The tab view observes the activity's lifecycle, not this fragment's view lifecycle.
            requireActivity().lifecycle.addObserver(tabView)

            // Writes the selected flag onto the bean itself, so after this only the bean at
            // selectedPosition has selected set to true.
            getTabPagerBeans()[position].setSelected(position == this.selectedPosition)
            tabView.tabBean = getTabPagerBeans()[position]

            return tabView
        }

        /**
         * With the default getItemId the id is the position, so position 2 gives the tag "f2".
         */
        private fun makeFragmentTag(id: Long): String = "f$id"

        /**
         * Returns the fragment instance kept in the bean rather than building a new one.
         */
        override fun createFragment(position: Int): Fragment = getTabPagerBeans()[position].fragment

        override fun getItemCount(): Int = getTabPagerBeans().size
    }

    // --- View Properties ---
    // Set up once per view: onDestroyView clears them, so a view created again (back from the back
    // stack) gets its own tabs, pager, adapter and mediator.

    private var customTabLayoutOfView: TopCustomIndicatorTabLayout? = null
    private var sectionsAdapterOfView: SectionsPagerAdapter? = null
    private var tabMediatorOfView: TabLayoutMediator? = null
    private var viewPagerOfView: ViewPager2? = null

    private val customTabLayout: TopCustomIndicatorTabLayout
        get() = customTabLayoutOfView ?: rootView.findViewById<TopCustomIndicatorTabLayout>(R.id.tabLayout)!!.apply {
            // Inject bitmap via reflection if needed
            if (getIndicatorBitmap() != null) {
                try {
                    // Looked up on TopCustomIndicatorTabLayout itself; any failure is printed and
                    // the layout is used without the bitmap.
                    val field = TopCustomIndicatorTabLayout::class.java.getDeclaredField("a")
                    field.isAccessible = true
                    field.set(this@apply, getIndicatorBitmap())
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The listener is added here on first access as well as after layout in refreshTabs;
            // refreshTabs removes it first.
            addOnTabSelectedListener(tabSelectedListener)
        }.also { customTabLayoutOfView = it }

    private val sectionsAdapter: SectionsPagerAdapter
        get() = sectionsAdapterOfView ?: SectionsPagerAdapter(this).also { sectionsAdapterOfView = it }

    private val tabMediator: TabLayoutMediator
        get() = tabMediatorOfView ?: TabLayoutMediator(customTabLayout, viewPager) { tab, position ->

        }.also { tabMediatorOfView = it }

    /**
     * Lazy per fragment instance, so it outlives onDestroyView and the same listener is added to
     * each new tab layout.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView as AppThemeTabView?
                tabView?.applySelection(true)
                Logger2.tag("BaseMainTabFragment").debug("poistion的值为" + tab.position)
                // Every user or mediator selection of a tab switches the column theme to that
                // index, which in turn can call onChange.
                ColumnThemeManager.instance.switchTo(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView as AppThemeTabView?
                tabView?.applySelection(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    }

    private val viewPager: ViewPager2
        get() = viewPagerOfView ?: rootView.findViewById<ViewPager2>(R.id.viewPager2)!!.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        // A drag marks the coming settle as user driven and cancels any pending
                        // programmatic flag.
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            pendingScroll = false
                            dragging = true
                        }
                        ViewPager2.SCROLL_STATE_SETTLING -> {
                            // 若不是用户拖拽，则标记为程序触发的切换
                            if (!dragging) {
                                pendingScroll = true
                            }
                        }
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // 结束拖拽
                            onPageSettled(currentItem)
                            dragging = false
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    if (restored) {
                        restored = false
                    }
                    // Keeps the custom tab layout's selection in step with the page, whether
                    // swiped or set in code.
                    customTabLayout.onPageSelected(position)
                    onPageSelectedHook(position)

                    if (pendingScroll) {
                        pendingScroll = false
                    }

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Forwards scroll progress so the tab layout can move its indicator between
                    // tabs.
                    customTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            })
        }.also { viewPagerOfView = it }

    /**
     * Subclass hook, called each time the pager goes idle with the page it stopped on.
     */
    open fun onPageSettled(i: Int) {
    }

    /**
     * Subclass hook, called after the tab layout has been told of the newly selected page.
     */
    open fun onPageSelectedHook(i: Int) {
    }

    private val tabContainer: View?
        get() = rootView?.findViewById<View>(R.id.tabContainer)

    abstract fun hasCustomTabWidths(): Boolean

    // --- Core Logic ---

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    private fun refreshTabs() {
        // With no beans nothing is rebuilt and the tabs keep their last state.
        if (getTabPagerBeans().isEmpty()) {
            return
        }

        // The listener is taken off so the tab selections made while the mediator fills the layout
        // do not switch the theme; it is put back after layout.
        customTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        // TabLayoutMediator cannot be attached twice, so a mediator from an earlier refresh is
        // detached first.
        tabMediator.takeIf { it.isAttached }?.detach()
        customTabLayout.visibility = View.INVISIBLE

        // 优先匹配待选中标签，否则取最后一个默认选中的标签
        var defaultIndex = -1
        // The first bean whose subtitle equals the pending id wins and stops the loop; otherwise
        // the last bean with selected true is kept. For beans A(selected), B, C(selected) and no
        // pending id the index is 2; with pending id equal to B's subtitle it is 1; with neither
        // it falls back to 0.
        for ((i, pagerBean) in getTabPagerBeans().withIndex()) {
            if (selectedColumnId.isNotBlank() && pagerBean.subtitle == selectedColumnId) {
                defaultIndex = i
                break
            }
            if (pagerBean.selected == true) {
                defaultIndex = i
            }
        }
        val index = defaultIndex.takeIf { it != -1 } ?: 0

        currentTabIndex = index

        viewPager.run {
            // Keeps every page alive off screen, so switching tabs does not recreate page views.
            offscreenPageLimit = getTabPagerBeans().size
            if (adapter == null) {
                adapter = sectionsAdapter
            } else {
                (sectionsAdapter).removeStaleFragments()
                sectionsAdapter.notifyDataSetChanged()
            }
        }

        // Set before attach and applyCustomTabViews so createTabView marks the right bean
        // selected.
        sectionsAdapter.setCurrentPosition(currentTabIndex)

        viewPager.setCurrentItem(currentTabIndex, false)

        // Attach fills the tab layout from the adapter, so the tabs only exist from here on.
        tabMediator.attach()

        // Must come after attach, because it walks layout.tabCount.
        applyCustomTabViews(customTabLayout)

        // Runs after the current message; a strip with fewer than two tabs is hidden together with
        // its container.
        customTabLayout.post {
            if (context == null) {
                return@post
            }
            isActivityAvailableWith(activity) {
                val hide = getTabPagerBeans().size < 2
                customTabLayout.visibility = if (hide) View.GONE else View.VISIBLE
                tabContainer?.visibility = if (hide) View.GONE else View.VISIBLE
            }
        }

        // If the tab layout has no valid layout yet, the listener and theme switch wait for its
        // next layout pass; otherwise they run now.
        if (!ViewCompat.isLaidOut(customTabLayout) || customTabLayout.isLayoutRequested) {
            customTabLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed at once so this runs only for the first layout after the refresh.
                    customTabLayout.removeOnLayoutChangeListener(this)
                    if (context != null) {
                        isActivityAvailableWith(activity) {
                            val hide = getTabPagerBeans().size < 2
                            customTabLayout.visibility = if (hide) View.GONE else View.VISIBLE
                            tabContainer?.visibility = if (hide) View.GONE else View.VISIBLE
                            customTabLayout.addOnTabSelectedListener(tabSelectedListener)
                            // Applies the theme of the start tab, since no selection event reached
                            // the listener while it was removed.
                            ColumnThemeManager.instance.switchTo(currentTabIndex)
                        }
                    }
                }
            })
        } else {
            if (context != null) {
                isActivityAvailableWith(activity) {
                    val hide = getTabPagerBeans().size < 2
                    customTabLayout.visibility = if (hide) View.GONE else View.VISIBLE
                    tabContainer?.visibility = if (hide) View.GONE else View.VISIBLE
                    customTabLayout.addOnTabSelectedListener(tabSelectedListener)
                    ColumnThemeManager.instance.switchTo(currentTabIndex)
                }
            }
        }
    }

    private fun applyCustomTabViews(layout: TopCustomIndicatorTabLayout) {
        if (hasCustomTabWidths()) {
            // Each custom view is measured before it goes into its tab, and the widths, in tab
            // order, size the tab params.
            val tabViewWidthList = arrayListOf<Int>()
            for (i in 0 until layout.tabCount) {
                val tabWrapper = layout.getTabAt(i) ?: continue
                val customView = sectionsAdapter.createTabView(i)
                tabViewWidthList.add(measureViewWidth(customView))
                tabWrapper.customView = customView
            }
            // Set via reflection
            val padding = computeTabPadding(tabViewWidthList)
            setTabPadding(padding)
            // Tabs whose getTabAt returned null are skipped, so this list can be shorter than
            // tabCount.
            layout.resetTabParams(tabViewWidthList)
        } else {
            for (i in 0 until layout.tabCount) {
                val tabWrapper = layout.getTabAt(i) ?: continue
                val customView = sectionsAdapter.createTabView(i)
                tabWrapper.customView = customView
            }
            layout.resetTabParams()
        }
    }

    private fun setTabPadding(i: Int) {
        // Zero or negative padding leaves the layout unchanged.
        if (i > 0) {
            try {
                // getDeclaredField looks only at the runtime class, not its superclasses; failures
                // are printed and ignored.
                val field = customTabLayout.javaClass.getDeclaredField("mTabPadding")
                field.isAccessible = true
                field.set(customTabLayout, i)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Records whether the fragment is being rebuilt from saved state.
        restored = bundle != null
        refreshTabs()
        ColumnThemeManager.instance.addObserver(this)
        // Cleared after refreshTabs has used it, so the pending id applies to one build only.
        selectedColumnId = ""

    }

    override fun onChange() {
        // When no config is selected, the indicator color is left unchanged.
        val columnTheme = ColumnThemeManager.instance.getSelectedConfig()
        if (columnTheme != null) {
            // A blank color uses the fallback color below; as the fallback hangs off the result of
            // let, it also runs whenever parseColorThen returns null.
            columnTheme.columnColor.takeIf {
                it.isNotBlank()
            }?.let {
                it.parseColorThen { color ->
                    // Apply color
                    customTabLayout.setIndicatorColor(color)
                }
            } ?: run {
                // Fallback to default
                customTabLayout.setIndicatorColor(Color.parseColor("#0DD75E"))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached views and drops the view-bound objects so the getters rebuild them for the
        // next view.
        clearFindViewCache()
        // Pairs with the registration in initView, which runs again for each new view.
        ColumnThemeManager.instance.removeObserver(this)
        customTabLayoutOfView = null
        sectionsAdapterOfView = null
        tabMediatorOfView = null
        viewPagerOfView = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    
    // --- Public Helper Methods ---

    open fun clearFindViewCache() {
        findViewCache.clear()
    }

    fun getTabFragment(position: Int): Fragment? = sectionsAdapter.getFragmentAt(position)

    open fun reloadTabs() {
        // Empties the list from getTabPagerBeans; refreshTabs then returns at once unless that
        // list is no longer empty.
        getTabPagerBeans().clear()
        refreshTabs()
    }

    /**
     * 安全设置当前tab（避免超出范围）
     */
    protected fun setCurrentTabSafely(position: Int) {
        // No adapter counts as zero items and nothing happens.
        val count = viewPager.adapter?.itemCount ?: 0
        if (count == 0) return
        // Out-of-range positions and the page already shown are ignored; a valid change jumps
        // without smooth scrolling.
        if (position in 0 until count && position != viewPager.currentItem) {
            viewPager.setCurrentItem(position, false)
        }
    }
}

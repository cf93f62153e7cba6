/*
 * Shows a header with tabs above a ViewPager2 whose pages are built from columnInfoList, which
 * create sets before the view exists. initView first wires the header and the page change
 * callback, then initTabs fills tabPagerBeanList, and only then attaches the adapter, because
 * PagerAdapter reads its size and fragments from that list. Page changes come only from header
 * selection, since swiping is turned off. The callback reports selection, scroll color and idle
 * state back here, and the idle handler moves userVisibleHint from the previous page fragment to
 * the current one. Back presses and visibility hints are passed on to the child fragments.
 */
package com.ralbetec.jalnoren.android.story.device

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.jalnoren.android.story.device.widget.DeviceMainHeader
import com.ralbetec.jalnoren.android.story.device.widget.tablayout.DeviceMainPageChangeCallback
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.base.bean.TabItem
import com.ralbetec.jalnoren.core.mvp.BackHandler
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.nfc.NfcAlbumTagBinder
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import theme.setBackgroundColor

/**
 * 功能介绍 设备部分
 */
class DeviceMainFragment : BaseFragment<EmptyViewModel>(), BackHandler {

    /**
     * Page fragment that last had userVisibleHint set to true. It starts as the first tab's
     * fragment and the idle listener replaces it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Read by initTabs and by the header binding in initView, so it must be filled before the view
     * is built.
     */
    var columnInfoList: List<ColumnInfoBean> = ArrayList()
    /**
     * This list outlives view rebuilds, so initTabs deduplicates by title instead of appending the
     * same tabs again.
     */
    private val tabPagerBeanList = ArrayList<TabItem>()
    private val statusBarHeight by lazy {
        ImmersionBar.getStatusBarHeight(requireActivity())
    }
    private val pageChangeCallback = DeviceMainPageChangeCallback()
    private val pagerAdapterLazy by lazy {
        PagerAdapter(this@DeviceMainFragment)
    }

    override fun handleBackPress(): Boolean {
        // any stops at the first child that handles the press, so later tabs are not asked.
        return tabPagerBeanList.any { (it.fragment as? BackHandler)?.handleBackPress() == true }
    }

    private fun initTabs() {
        // Colors are rebuilt on every call, which is why tabs that already exist re-register their
        // colors in the else branch below.
        pageChangeCallback.clearBgColors()
        columnInfoList.forEachIndexed { index, itemBean ->
            // 去重判断
            val existingTab = tabPagerBeanList.firstOrNull { it.title == itemBean.columnName }
            if (existingTab == null) {
                val tabInfo = TabItem()
                // Every new title adds a tab. The tab only gets an index, title and fragment when
                // dataCode is RouteInfo or UrlInfo and the name matches one of the two cases.
                when (itemBean.dataCode) {
                    "RouteInfo", "UrlInfo" -> {
                        tabInfo.index = index
                        tabInfo.title = itemBean.columnName
                        when (itemBean.columnName) {
                            "设备" -> {
                                tabInfo.fragment = DeviceHostFragment.newInstance(itemBean, index)
                                // Colors are ARGB hex: opaque white here, and fully transparent
                                // white for the 公仔 tab so the background shows through.
                                pageChangeCallback.addBgColor(index, "#FFFFFFFF")
                            }
                            "公仔" -> {
                                tabInfo.fragment = DollRoleFragment.newInstance(itemBean, index)
                                pageChangeCallback.addBgColor(index, "#00FFFFFF")
                            }
                        }
                    }
                }
                tabPagerBeanList.add(tabInfo)
            } else if (existingTab.index == index) {
                when (itemBean.columnName) {
                    "设备" -> pageChangeCallback.addBgColor(index, "#FFFFFFFF")
                    "公仔" -> pageChangeCallback.addBgColor(index, "#00FFFFFF")
                }
            }
        }
        currentFragment = tabPagerBeanList.firstOrNull()?.fragment
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Sizes the placeholder to the status bar height, which is read once, lazily, from the
        // activity.
        ConstraintProperties(findStatusBarPlaceholder())
            .constrainHeight(statusBarHeight)
        findHeader().run {
            bindColumnInfo(columnInfoList)
            // Swiping is disabled below, so this header callback is the only thing that changes
            // the page.
            setSelectBlock { position ->
                findViewPager().currentItem = position
            }
            setOnClickNfcStart {
                with(NfcManager.instance) {
                    startNfcBind(requireActivity())
                    NfcAlbumTagBinder.setTag("右上角NFC按钮")
                }
            }
        }
        pageChangeCallback.run {
            setPageSelectListener { position ->
                if (position >= 0 && position < tabPagerBeanList.size) {
                    val title = tabPagerBeanList[position].title
                    findHeader().updateGroupVisibility(title)
                }
            }
            setScrollColorListener { color ->
                findBgHeadView().setBackgroundColor(color)
            }
            setIdleListener {
                val currentPosition = findViewPager().currentItem
                // Clears the old page's hint before setting the new one. An out-of-range position
                // leaves currentFragment null.
                currentFragment?.userVisibleHint = false
                currentFragment = getLazyPagerAdapter().getFragmentAt(currentPosition)
                currentFragment?.userVisibleHint = true
            }
        }
        // Must run before the adapter is set, because getItemCount reads tabPagerBeanList.
        initTabs()
        findViewPager().run {
            offscreenPageLimit = 1
            adapter = getLazyPagerAdapter()
            isUserInputEnabled = false
            registerOnPageChangeCallback(
                pageChangeCallback
            )
        }
    }

    override fun loadData() {
        super.loadData()
        showContent()
    }

    override fun getHeaderTitle(): Nothing? {
        return null
    }

    override fun setUserVisibleHint(userVisible: Boolean) {
        super.setUserVisibleHint(userVisible)
        try {
            // childFragmentManager throws when the fragment has no host, so the loop only runs
            // while it is attached.
            if (host != null) {
                childFragmentManager.fragments.forEach {
                    if (it is BaseFragment<*>) {
                        it.userVisibleHint = userVisible
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun findHeader() = requireView().findViewById<DeviceMainHeader>(R.id.device_main_header)

    private fun findViewPager() = requireView().findViewById<ViewPager2>(R.id.device_main_view_pager)

    private fun getLazyPagerAdapter() = pagerAdapterLazy

    private fun findStatusBarPlaceholder() = requireView().findViewById<View>(R.id.status_bar_placeholder)
    private fun findBgHeadView() = requireView().findViewById<View>(R.id.story_recommend_bg_head)

    override fun getStatusLayoutId(): Int {
        return R.layout.listen_device_main_fragment
    }

    inner class PagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Returns the instance stored in the tab rather than creating one, so the pager and
            // getFragmentAt refer to the same object.
            return tabPagerBeanList[position].fragment
        }

        override fun getItemCount() = tabPagerBeanList.size

        fun getFragmentAt(position: Int): Fragment? {
            // Positions outside the list give null instead of throwing.
            return if (position in 0 until tabPagerBeanList.size) {
                tabPagerBeanList[position].fragment
            } else {
                null
            }
        }
    }

    companion object {
        /**
         * Factory that hands the column list to the new fragment before it is attached.
         */
        fun create(columnInfoList: List<ColumnInfoBean>): DeviceMainFragment = DeviceMainFragment()
            .apply {
                this.columnInfoList = columnInfoList
            }
    }
}

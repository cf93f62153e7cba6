/*
 * Builds a main page's top tabs from a column list passed in arguments, keeping columns whose
 * dataCode is "RouteInfo" or "UrlInfo" and backing each with either a RecommendPageFragment or a
 * NestedWebViewFragment. The column list must arrive through setArguments before the lazy tab list
 * is first read, because that list is built once and never rebuilt. Base-class page hooks then
 * move exposure between recommendation pages, schedule their loads and report the viewed column.
 * Back presses are offered to each tab's fragment in turn, and tab padding spreads the spare
 * screen width across the tabs.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment

import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.android.story.recommend.v2.fragment.RecommendPageFragment
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.base.bean.TabItem
import com.ralbetec.jalnoren.base.utils.UrlUtils
import com.ralbetec.jalnoren.core.mvp.BackHandler
import uiutil.dismissAllPopups
import java.util.Locale

class MainTabFragment : BaseMainTabFragment(),BackHandler{

    /**
     * Set only from the "ColumnList" parcelable list in setArguments; while it is null, no tabs
     * are built.
     */
    private var columnList: ArrayList<ColumnInfoBean>? = null

    /**
     * The tab last settled on; switchToTab turns its exposure off before turning the new tab's
     * exposure on.
     */
    private var currentFragment: Fragment? = null

    private val tag = "MainTabParentFragment"

    //缓存方案
    val cacheable = true
    /**
     * TabItem.index keeps the column's position in columnList, not its position in this list, so
     * skipped columns make the two differ: if columns 0 and 2 are kept, tab positions 0 and 1 hold
     * index 0 and 2.
     */
    private val tabPagerBeanList: ArrayList<TabItem> by lazy {
        ArrayList<TabItem>().also { list ->
            columnList?.forEachIndexed { index, columnInfoBean ->
                if(columnInfoBean.dataCode == "RouteInfo" || columnInfoBean.dataCode == "UrlInfo") {
                    // The id is lowercased before its "action" query parameter is read; a null id
                    // gives an empty string.
                    val action = UrlUtils.getQueryParam(
                        columnInfoBean.id?.lowercase(Locale.getDefault()) ?: "", "action"
                    )
                    // RouteInfo columns are kept only for the two story actions, while UrlInfo
                    // columns are always kept.
                    if("story_page" == action || "story_recommendpage" == action
                        || "UrlInfo" == columnInfoBean.dataCode) {
                        list.add(TabItem().apply {
                            this.index = index
                            selected = columnInfoBean.columnTheme().defaultColumn == 1
                            title = columnInfoBean.columnName
                            subtitle = columnInfoBean.columnID
                            // For showType 2, tag holds the normal icon and url the active icon,
                            // falling back to the normal one when the active icon is blank. Both
                            // are preloaded into Glide only while the activity is available, and
                            // blank values are skipped.
                            if (columnInfoBean.showType == 2) {
                                tag = columnInfoBean.normalIco
                                url = columnInfoBean.activelIco.takeIf { !it.isNullOrBlank() }?:columnInfoBean.normalIco
                                activity.isActivityAvailableWith {
                                    Glide.with(this)
                                        .takeIf { !tag.isNullOrBlank() }
                                        ?.load(tag)
                                        ?.preload()
                                    Glide.with(this)
                                        .takeIf { !url.isNullOrBlank() }
                                        ?.load(url)
                                        ?.preload()
                                }
                            }
                            // For UrlInfo, the column id becomes the page URL and the title bar is
                            // hidden.
                            fragment = if("UrlInfo" == columnInfoBean.dataCode){
                                NestedWebViewFragment().apply {
                                    arguments = bundleOf().apply {
                                        putBoolean("is_show_titlebar", false)
                                        putString("url_key", columnInfoBean.id ?: "")
                                        putBoolean("is_do_onpause", false)
                                        putBoolean("url_is_header", true)
                                    }
                                }
                            }else{
                                RecommendPageFragment.newInstance(columnInfoBean, index)
                            }

                        })
                    }
                }
            }
        }
    }

    private fun switchToTab(position: Int) {
        (currentFragment as? RecommendPageFragment)?.refreshExposure(false)
        val tabFragment = getTabFragment(position)
        currentFragment = tabFragment
        (currentFragment as? RecommendPageFragment)?.refreshExposure(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tabs are asked in list order, and the first one that consumes the press ends the loop.
     */
    override fun handleBackPress(): Boolean {
        getTabPagerBeans().forEach { item ->
            val fragment = item.fragment
            if (fragment is BackHandler) {
                if((fragment as BackHandler).handleBackPress()) {
                    return true
                }
            }
        }
        return false
    }

    fun handleToColumnAction(bundle: Bundle?) {
        bundle ?: return
        if ("toColumn" != bundle.getString("action")) {
            return
        }
        val columns = bundle.getStringArray("columns") ?: return
        // Only the first column whose columnID is listed is selected, at the tab position whose
        // item holds its index in columnList.
        columnList?.forEachIndexed { index, columnInfoBean ->
            if (columns.contains(columnInfoBean.columnID)) {
                // Column index is mapped to tab position through TabItem.index, since skipped
                // columns shift the positions.
                val tabPosition = getTabPagerBeans().indexOfFirst { it.index == index }
                if (tabPosition >= 0) {
                    setCurrentTabSafely(tabPosition)
                }
                return
            }
        }
    }

    override fun onPageSettled(position: Int) {
        super.onPageSettled(position)
        switchToTab(position)
    }

    /**
     * An IllegalStateException from the superclass, such as when the fragment's state is already
     * saved, is printed and swallowed, and the column list is then read from whatever arguments
     * are still set.
     */
    override fun setArguments(arguments: Bundle?) {
        try {
            super.setArguments(arguments)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // Has no effect on tabs already built, because tabPagerBeanList is lazy.
        this.arguments?.getParcelableArrayList<ColumnInfoBean>("ColumnList")?.let {
            this.columnList = it
        }
    }

    /**
     * 获取顶部tab的内容列表
     */
    override fun getTabPagerBeans(): ArrayList<TabItem> {
        return tabPagerBeanList
    }

    override fun hasCustomTabWidths(): Boolean = true

    /**
     * 计算顶部tab的间距
     */
    override fun computeTabPadding(tabViewWidthList: ArrayList<Int>): Int {
        // Each tab uses its width plus padding on both sides, and the leftover screen width is
        // split per tab and then halved per side. For a 1080 screen, padding 10 and tabs of 200
        // and 300: used 540, spare 540, 270 per tab, 135 per side, result 145. If the tabs
        // overflow the screen, the result is just paddingSpace.
        val paddingSpace =
            resources.getDimensionPixelSize(R.dimen.main_tab_extra_padding)
        val metrics = resources.displayMetrics
        val totalWidth = metrics.widthPixels
        var widthAll = 0
        for (width in tabViewWidthList) {
            widthAll += width + paddingSpace * 2
        }
        widthAll = if (totalWidth > widthAll) totalWidth - widthAll else 0
        return paddingSpace + widthAll / tabViewWidthList.size.coerceAtLeast(1) / 2
    }

    override fun onPageSelectedHook(position: Int) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= getTabPagerBeans().size) return
        val item = getTabPagerBeans()[position]
        val fragment = item.fragment
        if (fragment is RecommendPageFragment) {
            // The load is delayed by 500 ms when dismissAllPopups returns true, and is immediate
            // otherwise or when there is no activity.
            val refreshDelay = activity?.takeIf{ it.dismissAllPopups() }?.let {
                500L
            }
            fragment.scheduleLoad(refreshDelay?:0L)
            columnList?.getOrNull(item.index)?.columnID?.let {  columnID->
                ActivationReporter.viewActivatingWithColumnID("首页", columnID)
            }
        }
    }

    /**
     * Only switches to the content view; tab pages load themselves.
     */
    override fun loadData() {
        showContent()
    }

    override fun getHeaderTitle(): String? = null

    override fun getStatusLayoutId(): Int = R.layout.main_frag_status
}

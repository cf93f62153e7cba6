/*
 * Base for section parsers that turn one AreaData block into list rows. It holds the shared
 * ContentLayoutBuilder and its own StyleParser, both created on first use, and routes item
 * conversion through the AreaDataParserDelegate passed in. PageDataParser picks a subclass by
 * supportsModule and calls appendHeader on it. Subclasses can use buildTabs to group parsed items
 * per tab.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.HeaderArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.android.story.recommend.v2.tabReadCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData

abstract class BaseAreaDataParser(val mAreaDataFieldParserDelegate: AreaDataParserDelegate) {

    private val layoutHelperLazy = lazy { ContentLayoutBuilder.getInstance() }
    private val headerHelperLazy = lazy { StyleParser() }
    protected val layoutHelper by layoutHelperLazy
    protected val headerHelper by headerHelperLazy
    protected val delegate: AreaDataParserDelegate get() = mAreaDataFieldParserDelegate
    /**
     * 添加标题
     */
    open fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        // By default only the section header is added. The method returns true exactly when a
        // HeaderArea was appended, and false when buildHeader gave null.
        val header = headerHelper.buildHeader(pageID, areaData.areaID, areaData.moduleCode, areaData.style)
        return if (header != null) {
            rvModelList.add(HeaderArea(header, columnBean))
            true
        } else {
            false
        }
    }

    /**
     * 业务数据构建
     */
    protected fun buildTabs(
        areaData: AreaData,
        pageID: String,
        defaultTabCounts: Int,
        defaultDataCounts: Int
    ): MutableList<TabPageAreaData> {
        val tabs = mutableListOf<TabPageAreaData>()
        val realTabCounts = areaData.readCountOrDefault(defaultTabCounts)
        // areaTab must be non-null here, or the !! throws. Tabs past the count are skipped, not
        // stopped: the loop still visits them but adds nothing. With a count of 3 and 5 tabs, only
        // the first 3 are built.
        areaData.areaTab!!.forEachIndexed { index, areaDataTab ->
            if (tabs.size >= realTabCounts) return@forEachIndexed
            val areaTabName = areaDataTab.areaTabName
            val headSubtitle = areaDataTab.style?.fieldData?.headSubtitle ?: ""
            val guidePicUrl = areaDataTab.style?.fieldData?.guidePicUrl ?: ""
            val itemList = mutableListOf<BasePageAreaData>()
            val realDataCounts = areaDataTab.tabReadCountOrDefault(defaultDataCounts)
            // items
            areaDataTab.data?.forEach {
                // Only parsed items count toward the cap, because nulls from parseItem are
                // dropped. A tab can therefore end up with an empty item list.
                if (itemList.size >= realDataCounts) {
                    return@forEach
                }
                mAreaDataFieldParserDelegate.parseItem(pageID, areaData.areaID, areaData.moduleCode, areaData.areaName, areaData.style?.headerTitle ?: "", it)?.let { result ->
                    itemList.add(result)
                }
            }
            val tabPageHead = headerHelper.buildTabHeader(pageID, areaData.areaID, areaData.moduleCode, areaDataTab.style)
            tabs.add(TabPageAreaData(areaTabName, itemList, tabPageHead, headSubtitle, guidePicUrl).apply {
                areaID = areaData.areaID
                moduleName = areaData.areaName
                headTitle = areaData.style?.headerTitle ?: ""
                // analyticsIndex is the tab's position in areaTab. Tabs are only cut from the end,
                // so it also matches the tab's position in the returned list.
                analyticsIndex = index
            })
        }
        return tabs
    }

    /**
     * 是否支持模块
     */
    abstract fun supportsModule(moduleCode: String): Boolean

}

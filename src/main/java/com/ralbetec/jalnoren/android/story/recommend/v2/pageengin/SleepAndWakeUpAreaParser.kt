/*
 * Builds a tab section for the sleep and wake-up area. buildTabs produces the tab data, then only
 * the two named tabs with at least two items each are kept, and the first kept tab becomes the
 * selected one.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import app.recommend.area.TabSection
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class SleepAndWakeUpAreaParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {
    override fun supportsModule(moduleCode: String): Boolean =
        "StoryData_SleepAndWakeUp" == moduleCode

    override fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        // A null or empty tab list returns false before the header is added.
        areaData.areaTab ?: return false
        if (areaData.areaTab.isNullOrEmpty()) { return false }

        super.appendHeader(pageID, areaData, rvModelList, columnBean)

        val tabModelList = buildTabs(areaData, pageID, 2, 4)
        // An explicit iterator is used so tabs can be removed safely while walking the list.
        val iterator = tabModelList.iterator()
        // 只保留“哄睡”和“叫早”且至少有两条数据的标签
        while (iterator.hasNext()) {
            val thatTabData = iterator.next()
            if (thatTabData.tabName != "哄睡" && thatTabData.tabName != "叫早") {
                iterator.remove()
                continue
            }
            if (thatTabData.dataList.size < 2) {
                iterator.remove()
            }
        }
        if (tabModelList.isNotEmpty()) {
            // Every item gets its tab's position in the filtered list. If the first built tab was
            // dropped, the items of the former second tab get 0.
            tabModelList.forEachIndexed { tabIndex, tabPageAreaData ->
                tabPageAreaData.dataList.forEach { pageAreaData ->
                    pageAreaData.analyticsIndex = tabIndex
                }
            }
            // The selected tab is whichever kept tab came first in buildTabs order.
            val selectedTab = tabModelList[0].tabName
            rvModelList.add(
                TabSection(tabModelList, selectedTab, columnBean = columnBean,
                    areaBean = SimpleAreaBean(areaData.areaID)))
            rvModelList += ColumnOnlyArea(columnBean)
            return true
        }
        // When filtering leaves no tabs, the method still returns true, and the base header stays
        // in rvModelList without a section after it.
        return true
    }
}

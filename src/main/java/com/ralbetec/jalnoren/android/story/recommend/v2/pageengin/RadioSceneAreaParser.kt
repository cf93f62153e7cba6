/*
 * Turns a radio-scene area into one tabbed list entry. Each area tab is parsed through the
 * delegate into page items, and every tab that yields at least one item adds both a
 * TabPageAreaData and a RadioSceneStyle keyed by the tab name. The base header goes first, then
 * the TabArea. A ColumnOnlyArea follows only when some tab produced items.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import app.recommend.area.TabArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioSceneStyle
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class RadioSceneAreaParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {
    override fun supportsModule(moduleCode: String): Boolean =
        "StoryData_RadioScene" == moduleCode

    override fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        // A missing or empty tab list returns false before anything is appended, so rvModelList is
        // left unchanged in that case.
        val areaTabList = areaData.areaTab ?: return false
        if (areaTabList.isEmpty()) { return false }

        super.appendHeader(pageID, areaData, rvModelList, columnBean)

        val tabPageAreaDataList = mutableListOf<TabPageAreaData>()
        val stylesMap = mutableMapOf<String, RadioSceneStyle>()
        areaTabList.forEachIndexed { index, areaTab ->
            val tabName = areaTab.areaTabName
            val dataList = mutableListOf<BasePageAreaData>()
            // This is the per-tab cap on kept items, and it is 3 when the tab has no style.
            // Entries the delegate rejects do not count toward it: with 5 entries, a cap of 3 and
            // the second entry rejected, entries 1, 3 and 4 are kept.
            val readCount = areaTab.style?.readCount ?: 3
            areaTab.data?.forEach { dataBean ->
                if (dataList.size < readCount) {
                    // Every item in a tab gets the tab's position as analyticsIndex, not its own
                    // position within the tab.
                    mAreaDataFieldParserDelegate.parseItem(
                        pageID, areaData.areaID, areaData.moduleCode, areaData.areaName,
                        areaData.style?.headerTitle ?: "", dataBean
                    )?.let { pageAreaData ->
                        pageAreaData.analyticsIndex = index

                        dataList += pageAreaData
                    }
                }
            }

            if (dataList.isNotEmpty()) {
                tabPageAreaDataList += TabPageAreaData(tabName, dataList, null, "", "")
                // Styles are keyed by tab name, so two tabs with the same name keep only the later
                // style while both tab entries stay in the list. Missing fieldData values become
                // empty strings.
                stylesMap.put(
                    tabName, RadioSceneStyle(
                        areaTab.style?.fieldData?.sceneBGPic ?: "",
                        areaTab.style?.fieldData?.playerBGColor ?: "",
                        areaTab.style?.fieldData?.sceneGIF ?: "",
                        areaTab.style?.fieldData?.sceneBGColor ?: "",
                        areaTab.style?.fieldData?.secondaryPageHeadPic ?: "")
                )
            }
        }

        // The TabArea is appended even when no tab produced items; it then carries an empty list
        // and map, and true is still returned.
        rvModelList.add(TabArea(tabPageAreaDataList, stylesMap, columnBean = columnBean, areaBean = SimpleAreaBean(areaData.areaID)))
        if (tabPageAreaDataList.isNotEmpty()) {
            rvModelList += ColumnOnlyArea(columnBean)
        }
        return true
    }
}

/*
 * Builds one FunctionGroupArea for the function-entrance module from at most two tabs. Each tab's
 * parsed items become one child area, chosen by the tab name. "电台" gives a FunctionArea, and "推广"
 * gives a RatioListArea whose ratio depends on isTablet. Other names, and tabs with no parsed
 * items, add nothing. The group and a spacer are appended after the base header.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.FunctionArea
import app.recommend.area.FunctionGroupArea
import app.recommend.area.RatioListArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.view.isTablet

class FunctionEntranceAreaParser(areaDataParser: AreaDataParserDelegate) :
    BaseAreaDataParser(areaDataParser) {

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_FunctionEnterance"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        val areaTabList = areaData.areaTab
        // A module with no tabs adds nothing, not even the base header.
        if (areaTabList.isNullOrEmpty()) return false
        super.appendHeader(pageID, areaData, rvModelList, columnBean)
        // The group and every child area share this one areaBean instance.
        var areaBean = SimpleAreaBean(areaData.areaID)
        // The group starts empty and is filled in tab order. It is added even when no tab produced
        // a child: two tabs with unknown names give an empty group plus the spacer.
        val functionGroupArea =
            FunctionGroupArea(mutableListOf(), columnBean, areaBean)
        // 最多处理前两个 Tab
        areaTabList.take(2).forEachIndexed { _, tabItem ->
            val pageAreaDataList = mutableListOf<BasePageAreaData>()
            // The limit applies per tab. Items that parse to null don't use it up, so readCount 3
            // over 5 items keeps the first three that parse.
            val readCount = tabItem.style?.readCount ?: 3

            tabItem.data?.forEach { item ->
                if (pageAreaDataList.size < readCount) {
                    // Every item gets the module's header title, not the tab's name.
                    val headTitle = areaData.style?.headerTitle ?: ""
                    val parseItem = delegate.parseItem(
                        pageID,
                        areaData.areaID,
                        areaData.moduleCode,
                        areaData.areaName,
                        headTitle,
                        item
                    )
                    if (parseItem != null) {
                        pageAreaDataList.add(parseItem)
                    }
                }
            }
            if (pageAreaDataList.isNotEmpty()) {
                when (tabItem.areaTabName) {
                    "电台" -> {
                        functionGroupArea.functionAreas.add(
                            FunctionArea(
                                0,
                                functionData = pageAreaDataList,
                                columnBean = columnBean,
                                areaBean = areaBean
                            )
                        )
                    }
                    "推广" -> {
                        // The ratio string is passed as is to RatioListArea, with a separate value
                        // for tablets.
                        val aspectRatio = if (isTablet()) "340:105" else "161.5:72"
                        functionGroupArea.functionAreas.add(
                            RatioListArea(
                                areaDataList = pageAreaDataList,
                                columnBean = columnBean,
                                ratio = aspectRatio,
                                hasModuleTitle = false,
                                areaBean = areaBean
                            )
                        )
                    }
                }
            }
        }
        rvModelList.add(functionGroupArea)
        rvModelList.add(ColumnOnlyArea(columnBean))
        // Returns true once any tab exists, however many child areas were made.
        return true
    }
}

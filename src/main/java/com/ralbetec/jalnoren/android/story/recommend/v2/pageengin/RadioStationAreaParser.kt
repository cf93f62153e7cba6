/*
 * Turns a radio-station area into up to three RadioArea rows after the base header, closed by a
 * ColumnOnlyArea. If none of the first three entries parses as RadioAlbumPageAreaData, everything
 * this method appended is removed and false is returned.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RadioArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class RadioStationAreaParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {
    override fun supportsModule(moduleCode: String): Boolean =
        moduleCode == "StoryData_RadioStation"

    override fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        val dataList = areaData.data ?: return false
        val areaStyle = areaData.style ?: return false
        // This count only decides whether the area is shown at all: zero or below returns false.
        // The number of rows is set by take(3), not by this value.
        val healReadCount = areaData.readCountOrDefault(areaStyle.readCount)
        if (dataList.isEmpty() || healReadCount <= 0) {
            return false
        }

        // The size is recorded so the header appended by super can be removed again if no row is
        // produced.
        val headerStart = rvModelList.size
        super.appendHeader(pageID, areaData, rvModelList, columnBean)
        var addedCount = 0
        // analyticsIndex is the position among the first three raw entries, so skipped entries
        // leave gaps, for example rows indexed 0 and 2.
        dataList.take(3).forEachIndexed { index, dataBean ->
            mAreaDataFieldParserDelegate.parseItem(
                pageID, areaData.areaID, areaData.moduleCode, areaData.areaName,
                areaData.style?.headerTitle ?: "", dataBean
            )?.let { pageAreaData ->
                if (pageAreaData is RadioAlbumPageAreaData) {
                    pageAreaData.analyticsIndex = index
                    rvModelList += RadioArea(pageAreaData, columnBean)
                    addedCount ++
                }
            }
        }
        if (addedCount == 0) {
            // Clearing this sublist view removes only what was appended from headerStart on,
            // leaving earlier areas intact.
            rvModelList.subList(headerStart, rvModelList.size).clear()
            return false
        }

        rvModelList += ColumnOnlyArea(columnBean)
        return true
    }
}

/*
 * Handles the Recommend and Promote modules. It turns an area's items into one banner row, with an
 * optional header above it and a column row after it.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.HeaderArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.RecommendImageHelper
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class RecommendAreaParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) :
    BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    override fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        // Returns false and adds nothing when data or style is null, when data is empty, or when
        // the read count is not positive.
        val data = areaData.data ?: return false
        val style = areaData.style ?: return false
        val rows = areaData.readCountOrDefault()
        val infoList = mutableListOf<BasePageAreaData>()
        var isHeaderAdd = false
        if (data.isNotEmpty() && rows > 0) {
            val header = headerHelper.buildHeader(pageID, areaData.areaID, areaData.moduleCode, areaData.style)
            isHeaderAdd = header != null
            if (header != null) {
                // Promote headers never offer a show-more entry.
                if (areaData.moduleCode == "Promote") {
                    header.showMore = false
                }
                rvModelList.add(HeaderArea(header, columnBean))
            }
            // Only items with an index below rows are parsed. With rows 2 and 4 items, indices 0
            // and 1 are tried. analyticsIndex keeps the source index, so an item that fails to
            // parse leaves a gap.
            data.forEachIndexed { index, areaDataItem ->
                if (index < rows) {
                    mAreaDataFieldParserDelegate.parseItem(
                        pageID, areaData.areaID, areaData.moduleCode, areaData.areaName,
                        areaData.style?.headerTitle ?: "", areaDataItem
                    )
                        ?.let { areaPageData ->
                            areaPageData.analyticsIndex = index
                            infoList.add(areaPageData)
                        }
                }
            }
            // The banner is added even when no item parsed. The outline key treats exactly one
            // parsed item as single.
            rvModelList.add(
                RecommendImageHelper.createBannerItem(
                    infoList, columnBean,
                    getOutlineKey(style, infoList.size == 1),
                    isHeaderAdd,
                    areaData,
                )
            )
            // The trailing column row is added only when at least one item parsed.
            if (infoList.isNotEmpty()) {
                rvModelList.add(ColumnOnlyArea(columnBean))
            }
            return true
        }
        return false
    }

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "Recommend" ||
                moduleCode == "Promote"
    }

}

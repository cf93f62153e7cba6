/*
 * Builds a ranking section. Up to readCount raw entries are parsed through the delegate, and only
 * CollectionInfoPageAreaData results are kept. When any are kept, the base header, an AlbumSection
 * with the parsed layout and a ColumnOnlyArea are appended in that order.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.AlbumSection
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class RankAreaParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {
    override fun supportsModule(moduleCode: String): Boolean =
        "StoryData_RankData" == moduleCode

    override fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        val dataList = areaData.data ?: return false
        if (dataList.isEmpty()) {
            return false
        }
        // The layout is parsed before any item and whether or not a section ends up appended.
        val layout = headerHelper.parseLayout(areaData)
        val modelList = mutableListOf<CollectionInfoPageAreaData>()
        // The limit counts raw positions, so rejected entries and entries of other types still use
        // up slots. With a count of 2 and the first entry of another type, at most one item is
        // kept.
        val readCount = areaData.readCountOrDefault(2)
        dataList.forEachIndexed { index, dataBean ->
            if (index < readCount) {
                mAreaDataFieldParserDelegate.parseItem(
                    pageID, areaData.areaID, areaData.moduleCode, areaData.areaName,
                    areaData.style?.headerTitle ?: "", dataBean
                )?.let { pageAreaData ->
                    if (pageAreaData is CollectionInfoPageAreaData) {
                        // A kept item takes its position in modelList: if raw entry 1 is kept
                        // after raw entry 0 was skipped, its index is 0.
                        modelList += pageAreaData
                    }

                    // 索引取过滤后列表的最后位置，而不是原始数据的位置
                    pageAreaData.analyticsIndex = modelList.lastIndex
                }
            }
        }

        // The header is added only here, so nothing has to be rolled back. The method returns true
        // whether or not anything was appended.
        if (modelList.isNotEmpty()) {
            super.appendHeader(pageID, areaData, rvModelList, columnBean)
            rvModelList += AlbumSection(modelList, layout, columnBean, SimpleAreaBean(areaData.areaID))
            rvModelList += ColumnOnlyArea(columnBean)
        }
        return true
    }
}

/*
 * Turns a "Scene" area into one AlbumDataSection of parsed items, placed after the base header,
 * with a trailing ColumnOnlyArea when the section has items. The header is appended before the
 * data check, so the branch for empty data or a non-positive count removes it again and returns
 * false.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.AlbumDataSection
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class SceneAreaParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {
    override fun supportsModule(moduleCode: String): Boolean =
        "Scene" == moduleCode

    override fun appendHeader(pageID: String, areaData: AreaData, rvModelList: MutableList<RecommendArea>, columnBean: SimpleColumnBean): Boolean {
        val data = areaData.data ?: return false
        val style = areaData.style ?: return false
        val headerStart = rvModelList.size
        super.appendHeader(pageID, areaData, rvModelList, columnBean)
        // The count from readCountOrDefault(5) both limits how many raw positions are parsed and,
        // when not positive, sends control to the removal branch.
        val readCount = areaData.readCountOrDefault(5)
        val modelList = mutableListOf<BasePageAreaData>()
        if (data.isNotEmpty() && readCount > 0) {
            data.forEachIndexed { index, dataBean ->
                if (index < readCount) {
                    mAreaDataFieldParserDelegate.parseItem(
                        pageID, areaData.areaID, areaData.moduleCode, areaData.areaName,
                        areaData.style?.headerTitle ?: "", dataBean
                    )?.let { pageAreaData ->
                        if (pageAreaData is AudioAlbumPageAreaData) {
                            // Audio album items are given the raw entry's title as their album
                            // title.
                            pageAreaData.albumTitle = dataBean.title
                        }
                        // analyticsIndex is the raw position, so entries the delegate drops leave
                        // gaps in the sequence.
                        pageAreaData.analyticsIndex = index
                        modelList += pageAreaData
                    }
                }
            }
        } else {
            rvModelList.subList(headerStart, rvModelList.size).clear()
            return false
        }
        // The section is appended even when every entry was dropped. Both paths return true; only
        // the ColumnOnlyArea depends on modelList being non-empty.
        rvModelList += AlbumDataSection(modelList, columnBean, SimpleAreaBean(areaData.areaID))
        if (modelList.isNotEmpty()) {
            rvModelList += ColumnOnlyArea(columnBean)
            return true
        }
        return true
    }
}

/*
 * Turns an area whose module code is "Scene" into one AlbumAreaListItem holding up to readCount
 * parsed items, with 5 passed to readCountOrDefault as the fallback count. Unlike the audio album
 * handler, it appends no header and keeps every parsed type.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.pageengin

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.RecommendArea
import app.search.AlbumAreaListItem

class SceneAreaHandler(areaFileDataParser: AreaDataParserDelegate) :
    BaseAreaDataParser(areaFileDataParser) {
    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "Scene"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean,
    ): Boolean {
        val areaList = areaData.data
        val style = areaData.style
        if (areaList == null) {
            return false
        }
        if (style == null) {
            return false
        }

        val readCount = readCountOrDefault(areaData, 5)
        var pageData = ArrayList<BasePageAreaData>()
        // The null, empty and count checks all return false before anything is added to
        // rvModelList.
        if (areaList.isEmpty() || readCount <= 0) {
            return false
        }
        areaList.forEachIndexed { index, it ->
            if (index < readCount) {
                val tmpData = delegate.parseItem(
                    pageID,
                    areaData.areaID,
                    areaData.moduleCode,
                    areaData.areaName,
                    areaData.style?.headerTitle ?: "",
                    it
                )
                if (tmpData != null) {
                    // Null parse results are dropped, and any BasePageAreaData subtype is kept.
                    pageData.add(tmpData)
                }
            }
        }
        // The whole list becomes a single model. If every item parsed to null, the item is still
        // added with an empty list and true is returned.
        rvModelList.add(AlbumAreaListItem(pageData))
        return true
    }
}

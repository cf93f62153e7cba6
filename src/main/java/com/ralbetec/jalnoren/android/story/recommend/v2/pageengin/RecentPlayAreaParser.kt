/*
 * Adds a single ModuleHeaderArea for the recent-play module, built by headerHelper and named after
 * the area. It reads no items and always returns true.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ModuleHeaderArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class RecentPlayAreaParser(areaDataParser: AreaDataParserDelegate) :
    BaseAreaDataParser(areaDataParser) {
    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_RecentPlayRecord"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // super.appendHeader is not called, so this header row is the only row the module adds.
        val headerData = headerHelper.buildHeader(
            pageID = pageID,
            areaID = areaData.areaID,
            moduleCode = areaData.moduleCode,
            style = areaData.style
        )
        // Unlike the jalrivel parser, a null headerData is passed through instead of skipping the
        // header. No ColumnOnlyArea follows it.
        rvModelList.add(
            ModuleHeaderArea(
                headerInfo = headerData,
                columnBean = columnBean,
                moduleName = areaData.areaName
            )
        )
        return true
    }
}

/*
 * Walks every area of a server page and numbers each area's items with sortIndex. The first
 * subclass parser whose supportsModule accepts the area's moduleCode then adds that area's rows
 * through appendHeader.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import logging.Logger2

/**
 * 解析服务器返回的整个页面数据
 */
abstract class PageDataParser {

    protected val areaDataParser = AreaDataParserDelegate()

    abstract val parsers: List<BaseAreaDataParser>

    fun parsePage(
        pageServerBean: PageServerBean,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ) {
        val pageID = pageServerBean.pageID
        pageServerBean.areaData.forEach { areaData ->
            // 这里对数据内容也做一个index设置
            areaData.data?.forEachIndexed { index, areaDataItem ->
                areaDataItem.sortIndex = index
            }
            for (parser in parsers) {
                // An exception from a parser is only logged with the area name. The loop then
                // moves on to the next parser, so a later one can still handle the area.
                try {
                    if (parser.supportsModule(areaData.moduleCode)) {
                        parser.appendHeader(pageID, areaData, rvModelList, columnBean)
                        break
                    }
                } catch (e: Exception) {
                    Logger2.d("${areaData.areaName}")
                }
            }
        }
    }
}

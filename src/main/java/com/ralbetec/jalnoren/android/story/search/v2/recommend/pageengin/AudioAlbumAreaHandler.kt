/*
 * Builds recycler models for areas whose module code is "Audio_Album". appendHeader parses up to
 * readCount raw items through the delegate and keeps only AudioAlbumPageAreaData results. It fills
 * in their show fields, title and a cover tag from PriceIconResolver, then hands the list to
 * layoutHelper, whose callback adds an AlbumRankItem per row. The base header and the built models
 * are appended to rvModelList together, and only when the layout yields models.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.pageengin

import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AudioAlbumAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.RecommendArea
import app.search.AlbumRankItem

class AudioAlbumAreaHandler(areaFileDataParser: AreaDataParserDelegate) :
    BaseAreaDataParser(areaFileDataParser) {
    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "Audio_Album"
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

        // readCount caps how many source items are parsed; an empty list or a count of zero or
        // less returns false with nothing appended.
        val readCount = readCountOrDefault(areaData, style.readCount)
        if (areaList.isEmpty() || readCount <= 0) {
            return false
        }

        var pageData = ArrayList<AudioAlbumPageAreaData>()
        // Shared across builder callbacks and incremented after each use, so ranked items get 0,
        // 1, 2 in the order the layout reaches them.
        var rankIndex = 0
        // Every item is visited, but only indices below readCount are parsed: with 8 items and
        // readCount 5, indices 0 to 4.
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
                    if (tmpData is AudioAlbumPageAreaData) {
                        tmpData.showFields = style.fieldData?.showFields ?: ""
                        tmpData.albumTitle = it.title
                        tmpData.coverTag = PriceIconResolver.getAlbumIcon(
                            it.markTag, tmpData.albumMark, tmpData.price, tmpData.priceInfo
                        )
                        pageData.add(tmpData)
                    }
                    // For an album just added, lastIndex is its own position in pageData, so the
                    // first kept album gets 0 even when earlier items were dropped.
                    tmpData.analyticsIndex = pageData.lastIndex
                }
            }
        }
        if (pageData.isEmpty()) {
            return false
        }
        // Only the first position of each row gets a ranked album item
        val models = layoutHelper.buildLayout(
            AudioAlbumAreaParser::class,
            pageData,
            headerHelper.parseLayout(areaData),
            style.rollType
        ) { data, position, baseRvModel ->
            if (position == 1) AlbumRankItem(data, rankIndex++) else null
        }
        // true is still returned when pageData is non-empty but the layout yields no models; in
        // that case nothing is appended.
        if (models.isNotEmpty()) {
            super.appendHeader(pageID, areaData, rvModelList, columnBean)
            rvModelList.addAll(models)
        }
        return true
    }
}

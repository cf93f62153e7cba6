/*
 * Renders the NewArrivals module as the base header plus one AlbumArea of audio entries taken from
 * the first readCount raw items. Each entry is given show fields, the raw item's picture and a
 * cover tag from PriceIconResolver. A null data list or style returns false before anything is
 * added. An empty list or a readCount of 0 or less removes the header rows again.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.AlbumArea
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class NewArrivalsAreaParser(areaDataParser: AreaDataParserDelegate) : BaseAreaDataParser(areaDataParser) {

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "NewArrivals"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        val itemList = areaData.data ?: return false
        val style = areaData.style ?: return false
        // A false return below removes what the base adds.
        val headerStart = rvModelList.size
        super.appendHeader(pageID, areaData, rvModelList, columnBean)
        // Unlike the course parser, the cap is on the raw item index. With readCount 2, only items
        // 0 and 1 are tried, so a null or non-audio result leaves fewer entries.
        val readCount = readCountOrDefault(areaData, 2)
        val pageAreaDataList = mutableListOf<AudioRefPageAreaData>()
        if (itemList.isNotEmpty() && readCount > 0) {
            itemList.forEachIndexed { index, item ->
                if (index < readCount) {
                    val headTitle = areaData.style?.headerTitle
                        ?: ""
                    val parseItem = delegate.parseItem(
                        pageID, areaData.areaID, areaData.moduleCode, areaData.areaName, headTitle, item
                    )
                    if (parseItem != null) {
                        if (parseItem is AudioRefPageAreaData) {
                            // showFields falls back to an empty string, and picUrl is overwritten
                            // from the raw item.
                            parseItem.showFields = style.fieldData?.showFields ?: ""
                            parseItem.picUrl = item.picUrl
                            // The tag combines the raw item's markTag with the parsed entry's
                            // price fields.
                            parseItem.coverTag = PriceIconResolver.getAudioIcon(
                                item.markTag, parseItem.refPrice, parseItem.publishType, parseItem.price, parseItem.priceInfo
                            )
                            pageAreaDataList.add(parseItem)
                        }
                        // A non-audio item gets the index of the audio entry before it, or -1 if
                        // there is none.
                        parseItem.analyticsIndex = pageAreaDataList.size - 1
                    }
                }
            }

            // Added even when no item parsed to audio; in that case no spacer follows.
            rvModelList.add(
                AlbumArea(
                    albumAreaDataList = pageAreaDataList,
                    columnBean = columnBean,
                    areaBean = SimpleAreaBean(areaData.areaID)
                )
            )
            if (pageAreaDataList.isEmpty()) return true
            rvModelList.add(ColumnOnlyArea(columnBean))
            return true
        }
        // Reached for an empty list or a readCount of 0 or less. Clears every row from headerStart
        // onward.
        rvModelList.subList(headerStart, rvModelList.size).clear()
        return false
    }
}

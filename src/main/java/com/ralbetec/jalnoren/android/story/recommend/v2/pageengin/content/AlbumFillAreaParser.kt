/*
 * Turns an "AlbumFill" area into list models: it appends the area header, parses up to readCount
 * raw items through the delegate, and keeps only AudioRefPageAreaData results, decorated with the
 * style's field settings and a price icon. layoutHelper then builds list rows or 1-, 2- or
 * 3-column items from them. These follow the header in rvModelList, with a trailing ColumnOnlyArea
 * when any were built. On failure the method removes exactly what it added, from headerStart to
 * the end of rvModelList.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content

import recommend.AudioColumnsAreaItem
import recommend.AudioGridAreaItem
import recommend.AudioListAreaItem
import recommend.AudioSingleAreaItem
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea

class AlbumFillAreaParser(
    mAreaDataFieldParserDelegate: AreaDataParserDelegate
) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // A null data list or style returns false before the header is added, so there is nothing
        // to remove.
        val datas = areaData.data ?: return false
        val moduleStyle = areaData.style ?: return false

        // The header is added before any item is parsed. It stays in rvModelList even when no
        // items survive, but is removed again when false is returned.
        val headerStart = rvModelList.size
        super.appendHeader(pageID, areaData, rvModelList, columnBean)

        // readCount caps parsing, but the whole list is still walked: with 5 items and readCount
        // 3, only indices 0 to 2 reach parseItem.
        val readCount = areaData.readCountOrDefault(moduleStyle.readCount)

        val pageDatas = mutableListOf<AudioRefPageAreaData>()

        if (datas.isNotEmpty() && readCount > 0) {
            datas.forEachIndexed { index, it ->
                if (index < readCount) {
                    // A null result, or one of any type other than AudioRefPageAreaData, is
                    // dropped, so pageDatas can end up shorter than readCount.
                    delegate.parseItem(
                        pageID,
                        areaData.areaID,
                        areaData.moduleCode,
                        areaData.areaName,
                        areaData.style?.headerTitle ?: "",
                        it
                    )?.let { pageData ->
                        when (pageData) {
                            is AudioRefPageAreaData -> {
                                // The title comes from the raw item. The cover tag below combines
                                // the raw item's markTag with the price fields of the parsed
                                // result, so it has to follow parseItem.
                                pageData.title = it.title
                                pageData.showFields = moduleStyle.fieldData?.showFields.orEmpty()
                                pageData.showFieldsLocation =
                                    moduleStyle.fieldData?.showFieldsLocation ?: 0
                                //专辑ICON
                                pageData.coverTag =
                                    PriceIconResolver.getAudioIcon(
                                        it.markTag,
                                        pageData.refPrice,
                                        pageData.publishType,
                                        pageData.price,
                                        pageData.priceInfo
                                    )
                                pageDatas.add(pageData)
                            }
                        }

                        // analyticsIndex is the position among kept items, so the first kept item
                        // gets 0. A dropped result gets the index of the last kept item, or -1 if
                        // none has been kept yet.
                        pageData.analyticsIndex = pageDatas.lastIndex
                    }
                }
            }

            // One SimpleAreaBean is shared by every list-row and single-column item of this area;
            // the 2- and 3-column items do not receive it.
            val simpleAreaBean = SimpleAreaBean(areaData.areaID)

            //构建数据
            val recommendAreas: Collection<RecommendArea> = layoutHelper.buildLayout(
                AlbumFillAreaParser::class,
                pageDatas,
                headerHelper.parseLayout(areaData),
                moduleStyle.rollType,
                rowItemCreator = { AudioListAreaItem(it, columnBean, simpleAreaBean) },
                gridItemCreator = { pageData, columns, index ->
                    when (columns) {
                        // The column count picks the item type: 1 gives a single item, 2 a column
                        // item and 3 a grid item, while any other count gives null.
                        1 -> AudioSingleAreaItem(pageData, columnBean, simpleAreaBean)
                        2 -> AudioColumnsAreaItem(pageData, columnBean, columns)
                        3 -> {
                            AudioGridAreaItem(pageData, columnBean, columns)
                        }
                        else -> null
                    }
                }
            )

            rvModelList.addAll(recommendAreas)

            if (recommendAreas.isNotEmpty()) {
                rvModelList.add(ColumnOnlyArea(columnBean))
            }

            // True is returned even when buildLayout built nothing, which leaves the header in
            // place with no items after it.
            return true
        }

        rvModelList.subList(headerStart, rvModelList.size).clear()
        return false
    }

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "AlbumFill"
    }
}

/*
 * Parses an area whose module code is Audio_Album into recycler rows. After the base header is
 * appended, at most the first h data items are parsed through the delegate. Album items are
 * decorated with style fields and a price cover tag, and the kept items go to the layout helper
 * with three builders: one for banners, one for reference lists and one for single cells. Rows
 * added since headerStart are removed whenever nothing is kept. A ColumnOnlyArea closes the area
 * only when the layout produced rows.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import app.renletra.AlbumAreaCard
import app.renletra.AlbumAreaItem
import app.renletra.AlbumAreaTile
import app.renletra.RefAreaItem
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceAudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.getOutlineKey
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.RecommendImageHelper
import com.ralbetec.jalnoren.base.bean.v2.AreaData

/**
 * `Audio_Album` 区域解析器。
 */
class AudioAlbumAreaParser(
    mAreaDataFieldParserDelegate: AreaDataParserDelegate
) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    /**
     * Exact, case-sensitive match on the code string.
     */
    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "Audio_Album"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // Both returns happen before anything is appended, so rvModelList is untouched.
        val dataList = areaData.data ?: return false
        val style = areaData.style ?: return false
        // This runs before the count check below; a false return removes the header again.
        val headerStart = rvModelList.size
        val defaultHasModuleTitle = super.appendHeader(pageID, areaData, rvModelList, columnBean)
        val h = areaData.readCountOrDefault(style.readCount)
        // An empty dataList with h <= 0 passes this check. It then keeps no items and reaches the
        // rollback at the end.
        if (dataList.isNotEmpty() && h <= 0) {
            rvModelList.subList(headerStart, rvModelList.size).clear()
            return false
        }
        val tempAreaDataList = ArrayList<BasePageAreaData>()
        // Items at index h and above are skipped, so h caps how many items are parsed. For
        // example, h = 4 with 10 items parses indexes 0 to 3.
        dataList.forEachIndexed { index, item ->
            if (index < h) {
                val itemParsed = delegate.parseItem(
                    pageID = pageID,
                    areaID = areaData.areaID,
                    moduleCode = areaData.moduleCode,
                    moduleName = areaData.areaName,
                    headTitle = areaData.style?.headerTitle.orEmpty(),
                    areaDataItem = item
                )
                // An item the delegate cannot parse is dropped without affecting the indexes of
                // later kept items.
                if (itemParsed == null) {
                    return@forEachIndexed
                }
                // Only AudioAlbumPageAreaData and JalrivelCoursePageAreaData items are collected.
                // Only the album ones get showFields, title and coverTag from the style and the
                // item.
                if (itemParsed is AudioAlbumPageAreaData) {
                    val albumData = itemParsed as BaseAlbumPageAreaData
                    albumData.showFields = style.fieldData?.showFields.orEmpty()
                    albumData.showFieldsLocation = style.fieldData?.showFieldsLocation ?: 0
                    albumData.albumTitle = item.title
                    albumData.coverTag = PriceIconResolver.getAlbumIcon(
                        item.markTag,
                        albumData.albumMark,
                        albumData.price,
                        albumData.priceInfo
                    )
                    tempAreaDataList.add(itemParsed)
                } else if (itemParsed is JalrivelCoursePageAreaData) {
                    tempAreaDataList.add(itemParsed)
                }
                // analyticsIndex is the position in tempAreaDataList, not in dataList. For
                // example, if item 0 fails to parse, the kept item from index 1 gets
                // analyticsIndex 0.
                itemParsed.analyticsIndex = tempAreaDataList.lastIndex
            }
        }
        if (tempAreaDataList.isNotEmpty()) {
            val modelList = layoutHelper.buildLayout(
                AudioAlbumAreaParser::class,
                tempAreaDataList,
                headerHelper.parseLayout(areaData),
                style.rollType,
                { eduItems ->
                    val sizeType = getOutlineKey(style, eduItems.size == 1)
                    RecommendImageHelper.createBannerItem(
                        eduItems,
                        columnBean,
                        sizeType,
                        defaultHasModuleTitle,
                        areaData,
                        true
                    )
                },
                { listData ->
                    val filteredList = listData.filter { it !is JalrivelCoursePageAreaData }
                    // Course items are removed from reference lists. If only course items were
                    // passed, this builder returns null.
                    return@buildLayout if (filteredList.isEmpty()) {
                        null
                    } else {
                        RefAreaItem(
                            filteredList,
                            columnBean,
                            SimpleAreaBean(areaData.areaID)
                        )
                    }
                },
                buildItem@{ eduItem, spanCount, position ->
                    if (eduItem is JalrivelCoursePageAreaData) {
                        // Course items never get a single cell from this builder.
                        return@buildItem null
                    }
                    // Only spans 3 and 2 produce a cell. With span 2, device albums become a tile
                    // and other items a card; any other span yields null.
                    when (spanCount) {
                        3 -> {
                            AlbumAreaItem(eduItem, columnBean, spanCount)
                        }

                        2 -> {
                            if (eduItem is DeviceAudioAlbumPageAreaData) {
                                AlbumAreaTile(eduItem, columnBean, spanCount)
                            } else {
                                AlbumAreaCard(eduItem, columnBean, spanCount)
                            }
                        }

                        else -> {
                            null
                        }
                    }
                }
            )
            rvModelList.addAll(modelList)
            // The header stays and true is returned even when buildLayout returns no rows. In that
            // case no closing ColumnOnlyArea is added.
            if (modelList.isNotEmpty()) {
                rvModelList.add(ColumnOnlyArea(columnBean))
            }
            return true
        }
        // No item was kept, so the header rows appended by super.appendHeader are removed before
        // returning false.
        rvModelList.subList(headerStart, rvModelList.size).clear()
        return false
    }

}

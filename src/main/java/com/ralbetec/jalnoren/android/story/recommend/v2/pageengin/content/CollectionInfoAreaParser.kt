/*
 * Builds list models for the "StoryData_CollectionInfo" module. It appends the area header first,
 * then parses up to readCount raw items through the delegate and keeps only
 * CollectionInfoPageAreaData results, with the style's field settings applied. layoutHelper then
 * lays these out, and its grid creator maps 2 columns to CollectionAreaGridItem and 3 to
 * CollectionAreaItem. The built areas follow the header in rvModelList, then a ColumnOnlyArea when
 * any were built. Each false return after the header clears rvModelList back to headerStart.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content

import story.recommend.area.CollectionAreaGridItem
import story.recommend.area.CollectionAreaItem
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea

class CollectionInfoAreaParser(
    mAreaDataFieldParserDelegate: AreaDataParserDelegate
) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // A null data list or style returns false before anything has been added to rvModelList.
        val datas = areaData.data ?: return false
        val moduleStyle = areaData.style ?: return false

        // The header is added before parsing. Every false return below removes it from
        // rvModelList again.
        val headerStart = rvModelList.size
        super.appendHeader(pageID, areaData, rvModelList, columnBean)

        val readCount = areaData.readCountOrDefault(moduleStyle.readCount)

        // Only items with an index below readCount are parsed. No data or a non-positive readCount
        // removes the header and returns false.
        if (datas.isNotEmpty() && readCount > 0) {
            val pageDatas = mutableListOf<BasePageAreaData>()
            // forEachIndexed visits every raw item, but only indices below readCount are parsed:
            // with 10 items and readCount 4, items 4 to 9 are skipped.
            datas.forEachIndexed { index, it ->
                if (index < readCount) {
                    delegate.parseItem(
                        pageID,
                        areaData.areaID,
                        areaData.moduleCode,
                        areaData.areaName,
                        areaData.style?.headerTitle ?: "",
                        it
                    )?.let { pageData ->
                        when (pageData) {
                            is CollectionInfoPageAreaData -> {
                                // A missing fieldData leaves showFields empty and
                                // showFieldsLocation at 0.
                                val fieldData = moduleStyle.fieldData
                                //展示字段
                                (pageData as BaseAlbumPageAreaData).showFields =
                                    fieldData?.showFields.orEmpty()
                                pageData.showFieldsLocation =
                                    fieldData?.showFieldsLocation ?: 0
                                pageDatas.add(pageData)
                            }
                        }

                        // A result of another type is not kept, yet it still gets the
                        // analyticsIndex of the last kept item, or -1 before any item is kept.
                        pageData.analyticsIndex = pageDatas.lastIndex
                    }
                }
            }

            // Returns false without a divider or header when no item parsed as collection info.
            if (pageDatas.isEmpty()) {
                // Clearing this subList removes everything super.appendHeader added, from
                // headerStart to the end.
                rvModelList.subList(headerStart, rvModelList.size).clear()
                return false
            }

            //构建数据
            val recommendAreas: Collection<RecommendArea> = layoutHelper.buildLayout(
                CollectionInfoAreaParser::class,
                pageDatas,
                headerHelper.parseLayout(areaData),
                moduleStyle.rollType,
                gridItemCreator = { pageData, columns, postion ->
                    when (pageData) {
                        is CollectionInfoPageAreaData -> {
                            // Only 2 and 3 columns yield items; any other count, or a pageData of
                            // another type, gives null.
                            when (columns) {
                                2 -> CollectionAreaGridItem(pageData, columnBean, columns)
                                3 -> CollectionAreaItem(pageData, columnBean, columns)
                                else -> null
                            }
                        }
                        else -> null
                    }
                }
            )

            rvModelList.addAll(recommendAreas)

            if (recommendAreas.isNotEmpty()) {
                rvModelList.add(ColumnOnlyArea(columnBean))
            }

            // True is returned even if buildLayout produced no areas; the header then stays, with
            // no items and no ColumnOnlyArea after it.
            return true
        }

        rvModelList.subList(headerStart, rvModelList.size).clear()
        return false
    }

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_CollectionInfo"
    }
}

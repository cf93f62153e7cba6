/*
 * Builds list models for the "RoleScene" module from up to readCount raw items. It keeps album,
 * collection-info and route-info results and lays them out as RefAreaCard rows. It parses and lays
 * out first, and only then calls super.appendHeader, so the header, the cards and the trailing
 * ColumnOnlyArea are added together or not at all. Because nothing is written to rvModelList
 * before that point, the false returns need no cleanup.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content

import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.renletra.RefAreaCard
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea

class RoleSceneAreaParser(
    mAreaDataFieldParserDelegate: AreaDataParserDelegate
) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // A null data list or style returns false and leaves rvModelList untouched.
        val datas = areaData.data ?: return false
        val moduleStyle = areaData.style ?: return false

        val readCount = areaData.readCountOrDefault(moduleStyle.readCount)

        val pageDatas = mutableListOf<BasePageAreaData>()

        // Only items with an index below readCount are parsed. An empty list or a readCount of 0
        // or less returns false.
        if (datas.isNotEmpty() && readCount > 0) {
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
                            is AudioAlbumPageAreaData -> {
                                // Album items get showFields but keep the showFieldsLocation they
                                // already had; collection items below get both.
                                pageData.showFields = moduleStyle.fieldData?.showFields.orEmpty()
                                //专辑ICON
                                pageData.coverTag =
                                    PriceIconResolver.getAlbumIcon(
                                        it.markTag,
                                        pageData.albumMark,
                                        pageData.price,
                                        pageData.priceInfo
                                    )
                                pageDatas.add(pageData)
                            }
                            is CollectionInfoPageAreaData -> {
                                pageData.showFields = moduleStyle.fieldData?.showFields.orEmpty()
                                pageData.showFieldsLocation =
                                    moduleStyle.fieldData?.showFieldsLocation ?: 0
                                // Album and collection items both take their cover tag from
                                // getAlbumIcon, using the raw item's markTag with the albumMark
                                // and price fields of the parsed result.
                                pageData.coverTag =
                                    PriceIconResolver.getAlbumIcon(
                                        it.markTag,
                                        pageData.albumMark,
                                        pageData.price,
                                        pageData.priceInfo
                                    )
                                pageDatas.add(pageData)
                            }
                            is RouteInfoPageAreaData -> {
                                // Route-info results are kept as parsed, with no field settings or
                                // cover tag.
                                pageDatas.add(pageData)
                            }
                        }
                        // Results of other types are dropped, but they still get the
                        // analyticsIndex of the last kept item, or -1 if none has been kept yet.
                        pageData.analyticsIndex = pageDatas.lastIndex
                    }
                }
            }

            // No kept items returns false before any header is added.
            if (pageDatas.isEmpty()) {
                return false
            }

            //构建数据
            val recommendAreas: Collection<RecommendArea> = layoutHelper.buildLayout(
                AudioAlbumAreaParser::class,
                pageDatas,
                headerHelper.parseLayout(areaData),
                moduleStyle.rollType,
                rowItemCreator = {
                    RefAreaCard(it, columnBean, SimpleAreaBean(areaData.areaID))
                }
            )

            // The header, cards and ColumnOnlyArea are written only when the layout built
            // something. Each RefAreaCard gets its own new SimpleAreaBean for this area.
            if (recommendAreas.isNotEmpty()) {
                super.appendHeader(pageID, areaData, rvModelList, columnBean)
                rvModelList.addAll(recommendAreas)
                rvModelList.add(ColumnOnlyArea(columnBean))
            }

            // True is returned even when buildLayout produced nothing, in which case rvModelList
            // is unchanged.
            return true
        }

        return false
    }

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "RoleScene"
    }
}

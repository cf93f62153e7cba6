/*
 * Turns a daily-recommend area into the base header, one collection card and a trailing
 * ColumnOnlyArea. Config data is parsed item by item through delegate.parseItem, keeping one route
 * or URL item and one collection item. Algorithm data gets a collection built from the data source
 * type instead, without reading items. If no collection results, the rows the base header added
 * are removed and false is returned. A kept route picks PicCollectionArea; otherwise
 * SubTitleCollectionArea is used.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.CollectionArea
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.PicCollectionArea
import app.recommend.area.RecommendArea
import app.recommend.area.SubTitleCollectionArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.bean.v2.AreaData

class DailyRecommendAreaParser(areaDataParser: AreaDataParserDelegate) :
    BaseAreaDataParser(areaDataParser) {

    /**
     * Claims both the config and the algorithm codes; resolveSource later tells them apart.
     */
    override fun supportsModule(moduleCode: String): Boolean {
        return "StoryData_DailyRecommendConfig" == moduleCode ||
            "StoryData_DailyRecommendAlgorithm" == moduleCode
    }

    /**
     * Any code other than the algorithm one maps to RECOMMEND_CONFIG, including the config code.
     */
    private fun resolveSource(areaData: AreaData): CollectionArea.DataSourceType {
        // 根据模块 Code 区分配置数据与算法数据
        return if (areaData.moduleCode == "StoryData_DailyRecommendAlgorithm") {
            CollectionArea.DataSourceType.ALGORITHM
        } else {
            CollectionArea.DataSourceType.RECOMMEND_CONFIG
        }
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // Only config areas need items up front. An algorithm area with null or empty data still
        // continues, because its collection is built without items.
        if (areaData.moduleCode == "StoryData_DailyRecommendConfig") {
            val dataList = areaData.data
            if (dataList.isNullOrEmpty()) return false
        }
        // Marks where this area's rows begin, so a failed parse removes exactly what
        // super.appendHeader added. For example, if the size is 5 before the call, rows from 5 to
        // the end are cleared.
        val headerStart = rvModelList.size
        super.appendHeader(pageID, areaData, rvModelList, columnBean)
        val style = areaData.style
        val appendTitle = style?.headerTitle
            ?: ""
        var routeDailyRecommendPageAreaData: BasePageAreaData? = null
        var collectionInfoPageAreaData: CollectionInfoPageAreaData? = null
        val dataSource = resolveSource(areaData)

        if (dataSource == CollectionArea.DataSourceType.RECOMMEND_CONFIG) {
            // When items repeat, a later RouteInfo/UrlInfo or CollectInfo item replaces an earlier
            // one, so the last of each kind wins. analyticsIndex keeps the item's position in the
            // raw data, which counts nulls and other dataCodes too.
            areaData.data?.forEachIndexed { index, item ->
                val pageDataParser = delegate.parseItem(
                    pageID,
                    areaData.areaID,
                    areaData.moduleCode,
                    areaData.areaName,
                    appendTitle, item
                )
                if (pageDataParser != null) {
                    when (item.dataCode) {
                        "RouteInfo", "UrlInfo" -> {
                            pageDataParser.analyticsIndex = index
                            routeDailyRecommendPageAreaData = pageDataParser
                        }
                        "CollectInfo" -> {
                            pageDataParser.analyticsIndex = index
                            collectionInfoPageAreaData = pageDataParser as CollectionInfoPageAreaData
                        }
                    }
                }
            }
        } else if (dataSource == CollectionArea.DataSourceType.ALGORITHM) {
            // 算法数据直接构造 CollectionInfoPageAreaData
            collectionInfoPageAreaData = CollectionInfoPageAreaData(
                collectID = dataSource.value.toString(),
                title = dataSource.des
            ).apply {
                // Fills in the same context that parseItem receives for config items. collectID
                // comes from the data source's value and the title from its des.
                moduleCode = areaData.moduleCode
                moduleName = areaData.areaName
                this.pageID = pageID
                this.areaID = areaData.areaID
                headTitle = appendTitle
            }
        }

        // 解析失败时不显示该模块
        if (collectionInfoPageAreaData == null) {
            // This also drops a config area whose items yielded only a route, so a route on its
            // own never shows.
            rvModelList.subList(headerStart, rvModelList.size).clear()
            return false
        }

        // The count defaults to 10 when style, fieldData or readAudioCount is missing. The
        // subtitle defaults to an empty string.
        val readCount = style?.fieldData?.readAudioCount ?: 10
        val subTitle = style?.fieldData?.headSubtitle ?: ""

        // 有路由数据时走 PicCollectionArea，否则走 SubTitleCollectionArea
        if (routeDailyRecommendPageAreaData != null) {
            // The subtitle is not used on this branch; the route entry goes into the card instead.
            rvModelList.add(
                PicCollectionArea(
                    dataSource,
                    collectionInfoPageAreaData!!,
                    readCount,
                    routeDailyRecommendPageAreaData!!,
                    columnBean
                )
            )
        } else {
            rvModelList.add(
                SubTitleCollectionArea(
                    dataSource,
                    collectionInfoPageAreaData!!,
                    readCount,
                    subTitle,
                    columnBean
                )
            )
        }
        // This spacer row is added only on the true path.
        rvModelList.add(ColumnOnlyArea(columnBean))
        return true
    }
}

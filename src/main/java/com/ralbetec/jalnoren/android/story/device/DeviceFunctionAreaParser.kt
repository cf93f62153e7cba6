/*
 * Turns a device-function area into rows for a recommend page. It builds tabs from the area's tab
 * data and numbers each tab's items for analytics. With any cached device, it adds one combined
 * tab-pages row unless the user has closed the module; otherwise it adds one row per tab. A column
 * placeholder always follows. The hidden flag read here is the one the close button in
 * DeviceFunctionUtils clears.
 */
package com.ralbetec.jalnoren.android.story.device

import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import recommend.area.TabPageItem
import recommend.area.TabPagesItem
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea

class DeviceFunctionAreaParser(
    mAreaDataFieldParserDelegate: AreaDataParserDelegate
) : BaseAreaDataParser(mAreaDataFieldParserDelegate) {
    override fun supportsModule(moduleCode: String): Boolean {
        // Only this exact module code is handled.
        return moduleCode == "StoryData_DeviceFunction"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean,
    ): Boolean {
        if (areaData.areaTab == null) {
            return false
        }
        // An empty tab list also yields false, with nothing added.
        val data = areaData.areaTab.takeIf { it.isNullOrEmpty().not() }
        return data?.let { _ ->
            val result = buildTabs(
                areaData = areaData,
                pageID = pageID,
                defaultTabCounts = 4,
                defaultDataCounts = 2
            )
                .takeIf { it.isNotEmpty() }
                ?.let { dataList ->
                    // 2、处理埋点上报的信息
                    dataList.forEach { function ->
                        function.dataList.forEachIndexed { index, bean ->
                            bean.analyticsIndex = index
                        }
                    }
                    // A non-empty device cache switches to the single closable combined row.
                    // Without devices, each tab becomes its own row and the hidden flag is never
                    // read.
                    val isAddDevice = DeviceInfoCache.listAll().isNotEmpty()
                    if (isAddDevice) {
                        //有设备
                        val isModuleShown = isModuleShown(areaData.areaID)
                        if (!isModuleShown) {
                            // Returns from appendHeader itself, so neither the tab row nor the
                            // column placeholder is added once the user has closed this area.
                            return false
                        } else {
                            val simpleAreaBean = SimpleAreaBean(areaData.areaID)
                            rvModelList.add(TabPagesItem(dataList, columnBean, simpleAreaBean))
                        }
                    } else {
                        dataList.forEach {
                            // 3、添加到页面数据集合中
                            rvModelList.add(
                                TabPageItem(it, columnBean)
                            )
                        }
                    }
                } != null && rvModelList.add(ColumnOnlyArea(columnBean))
            // True only when tabs were built and the placeholder add returned true. An empty build
            // short-circuits the && so no ColumnOnlyArea is added.
            result
        } ?: false
    }
}

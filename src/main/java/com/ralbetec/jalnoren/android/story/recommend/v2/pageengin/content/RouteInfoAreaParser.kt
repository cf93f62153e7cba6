/*
 * Turns an area with module code StoryData_ThematicPage into list models, parsing up to readCount
 * items into RouteInfoPageAreaData with the style's field settings. The base header is appended
 * right after the null checks, so each later failure trims rvModelList back to the size it had
 * before the header. Surviving models are laid out by layoutHelper.buildLayout, whose single
 * creator maps position 2 to AreaColumnItem and 3 to AreaSpanItem. A ColumnOnlyArea follows when
 * any layout exists.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.resolveReadCount
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import recommend2.AreaColumnItem
import recommend2.AreaSpanItem

/**
 *  专题路线 解析器
 */
class RouteInfoAreaParser constructor(mAreaDataFieldParserDelegate: AreaDataParserDelegate) :
    BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    /**
     *  解析专题路线数据并添加布局
     *  return 无可用数据时为 false
     */
    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {

        val contentData = areaData.data
        val style = areaData.style
        // A null list or style returns before the header is added, so no cleanup is needed here;
        // an empty list is handled after the header.
        if (contentData == null) return false
        if (style == null) return false
        // The header is added before the empty-list and read-count checks; every later false return
        // removes it from rvModelList again.
        val headerStart = rvModelList.size
        // The return value is ignored; cleanup relies only on the size recorded above.
        super.appendHeader(pageID, areaData, rvModelList, columnBean)

        // 读取条数
        val readCount = areaData.readCountOrDefault(style.readCount)
        // 读取条数 <= 0
        if (contentData.isEmpty() || readCount <= 0) {
            // Removes everything the base call appended: if the list had 4 entries and the header
            // added 1, subList(4, 5) is cleared, leaving 4.
            rvModelList.subList(headerStart, rvModelList.size).clear()
            return false
        }
        val areaDataModels = arrayListOf<BasePageAreaData>()
        // 遍历并解析出 实体对象
        for ((index, areaDataItem) in contentData.withIndex()) {
            // Skips rather than breaks, so only indices below readCount are parsed.
            if (index >= readCount) continue
            val baseAreaDataModel = delegate.parseItem(
                pageID,
                areaData.areaID,
                areaData.moduleCode,
                areaData.areaName,
                areaData.style?.headerTitle ?: "",
                areaDataItem
            )
            baseAreaDataModel?.let {
                // 专题路线
                if (it is RouteInfoPageAreaData) {
                    // Read from the smart-cast style, so both fields fall back to "" and 0 when
                    // fieldData is absent.
                    val fieldData = style.fieldData
                    // 配置下发的 新增字段
                    it.showFields = fieldData?.showFields ?: ""
                    // 配置下发的 字段位置
                    it.showFieldsLocation = fieldData?.showFieldsLocation ?: 0

                    areaDataModels.add(baseAreaDataModel)
                }
                // Non-route models receive the last accepted index, or -1 before any match,
                // instead of their own slot.
                it.analyticsIndex = areaDataModels.lastIndex
            }
        }
        if (areaDataModels.isEmpty()) {
            // Same rollback as above, applied when no item parsed to RouteInfoPageAreaData.
            rvModelList.subList(headerStart, rvModelList.size).clear()
            return false
        }
        val layouts = layoutHelper.buildLayout(
            RouteInfoAreaParser::class,
            areaDataModels,
            headerHelper.parseLayout(areaData),
            style.rollType,
        ) { createData: BasePageAreaData, pos: Int, count: Int ->
            if (createData !is RouteInfoPageAreaData) {
                // Guards the type so the item constructors below get a RouteInfoPageAreaData.
                return@buildLayout null
            }
            // Position 2 gives a vertical list item, 3 a horizontally scrolling one; any other
            // position yields no model.
            if (pos == 2) {
                // 列表
                AreaColumnItem(createData, columnBean, pos)
            } else if (pos == 3) {
                // 横向滚动列表
                AreaSpanItem(createData, columnBean, pos)
            } else {
                null
            }
        }
        // The attribution bar is added only when layouts is non-empty, but the header stays either
        // way.
        rvModelList.addAll(layouts)
        (if (layouts.isEmpty()) null else rvModelList)?.apply {
            // 再加一个归属栏
            this.add(ColumnOnlyArea(columnBean))
        }
        // Returns true even if no layouts were built, since the header was kept.
        return true
    }

    /**
     * 是否支持该 模块code
     */
    override fun supportsModule(moduleCode: String): Boolean =
        moduleCode == "StoryData_ThematicPage"
}

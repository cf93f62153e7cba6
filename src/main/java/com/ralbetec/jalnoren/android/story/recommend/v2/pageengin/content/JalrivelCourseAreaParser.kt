/*
 * Turns an area with module code StoryData_JalrivelInfo into list models. appendHeader first
 * checks the data, style and read count, then parses up to readCount items through the delegate.
 * It keeps only JalrivelCoursePageAreaData results, stamps them with the style's field settings,
 * and only then adds the base header. The kept models go to layoutHelper.buildLayout, whose three
 * creator callbacks turn layout groups into banner items, AudioRefArea rows or AudioAlbumItem
 * cells. A ColumnOnlyArea closes the block when at least one layout was produced.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea
import app.recommend2.AudioRefArea
import app.recommend2.AudioAlbumItem
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.getOutlineKey
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.RecommendImageHelper
import com.ralbetec.jalnoren.base.bean.v2.AreaData

/**
 *  教学资源 解析器
 */
class JalrivelCourseAreaParser constructor(mAreaDataFieldParserDelegate: AreaDataParserDelegate) :
    BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    /**
     * 是否支持该 模块code
     */
    override fun supportsModule(moduleCode: String): Boolean =
        moduleCode == "StoryData_JalrivelInfo"

    /**
     * Returns false without touching rvModelList when data is empty, style is null, readCount is
     * at most zero, or no item parses to JalrivelCoursePageAreaData. The header is only added after
     * those checks pass.
     */
    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {

        // Both values are read once, and style is smart-cast to non-null after its check so the
        // lambdas below can use it directly.
        val contentData = areaData.data
        val style = areaData.style

        // 数据为空
        if (contentData.isNullOrEmpty()) return false
        // style 配置为空
        if (style == null) return false
        // 读取条数
        val readCount = areaData.readCountOrDefault()
        // 读取条数 <= 0
        if (readCount <= 0) return false


        // Holds only the accepted course models, in source order; its indices are what
        // analyticsIndex records.
        val areaDataModels = arrayListOf<BasePageAreaData>()
        // 遍历并解析出 实体对象
        for ((index, areaDataItem) in contentData.withIndex()) {
            // Uses continue rather than break, so every item is visited but only the first
            // readCount are parsed; with readCount 3 and five items, indices 3 and 4 are skipped.
            if (index >= readCount) continue
            // The delegate may return null or a model of another type; both cases are handled
            // below.
            val baseAreaDataModel = delegate.parseItem(
                pageID,
                areaData.areaID,
                areaData.moduleCode,
                areaData.areaName,
                areaData.style?.headerTitle ?: "",
                areaDataItem
            )
            baseAreaDataModel?.let {
                // 教学资源
                if (it is JalrivelCoursePageAreaData) {
                    // 配置下发的 新增字段
                    it.showFields = style.fieldData?.showFields ?: ""
                    // 配置下发的 字段位置
                    it.showFieldsLocation = style.fieldData?.showFieldsLocation ?: 0
                    // Only matching models enter the list, so other types never reach the layout
                    // step.
                    areaDataModels.add(baseAreaDataModel)
                }
                // Runs for every non-null model. A model that was not added gets the index of the
                // last accepted one, or -1 if none was accepted yet; for example, parsed types
                // course, other, course give 0, 0, 1.
                it.analyticsIndex = areaDataModels.lastIndex
            }
        }
        // If every parsed item was null or of another type, nothing, not even the header, has been
        // added to rvModelList.
        if (areaDataModels.isNullOrEmpty()) return false

        // 添加模块标题
        val isAppended = super.appendHeader(pageID, areaData, rvModelList, columnBean)

        // 解析出相应的 布局
        val layouts = layoutHelper.buildLayout(
            AudioAlbumAreaParser::class,
            areaDataModels,
            headerHelper.parseLayout(areaData),
            style.rollType,
            // @3布局
            headItemCreator = { createList ->
                val outlineKey = getOutlineKey(style, createList.size == 1)
                // 3. 返回 图片列表 banner 类型
                RecommendImageHelper.createBannerItem(
                    createList,
                    columnBean,
                    outlineKey,
                    isAppended,
                    areaData,
                    true
                )
            },
            // @2布局
            rowItemCreator = { createList ->
                // 2. 创建带标题的 banner
                AudioRefArea(
                    createList.toList(),
                    columnBean,
                    SimpleAreaBean(areaData.areaID)
                )
            },
            // @1布局
            gridItemCreator = { createData, pos, count ->
                if (pos == 1 && count == 1) {
                    // 这里传递1个数据，底部圆角必须存在
                    val outlineKey = getOutlineKey(style, true)
                    // A lone item in the first grid position is shown as a one-item banner, with
                    // the outline key chosen for a single entry.
                    RecommendImageHelper.createBannerItem(
                        listOf(createData),
                        columnBean,
                        outlineKey,
                        isAppended,
                        areaData,
                        true
                    )
                } else if (pos == 2) {
                    // The second grid position becomes an album cell that carries its position.
                    AudioAlbumItem(createData, columnBean, pos)
                } else {
                    // Other grid cases yield no model for that item.
                    null
                }
            }
        )
        // The header (if appended) comes before these layouts, and the attribution bar comes after
        // them.
        rvModelList.addAll(layouts)
        (if (layouts.isEmpty()) null else rvModelList)?.apply {
            // 再加一个归属栏
            this.add(ColumnOnlyArea(columnBean))
        }
        // Reaching this point returns true even when buildLayout produced no layouts.
        return true
    }
}

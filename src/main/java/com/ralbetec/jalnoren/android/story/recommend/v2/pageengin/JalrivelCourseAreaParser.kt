/*
 * Collects up to readCount course entries for the jalrivel course module and emits one
 * layout-specific list area, preceded by a HeaderArea in two layouts. The style type is read
 * before items are parsed, because it decides whether a route item can count as a course.
 * buildHeaderData fetches the helper's header and adjusts it per style before the layout branch
 * uses it. A trailing spacer follows only when entries were kept.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import app.recommend.area.JalrivelCourseArea
import app.recommend.area.HeaderArea
import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AreaHeaderData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.readCountOrDefault
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import recommend.area.JalrivelAreaItem
import app.recommend.JalrivelAreaItem as JalrivelCardArea

/**
 * Handles the jalrivel course module in three layouts, picked by fieldData.styleType. Unlike the
 * daily and function parsers, it never calls super.appendHeader. Its header comes from
 * buildHeaderData.
 */
class JalrivelCourseAreaParser(areaDataParser: AreaDataParserDelegate) :
    BaseAreaDataParser(areaDataParser) {
    /**
     * Only this one module code is claimed.
     */
    override fun supportsModule(moduleCode: String): Boolean {
        return "StoryData_JalrivelCourse" == moduleCode
    }

    /**
     * 从区域数据中构建标题模型。
     * jalrivel_style_1 将副标题配置写入摘要，jalrivel_style_3 写入副标题。
     */
    private fun buildHeaderData(
        pageID: String,
        areaData: AreaData,
        styleType: String
    ): AreaHeaderData? {
        // headerHelper comes from the base class. This method only mutates summary or headSubtitle
        // on the object the helper returns.
        val headerData = headerHelper.buildHeader(
            pageID = pageID,
            areaID = areaData.areaID,
            moduleCode = areaData.moduleCode,
            style = areaData.style
        )
        // With no header from the helper, every layout skips its header. jalrivel_style_2 then passes
        // null into JalrivelAreaItem.
        if (headerData == null) {
            return null
        }
        // A missing subtitle still overwrites the field with an empty string. jalrivel_style_2 leaves
        // both fields untouched.
        val subTitle = areaData.style?.fieldData?.headSubtitle
            ?: ""
        // Style types other than these two, including unknown ones, return the header unchanged.
        when (styleType) {
            "jalrivel_style_1" -> {
                headerData.summary = subTitle
            }
            "jalrivel_style_3" -> {
                headerData.headSubtitle = subTitle
            }
        }
        return headerData
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        val itemList = areaData.data
        // A null or empty item list skips the module; nothing is added.
        if (itemList.isNullOrEmpty()) return false

        // 先获取样式，用于后续 Item 的解析（特别是路由的区分）
        val styleType = areaData.style?.fieldData?.styleType
            ?.takeIf { it.isNotEmpty() }
            ?: "jalrivel_style_1"

        // 存放 PageAreaData，而不是直接 create RecommendArea
        val areaDatas = mutableListOf<JalrivelCoursePageAreaData>()
        // Defaults to 2. The cap counts kept entries, not raw items, so items that parse to null
        // or to other types don't use it up.
        val readCount = readCountOrDefault(areaData, 2)

        itemList.forEach { item ->
            if (areaDatas.size < readCount) {
                // Read once per item, but the value is the same for every item.
                val headTitle = areaData.style?.headerTitle
                    ?: ""
                val parseItem = delegate.parseItem(
                    pageID, areaData.areaID, areaData.moduleCode, areaData.areaName, headTitle, item
                )
                if (parseItem != null) {
                    // Parsed types other than these two are dropped, but they still get an
                    // analyticsIndex below.
                    if (parseItem is JalrivelCoursePageAreaData) {
                        // 课程数据直接加入
                        areaDatas.add(parseItem)
                    } else if (parseItem is RouteInfoPageAreaData) {
                        // 如果是路由，且样式是 Style 3
                        if (styleType == "jalrivel_style_3") {
                            // 把它转换为 JalrivelCoursePageAreaData
                            // 这里只提取必要信息
                            if (parseItem.path == "action=recommend_edifycourse") {
                                // 仅在列表为空时添加，避免重复
                                if (areaDatas.isEmpty()) {
                                    // Only a route whose path is exactly this action, under
                                    // jalrivel_style_3, becomes a course entry. It can only be the
                                    // first entry, and courses may follow it.
                                    val jalrivelData = JalrivelCoursePageAreaData(routePath = parseItem.path)
                                    jalrivelData.moduleCode = areaData.moduleCode
                                    // The module name and header title come from the route object;
                                    // moduleCode and pageID come from this area.
                                    jalrivelData.moduleName = parseItem.moduleName
                                    jalrivelData.headTitle = parseItem.headTitle
                                    jalrivelData.pageID = pageID
                                    areaDatas.add(jalrivelData)
                                }
                            }
                        }
                    }
                    // Set for every parsed item, kept or not, to the index of the last kept entry,
                    // or -1 if none is kept yet. For example, course, course, then another type
                    // gives 0, 1, 1. For a converted route the value 0 is written on the route
                    // object, not on jalrivelData.
                    parseItem.analyticsIndex = areaDatas.size - 1
                }
            }
        }

        val style = styleType
        // An unknown styleType matches no branch below, so no list area is added.
        val headerData = buildHeaderData(pageID, areaData, style)
        val simpleAreaBean = SimpleAreaBean(areaData.areaID)

        // 构建 RecommendArea
        when (style) {
            "jalrivel_style_1" -> {
                if (headerData != null) {
                    rvModelList.add(HeaderArea(headerData, columnBean))
                }
                // Added even when every item failed to parse and areaDatas is empty.
                rvModelList.add(JalrivelCourseArea(areaDatas, columnBean, simpleAreaBean))
            }
            "jalrivel_style_2" -> {
                // style_2: 标题与列表一起交给 JalrivelAreaItem
                rvModelList.add(JalrivelAreaItem(headerData, areaDatas, columnBean, simpleAreaBean))
            }
            "jalrivel_style_3" -> {
                // style_3: 标题 + JalrivelCardArea
                if (headerData != null) {
                    rvModelList.add(HeaderArea(headerData, columnBean))
                }
                rvModelList.add(JalrivelCardArea(areaDatas, columnBean, simpleAreaBean))
            }
        }

        // This checks the whole shared list, not just this module's rows. It returns false only
        // when an unknown style added nothing and the list was already empty.
        if (rvModelList.isEmpty()) return false
        // With no kept entries the layout rows stay, but no spacer is added.
        if (areaDatas.isEmpty()) return true

        // Under an unknown style with kept entries, this spacer is the only row the module adds.
        rvModelList.add(ColumnOnlyArea(columnBean))
        return true
    }
}

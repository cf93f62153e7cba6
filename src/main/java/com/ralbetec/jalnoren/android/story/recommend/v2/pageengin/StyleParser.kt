/*
 * Turns an area's style into display data. buildHeader and buildTabHeader map an AreaDataStyle to
 * an AreaHeaderData, or to null when there is no header to show. parseLayout reads the style's
 * layout string into a LayoutSpec of rows, columns and type. Both layout branches parse their
 * counts through parseCount, so a "D" part takes the style's readCount. The class keeps no state
 * beyond a fixed list of module codes that never get a header from buildHeader.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import com.ralbetec.jalnoren.android.story.recommend.v2.AreaHeaderData
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaDataStyle
import com.ralbetec.jalnoren.base.bean.v2.CustomAreaDataStyle
import com.ralbetec.jalnoren.base.bean.v2.CustomAreaDataTabStyle
import logging.Logger2

/**
 * Builds area headers and layout specs from area styles.
 */
class StyleParser {

    /**
     * buildHeader returns null for these module codes whatever the style says; buildTabHeader does
     * not check them.
     */
    private val skipModules = listOf("Recommend", "Scene")

    /**
     * Mutable result of parseLayout. extra is only set for a "+" layout that has at least two
     * parts.
     */
    class LayoutSpec(
        var rows: Int = 0,
        var columns: Int = 0,
        var type: LayoutType = LayoutType.PLUS,
        var extra: LayoutSpec? = null
    )

    enum class LayoutType {
        ADD,
        PLUS
    }

    /**
     * "D" stands for the passed count, and any other text must parse as an Int. For example, "3"
     * gives 3, "D" with count 6 gives 6, and "x" logs the exception and gives 0.
     */
    private fun parseCount(str: String, count: Int): Int {
        try {
            return if ("D" == str) count else str.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 通用化的 Header 构建
     */
    fun buildHeader(
        pageID: String,
        areaID: String,
        moduleCode: String,
        style: AreaDataStyle<CustomAreaDataStyle>?
    ): AreaHeaderData? {
        // The three early returns are checked in order: no style, a skipped module, then
        // headerShow equal to 0.
        if (style == null) return null
        
        if (skipModules.contains(moduleCode)) return null
        // 通用逻辑：不显示 header
        if (style.headerShow == 0) return null
        
        // 打印调试日志
        if (style.fieldData != null) {
            Logger2.tag("StyleParse").debug("moreType: ${style.fieldData?.moreType} moreText: ${style.fieldData?.moreText}")
        }

        // 字段统一：处理了 moreType 和 moreText 的空安全与默认值
        return AreaHeaderData(
            style.headerIco,
            style.headerMore.toInt() == 1,
            style.fieldData?.moreType ?: 0,
            style.fieldData?.moreText ?: "",
            style.fieldData?.moreImg ?: "",
            style.headerMoreTag,
            style.headerMoreID
        ).apply {
            this.pageID = pageID
            this.areaID = areaID
            this.moduleCode = moduleCode
            this.headTitle = style.headerTitle
            this.headSubtitle = style.fieldData?.headSubtitle ?: ""
        }
    }

    /**
     * 解析布局字符串，形如 "行*列" 或 "行+列"（"D" 表示取 readCount）
     */
    fun parseLayout(areaData: AreaData): LayoutSpec {
        val style = areaData.style

        val layout = style?.layout
        val readCount = style?.readCount ?: 0

        val spec = LayoutSpec()
        // With no layout string, the caller gets the defaults: 0 rows, 0 columns, type PLUS and no
        // extra.
        if (layout == null) {
            return spec
        }
        // "+" is tested before "*", so a mixed string is split on "+". For example, "2*3+1" gives
        // a first part "2*3", which parseCount turns into 0. Parts past the second are ignored.
        if (layout.contains("+")) {
            spec.type = LayoutType.ADD
            val list = layout.split("+")
            if (list.size >= 2) {
                spec.rows = parseCount(list[0], readCount)
                spec.columns = parseCount(list[1], readCount)
                // The extra spec takes its rows and columns from fieldData, not from the layout
                // string. It is 0 by 0 when fieldData is missing.
                val rowCount = style?.fieldData?.mRowCount ?: 0
                val columnCount = style?.fieldData?.mColumnCount ?: 0
                spec.extra = LayoutSpec(rowCount, columnCount, LayoutType.PLUS)
            }
        } else if (layout.contains("*")) {
            spec.type = LayoutType.PLUS
            val list = layout.split("*")
            if (list.size >= 2) {
                spec.rows = parseCount(list[0], readCount)
                spec.columns = parseCount(list[1], readCount)
            }
        }
        return spec
    }

    /**
     * Unlike buildHeader, it skips the module and headerShow checks, and it passes no moreType,
     * moreText or moreImg from fieldData.
     */
    fun buildTabHeader(
        pageID: String,
        areaID: String,
        moduleCode: String,
        style: AreaDataStyle<CustomAreaDataTabStyle>?
    ): AreaHeaderData? {
        if (style == null) return null
        return AreaHeaderData(
            style.headerIco,
            style.headerMore.toInt() == 1,
            moreTag = style.headerMoreTag,
            moreTagValue = style.headerMoreID
        ).apply {
            this.pageID = pageID
            this.areaID = areaID
            this.moduleCode = moduleCode
            this.headTitle = style.headerTitle
            this.headSubtitle = style.fieldData?.headSubtitle ?: ""
        }
    }
}

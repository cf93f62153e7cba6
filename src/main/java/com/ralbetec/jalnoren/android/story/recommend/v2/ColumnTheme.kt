/*
 * Holds page color settings as mutable strings, each overriding a ColorTheme property, plus which
 * column is selected by default.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel
import app.theme.ColorTheme

/**
 * Every color defaults to an empty string and usedColorConfig to true, so a no-argument instance
 * can be built; defaultColumn is not part of ColorTheme and starts at 0.
 */
data class ColumnTheme(
    override var usedColorConfig: Boolean = true,

    // 背景颜色
    override var bgColor: String = "",

    //顶部banner背景色
    override var headBGColor: String = "",
    //顶部banner文Icon色
    override var headIconTextColor: String = "",
    //选中的column颜色
    override var columnColor: String = "",

    //IP(主题）标题色
    override var ipCardTitleColor: String = "",
    //IP(主题）副标题色
    override var ipCardSubtitleColor: String = "",
    //IP(主题）卡片颜色。
    override var ipCardBGColor: String = "",

    //区域标题色
    override var areaTitleColor: String = "",
    //区域副标题色
    override var areaSubtitleColor: String = "",
    //区域“更多”文字色
    override var areaMoreColor: String = "",

    //音频封面标题色
    override var contentTitleColor: String = "",
    //音频封面副标题色
    override var contentSubtitleColor: String = "",

    //默认选取的column
    var defaultColumn: Int = 0
) : BaseModel(), ColorTheme

package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.story.listen.R
import theme.parseColorThen
import theme.setTextColorOrRes

/**
 * 栏目主题色应用工具。
 */
object ColumnThemeColorizer {

    /**
     * 应用内容标题和副标题颜色。
     *
     * @param columnPos 栏目位置
     * @param titleView 标题 TextView（可为 null）
     * @param subtitleView 副标题 TextView（可为 null）
     */
    fun applyTitleAndSubtitleColors(
        columnPos: Int,
        titleView: TextView? = null,
        subtitleView: TextView? = null
    ) {
        // If this column has no color config, the views keep their current colors.
        ColumnThemeManager.instance.getColorConfig(columnPos)?.let {
            titleView?.setTextColorOrRes(it.contentTitleColor, R.color.story_color_242B33)
            subtitleView?.setTextColorOrRes(it.contentSubtitleColor, R.color.story_color_828E99)
        }
    }

    /**
     * 应用内容副标题颜色。
     *
     * @param columnPos 栏目位置
     * @param subtitle 需要设置副标题颜色的 TextView 列表
     */
    fun applySubtitleColors(columnPos: Int, vararg subtitle: TextView) {
        ColumnThemeManager.instance.getColorConfig(columnPos)?.let {
            for (view in subtitle) {
                view.setTextColorOrRes(it.contentSubtitleColor, R.color.story_color_828E99)
            }
        }
    }

    /**
     * 应用序号图标颜色过滤。
     *
     * @param columnPos 栏目位置
     * @param numberIcons 序号 ImageView 列表
     */
    fun applyNumberIconColors(columnPos: Int, vararg numberIcons: ImageView) {
        // Icons are tinted with the subtitle color, applied through the callback parseColorThen is
        // given.
        ColumnThemeManager.instance.getColorConfig(columnPos)?.let { theme ->
            theme.contentSubtitleColor.parseColorThen(NumberIconColorFilter(numberIcons))
        }
    }
}

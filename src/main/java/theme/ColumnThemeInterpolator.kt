/*
 * Produces an intermediate ColumnTheme between two themes for a given progress by blending each
 * color field pairwise through blendColors. interpolateTheme always builds a fresh theme marked as
 * using the color config and only reads the two input themes. Every field goes through
 * interpolateColorIfSet, which blanks a field whose target is blank before interpolateColor
 * decides whether blending is needed at all.
 */
package theme

import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnTheme
import uiutil.blendColors

object ColumnThemeInterpolator {

    /**
     * 对两个颜色进行插值
     * @param fromColor 起始颜色
     * @param toColor 目标颜色
     * @param progress 进度
     * @return 插值后的颜色
     */
    private fun interpolateColor(fromColor: String, toColor: String, progress: Float): String {

        // Identical colors need no blending, so the target is returned as is; progress then has no
        // effect on that field.
        if (fromColor == toColor) {
            return toColor
        }
        val useFallback: Boolean
        val fallbackColor: String
        if (fromColor != "" && fromColor != "" && toColor != "" && toColor != "") {
            useFallback = false
            fallbackColor = ""
        } else {
            fallbackColor = toColor
            useFallback = true
        }
            return blendColors(fromColor, toColor, progress, "", useFallback, fallbackColor)
    }
    /**
     * Each of the eleven color fields is interpolated independently, so a field blank in the
     * target theme comes out as an empty string even when the source theme had a value for it.
     */
    fun interpolateTheme(from: ColumnTheme, to: ColumnTheme, progress: Float): ColumnTheme {
        val theme = ColumnTheme()
        theme.usedColorConfig = true
        theme.bgColor = interpolateColorIfSet(from.bgColor, to.bgColor, progress)
        theme.headBGColor = interpolateColorIfSet(from.headBGColor, to.headBGColor, progress)
        theme.headIconTextColor = interpolateColorIfSet(from.headIconTextColor, to.headIconTextColor, progress)

        theme.columnColor = interpolateColorIfSet(from.columnColor, to.columnColor, progress)
        theme.ipCardTitleColor = interpolateColorIfSet(from.ipCardTitleColor, to.ipCardTitleColor, progress)
        theme.ipCardSubtitleColor = interpolateColorIfSet(from.ipCardSubtitleColor, to.ipCardSubtitleColor, progress)
        theme.ipCardBGColor = interpolateColorIfSet(from.ipCardBGColor, to.ipCardBGColor, progress)

        theme.areaTitleColor = interpolateColorIfSet(from.areaTitleColor, to.areaTitleColor, progress)
        theme.areaMoreColor = interpolateColorIfSet(from.areaMoreColor, to.areaMoreColor, progress)

        theme.contentTitleColor = interpolateColorIfSet(from.contentTitleColor, to.contentTitleColor, progress)
        theme.contentSubtitleColor = interpolateColorIfSet(from.contentSubtitleColor, to.contentSubtitleColor, progress)
        return theme
    }

    // 目标颜色为空白时返回空字符串
    private fun interpolateColorIfSet(fromColor: String, toColor: String, progress: Float): String {
        return if (toColor.isBlank()) "" else interpolateColor(fromColor, toColor, progress)
    }

}

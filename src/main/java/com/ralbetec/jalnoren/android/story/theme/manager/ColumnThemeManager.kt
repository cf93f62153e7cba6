/*
 * Singleton theme manager for the recommend page that turns a tab switch, possibly partway
 * through, into a selected ColumnTheme and tells registered listeners. applySwitch checks both
 * indices and replaces items without usedColorConfig by a default ColumnTheme. It then picks or
 * interpolates a theme, stores it wrapped and calls notifyChanged.
 */
package com.ralbetec.jalnoren.android.story.theme.manager

import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnTheme
import logging.Logger2
import app.theme.ColumnThemeWrapper
import theme.ColumnThemeInterpolator

/**
 * 首页（recommend）主题管理器
 */
class ColumnThemeManager : BaseThemeManager<ColumnTheme, ColumnThemeWrapper>() {

    companion object {
        /**
         * Java callers see the getter as sharedInstance; getInstance and getLazyInstance return
         * the same lazily built object.
         */
        @get:JvmName("sharedInstance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ColumnThemeManager() }

        fun getInstance() = instance

        fun getLazyInstance() = instance
    }

    override fun applySwitch(startPos: Int, endPos: Int, progress: Float) {
        val items = getItems()
        // An invalid index only logs and returns, leaving the previous selection unchanged and
        // notifying no listener.
        if (items.isEmpty() || !items.indices.contains(startPos) || !items.indices.contains(endPos)) {
            Logger2.tag("devtag").info("切换主题索引错误!!! [startPos: $startPos -> endPos: $endPos]")
            return
        }

        // 获取起始和目标配色
        val startTheme = items[startPos].takeIf { it.usedColorConfig } ?: ColumnTheme()
        val endTheme = items[endPos].takeIf { it.usedColorConfig } ?: ColumnTheme()

        // Both non-interpolating branches give endTheme, so blending happens only when endTheme
        // uses its color config. The progress match is exact: 0f and 1f pick a side, while 0.5f
        // between two configured tabs yields a halfway interpolated theme.
        val selectedTheme = if (startTheme.usedColorConfig || endTheme.usedColorConfig) {
            if (endTheme.usedColorConfig) {
                when (progress) {
                    0f -> startTheme
                    1f -> endTheme
                    else -> ColumnThemeInterpolator.interpolateTheme(
                        startTheme, endTheme, progress
                    )
                }
            } else {
                endTheme
            }
        } else {
            endTheme
        }

        setSelectedConfig(ColumnThemeWrapper(selectedTheme))
        getObservers().notifyChanged()
    }
}

/*
 * Declares the common contract for home popup strategies: toShow offers a popup through a callback
 * and reports whether it did, and filterAvailable narrows configs to those still allowed to show.
 */
package com.ralbetec.jalnoren.base.dialog.strategy.home

import com.ralbetec.jalnoren.base.dialog.DialogConfig
import app.route5.Flag

/**
 * 首页弹窗策略
 */
internal abstract class HomeDialogStrategy {
    /**
     * 打开自己的首页弹窗
     * @return true 展示所成功，false 展示失败
     */
    abstract fun toShow(
        any: Array<HomeDialogStrategy>? = null,
        showBlock: (config: DialogConfig) -> Unit
    ): Boolean

    protected fun filterAvailable(dataItems: List<DialogConfig>): List<DialogConfig> {
        val resultItems = mutableListOf<DialogConfig>()
        for (config in dataItems) {
            // FlagZero configs are kept only when neither count check reports consumption; the
            // first FlagOne config with total count left ends the scan, kept only if its daily
            // check also passes; any other type is skipped.
            when (config.type) {
                Flag.FlagZero -> {
                    if (!config.hasConsumeTotalCounts() && !config.hasConsumeDailyCounts()) {
                        resultItems.add(config)
                    }
                }

                Flag.FlagOne -> {// 只展示一次
                    if (!config.hasConsumeTotalCounts()) {
                        if (!config.hasConsumeDailyCounts()) {
                            resultItems.add(config)
                        }
                        break
                    }
                }
            }
        }
        return resultItems
    }
}

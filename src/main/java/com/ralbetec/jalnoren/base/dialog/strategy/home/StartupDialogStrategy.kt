/*
 * Shows the startup popup once and otherwise passes the request on to other home strategies. One
 * lazily built instance reads the startup popup configs, merges them with stored DialogConfig
 * records and filters them. The first toShow call offers the chosen startup config to showBlock,
 * and if there is none it tries the given strategies in order. After display, markShown consumes
 * one daily and one total count, and resetShown clears the shown flag.
 */
package com.ralbetec.jalnoren.base.dialog.strategy.home

import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.dialog.DialogConfig
import com.ralbetec.jalnoren.base.dialog.findByConfigId
import app.keys.JsonUtils
import kotlin.math.abs

/**
 * 开屏弹窗策略
 *
 * @property startupConfigs 弹窗数据集
 */
internal class StartupDialogStrategy private constructor() : HomeDialogStrategy() {
    private var startupConfigs: List<DialogConfig> = mutableListOf()

    init {
        val startupPagePopupItems = GlobalConfigDataHelper.getInstance().startupPagePopupConfigs
        // resultList stays null when there are no startup items, which leaves startupConfigs as
        // the empty list.
        var resultList: MutableList<DialogConfig>? = null
        startupPagePopupItems?.also {
            resultList = mutableListOf()
            for (item in it) {
                val configID = item.configID
                val configVerID = item.configVerID
                val config = item.item
                val findOrCreateConfig = findByConfigId(configID)
                    ?: DialogConfig(
                        configID,
                        configVerID,
                        config.logicType,
                        "startup",
                        config.dayShowTimes,
                        0,
                        config.showTimes,
                        0,
                        "",
                        0L
                    )
                findOrCreateConfig.updateByVersion(configVerID) {
                    reset()
                    logicType = config.logicType
                    dailyShowLimit = config.dayShowTimes
                    totalShowLimit = config.showTimes
                }
                findOrCreateConfig.resetByNewDay()

                findOrCreateConfig.extra = JsonUtils.toJson(config)

                resultList?.add(findOrCreateConfig)
            }
        }

        resultList?.also {
            startupConfigs = filterAvailable(it)
        }
    }

    private fun showFromStrategies(
        any: Array<HomeDialogStrategy>?,
        showBlock: (config: DialogConfig) -> Unit
    ): Boolean {
        // 其他类型的弹窗开始展示
        any?.also {
            for (item in it) {
                // Each strategy is called with its default null array; the first one that reports
                // true ends the loop.
                if (item.toShow(showBlock = showBlock)) {
                    return true
                }
            }
        }
        return false
    }

    private var startupShown = false
    private var startupChecked = false
    override fun toShow(
        any: Array<HomeDialogStrategy>?,
        showBlock: (config: DialogConfig) -> Unit
    ): Boolean {
        // Once a startup config has been picked, every call returns true without calling showBlock
        // until resetShown clears the flag.
        if (startupShown) {
            return true
        }
        // startupChecked is set on the first call and never cleared, so after resetShown every
        // later call goes straight to the other strategies.
        if (startupChecked) {
            return showFromStrategies(any, showBlock)
        }
        startupChecked = true
        val startupConfig = nextStartupConfig()
        return if (startupConfig != null) {
            showBlock.invoke(startupConfig)
            true
        } else {
            showFromStrategies(any, showBlock)
        }
    }

    /**
     * 获取开屏弹窗数据
     *
     */
    fun nextStartupConfig(): DialogConfig? {
        if (startupConfigs.isEmpty()) return null
        var result: DialogConfig? = null

        val nowMills = System.currentTimeMillis()
        var resultTimes: Long = Long.MIN_VALUE

        for (index in startupConfigs.indices) {
            val config = startupConfigs[index]
            // Takes the first config not shown today; otherwise the one whose lastTimeMills is
            // furthest from now, e.g. gaps of 2000 and 500 ms pick the first.
            if (!config.shownToday()) {
                result = startupConfigs[index]
                break
            }
            val absMills = abs(config.lastTimeMills - nowMills)
            if (absMills > resultTimes) {
                result = startupConfigs[index]
                resultTimes = absMills
            }
        }
        // Reached only with a non-empty list, and it marks the startup popup as picked whether or
        // not the caller shows it.
        startupShown = true
        return result
    }

    /**
     * 标记开屏弹窗
     *
     * @param config 弹窗数据
     */
    fun markShown(config: DialogConfig) {
        config.consumeDailyCountsByOne()
        config.consumeTotalCountsByOne()
        config.updateInfo()
    }

    fun resetShown() {
        this.startupShown = false
    }

    companion object {
        /**
         * lazy builds the single instance on the first getInstance call, with its default
         * synchronized initialization.
         */
        private val lazyInstance: Lazy<StartupDialogStrategy> = lazy { StartupDialogStrategy() }
        private val sharedInstance by lazyInstance

        fun getInstance() = sharedInstance
    }
}

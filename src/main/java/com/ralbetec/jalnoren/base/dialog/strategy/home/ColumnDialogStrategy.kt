/*
 * Chooses at most one page popup per column and hands it to a show callback. The constructor reads
 * the page popup configs, keeps those whose columnIDs list this column, merges them with stored
 * DialogConfig records and narrows them with filterAvailable. toShow picks a candidate through
 * nextConfig, marks its id pending and calls showBlock, and markShown must follow to record it as
 * finished. The companion lists are shared by every instance, so once a column has shown a popup,
 * no instance shows another for it while the process lives.
 */
package com.ralbetec.jalnoren.base.dialog.strategy.home

import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.GlobalItemConfig
import com.ralbetec.jalnoren.base.config.PagePopupConfig
import com.ralbetec.jalnoren.base.dialog.DialogConfig
import com.ralbetec.jalnoren.base.dialog.findByConfigId
import app.keys.JsonUtils
import kotlin.math.abs

/**
 * 专栏页弹窗策略
 *
 * @property columnID 专栏id
 * @property configs 弹窗数据集
 * @property pagePopupItems 所有专栏页弹窗数据集
 */
internal class ColumnDialogStrategy(columnID: String) : HomeDialogStrategy() {
    private val columnId = columnID
    private var configs: List<DialogConfig> = mutableListOf()
    private val pagePopupItems: List<GlobalItemConfig<PagePopupConfig>>?

    companion object {
        // Shared by all instances: columns that already showed a popup, config ids already shown,
        // and ids given to showBlock but not yet passed to markShown.
        private val shownColumnIds = mutableListOf<String>()
        private val finishedConfigIds = mutableListOf<Long>()
        private val pendingConfigIds = mutableListOf<Long>()
    }

    /**
     * pagePopupItems must be set before buildColumnConfigs runs, because that method reads it;
     * when the items are null, configs stays empty.
     */
    init {
        pagePopupItems = GlobalConfigDataHelper.getInstance().pagePopupConfigs
        configs = filterAvailable(buildColumnConfigs())
    }

    /**
     * 构建首页弹窗数据
     *
     */
    private fun buildColumnConfigs(): List<DialogConfig> {
        val resultList = mutableListOf<DialogConfig>()
        //专栏页弹窗
        pagePopupItems?.let {
            for (index in it.indices) {
                val item = it[index]
                val config = item.item
                if (config.columnIDs.contains(columnId)) {
                    val configID = item.configID
                    val configVerID = item.configVerID
                    // Reuses the stored record for this config id, or creates one with both used
                    // counts at 0 and lastTimeMills 0, so a new config starts as never shown.
                    val findOrCreateConfig = findByConfigId(configID)
                        ?: DialogConfig(
                            configID,
                            configVerID,
                            config.logicType,
                            "column",
                            config.dayShowTimes,
                            0,
                            config.showTimes,
                            0,
                            lastTimeMills = 0L
                        )
                    findOrCreateConfig.extra = JsonUtils.toJson(config)
                    // The block given to updateByVersion clears the counters and copies logic
                    // type, daily limit and total limit from the current config.
                    findOrCreateConfig.updateByVersion(configVerID) {
                        reset()
                        logicType = config.logicType
                        dailyShowLimit = config.dayShowTimes
                        totalShowLimit = config.showTimes
                    }
                    findOrCreateConfig.resetByNewDay()
                    resultList.add(findOrCreateConfig)
                }
            }
        }
        return resultList
    }

    override fun toShow(
        any: Array<HomeDialogStrategy>?,
        showBlock: (config: DialogConfig) -> Unit
    ): Boolean {
        val nextConfig = nextConfig()
        return if (nextConfig != null) {
            // Refuses the candidate if its id was already shown, if this column already showed any
            // popup, or if the id is still waiting for markShown; only then is it marked pending
            // and shown.
            if (finishedConfigIds.contains(nextConfig.configID)) {
                false
            } else {
                if (shownColumnIds.contains(columnId)) {
                    false
                } else {
                    if (pendingConfigIds.contains(nextConfig.configID)) {
                        false
                    } else {
                        pendingConfigIds.add(nextConfig.configID)
                        showBlock.invoke(nextConfig)
                        true
                    }
                }
            }
        } else {
            false
        }
    }

    fun nextConfig(): DialogConfig? {
        if (configs.isEmpty()) return null
        var result: DialogConfig? = null

        val nowMills = System.currentTimeMillis()
        var resultTimes: Long = Long.MIN_VALUE

        for (index in configs.indices) {
            val config = configs[index]
            // A config not yet shown today wins at once; otherwise the one whose lastTimeMills is
            // furthest from now is kept, e.g. with now 10000 and times 9000 and 4000, the gaps are
            // 1000 and 6000, so the second is picked.
            if (!config.shownToday()) {
                result = config

                break
            }
            val absMills = abs(config.lastTimeMills - nowMills)
            if (absMills > resultTimes) {
                result = configs[index]
                resultTimes = absMills
            }
        }

        return result
    }

    fun markShown(config: DialogConfig) {
        pendingConfigIds.remove(config.configID)
        finishedConfigIds.add(config.configID)
        shownColumnIds.add(columnId)

        config.consumeDailyCountsByOne()
        config.consumeTotalCountsByOne()
        config.updateInfo()
    }
}

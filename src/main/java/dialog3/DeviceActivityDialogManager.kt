/*
 * Picks which device-page popup to show, enforcing a per-day cap and a lifetime cap for each
 * config. Configs are read once, at construction, and at that point the stored counters of any
 * config whose version ID changed are wiped. showNextDialog then hands the first config still
 * under both caps to the caller's block. Nothing is counted until the caller calls recordShown
 * after displaying. Counters live in one key-value store under per-config keys, and the daily key
 * also carries today's date.
 */
package dialog3

import com.ralbetec.android.analysis.sharjah.util.DateUtil
import com.ralbetec.jalnoren.base.config.DeviceActivityDialogConfig
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.GlobalItemConfig
import common.KeyValueStore
import logging.Logger2

class DeviceActivityDialogManager : DeviceActivityDialogHandler() {

    // 存储 key 前缀
    private val dailyKeyPrefix = "device_activity_dialog_counts_daily_"//当天弹窗次数key，通过configID+日期形成，每天都不一样
    private val totalKeyPrefix = "device_activity_dialog_counts_total_"//弹窗总次数key，通过configID形成，上限为showTimes

    // 弹窗配置列表
    private var configs: List<GlobalItemConfig<DeviceActivityDialogConfig>>? = null

    init {
        // 从 GlobalConfigDataHelper 加载配置
        loadConfigs()
    }

    /**
     * Walks configs in list order and stops at the first eligible one, so the block runs at most
     * once per call. return@forEach skips to the next config, while the bare return leaves
     * showNextDialog. A null list, or every config capped, shows nothing.
     */
    override fun showNextDialog(showBlock: (GlobalItemConfig<DeviceActivityDialogConfig>) -> Unit) {
        configs?.forEach { config ->
            if (isTotalLimitReached(config)) {
                Logger2.d("已消费完弹窗总数:${config.configID}")
                return@forEach
            }
            if (isDailyLimitReached(config)) {
                Logger2.d("已消费完当天弹窗次数:${config.configID}")
                return@forEach
            }
            Logger2.d("找到弹窗配置:${config.configID}")
            showBlock.invoke(config)
            return
        }
    }

    /**
     * 展示弹窗后，更新展示次数
     */
    override fun recordShown(configID: Long) {
        // 更新“当天”展示次数（按 configID + 日期分桶）
        incrementDailyCount(configID)
        // 更新“总计”展示次数（仅按 configID 累计）
        incrementTotalCount(configID)
    }

    /**
     * 当天弹窗展示次数递增：当天次数 +1（跨日自动重置）。
     */
    private fun incrementDailyCount(configID: Long) {
        val current = getDailyCount(configID)
        // The daily key is the prefix, then the config ID and "_", then today's formatted date; a
        // stored 2 becomes 3. On a new day the key differs, so the count restarts from 0 without
        // deleting old keys.
        getPrefs().putInt(dailyKeyPrefix + configID + "_" + getTodayKey(), current + 1)
    }

    /**
     * 总展示次数递增：总数 +1（用于 showTimes 限制）。
     */
    private fun incrementTotalCount(configID: Long) {
        val current = getTotalCount(configID)
        getPrefs().putInt(totalKeyPrefix + configID, current + 1)
    }

    /**
     * 获取当前配置当天已展示次数（不跨日累计）。
     */
    private fun getDailyCount(configID: Long): Int {
        return getPrefs().getInt(dailyKeyPrefix + configID + "_" + getTodayKey(), 0)
    }

    /**
     * 获取当前配置历史累计展示次数（用于判断总展示次数上限）。
     */
    private fun getTotalCount(configID: Long): Int {
        return getPrefs().getInt(totalKeyPrefix + configID, 0)
    }

    /**
     * 统一的存储访问入口。
     */
    private fun getPrefs(): KeyValueStore {
        return KeyValueStore.getInstance("story_global_dialog_config")
    }

    /**
     * 生成当天的日期分桶键（yyyy_MM_dd）。
     */
    private fun getTodayKey(): String {
        return DateUtil.getInstance().longToDate(System.currentTimeMillis(), "yyyy_MM_dd")
    }

    /**
     * 是否达到当天次数上限。
     */
    private fun isDailyLimitReached(config: GlobalItemConfig<DeviceActivityDialogConfig>): Boolean {
        val currentDailyCount = getDailyCount(config.configID)
        // With dayShowTimes 2, counts 0 and 1 pass and 2 blocks. A cap of 0 or less blocks the
        // config from the start.
        return currentDailyCount >= config.item.dayShowTimes
    }

    /**
     * 是否达到总次数上限。
     */
    private fun isTotalLimitReached(config: GlobalItemConfig<DeviceActivityDialogConfig>): Boolean {
        val currentTotalCount = getTotalCount(config.configID)
        // Same check against the lifetime counter, which loadConfigs clears when the config's
        // version ID changes.
        return currentTotalCount >= config.item.showTimes
    }


    /**
     * 从 GlobalConfigDataHelper 加载配置
     */
    private fun loadConfigs() {
        configs = GlobalConfigDataHelper.getInstance().devicePagePopupConfigs
        //当configID对应的configVerID不一样说明配置有变更，需要删除旧的缓存（当天弹窗次数+弹窗总次数）
        configs?.forEach {
            val configID = it.configID
            val configVerID = it.configVerID
            val sp = getPrefs()
            // The default is the current version, so a config never stored before counts as
            // unchanged and keeps any counters already present.
            val spCfgVerID = sp.getLong("dialog_config_ver_id_${configID}", configVerID)
            if (configVerID != spCfgVerID) {
                Logger2.d("版本改变，清除缓存")
                // Scans every stored key. The "_" after the config ID keeps config 1 from matching
                // keys of config 12.
                sp.allKeys()?.forEach { key ->
                    if (key.startsWith(dailyKeyPrefix + configID + "_")) {
                        sp.remove(key)
                    }
                    if (key == totalKeyPrefix + configID) {
                        sp.remove(key)
                    }
                }
            }
            // Written for every config on each load, so the next construction compares against
            // this version.
            sp.putLong("dialog_config_ver_id_${configID}", configVerID)
        }
    }


}

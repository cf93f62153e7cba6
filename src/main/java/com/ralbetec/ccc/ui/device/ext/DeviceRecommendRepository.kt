/*
 * Picks device-management ad configs for a product key and skips those already marked as shown. A
 * config matches when its comma-separated productKey list contains the key exactly. A shown mark
 * is a persisted boolean under "configID-productKey". cacheConfig sets that mark, so later
 * getRecommendConfigs calls for the same key leave the config out.
 */
package com.ralbetec.ccc.ui.device.ext

import com.ralbetec.ccc.ui.config.bean.DeviceRecommendConfigEntity
import com.ralbetec.ccc.ui.util.PersistentStorage
import app.config4.ConfigCache
import logging.Logger2

/**
 * 设备推荐数据仓库
 * 负责获取和处理设备推荐相关的数据
 */
object DeviceRecommendRepository {

    /**
     * 获取当前设备的推荐配置信息列表
     * @param productKey 产品Key
     * @return 推荐配置信息列表
     */
    fun getRecommendConfigs(productKey: String): List<DeviceRecommendConfigEntity> {
        val temp = mutableListOf<DeviceRecommendConfigEntity>()
        // An empty key returns an empty list, matching cacheConfig, which never stores a mark for
        // an empty key.
        if (productKey.isEmpty()) {
            return temp
        }

        // A null cached list gives an empty result.
        ConfigCache.getDeviceManageAdList()?.forEach {
            // The match is exact after splitting on commas, with no trimming: "k1,k2" matches
            // "k2", but "k1, k2" yields " k2" and does not.
            val contain = it.productKey.splitProductKeys().contains(productKey)
            if (contain) {
                temp.add(it)
            }
        }

        val data = mutableListOf<DeviceRecommendConfigEntity>()
        //判断数据是否被展示过
        temp.forEach {
            // Example: configID "c7" with productKey "k2" looks up the key "c7-k2".
            if (!isConfigCached(it.configID, productKey)) {
                data.add(it)
            }
        }
        return data
    }

    private fun String.splitProductKeys(): HashSet<String> {
        return this.split(",").toHashSet()
    }

    /**
     * 检查配置是否已缓存过(即是否已展示过)
     * @param configID 配置ID
     * @return true表示更新已展示
     */
    fun isConfigCached(configID: String, productKey: String): Boolean {
        // The default of false means a config never marked counts as not yet shown.
        return PersistentStorage.getBoolean("$configID-$productKey", false)
    }

    /**
     * 缓存配置ID
     * @param configID
     * @param productKey
     * @see PersistentStorage.putBoolean
     */
    fun cacheConfig(configID: String, productKey: String) {
        if (productKey.isEmpty()) {
            Logger2.tag("DeviceRecommendInfo").w("productkey为空")
            return
        }
        // The mark is per product key, so the same config is still offered for a different key.
        PersistentStorage.putBoolean("$configID-$productKey", true)
    }
}

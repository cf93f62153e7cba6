/*
 * Config item "deviceManageAdConfig" holding a list of DeviceRecommendConfigEntity. parseValue
 * keeps the whole ConfigItemBean array and re-encodes it, and onLoaded decodes that array again
 * and turns each item's data into an entity. Both methods write a log line under the
 * DeviceRecommendInfo tag.
 */
package app.config5

import app.config.global.ConfigItem
import logging.Logger2
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.DeviceRecommendConfigEntity

/**
 * 接口名称：设备管理页 - 广告配置
 */
class DeviceRecommendConfig : ConfigItem<List<DeviceRecommendConfigEntity>>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        Logger2.tag("DeviceRecommendInfo").log("进入反序列化")
        // Each item whose data parses becomes one entity tagged with its configID as text; a null result
        // gives an empty list.
        value = (result?.let { JsonUtils.fromJson<List<ConfigItemBean>>(result, DeviceRecommendReadToken().type) }
            ?: emptyList()).mapNotNull {
            JsonUtils.fromJson<DeviceRecommendConfigEntity>(it.data, DeviceRecommendConfigEntity::class.java)
                ?.apply { this.configID = "${it.configID}" }
        }
    }

    override fun parseValue(rawValue: String): String {
        Logger2.tag("DeviceRecommendInfo").log("进入序列化")
        // Unlike the single-item configs, this keeps every entry together with its configID rather
        // than just the first entry's data.
        return JsonUtils
            .fromJson<List<ConfigItemBean>>(rawValue, DeviceRecommendWriteToken().type)
            ?.ifEmpty { null }
            ?.let { JsonUtils.toJson(it) }
            ?: ""
    }

    override fun getName(): String {
        return "deviceManageAdConfig"
    }
}

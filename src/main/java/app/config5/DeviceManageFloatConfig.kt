/*
 * Config item "deviceManageFloatConfig" holding a FloatDialogConfigEntity. parseValue decodes the
 * first entry's data into the entity, copies that entry's configID onto it, and re-encodes the
 * result, so the text onLoaded decodes also carries the ID.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.FloatDialogConfigEntity

/**
 * 接口名称：设备管理页 - 漂浮弹窗
 */
class DeviceManageFloatConfig : ConfigItem<FloatDialogConfigEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // Null input or a null parse falls back to FloatDialogConfigEntity().
        value = result?.let { JsonUtils.fromJson(it, FloatDialogConfigEntity::class.java) } ?: FloatDialogConfigEntity()
    }

    override fun parseValue(rawValue: String): String {
        // 取首项 data 反序列化，写入 configID 后重新序列化
        return JsonUtils
            .fromJson<List<ConfigItemBean>>(rawValue, DeviceManageFloatConfigTypeToken().type)
            ?.takeIf { it.isNotEmpty() }
            ?.let { items ->
                val dto = JsonUtils.fromJson<FloatDialogConfigEntity>(items[0].data, FloatDialogConfigEntity::class.java)
                // The configID comes from the outer ConfigItemBean, not from the data text.
                dto?.apply { configID = items[0].configID }
                // If the data text decodes to null, an empty string is returned instead of the raw
                // data.
                dto?.let { JsonUtils.toJson(it) } ?: ""
            }
            ?: ""
    }

    override fun getName(): String {
        return "deviceManageFloatConfig"
    }
}

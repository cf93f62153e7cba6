/*
 * Config item "resourceCollectionConfig" whose parseValue keeps the first array entry's data text,
 * and whose onLoaded decodes that text into a ResourcePlazaEntity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.ResourcePlazaEntity

/**
 * 接口名称：资源广场信息
 */
class ResourceCollectionConfig : ConfigItem<ResourcePlazaEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // If result is null or decodes to null, value becomes a ResourcePlazaEntity built from an
        // empty list.
        value = result?.let { JsonUtils.fromJson(it, ResourcePlazaEntity::class.java) } ?: ResourcePlazaEntity(emptyList())
    }

    /**
     * An empty array or a null parse produces an empty string.
     */
    override fun parseValue(rawValue: String): String = JsonUtils
        .fromJson<List<ConfigItemBean>>(rawValue, ResourceCollectionConfigTypeToken().type)
        ?.ifEmpty { null }
        ?.let { it[0].data }
        ?: ""

    override fun getName(): String {
        return "resourceCollectionConfig"
    }
}

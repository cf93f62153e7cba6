/*
 * Config item "switchConfig" whose parseValue keeps only the first array entry's data text, and
 * whose onLoaded decodes that text into a SwitchCfgEntity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.SwitchCfgEntity

/**
 * 接口名称：开关配置
 */
class SwitchConfig : ConfigItem<SwitchCfgEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // Null input or a null parse gives a default SwitchCfgEntity().
        value = result?.let { JsonUtils.fromJson(it, SwitchCfgEntity::class.java) } ?: SwitchCfgEntity()
    }

    /**
     * An empty array becomes null, so the result is an empty string rather than an indexing error.
     */
    override fun parseValue(rawValue: String): String = JsonUtils
        .fromJson<List<ConfigItemBean>>(rawValue, SwitchConfigTypeToken().type)
        ?.ifEmpty { null }
        ?.let { it[0].data }
        ?: ""

    override fun getName(): String {
        return "switchConfig"
    }
}

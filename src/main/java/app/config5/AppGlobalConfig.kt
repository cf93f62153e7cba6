/*
 * Config item "appConfig" whose parseValue keeps only the first array entry's data text, and whose
 * onLoaded decodes that text into an AppGlobalCfgEntity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.AppGlobalCfgEntity
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

/**
 * 接口名称：应用的全局配置
 */
class AppGlobalConfig : ConfigItem<AppGlobalCfgEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // A null result, or a parse that yields null, falls back to AppGlobalCfgEntity(30).
        value = result?.let { JsonUtils.fromJson(it, AppGlobalCfgEntity::class.java) } ?: AppGlobalCfgEntity(30)
    }

    /**
     * An empty or null array produces an empty string, since ifEmpty turns an empty list into null
     * before it[0] is read.
     */
    override fun parseValue(rawValue: String): String = JsonUtils
        .fromJson<List<ConfigItemBean>>(rawValue, AppGlobalConfigTypeToken().type)
        ?.ifEmpty { null }
        ?.let { it[0].data }
        ?: ""

    override fun getName(): String {
        return "appConfig"
    }
}

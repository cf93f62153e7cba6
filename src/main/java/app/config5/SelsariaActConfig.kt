/*
 * Config item "networkConfigPromote" whose parseValue stores the first array entry as a whole
 * ConfigItemBean object. onLoaded decodes that object, decodes its data into a
 * SelsariaActConfigEntity, and copies the entry's configID onto the entity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.SelsariaActConfigEntity

class SelsariaActConfig : ConfigItem<SelsariaActConfigEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // A null result, or a null from either decode step, falls back to
        // SelsariaActConfigEntity().
        value = result?.let { JsonUtils.fromJson(result, ConfigItemBean::class.java) }
            ?.let { JsonUtils.fromJson(it.data, SelsariaActConfigEntity::class.java)?.apply { configID = it.configID } }
                ?: SelsariaActConfigEntity()
    }

    /**
     * The whole bean is serialized here, not just its data, so that onLoaded can recover the
     * configID.
     */
    override fun parseValue(rawValue: String): String = JsonUtils
        .fromJson<List<ConfigItemBean>>(rawValue, SelsariaActConfigTypeToken().type)
        ?.ifEmpty { null }
        ?.let { JsonUtils.toJson(it[0]) }
        ?: ""

    override fun getName(): String {
        return "networkConfigPromote"
    }
}

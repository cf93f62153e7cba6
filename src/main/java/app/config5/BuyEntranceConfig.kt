/*
 * Config item "buyEntranceConfig" whose parseValue keeps the data text of the first ConfigItemBean
 * in the array, and whose onLoaded decodes that text into a BuyEntranceConfigEntity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.BuyEntranceConfigEntity

class BuyEntranceConfig : ConfigItem<BuyEntranceConfigEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // Null input or a null parse gives a default BuyEntranceConfigEntity().
        value = result?.let { JsonUtils.fromJson(it, BuyEntranceConfigEntity::class.java) } ?: BuyEntranceConfigEntity()
    }

    /**
     * Converting an empty list to null means it[0] is never taken from an empty list, and the
     * result is an empty string.
     */
    override fun parseValue(rawValue: String): String = JsonUtils
        .fromJson<List<ConfigItemBean>>(rawValue, BuyEntranceConfigTypeToken().type)
        ?.ifEmpty { null }
        ?.let { it[0].data }
        ?: ""

    override fun getName(): String {
        return "buyEntranceConfig"
    }
}

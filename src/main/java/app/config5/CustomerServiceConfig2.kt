/*
 * Config item "customerServiceConfig" whose parseValue reduces the array to its first entry's data
 * text, and whose onLoaded decodes that text into a CustomerConfigEntity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.CustomerConfigEntity

class CustomerServiceConfig2 : ConfigItem<CustomerConfigEntity>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // When result is null or decodes to null, value becomes CustomerConfigEntity().
        value = result?.let { JsonUtils.fromJson(it, CustomerConfigEntity::class.java) } ?: CustomerConfigEntity()
    }

    /**
     * An empty array or a null parse produces an empty string rather than an index error.
     */
    override fun parseValue(rawValue: String): String = JsonUtils
        .fromJson<List<ConfigItemBean>>(rawValue, CustomerServiceConfigTypeToken().type)
        ?.ifEmpty { null }
        ?.let { it[0].data }
        ?: ""

    override fun getName(): String {
        return "customerServiceConfig"
    }
}

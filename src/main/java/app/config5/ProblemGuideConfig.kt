/*
 * Config item "problemGuide" holding a list of ProblemGuideEntity. parseValue stores every entry's
 * data text as a JSON array of strings and drops the configIDs, and onLoaded reads that string
 * array back and decodes each string into an entity.
 */
package app.config5

import app.config.global.ConfigItem
import app.keys.JsonUtils
import com.ralbetec.ccc.core.config.bean.ConfigItemBean
import com.ralbetec.ccc.ui.config.bean.ProblemGuideEntity

class ProblemGuideConfig : ConfigItem<List<ProblemGuideEntity>>() {

    override fun onLoaded(result: String?) {
        super.onLoaded(result)
        // A null result gives an empty list, and otherwise there is one element for each stored
        // string, in the same order.
        value = (result?.let { JsonUtils.fromJson<List<String>>(result, ProblemGuideStringsToken().type) }
            ?: emptyList()).map { JsonUtils.fromJson(it, ProblemGuideEntity::class.java) }
    }

    /**
     * For example, two entries give a two-element string array, and an empty array gives an empty
     * string.
     */
    override fun parseValue(rawValue: String): String {
        return JsonUtils
            .fromJson<List<ConfigItemBean>>(rawValue, ProblemGuideItemsToken().type)
            ?.ifEmpty { null }
            ?.let { list ->
                JsonUtils.toJson(list.map { it.data }) // 保存 data 列表（不含 configID）
            }
            ?: ""
    }

    override fun getName(): String {
        return "problemGuide"
    }
}

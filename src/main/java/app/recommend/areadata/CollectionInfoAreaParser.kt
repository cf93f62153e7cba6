/*
 * Converts area items whose data code is exactly "CollectInfo" into CollectionInfoPageAreaData
 * objects. Each one merges fields parsed from fieldData with identity and display fields read from
 * the item itself.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils
import app.text2.TagIconMapper

class CollectionInfoAreaParser : TypedAreaDataParser<CollectionInfoPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "CollectInfo"

    override fun createArea(areaDataItem: AreaDataItem): CollectionInfoPageAreaData? {
        // After the JSON pass over fieldData, the item's id is stored as collectID, and its
        // refDataCode, title and picUrl are copied over. markTag is mapped through TagIconMapper
        // into coverTag. A null parse result skips all of these steps.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), CollectionInfoPageAreaData::class.java)?.also {
            it.collectID = areaDataItem.id
            it.refDataCode = areaDataItem.refDataCode
            it.title = areaDataItem.title
            it.picUrl = areaDataItem.picUrl
            it.coverTag = TagIconMapper.iconForTag(areaDataItem.markTag)
        }
    }
}

/*
 * Builds a UrlInfoPageAreaData directly from an area item whose data code is exactly "UrlInfo",
 * without parsing fieldData.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem

class UrlInfoAreaParser : TypedAreaDataParser<UrlInfoPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "UrlInfo"

    override fun createArea(areaDataItem: AreaDataItem): UrlInfoPageAreaData {
        // The item's id is used as path. Only title and picUrl are copied alongside it, so no
        // coverTag is derived from markTag here.
        return UrlInfoPageAreaData(
            path = areaDataItem.id,
            title = areaDataItem.title,
            picUrl = areaDataItem.picUrl
        )
    }
}

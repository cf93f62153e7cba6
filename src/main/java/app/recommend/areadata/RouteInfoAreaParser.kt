/*
 * Builds a RouteInfoPageAreaData directly from an area item whose data code is exactly
 * "RouteInfo". No JSON parsing is done.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.text2.TagIconMapper

class RouteInfoAreaParser : TypedAreaDataParser<RouteInfoPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "RouteInfo"

    override fun createArea(areaDataItem: AreaDataItem): RouteInfoPageAreaData {
        // fieldData is not read here. The item's id becomes the route path, title and picUrl are
        // copied as they are, and markTag is mapped through TagIconMapper into coverTag.
        return RouteInfoPageAreaData(
            path = areaDataItem.id,
            title = areaDataItem.title,
            picUrl = areaDataItem.picUrl,
            coverTag = TagIconMapper.iconForTag(areaDataItem.markTag)
        )
    }
}

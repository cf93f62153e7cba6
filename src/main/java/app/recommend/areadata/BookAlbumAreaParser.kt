/*
 * Converts area items whose data code is exactly "BookPoint_AlbumInfo" into BookAlbumPageAreaData
 * objects.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.BookAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils

class BookAlbumAreaParser : TypedAreaDataParser<BookAlbumPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "BookPoint_AlbumInfo"

    override fun createArea(areaDataItem: AreaDataItem): BookAlbumPageAreaData? {
        // fieldData is passed through JSON into the target class. If parsing yields null, null is
        // returned. Otherwise the item's own picUrl is set on the parsed object.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), BookAlbumPageAreaData::class.java)?.also {
            it.picUrl = areaDataItem.picUrl
        }
    }
}

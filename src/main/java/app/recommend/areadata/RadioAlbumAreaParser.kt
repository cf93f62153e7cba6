/*
 * Converts area items whose data code is exactly "Audio_AlbumRadio" into RadioAlbumPageAreaData
 * objects.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils

class RadioAlbumAreaParser : TypedAreaDataParser<RadioAlbumPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "Audio_AlbumRadio"

    override fun createArea(areaDataItem: AreaDataItem): RadioAlbumPageAreaData? {
        // fieldData is serialized to JSON and parsed back as the target class. The item's picUrl
        // is then set on any non-null result. A null result is returned as null.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), RadioAlbumPageAreaData::class.java)?.also {
            it.picUrl = areaDataItem.picUrl
        }
    }
}

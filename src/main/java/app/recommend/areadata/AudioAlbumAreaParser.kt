/*
 * Converts area items whose data code is exactly "Audio_Album" into AudioAlbumPageAreaData objects
 * for the typed parser base class.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils

class AudioAlbumAreaParser : TypedAreaDataParser<AudioAlbumPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "Audio_Album"

    override fun createArea(areaDataItem: AreaDataItem): AudioAlbumPageAreaData {
        // The item's fieldData is serialized to JSON and parsed back as the target class. picUrl
        // is then taken from the item itself rather than from fieldData.
        val data = JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), AudioAlbumPageAreaData::class.java)
        data.picUrl = areaDataItem.picUrl
        return data
    }
}

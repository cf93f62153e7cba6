/*
 * Converts area items whose data code is exactly "Audio_AlbumPlaylist" into
 * DeviceAudioAlbumPageAreaData objects.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceAudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils

class DeviceAudioAlbumAreaParser : TypedAreaDataParser<DeviceAudioAlbumPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "Audio_AlbumPlaylist"

    override fun createArea(areaDataItem: AreaDataItem): DeviceAudioAlbumPageAreaData? {
        // fieldData is serialized to JSON and read back as the target class. When that yields an
        // object, the item's picUrl is copied onto it. When it yields null, null is returned
        // unchanged.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), DeviceAudioAlbumPageAreaData::class.java)?.also {
            it.picUrl = areaDataItem.picUrl
        }
    }
}

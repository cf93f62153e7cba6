/*
 * Converts area items whose data code is exactly "Album_Audio_Ref" into AudioRefPageAreaData
 * objects.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils

class AudioRefAreaParser : TypedAreaDataParser<AudioRefPageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "Album_Audio_Ref"

    override fun createArea(areaDataItem: AreaDataItem): AudioRefPageAreaData? {
        // fieldData is passed through JSON into the target class. A null parse result is returned
        // as null and skips the picUrl copy. Otherwise the item's picUrl is written onto the
        // result.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), AudioRefPageAreaData::class.java)?.also {
            it.picUrl = areaDataItem.picUrl
        }
    }
}

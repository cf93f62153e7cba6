/*
 * Converts area items whose data code is exactly "BookPoint_DollRoleInfo" into
 * DeviceDollRoleAreaData objects.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceDollRoleAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils

class DeviceDollRoleAreaParser : TypedAreaDataParser<DeviceDollRoleAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "BookPoint_DollRoleInfo"

    override fun createArea(areaDataItem: AreaDataItem): DeviceDollRoleAreaData? {
        // fieldData is passed through JSON into the target class. A non-null result gets the
        // item's picUrl. A null result is returned as null without further changes.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), DeviceDollRoleAreaData::class.java)?.also {
            it.picUrl = areaDataItem.picUrl
        }
    }
}

/*
 * Converts area items whose data code is exactly "BookPoint_JalrivelCourse" into
 * JalrivelCoursePageAreaData objects, adding display fields taken from the item.
 */
package app.recommend.areadata

import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.TypedAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import app.keys.JsonUtils
import app.text2.TagIconMapper

class JalrivelCourseAreaParser : TypedAreaDataParser<JalrivelCoursePageAreaData>() {
    override fun matchesDataCode(dataCode: String): Boolean = dataCode == "BookPoint_JalrivelCourse"

    override fun createArea(areaDataItem: AreaDataItem): JalrivelCoursePageAreaData? {
        // After fieldData is parsed through JSON, the item's picUrl is copied over and its title
        // is stored as showTitle. markTag is mapped through TagIconMapper to set coverTag. A null
        // parse result skips these steps.
        return JsonUtils.fromJson(JsonUtils.toJson(areaDataItem.fieldData), JalrivelCoursePageAreaData::class.java)?.also {
            it.picUrl = areaDataItem.picUrl
            it.showTitle = areaDataItem.title
            it.coverTag = TagIconMapper.iconForTag(areaDataItem.markTag)
        }
    }
}

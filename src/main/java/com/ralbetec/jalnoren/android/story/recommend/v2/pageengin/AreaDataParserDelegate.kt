/*
 * Turns one server AreaDataItem into a BasePageAreaData by handing it to the first
 * TypedAreaDataParser in the list whose data code matches. It then copies the page, area and
 * module context onto the result. Section parsers call parseItem once per item while building
 * their rows and tabs.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.areadata.AudioAlbumAreaParser
import app.recommend.areadata.AudioRefAreaParser
import app.recommend.areadata.BookAlbumAreaParser
import app.recommend.areadata.CollectionInfoAreaParser
import app.recommend.areadata.DeviceAudioAlbumAreaParser
import app.recommend.areadata.DeviceDollRoleAreaParser
import app.recommend.areadata.JalrivelCourseAreaParser
import app.recommend.areadata.RadioAlbumAreaParser
import app.recommend.areadata.RouteInfoAreaParser
import app.recommend.areadata.UrlInfoAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem

class AreaDataParserDelegate {

    // 这里可以添加一些区域的数据解析，比如将区域数据转化为业务需要的某种数据格式
    private val parsers = listOf<TypedAreaDataParser<*>>(
        AudioAlbumAreaParser(),
        AudioRefAreaParser(),
        RadioAlbumAreaParser(),
        JalrivelCourseAreaParser(),
        RouteInfoAreaParser(),
        UrlInfoAreaParser(),
        CollectionInfoAreaParser(),
        BookAlbumAreaParser(),
        DeviceAudioAlbumAreaParser(),
        DeviceDollRoleAreaParser(),
    )

    fun parseItem(
        pageID: String,
        areaID: String,
        moduleCode: String,
        moduleName: String,
        headTitle: String,
        areaDataItem: AreaDataItem?
    ): BasePageAreaData? {
        val item = areaDataItem ?: return null
        var result: BasePageAreaData? = null
        for (parser in parsers) {
            if (!parser.matchesDataCode(item.dataCode)) {
                continue
            }
            // The match alone decides the outcome, even when createArea returns null. The break
            // below stops later parsers from being tried, and that null is returned as it is.
            result = parser.createArea(item)?.apply {
                this.moduleCode = moduleCode
                this.pageID = pageID
                this.areaID = areaID
                this.moduleName = moduleName
                this.headTitle = headTitle
            }
            break
        }
        return result
    }

}

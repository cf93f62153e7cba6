/*
 * Builds at most one PageFieldItem from a StoryData_Notification area. After the base header step,
 * only the first data entry is parsed through the delegate. The row is added only when the result
 * is URL or route page data.
 */
package evvebex

import recommend.area.PageFieldItem
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.RecommendArea

/**
 * Kept as a property because appendHeader calls parseItem on it directly.
 */
class NotificationParser(private val dataFieldParser: AreaDataParserDelegate) :
    BaseAreaDataParser(dataFieldParser) {

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // The base result is ignored, so the return value depends only on whether a first data
        // entry exists.
        super.appendHeader(pageID, areaData, rvModelList, columnBean)

        val areaDataItem = areaData.data
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)

        return areaDataItem?.let {
            val areaID = areaData.areaID
            val moduleCode = areaData.moduleCode
            val areaName = areaData.areaName
            val title = areaData.style?.headerTitle ?: ""
            val data = dataFieldParser.parseItem(pageID, areaID, moduleCode, areaName, title, it)

            if (data != null && (data is UrlInfoPageAreaData || data is RouteInfoPageAreaData)) {
                rvModelList.add(PageFieldItem(columnBean, data))
            }

            // True whenever a first entry exists, even if the parsed result matched neither type
            // and no row was added.
            true
        } ?: false
    }

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_Notification"
    }

}

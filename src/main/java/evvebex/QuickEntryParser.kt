/*
 * For a StoryData_DeviceQuickEntry area, appends a styled header row and then a column-only row,
 * both on the same columnBean, but only when isVipUser() is true. Otherwise it adds nothing and
 * returns false.
 */
package evvebex

import navigation.AccountHelper
import recommend.area.StyledAreaItem
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea

class QuickEntryParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) :
    BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_DeviceQuickEntry"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        if (!AccountHelper.AccountState.isVipUser()) return false

        val areaID = areaData.areaID
        val areaName = areaData.areaName
        val style = areaData.style
        // A missing style or header title becomes an empty string, so StyledAreaItem always gets a
        // non-null header.
        val title = style?.headerTitle ?: ""

        rvModelList.add(
            StyledAreaItem(
                columnBean = columnBean,
                areaID = areaID,
                modelName = areaName,
                styleHeader = title
            )
        )
        // Added after the header so the two rows keep this order in rvModelList.
        rvModelList.add(ColumnOnlyArea(columnBean = columnBean))

        return true
    }

}

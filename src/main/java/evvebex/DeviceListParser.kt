/*
 * Turns a StoryData_DeviceList area into a single DeviceListItem row, but only when
 * AccountHelper.AccountState.isVipUser() is true. For other accounts it adds nothing and returns
 * false.
 */
package evvebex

import navigation.AccountHelper
import recommend.area.DeviceListItem
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.RecommendArea

class DeviceListParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) :
    BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        // The account check runs on every call, so the result follows the account state at parse
        // time. A false return leaves rvModelList untouched.
        return if (AccountHelper.AccountState.isVipUser()) {
            val item = DeviceListItem(
                columnBean = columnBean
            )
            rvModelList.add(item)
            true
        } else false
    }

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_DeviceList"
    }

}

/*
 * Collects the entries of a StoryData_DollRoleInfoNFC area into one DollRoleItem row. Each raw
 * entry goes through a shared DeviceDollRoleAreaParser, entries it cannot convert are dropped, and
 * the row is added only when at least one entry converts.
 */
package evvebex

import app.recommend.areadata.DeviceDollRoleAreaParser
import recommend.area.DollRoleItem
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceDollRoleAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.BaseAreaDataParser
import com.ralbetec.jalnoren.base.bean.v2.AreaData
import app.recommend.area.RecommendArea

class DollRoleInfoParser(mAreaDataFieldParserDelegate: AreaDataParserDelegate) :
    BaseAreaDataParser(mAreaDataFieldParserDelegate) {

    /**
     * Created once per parser instance and reused for every area this parser handles.
     */
    private val dollRoleParser: DeviceDollRoleAreaParser = DeviceDollRoleAreaParser()

    override fun supportsModule(moduleCode: String): Boolean {
        return moduleCode == "StoryData_DollRoleInfoNFC"
    }

    override fun appendHeader(
        pageID: String,
        areaData: AreaData,
        rvModelList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean
    ): Boolean {
        val dataFieldList = ArrayList<DeviceDollRoleAreaData>()
        // A null data list behaves like an empty one: nothing is converted and the method returns
        // false.
        areaData.data?.forEach {
            dollRoleParser.createArea(it)?.let { parsed -> dataFieldList.add(parsed) }
        }
        if (dataFieldList.isEmpty()) return false

        rvModelList.add(
            DollRoleItem(
                dollList = dataFieldList,
                columnBean = columnBean
            )
        )
        return true
    }

}

/*
 * A recommend area built on the route page data's area id, whose item count is derived from cols.
 */
package recommend2

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class AreaSpanItem(val areaData: RouteInfoPageAreaData, columnBean: SimpleColumnBean, val cols: Int) :
    RecommendArea(columnBean, SimpleAreaBean(areaData.areaID)) {

    override fun getItemCount(): Int {
        // With 3 columns this gives 2 items, and with 7 or more columns it gives 0.
        return 6 / cols
    }

}

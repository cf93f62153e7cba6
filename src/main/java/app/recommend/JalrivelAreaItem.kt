/*
 * Area that wraps a mutable list of JalrivelCoursePageAreaData and passes the given column and
 * area beans to RecommendArea.
 */
package app.recommend

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class JalrivelAreaItem(
    val areaData: MutableList<JalrivelCoursePageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
) :
    RecommendArea(columnBean, areaBean) {
    /**
     * The count stays 6 whatever the size of areaData.
     */
    override fun getItemCount(): Int = 6
}

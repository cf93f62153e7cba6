/*
 * Recommend area holding an optional header and a required list of Jalrivel course page data,
 * built from both a column bean and an area bean.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AreaHeaderData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class JalrivelAreaItem(val headerData: AreaHeaderData?, val areaData: List<JalrivelCoursePageAreaData>,
                    columnBean: SimpleColumnBean, areaBean: SimpleAreaBean
): RecommendArea(columnBean, areaBean) {

    override fun getItemCount(): Int = 6
}

/*
 * Groups other RecommendArea instances in a mutable list under one column and area bean, reporting
 * a fixed item count.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class FunctionGroupArea(
    val functionAreas: MutableList<RecommendArea>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
): RecommendArea(columnBean, areaBean) {
    override fun getItemCount(): Int {
        return 6
    }

}

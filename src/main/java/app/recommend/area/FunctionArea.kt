/*
 * An area holding an integer type and a list of base area items, paired with column and area
 * beans; its item count is fixed at 6.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class FunctionArea(
    val type: Int,
    val functionData: List<BasePageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
): RecommendArea(columnBean, areaBean) {
    override fun getItemCount(): Int {
        return 6
    }


}

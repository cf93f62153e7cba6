/*
 * Holds a list of BasePageAreaData as a RecommendArea built from the given column and area beans,
 * exposed through refPageAreas.
 */
package app.renletra

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class RefAreaCard(
    private val audioRefPageAreaData: List<BasePageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
) :
    RecommendArea(columnBean, areaBean) {
    /**
     * The count stays 6 whatever the list size, even for an empty list.
     */
    override fun getItemCount(): Int {
        //推荐区域固定为6
        return 6
    }

    val refPageAreas: List<BasePageAreaData>
        get() = audioRefPageAreaData
}

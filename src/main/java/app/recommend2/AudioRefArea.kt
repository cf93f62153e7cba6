/*
 * Recommendation area holding several page areas with caller-supplied beans; its item count is
 * fixed at six whatever the list size.
 */
package app.recommend2

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class AudioRefArea(
    val pageAreas: List<BasePageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
) : RecommendArea(columnBean, areaBean) {

    override fun getItemCount(): Int {
        return 6
    }
}

/*
 * Recommend area built from an area ID, model name and style header, where the ID also seeds its
 * SimpleAreaBean.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class StyledAreaItem(columnBean: SimpleColumnBean, val areaID: String, val modelName: String,
                     val styleHeader: String
): RecommendArea(columnBean, SimpleAreaBean(areaID)) {

    override fun getItemCount(): Int = 6
}

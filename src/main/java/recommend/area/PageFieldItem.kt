/*
 * Recommend area wrapping one page area data object; its area bean comes from that data's areaID,
 * so both name the same area.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class PageFieldItem(simpleColumnBean: SimpleColumnBean, val fieldData: BasePageAreaData)
    : RecommendArea(simpleColumnBean, SimpleAreaBean(fieldData.areaID)) {

    override fun getItemCount(): Int = 6
}

/*
 * Recommend area wrapping a single tab page, whose areaID becomes the area bean passed to
 * RecommendArea.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData

class TabPageItem(val item: TabPageAreaData, columnBean: SimpleColumnBean
): RecommendArea(columnBean, SimpleAreaBean(item.areaID)) {

    override fun getItemCount(): Int = 6
}

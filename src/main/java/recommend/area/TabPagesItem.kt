/*
 * Recommend area holding several tab pages with an area bean supplied by the caller, unlike
 * TabPageItem, which builds its bean from the tab.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData

class TabPagesItem(val items: List<TabPageAreaData>,
                   columnBean: SimpleColumnBean, areaBean: SimpleAreaBean
) : RecommendArea(columnBean, areaBean) {
    override fun getItemCount(): Int = 6
}

/*
 * An area holding a list of tabs, a style map keyed by string, and the currently selected tab
 * index.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.RadioSceneStyle
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData

class TabArea(
    val tabDataList: List<TabPageAreaData>,
    val tabStyle: Map<String, RadioSceneStyle>,
    var selectedIndex: Int = 0,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
): RecommendArea(columnBean, areaBean) {
    override fun getItemCount(): Int {
        return 6
    }


}

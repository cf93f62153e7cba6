/*
 * A recommend-page area holding several tabs of data, the selected tab name and a per-tab album
 * index map. Both default tabs start in the map at index 0, and data for a tab is looked up by
 * name.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData

/**
 * 区域实体（包含 Tab 内容）
 */
class TabSection(
    private val tabDataList: List<TabPageAreaData>, // Tab 数据列表
    var selectTab: String = "哄睡", // 当前选中的 Tab 名称
    val currentAlbumIndexMap: MutableMap<String, Int> = mutableMapOf("哄睡" to 0, "叫早" to 0), // 记录每个 Tab 当前的专辑索引
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
) : RecommendArea(
    columnBean = columnBean,
    areaBean = areaBean
) {
    
    /**
     * 根据 Tab 名称获取对应的数据列表
     */
    fun getDataListByTab(tabName: String): List<BasePageAreaData> {
        // Uses the first tab whose name matches. An unknown name gives an empty list, not null.
        return tabDataList.find { it.tabName == tabName }?.dataList ?: emptyList()
    }
    
    /**
     * Fixed at 6, independent of tab data.
     */
    override fun getItemCount(): Int {
        return 6
    }

    companion object
}

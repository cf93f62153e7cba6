/*
 * A recommend-page area that carries a list of album data items on top of the column and area
 * beans held by RecommendArea.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 专辑数据类型区域实体
 */
class AlbumDataSection(
    val albumAreaDataList: List<BasePageAreaData>, // 专辑数据列表
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
) : RecommendArea(
    columnBean = columnBean,
    areaBean = areaBean
) {
    /**
     * Always 6, whatever the size of albumAreaDataList.
     */
    override fun getItemCount(): Int {
        return 6
    }
}

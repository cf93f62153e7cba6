/*
 * A recommend-page area that pairs a list of collection-info album items with a parsed LayoutSpec,
 * on top of RecommendArea's column and area beans.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.StyleParser

/**
 * 专辑区域实体
 */
class AlbumSection(
    val albumList: List<CollectionInfoPageAreaData>, // 专辑数据列表
    val layout: StyleParser.LayoutSpec, // 布局规范
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
) : RecommendArea(
    columnBean = columnBean,
    areaBean = areaBean
) {
    /**
     * Always 6, regardless of albumList size or layout.
     */
    override fun getItemCount(): Int {
        return 6
    }
}

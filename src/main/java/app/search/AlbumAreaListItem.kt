/*
 * Area over a list of BasePageAreaData on the shared SimpleColumnHolder.simpleColumn; its item
 * count is fixed at 6.
 */
package app.search

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.search.v2.SimpleColumnHolder

class AlbumAreaListItem(
    val albumAreaDataList: List<BasePageAreaData>
) : RecommendArea(SimpleColumnHolder.simpleColumn) {
    override fun getItemCount(): Int = 6
}

/*
 * Recommendation area for a single page area, whose area bean is built from that page area's ID.
 */
package app.recommend2

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class AudioAlbumItem(
    val pageArea: BasePageAreaData,
    columnBean: SimpleColumnBean,
    private val columns: Int
) : RecommendArea(columnBean, SimpleAreaBean(pageArea.areaID)) {

    /**
     * Integer division: 1 column gives 6, 2 give 3, 4 give 1 and 7 give 0; zero columns throws
     * ArithmeticException.
     */
    override fun getItemCount(): Int {
        return 6 / columns
    }
}

/*
 * A collection area that adds optional picture data and fills the abstract members from its
 * constructor values.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class PicCollectionArea(
    dataSourceType: CollectionArea.DataSourceType,
    ctAreaData: CollectionInfoPageAreaData,
    fetchDataCounts: Int,
    val picAreaData:BasePageAreaData?,
    columnBean: SimpleColumnBean,
) : CollectionArea(
    columnBean,
    dataSourceType,
    ctAreaData,
    fetchDataCounts
) {

    override fun getItemCount(): Int {
        return 6
    }

    /**
     * Always empty; this variant has no subtitle.
     */
    override val subTitle: String
        get() = ""

    override val collectionId: String
        get() = ctAreaData.collectID

    /**
     * Echoes fetchDataCounts, while getItemCount stays fixed at 6.
     */
    override val itemCount2: Int
        get() = fetchDataCounts
}

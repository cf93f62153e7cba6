/*
 * A collection area whose subtitle comes from its constructor, with the collection ID read from
 * the collection data.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class SubTitleCollectionArea(
    dataSourceType: CollectionArea.DataSourceType,
    ctAreaData: CollectionInfoPageAreaData,
    fetchDataCounts: Int,
    override val subTitle: String,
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

    override val collectionId: String
        get() = ctAreaData.collectID

    /**
     * Returns fetchDataCounts as given; getItemCount is separate and fixed at 6.
     */
    override val itemCount2: Int
        get() = fetchDataCounts
}
